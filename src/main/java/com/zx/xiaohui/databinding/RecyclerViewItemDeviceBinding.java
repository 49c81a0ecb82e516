/*
 * Declares the typed binding for the device row layout. It keeps the row's id-bearing views as
 * final fields and the MultiDevice being shown. Its static factories either inflate the layout or
 * attach to a view already inflated from it. Each factory ends in the data binding library, which
 * builds the concrete subclass. Callers then pass a device through setMultidevice, which that
 * subclass implements.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.MultiDevice;

public abstract class RecyclerViewItemDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView babyName;

  @NonNull
  public final RelativeLayout imageBaby;

  @NonNull
  public final ImageButton imgDelDevice;

  @NonNull
  public final ImageButton imgEditDevice2;

  /**
   * Device shown by the row, or null. When it is null, the concrete binding pushes a null name, a
   * null avatar and image value 0 to the views instead of failing.
   */
  @Bindable
  protected MultiDevice mMultidevice;

  protected RecyclerViewItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView babyName, RelativeLayout imageBaby, ImageButton imgDelDevice,
      ImageButton imgEditDevice2) {
    // The local field count tells the library how many observable fields it must watch. The
    // concrete binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.babyName = babyName;
    this.imageBaby = imageBaby;
    this.imgDelDevice = imgDelDevice;
    this.imgEditDevice2 = imgEditDevice2;
  }

  /**
   * Implementations store the device, mark it dirty and schedule a rebind, so the views change on
   * the next binding pass rather than at once.
   */
  public abstract void setMultidevice(@Nullable MultiDevice Multidevice);

  @Nullable
  public MultiDevice getMultidevice() {
    return mMultidevice;
  }

  @NonNull
  public static RecyclerViewItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component. root supplies layout parameters and, when attachToRoot
    // is true, also becomes the parent of the inflated row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemDeviceBinding>inflateInternal(inflater, R.layout.recycler_view_item_device, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which ends in a detached inflate with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the row is inflated detached and gets no layout parameters from
    // any parent.
    return ViewDataBinding.<RecyclerViewItemDeviceBinding>inflateInternal(inflater, R.layout.recycler_view_item_device, null, false, component);
  }

  public static RecyclerViewItemDeviceBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from recycler_view_item_device. The library resolves the
    // binding by that layout id, and the cast relies on it.
    return (RecyclerViewItemDeviceBinding)bind(component, view, R.layout.recycler_view_item_device);
  }
}
