/*
 * Abstract binding type for the attendance student row. It holds the bound AttendStudentVM and
 * exposes the attendance mark view as a field, and its static factories inflate the layout or
 * attach to an existing view through the data binding runtime. Overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.teacher.AttendStudentVM;

/**
 * Binding for recycler_view_item_kaoqinmingdan: photo and name of one AttendStudentVM; the adapter sets the attendance mark.
 */
public abstract class RecyclerViewItemKaoqinmingdanBinding extends ViewDataBinding {
  /**
   * The binding sets nothing on this view; the subclass passes in the view found by its id in
   * binding slot 3.
   */
  @NonNull
  public final ImageView studentAttIsnormal;

  /**
   * Null until setMystudent runs; getMystudent returns the last value set.
   */
  @Bindable
  protected AttendStudentVM mMystudent;

  protected RecyclerViewItemKaoqinmingdanBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView studentAttIsnormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.studentAttIsnormal = studentAttIsnormal;
  }

  /**
   * Implementations store the value and request a rebind instead of updating the views at once.
   */
  public abstract void setMystudent(@Nullable AttendStudentVM mystudent);

  @Nullable
  public AttendStudentVM getMystudent() {
    return mMystudent;
  }

  @NonNull
  public static RecyclerViewItemKaoqinmingdanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemKaoqinmingdanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemKaoqinmingdanBinding>inflateInternal(inflater, R.layout.recycler_view_item_kaoqinmingdan, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemKaoqinmingdanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemKaoqinmingdanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout parameters apply and nothing is attached.
    return ViewDataBinding.<RecyclerViewItemKaoqinmingdanBinding>inflateInternal(inflater, R.layout.recycler_view_item_kaoqinmingdan, null, false, component);
  }

  public static RecyclerViewItemKaoqinmingdanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemKaoqinmingdanBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view of this layout rather than inflating a new one.
    return (RecyclerViewItemKaoqinmingdanBinding)bind(component, view, R.layout.recycler_view_item_kaoqinmingdan);
  }
}
