/*
 * Declares the typed binding for the fence row layout. It exposes the card, the left panel, the
 * edit and delete controls and the name text as final fields, and holds the Fence being shown. Its
 * static factories inflate the layout or wrap an existing view through the data binding library,
 * which supplies the concrete subclass. That subclass writes the fence's background and name into
 * the views after setFence.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.Fence;

public abstract class RecyclerViewItemFenceBinding extends ViewDataBinding {
  /**
   * Seven views are exposed here. Only editfencebtn and editfencebtn2 receive bound values; the
   * rest are reachable only through these fields.
   */
  @NonNull
  public final ImageButton delFenceBtn;

  @NonNull
  public final LinearLayout editfencebtn;

  @NonNull
  public final TextView editfencebtn2;

  @NonNull
  public final LinearLayout editfencebtn3;

  @NonNull
  public final ImageButton editfencebtn4;

  @NonNull
  public final CardView fenceCard;

  @NonNull
  public final LinearLayout fenceLeft;

  /**
   * Fence currently shown, or null. With null, the concrete binding passes background 0 and a null
   * name to the views.
   */
  @Bindable
  protected Fence mFence;

  protected RecyclerViewItemFenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton delFenceBtn, LinearLayout editfencebtn, TextView editfencebtn2,
      LinearLayout editfencebtn3, ImageButton editfencebtn4, CardView fenceCard,
      LinearLayout fenceLeft) {
    // The local field count passed up is 0 from the concrete binding, since nothing observable is
    // watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.delFenceBtn = delFenceBtn;
    this.editfencebtn = editfencebtn;
    this.editfencebtn2 = editfencebtn2;
    this.editfencebtn3 = editfencebtn3;
    this.editfencebtn4 = editfencebtn4;
    this.fenceCard = fenceCard;
    this.fenceLeft = fenceLeft;
  }

  /**
   * Implementations flag the fence as changed and schedule a rebind, so the views update in a
   * later binding pass.
   */
  public abstract void setFence(@Nullable Fence Fence);

  @Nullable
  public Fence getFence() {
    return mFence;
  }

  @NonNull
  public static RecyclerViewItemFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root gives layout parameters and becomes the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding subclass the library creates.
    return ViewDataBinding.<RecyclerViewItemFenceBinding>inflateInternal(inflater, R.layout.recycler_view_item_fence, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and false, so no parent layout parameters are applied.
    return ViewDataBinding.<RecyclerViewItemFenceBinding>inflateInternal(inflater, R.layout.recycler_view_item_fence, null, false, component);
  }

  public static RecyclerViewItemFenceBinding bind(@NonNull View view) {
    // Attaches to an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemFenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from recycler_view_item_fence, because the library resolves the binding
    // by that layout id before the cast.
    return (RecyclerViewItemFenceBinding)bind(component, view, R.layout.recycler_view_item_fence);
  }
}
