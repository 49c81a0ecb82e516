/*
 * Declares the typed binding for the recycler_view_item_qingjia_shenhe layout. It pairs one
 * LeaveVM, held in mLeave, with a public stateTv reference. Instances come from the inflate or
 * bind factories, which reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout id and, by default, DataBindingUtil's default component. setLeave is left to the concrete
 * subclass, which stores the model and refreshes the views; getLeave returns whatever was last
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
import com.zx.xiaohui.model.teacher.LeaveVM;

/**
 * Binding for recycler_view_item_qingjia_shenhe: avatar, name, class and two lines of one teacher LeaveVM; the adapter sets the state label.
 */
public abstract class RecyclerViewItemQingjiaShenheBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass locates. The subclass's executeBindings
   * never writes to it, so text set on it directly survives rebinds.
   */
  @NonNull
  public final TextView stateTv;

  /**
   * Null until setLeave is first called.
   */
  @Bindable
  protected LeaveVM mLeave;

  protected RecyclerViewItemQingjiaShenheBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView stateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateTv = stateTv;
  }

  public abstract void setLeave(@Nullable LeaveVM leave);

  @Nullable
  public LeaveVM getLeave() {
    return mLeave;
  }

  @NonNull
  public static RecyclerViewItemQingjiaShenheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemQingjiaShenheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewItemQingjiaShenheBinding>inflateInternal(inflater, R.layout.recycler_view_item_qingjia_shenhe, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerViewItemQingjiaShenheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerViewItemQingjiaShenheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false inflate the row unattached, so the root gets no layout
    // params from a parent.
    return ViewDataBinding.<RecyclerViewItemQingjiaShenheBinding>inflateInternal(inflater, R.layout.recycler_view_item_qingjia_shenhe, null, false, component);
  }

  public static RecyclerViewItemQingjiaShenheBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewItemQingjiaShenheBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a recycler_view_item_qingjia_shenhe layout, since that
    // layout id is what bind is asked to match.
    return (RecyclerViewItemQingjiaShenheBinding)bind(component, view, R.layout.recycler_view_item_qingjia_shenhe);
  }
}
