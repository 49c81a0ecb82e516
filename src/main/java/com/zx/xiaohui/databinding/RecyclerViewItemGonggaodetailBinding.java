/*
 * Declares the typed binding for the message detail row layout. It exposes the content and title
 * text views, the expand button image and two side containers as final fields, and holds a
 * MessageDetailVM variable named messagedetail1. Its static factories inflate the layout or wrap
 * an existing view through the data binding library, which creates the concrete subclass. That
 * subclass implements setMessagedetail1 and decides how the model reaches the views.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.MessageDetailVM;

public abstract class RecyclerViewItemGonggaodetailBinding extends ViewDataBinding {
  /**
   * Fields are filled once, by the constructor, from views the concrete binding maps out of the
   * inflated tree. They stay fixed for the life of the binding.
   */
  @NonNull
  public final TextView messageDetailContent;

  @NonNull
  public final ImageView messageDetailExpandbutton;

  @NonNull
  public final TextView messageDetailTv;

  @NonNull
  public final RelativeLayout rightdel;

  @NonNull
  public final RelativeLayout rightedit;

  /**
   * Model for the row, or null until setMessagedetail1 is called. The getter returns whatever was
   * last stored here.
   */
  @Bindable
  protected MessageDetailVM mMessagedetail1;

  protected RecyclerViewItemGonggaodetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView messageDetailContent, ImageView messageDetailExpandbutton,
      TextView messageDetailTv, RelativeLayout rightdel, RelativeLayout rightedit) {
    // The local field count tells the library how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.messageDetailContent = messageDetailContent;
    this.messageDetailExpandbutton = messageDetailExpandbutton;
    this.messageDetailTv = messageDetailTv;
    this.rightdel = rightdel;
    this.rightedit = rightedit;
  }

  /**
   * Left to the concrete binding, which stores the model and arranges the view update.
   */
  public abstract void setMessagedetail1(@Nullable MessageDetailVM Messagedetail1);

  @Nullable
  public MessageDetailVM getMessagedetail1() {
    return mMessagedetail1;
  }

  @NonNull
  public static RecyclerViewItemGonggaodetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root supplies layout parameters and becomes the parent only if
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemGonggaodetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id recycler_view_item_gonggaodetail selects which binding the library builds and
    // returns.
    return ViewDataBinding.<RecyclerViewItemGonggaodetailBinding>inflateInternal(inflater, R.layout.recycler_view_item_gonggaodetail, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemGonggaodetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which leads to a detached inflate with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemGonggaodetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached row without parent layout parameters.
    return ViewDataBinding.<RecyclerViewItemGonggaodetailBinding>inflateInternal(inflater, R.layout.recycler_view_item_gonggaodetail, null, false, component);
  }

  public static RecyclerViewItemGonggaodetailBinding bind(@NonNull View view) {
    // Wraps a view inflated earlier from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemGonggaodetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from recycler_view_item_gonggaodetail, since
    // the library resolves the binding by that layout id.
    return (RecyclerViewItemGonggaodetailBinding)bind(component, view, R.layout.recycler_view_item_gonggaodetail);
  }
}
