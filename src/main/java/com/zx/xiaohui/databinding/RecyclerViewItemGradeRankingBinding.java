/*
 * Abstract binding type for the grade ranking row. It keeps the bound RankingVM2 and one view
 * exposed by id, and its static factories either inflate the layout or attach to an already
 * inflated view through the data binding runtime. Overloads without a component argument pass
 * DataBindingUtil's default component to the overloads that take one.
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
import com.zx.xiaohui.model.RankingVM2;

/**
 * Binding for recycler_view_item_grade_ranking: rank, photo, name and score of one RankingVM2.
 */
public abstract class RecyclerViewItemGradeRankingBinding extends ViewDataBinding {
  /**
   * Exposed so callers can reach this view directly; the subclass passes in the view from binding
   * slot 1, which also shows the rank text.
   */
  @NonNull
  public final TextView classOrder;

  /**
   * Null until setRanking2 runs; getRanking2 returns the last value set.
   */
  @Bindable
  protected RankingVM2 mRanking2;

  protected RecyclerViewItemGradeRankingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView classOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classOrder = classOrder;
  }

  /**
   * Implementations store the value and schedule a rebind rather than updating the views at once.
   */
  public abstract void setRanking2(@Nullable RankingVM2 ranking2);

  @Nullable
  public RankingVM2 getRanking2() {
    return mRanking2;
  }

  @NonNull
  public static RecyclerViewItemGradeRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemGradeRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemGradeRankingBinding>inflateInternal(inflater, R.layout.recycler_view_item_grade_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemGradeRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemGradeRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemGradeRankingBinding>inflateInternal(inflater, R.layout.recycler_view_item_grade_ranking, null, false, component);
  }

  public static RecyclerViewItemGradeRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemGradeRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on an existing view instead of inflating a new one.
    return (RecyclerViewItemGradeRankingBinding)bind(component, view, R.layout.recycler_view_item_grade_ranking);
  }
}
