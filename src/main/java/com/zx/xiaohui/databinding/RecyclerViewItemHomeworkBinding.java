/*
 * Abstract binding type for the homework list row. It holds the bound HomeWorkVM and exposes no
 * views as fields, because its constructor takes none. Its static factories inflate the layout or
 * attach to an existing view through the data binding runtime, and the overloads without a
 * component use DataBindingUtil's default component.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.HomeWorkVM;

/**
 * Binding for recycler_view_item_homework: subject icon, name, two lines and the image/audio/link marks of one HomeWorkVM.
 */
public abstract class RecyclerViewItemHomeworkBinding extends ViewDataBinding {
  /**
   * Stays null until setHomework runs; the getter returns the last value set.
   */
  @Bindable
  protected HomeWorkVM mHomework;

  protected RecyclerViewItemHomeworkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the value, marks it dirty and asks for a rebind.
   */
  public abstract void setHomework(@Nullable HomeWorkVM homework);

  @Nullable
  public HomeWorkVM getHomework() {
    return mHomework;
  }

  @NonNull
  public static RecyclerViewItemHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the view is attached to it only when attachToRoot is
    // true.
    return ViewDataBinding.<RecyclerViewItemHomeworkBinding>inflateInternal(inflater, R.layout.recycler_view_item_homework, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated without parent layout parameters and is not
    // attached.
    return ViewDataBinding.<RecyclerViewItemHomeworkBinding>inflateInternal(inflater, R.layout.recycler_view_item_homework, null, false, component);
  }

  public static RecyclerViewItemHomeworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemHomeworkBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecyclerViewItemHomeworkBinding)bind(component, view, R.layout.recycler_view_item_homework);
  }
}
