/*
 * Declares the binding for recycler_view_item_ranking_detail, which the factories inflate or bind
 * but which offers no model setter, getter or named view. Every inflate and bind overload reaches
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. When no component
 * is given, each falls back to DataBindingUtil's default component. Callers mainly use the result
 * as a handle on the inflated root through getRoot.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;

/**
 * Binding for recycler_view_item_ranking_detail, a layout without variables.
 */
public abstract class RecyclerViewItemRankingDetailBinding extends ViewDataBinding {
  /**
   * Takes only the base arguments, because there is no view field to fill.
   */
  protected RecyclerViewItemRankingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RecyclerViewItemRankingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemRankingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemRankingDetailBinding>inflateInternal(inflater, R.layout.recycler_view_item_ranking_detail, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemRankingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemRankingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false inflate the layout unattached, so the root gets no
    // layout params from a parent.
    return ViewDataBinding.<RecyclerViewItemRankingDetailBinding>inflateInternal(inflater, R.layout.recycler_view_item_ranking_detail, null, false, component);
  }

  public static RecyclerViewItemRankingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemRankingDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a recycler_view_item_ranking_detail layout, since that
    // layout id is what bind is asked to match.
    return (RecyclerViewItemRankingDetailBinding)bind(component, view, R.layout.recycler_view_item_ranking_detail);
  }
}
