/*
 * Typed binding for recycler_view_item_class_schedule, exposing an ImageView, three TextViews and
 * a LinearLayout from that layout along with a nullable ClassScheduleVM variable. Callers get an
 * instance through the static inflate and bind factories, which pass this layout id to
 * ViewDataBinding with either the DataBindingUtil default component or a given one. The subclass
 * implements the setter and decides which exposed views receive schedule data; the getter returns
 * the last stored value.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.ClassScheduleVM;

public abstract class RecyclerViewItemClassScheduleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView canEditimg;
    @NonNull
    public final TextView classOrder;
    @NonNull
    public final TextView classname;
    @NonNull
    public final TextView classtime;
    @NonNull
    public final LinearLayout editArea;
    /**
     * Null until the subclass setter runs; getClassschedule returns it unchanged.
     */
    @Bindable
    protected ClassScheduleVM mClassschedule;

    /**
     * Views arrive already cast, in the order canEditimg, classOrder, classname, classtime,
     * editArea; three are TextViews, so the caller must keep this order or texts land in the wrong
     * view.
     */
    protected RecyclerViewItemClassScheduleBinding(Object _bindingComponent, View _root
        , int _localFieldCount, ImageView canEditimg, TextView classOrder, TextView classname
        , TextView classtime, LinearLayout editArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.canEditimg = canEditimg;
        this.classOrder = classOrder;
        this.classname = classname;
        this.classtime = classtime;
        this.editArea = editArea;
    }

    public abstract void setClassschedule(@Nullable ClassScheduleVM classschedule);

    @Nullable
    public ClassScheduleVM getClassschedule() {
        return mClassschedule;
    }

    @NonNull
    public static RecyclerViewItemClassScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the row is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecyclerViewItemClassScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecyclerViewItemClassScheduleBinding>inflateInternal(inflater, R.layout.recycler_view_item_class_schedule, root, attachToRoot, component);
    }
    @NonNull
    public static RecyclerViewItemClassScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecyclerViewItemClassScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent and unattached, leaving placement of the root to the caller.
        return ViewDataBinding.<RecyclerViewItemClassScheduleBinding>inflateInternal(inflater, R.layout.recycler_view_item_class_schedule, null, false, component);
    }
    @NonNull
    public static RecyclerViewItemClassScheduleBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecyclerViewItemClassScheduleBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (RecyclerViewItemClassScheduleBinding)bind(component, view, R.layout.recycler_view_item_class_schedule);
    }
}
