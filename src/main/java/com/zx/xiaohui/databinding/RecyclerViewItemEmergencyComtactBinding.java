/*
 * Declares the typed binding for the emergency contact row layout. It exposes the phone text view
 * and the edit and delete buttons as final fields, and holds the EmergencyContact being shown. Its
 * static factories inflate the layout or wrap an already inflated view through the data binding
 * library, which builds the concrete subclass. Data reaches the views only after
 * setEmergencyContact has been called on that subclass.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.EmergencyContact;

public abstract class RecyclerViewItemEmergencyComtactBinding extends ViewDataBinding {
  @NonNull
  public final TextView emergencyCallPhone;

  @NonNull
  public final ImageButton emergencyDelete;

  @NonNull
  public final ImageButton emergencyEdit;

  /**
   * Contact currently shown, or null. With null, the concrete binding sets both the name and phone
   * texts to null.
   */
  @Bindable
  protected EmergencyContact mEmergencyContact;

  protected RecyclerViewItemEmergencyComtactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView emergencyCallPhone, ImageButton emergencyDelete,
      ImageButton emergencyEdit) {
    // The concrete binding passes a local field count of 0, because no observable fields are
    // watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.emergencyCallPhone = emergencyCallPhone;
    this.emergencyDelete = emergencyDelete;
    this.emergencyEdit = emergencyEdit;
  }

  /**
   * Implementations mark the contact dirty and schedule the view update instead of applying it at
   * once.
   */
  public abstract void setEmergencyContact(@Nullable EmergencyContact EmergencyContact);

  @Nullable
  public EmergencyContact getEmergencyContact() {
    // Returns the last value passed to the setter. It can be null before the first set.
    return mEmergencyContact;
  }

  @NonNull
  public static RecyclerViewItemEmergencyComtactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters. The row is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemEmergencyComtactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemEmergencyComtactBinding>inflateInternal(inflater, R.layout.recycler_view_item_emergency_comtact, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemEmergencyComtactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemEmergencyComtactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the row detached, without layout parameters from a parent.
    return ViewDataBinding.<RecyclerViewItemEmergencyComtactBinding>inflateInternal(inflater, R.layout.recycler_view_item_emergency_comtact, null, false, component);
  }

  public static RecyclerViewItemEmergencyComtactBinding bind(@NonNull View view) {
    // Use this for a view already inflated from this layout, such as in a view holder.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemEmergencyComtactBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from recycler_view_item_emergency_comtact. The library finds the binding
    // by that layout id, and the cast depends on it.
    return (RecyclerViewItemEmergencyComtactBinding)bind(component, view, R.layout.recycler_view_item_emergency_comtact);
  }
}
