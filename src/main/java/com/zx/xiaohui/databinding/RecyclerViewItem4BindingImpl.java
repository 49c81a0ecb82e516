/*
 * Concrete binding for recycler_view_item_4 that writes GradeVM.getGradeName() into the thegrade
 * RadioButton. setMygrade raises dirty bit 0x1 and invalidateAll raises 0x2; each then requests a
 * rebind. executeBindings takes and clears the bits under the lock and sets the button text when
 * either bit is set. The grade is read only during that pass, and no field listeners are
 * registered, so only the setter or invalidateAll can refresh the text.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zx.xiaohui.model.GradeVM;

public class RecyclerViewItem4BindingImpl extends RecyclerViewItem4Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * All bits set at first; the constructor's invalidateAll narrows this to 0x2 before any pass.
     */
    private long mDirtyFlags = -1L;
    public RecyclerViewItem4BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItem4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioButton) bindings[0]
            );
        this.thegrade.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, yet 0x2 alone still satisfies the 0x3 mask, so a
                // full rebind follows.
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
        // Only variable id 11 is routed to setMygrade; other ids return false.
        if (11 == variableId) {
            setMygrade((GradeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMygrade(@Nullable GradeVM Mygrade) {
        this.mMygrade = Mygrade;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under the same id 11 that setVariable maps to this setter.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together keeps any bits set by a concurrent setter for
            // the next pass. Example: after setMygrade on a fresh binding, 0x3 is read and 0
            // remains.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mygradeGradeName = null;
        GradeVM mygrade = mMygrade;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null grade leaves the name null, so the button text is set from null.
                if (mygrade != null) {
                    // read mygrade.gradeName
                    mygradeGradeName = mygrade.getGradeName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.thegrade, mygradeGradeName);
        }
    }

    /* flag mapping
        flag 0 (0x1L): mygrade
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
