/*
 * Declares the typed handle for one contact row. It keeps the UrgentContactVM most recently bound
 * and offers static factories that inflate recycler_view_item_lianxijiazhang or attach to an
 * inflated view. Unlike the other row bindings here it exposes no view fields, because nothing in
 * the layout is looked up by id. Every factory reaches ViewDataBinding.inflateInternal or bind,
 * and subclasses implement setUrgent.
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
import com.zx.xiaohui.model.teacher.UrgentContactVM;

/**
 * Binding for recycler_view_item_lianxijiazhang: name and phone of one UrgentContactVM.
 */
public abstract class RecyclerViewItemLianxijiazhangBinding extends ViewDataBinding {
  /**
   * Written in the shown code only by setUrgent; getUrgent returns it as is, and it is null when
   * nothing has been bound.
   */
  @Bindable
  protected UrgentContactVM mUrgent;

  /**
   * Takes no views, only the component, the root and the observable-field count.
   */
  protected RecyclerViewItemLianxijiazhangBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setUrgent(@Nullable UrgentContactVM urgent);

  @Nullable
  public UrgentContactVM getUrgent() {
    return mUrgent;
  }

  /**
   * Uses DataBindingUtil's default component; root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static RecyclerViewItemLianxijiazhangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemLianxijiazhangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemLianxijiazhangBinding>inflateInternal(inflater, R.layout.recycler_view_item_lianxijiazhang, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the result is detached and has no container layout params.
   */
  @NonNull
  public static RecyclerViewItemLianxijiazhangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemLianxijiazhangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemLianxijiazhangBinding>inflateInternal(inflater, R.layout.recycler_view_item_lianxijiazhang, null, false, component);
  }

  /**
   * Wraps an already inflated contact row using the default component.
   */
  public static RecyclerViewItemLianxijiazhangBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemLianxijiazhangBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecyclerViewItemLianxijiazhangBinding)bind(component, view, R.layout.recycler_view_item_lianxijiazhang);
  }
}
