/*
 * Declares the typed binding for the recycler_view_item_permission_share layout. Callers get an
 * instance from the inflate or bind factories, then pass one PermissionShareVM to
 * setPermissionShare. The concrete subclass implements that setter and pushes the model's values
 * into the row's views. Every factory overload reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id, and uses DataBindingUtil's default component when
 * none is given. The mPermissionShare field is the shared state: the subclass writes it and
 * getPermissionShare reads it back.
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
import com.zx.xiaohui.model.PermissionShareVM;

/**
 * Binding for recycler_view_item_permission_share: avatar, name and manager badge of one PermissionShareVM.
 */
public abstract class RecyclerViewItemPermissionShareBinding extends ViewDataBinding {
  /**
   * Stays null until setPermissionShare is first called, so getPermissionShare can return null on
   * a freshly inflated row.
   */
  @Bindable
  protected PermissionShareVM mPermissionShare;

  protected RecyclerViewItemPermissionShareBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPermissionShare(@Nullable PermissionShareVM permissionShare);

  @Nullable
  public PermissionShareVM getPermissionShare() {
    return mPermissionShare;
  }

  @NonNull
  public static RecyclerViewItemPermissionShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemPermissionShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemPermissionShareBinding>inflateInternal(inflater, R.layout.recycler_view_item_permission_share, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemPermissionShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemPermissionShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false inflate the row unattached, so the root gets no layout
    // params from a parent.
    return ViewDataBinding.<RecyclerViewItemPermissionShareBinding>inflateInternal(inflater, R.layout.recycler_view_item_permission_share, null, false, component);
  }

  public static RecyclerViewItemPermissionShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemPermissionShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a recycler_view_item_permission_share layout, because
    // that layout id is what bind is asked to match.
    return (RecyclerViewItemPermissionShareBinding)bind(component, view, R.layout.recycler_view_item_permission_share);
  }
}
