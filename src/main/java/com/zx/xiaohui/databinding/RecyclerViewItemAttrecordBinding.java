/*
 * Typed binding for recycler_view_item_attrecord, exposing an ImageView and a TextView from that
 * layout plus a nullable AttRecordVM variable. The static inflate and bind factories pass this
 * layout id to ViewDataBinding, using the DataBindingUtil default component unless one is
 * supplied. Setting the record is left to the concrete subclass; the getter hands back whatever
 * was last stored, null before the first set.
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
import com.zx.xiaohui.model.AttRecordVM;

public abstract class RecyclerViewItemAttrecordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView attvideo;
    @NonNull
    public final TextView temperature;
    /**
     * Bindable record; the subclass setter stores it here and schedules the rebind that fills the
     * row's views.
     */
    @Bindable
    protected AttRecordVM mAttRecord;

    protected RecyclerViewItemAttrecordBinding(Object _bindingComponent, View _root
        , int _localFieldCount, ImageView attvideo, TextView temperature) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attvideo = attvideo;
        this.temperature = temperature;
    }

    public abstract void setAttRecord(@Nullable AttRecordVM AttRecord);

    @Nullable
    public AttRecordVM getAttRecord() {
        return mAttRecord;
    }

    @NonNull
    public static RecyclerViewItemAttrecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the inflated row is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecyclerViewItemAttrecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecyclerViewItemAttrecordBinding>inflateInternal(inflater, R.layout.recycler_view_item_attrecord, root, attachToRoot, component);
    }
    @NonNull
    public static RecyclerViewItemAttrecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecyclerViewItemAttrecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the returned root is not placed in any container.
        return ViewDataBinding.<RecyclerViewItemAttrecordBinding>inflateInternal(inflater, R.layout.recycler_view_item_attrecord, null, false, component);
    }
    @NonNull
    public static RecyclerViewItemAttrecordBinding bind(@NonNull View view) {
        // Binds an already inflated view; the view must come from this layout for the cast in the
        // component overload to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecyclerViewItemAttrecordBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (RecyclerViewItemAttrecordBinding)bind(component, view, R.layout.recycler_view_item_attrecord);
    }
}
