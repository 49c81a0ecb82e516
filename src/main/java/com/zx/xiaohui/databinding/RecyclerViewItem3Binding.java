/*
 * Typed binding for the recycler_view_item_3 layout. It holds the layout's single RadioButton and
 * a nullable ClassVM variable, and its static factories are the only way shown to get an instance.
 * Every inflate and bind path ends in ViewDataBinding with this layout id, passing either the
 * DataBindingUtil default component or the one given. The setter is abstract, so the concrete
 * subclass decides how a new ClassVM reaches the button; the getter just returns the last value
 * stored.
 */
package com.zx.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.ClassVM;

public abstract class RecyclerViewItem3Binding extends ViewDataBinding {
    @NonNull
    public final RadioButton myclass;
    /**
     * Written only by the subclass setter; it stays null until a ClassVM is set, and getTheclass
     * returns it unchanged.
     */
    @Bindable
    protected ClassVM mTheclass;

    protected RecyclerViewItem3Binding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton myclass) {
        super(_bindingComponent, _root, _localFieldCount);
        this.myclass = myclass;
    }

    public abstract void setTheclass(@Nullable ClassVM theclass);

    @Nullable
    public ClassVM getTheclass() {
        return mTheclass;
    }

    @NonNull
    public static RecyclerViewItem3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the inflated row is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecyclerViewItem3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecyclerViewItem3Binding>inflateInternal(inflater, R.layout.recycler_view_item_3, root, attachToRoot, component);
    }
    @NonNull
    public static RecyclerViewItem3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecyclerViewItem3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attach false means the returned root is not added to any container,
        // so the caller places it.
        return ViewDataBinding.<RecyclerViewItem3Binding>inflateInternal(inflater, R.layout.recycler_view_item_3, null, false, component);
    }
    @NonNull
    public static RecyclerViewItem3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecyclerViewItem3Binding bind(@NonNull View view, @Nullable Object component) {
        return (RecyclerViewItem3Binding)bind(component, view, R.layout.recycler_view_item_3);
    }
}
