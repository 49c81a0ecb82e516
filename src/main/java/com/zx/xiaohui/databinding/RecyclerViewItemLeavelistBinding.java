/*
 * Declares the typed handle for one leave row. It holds three ImageButtons reached by id, the
 * LeaveVM most recently bound, and static factories that either inflate the row layout or attach
 * to a view that already exists. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.recycler_view_item_leavelist. Subclasses implement setLeave, which stores the
 * model in mLeave.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.LeaveVM;

/**
 * Binding for recycler_view_item_leavelist: status mark and text, time range, reason and edit icon of one LeaveVM.
 */
public abstract class RecyclerViewItemLeavelistBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton leavelistDel;

  @NonNull
  public final ImageButton leavelistDianhua;

  @NonNull
  public final ImageButton leavelistEdit;

  /**
   * Holds the last model passed to setLeave, which may be null; getLeave returns it unchanged.
   */
  @Bindable
  protected LeaveVM mLeave;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the subclass tracks.
   */
  protected RecyclerViewItemLeavelistBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton leavelistDel, ImageButton leavelistDianhua, ImageButton leavelistEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leavelistDel = leavelistDel;
    this.leavelistDianhua = leavelistDianhua;
    this.leavelistEdit = leavelistEdit;
  }

  public abstract void setLeave(@Nullable LeaveVM leave);

  @Nullable
  public LeaveVM getLeave() {
    return mLeave;
  }

  /**
   * Uses DataBindingUtil's default component; root and attachToRoot behave as in
   * LayoutInflater.inflate, so root also supplies layout params when given.
   */
  @NonNull
  public static RecyclerViewItemLeavelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemLeavelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemLeavelistBinding>inflateInternal(inflater, R.layout.recycler_view_item_leavelist, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row starts detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static RecyclerViewItemLeavelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemLeavelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemLeavelistBinding>inflateInternal(inflater, R.layout.recycler_view_item_leavelist, null, false, component);
  }

  /**
   * Attaches to a row view that is already inflated instead of inflating a new one, using the
   * default component.
   */
  public static RecyclerViewItemLeavelistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemLeavelistBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecyclerViewItemLeavelistBinding)bind(component, view, R.layout.recycler_view_item_leavelist);
  }
}
