/*
 * Declares the typed handle for one row of recycler_view_item_lishizuoye. It holds five views
 * reached by id (two ImageViews and three RelativeLayouts), the HomeWorkLishiVM last bound, and
 * static factories that inflate the layout or attach to an existing view. These id-only views get
 * no values from the model, so anything that shows, hides or listens on them has to use these
 * public fields. Subclasses implement setZuoyelishi.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.teacher.HomeWorkLishiVM;

/**
 * Binding for recycler_view_item_lishizuoye: subject icon, name and two lines of one HomeWorkLishiVM; the adapter shows the marks.
 */
public abstract class RecyclerViewItemLishizuoyeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView hasImage;

  @NonNull
  public final ImageView hasLink;

  @NonNull
  public final RelativeLayout rightdel;

  @NonNull
  public final RelativeLayout rightedit;

  @NonNull
  public final RelativeLayout swipe;

  /**
   * Written by setZuoyelishi and returned by getZuoyelishi; it may be null.
   */
  @Bindable
  protected HomeWorkLishiVM mZuoyelishi;

  /**
   * Parameters arrive in alphabetical field order, not layout order, so a subclass must pass each
   * view in the position of its matching name.
   */
  protected RecyclerViewItemLishizuoyeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView hasImage, ImageView hasLink, RelativeLayout rightdel, RelativeLayout rightedit, RelativeLayout swipe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hasImage = hasImage;
    this.hasLink = hasLink;
    this.rightdel = rightdel;
    this.rightedit = rightedit;
    this.swipe = swipe;
  }

  public abstract void setZuoyelishi(@Nullable HomeWorkLishiVM zuoyelishi);

  @Nullable
  public HomeWorkLishiVM getZuoyelishi() {
    return mZuoyelishi;
  }

  /**
   * Inflates with DataBindingUtil's default component; root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static RecyclerViewItemLishizuoyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemLishizuoyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemLishizuoyeBinding>inflateInternal(inflater, R.layout.recycler_view_item_lishizuoye, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row is detached and has no container layout params.
   */
  @NonNull
  public static RecyclerViewItemLishizuoyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemLishizuoyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemLishizuoyeBinding>inflateInternal(inflater, R.layout.recycler_view_item_lishizuoye, null, false, component);
  }

  /**
   * Binds to a row view that is already inflated, using the default component.
   */
  public static RecyclerViewItemLishizuoyeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemLishizuoyeBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecyclerViewItemLishizuoyeBinding)bind(component, view, R.layout.recycler_view_item_lishizuoye);
  }
}
