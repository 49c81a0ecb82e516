/*
 * Declares the typed handle for one message detail row. It holds three views reached by id
 * (messageDetailContent, messageDetailExpandbutton and messageDetailTv), the MessageDetailVM last
 * bound, and static factories that inflate recycler_view_item_messagedetail or attach to an
 * inflated view. The model writes none of those three public views, so anything they show has to
 * be set through the fields. Subclasses implement setMessagedetail.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.MessageDetailVM;

/**
 * Binding for recycler_view_item_messagedetail: date, type and unread dot come from the MessageDetailVM; the adapter fills the content, label and arrow.
 */
public abstract class RecyclerViewItemMessagedetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageDetailContent;

  @NonNull
  public final ImageView messageDetailExpandbutton;

  @NonNull
  public final TextView messageDetailTv;

  /**
   * Written by setMessagedetail and returned by getMessagedetail; it is null before the first set,
   * or whenever null was passed.
   */
  @Bindable
  protected MessageDetailVM mMessagedetail;

  /**
   * View parameters follow field-name order, not layout order, so each view must be passed in the
   * position of its matching name.
   */
  protected RecyclerViewItemMessagedetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView messageDetailContent, ImageView messageDetailExpandbutton, TextView messageDetailTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageDetailContent = messageDetailContent;
    this.messageDetailExpandbutton = messageDetailExpandbutton;
    this.messageDetailTv = messageDetailTv;
  }

  public abstract void setMessagedetail(@Nullable MessageDetailVM messagedetail);

  @Nullable
  public MessageDetailVM getMessagedetail() {
    return mMessagedetail;
  }

  /**
   * Uses the default component; root and attachToRoot behave as in LayoutInflater.inflate.
   */
  @NonNull
  public static RecyclerViewItemMessagedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemMessagedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemMessagedetailBinding>inflateInternal(inflater, R.layout.recycler_view_item_messagedetail, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row starts detached and has no container layout params.
   */
  @NonNull
  public static RecyclerViewItemMessagedetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemMessagedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemMessagedetailBinding>inflateInternal(inflater, R.layout.recycler_view_item_messagedetail, null, false, component);
  }

  /**
   * Wraps an already inflated message detail row using the default component.
   */
  public static RecyclerViewItemMessagedetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemMessagedetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecyclerViewItemMessagedetailBinding)bind(component, view, R.layout.recycler_view_item_messagedetail);
  }
}
