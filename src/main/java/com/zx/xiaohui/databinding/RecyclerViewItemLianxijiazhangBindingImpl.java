/*
 * Fills a contact row's two text views with the name and tel of a UrgentContactVM. setUrgent and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the same lock and, if either bit is set, reads both getters and writes
 * both texts. setVariable with id 20 is the untyped route into setUrgent.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.model.teacher.UrgentContactVM;

public class RecyclerViewItemLianxijiazhangBindingImpl extends RecyclerViewItemLianxijiazhangBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all three slots come from binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public RecyclerViewItemLianxijiazhangBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0 and the two text views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemLianxijiazhangBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, so the first pass and any forced refresh write
                // both texts even when no model is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 matches the value setUrgent passes to notifyPropertyChanged. Other ids return
        // false, and a non-UrgentContactVM value throws ClassCastException on the cast.
        if (20 == variableId) {
            setUrgent((UrgentContactVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUrgent(@Nullable UrgentContactVM Urgent) {
        this.mUrgent = Urgent;
        synchronized(this) {
            // OR keeps other pending bits: 0x2 | 0x1 = 0x3, which still yields a single pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags together, so bits set during this pass trigger another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String urgentName = null;
        java.lang.String urgentTel = null;
        com.zx.xiaohui.model.teacher.UrgentContactVM urgent = mUrgent;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves both strings null, and both are still written, which
                // replaces whatever the text views showed before.
                if (urgent != null) {
                    // read urgent.name
                    urgentName = urgent.getName();
                    // read urgent.tel
                    urgentTel = urgent.getTel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, urgentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, urgentTel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): urgent
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because nothing is observed; edits inside the
        // UrgentContactVM show only after setUrgent or invalidateAll.
        return false;
    }

}
