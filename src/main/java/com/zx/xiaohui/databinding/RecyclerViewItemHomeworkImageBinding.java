/*
 * Abstract binding type for the single-image row. It holds one image URL string instead of a model
 * object and exposes no views as fields, while its static factories inflate the layout or attach
 * to an existing view. The overloads without a component pass DataBindingUtil's default component
 * on.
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

/**
 * Binding for recycler_view_item_homework_image: one image shown from its URL.
 */
public abstract class RecyclerViewItemHomeworkImageBinding extends ViewDataBinding {
  /**
   * Holds the URL as last set; it is null until setHomeworkimage runs.
   */
  @Bindable
  protected String mHomeworkimage;

  protected RecyclerViewItemHomeworkImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the string and schedules a rebind.
   */
  public abstract void setHomeworkimage(@Nullable String homeworkimage);

  @Nullable
  public String getHomeworkimage() {
    return mHomeworkimage;
  }

  @NonNull
  public static RecyclerViewItemHomeworkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemHomeworkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemHomeworkImageBinding>inflateInternal(inflater, R.layout.recycler_view_item_homework_image, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemHomeworkImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemHomeworkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view gets no parent layout parameters and is not attached.
    return ViewDataBinding.<RecyclerViewItemHomeworkImageBinding>inflateInternal(inflater, R.layout.recycler_view_item_homework_image, null, false, component);
  }

  public static RecyclerViewItemHomeworkImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemHomeworkImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from this layout rather than inflating a new one.
    return (RecyclerViewItemHomeworkImageBinding)bind(component, view, R.layout.recycler_view_item_homework_image);
  }
}
