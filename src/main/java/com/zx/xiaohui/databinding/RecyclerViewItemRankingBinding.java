/*
 * Declares the typed binding for the recycler_view_item_ranking layout. It pairs one RankingVM,
 * held in mRanking, with a public statetv reference. Instances come from the inflate or bind
 * factories, which all reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout id, using DataBindingUtil's default component when none is given. The concrete subclass
 * implements setRanking to store the model and refresh the views; getRanking returns what was last
 * stored.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.RankingVM;

/**
 * Binding for recycler_view_item_ranking: icon, title, date and state of one RankingVM.
 */
public abstract class RecyclerViewItemRankingBinding extends ViewDataBinding {
  /**
   * The subclass writes the model's state into this view on every pass, so text set on it directly
   * is replaced at the next rebind.
   */
  @NonNull
  public final TextView statetv;

  /**
   * Null until setRanking is first called.
   */
  @Bindable
  protected RankingVM mRanking;

  protected RecyclerViewItemRankingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView statetv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statetv = statetv;
  }

  public abstract void setRanking(@Nullable RankingVM ranking);

  @Nullable
  public RankingVM getRanking() {
    return mRanking;
  }

  @NonNull
  public static RecyclerViewItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemRankingBinding>inflateInternal(inflater, R.layout.recycler_view_item_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false inflate the row unattached, so the root gets no layout
    // params from a parent.
    return ViewDataBinding.<RecyclerViewItemRankingBinding>inflateInternal(inflater, R.layout.recycler_view_item_ranking, null, false, component);
  }

  public static RecyclerViewItemRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a recycler_view_item_ranking layout, since that layout
    // id is what bind is asked to match.
    return (RecyclerViewItemRankingBinding)bind(component, view, R.layout.recycler_view_item_ranking);
  }
}
