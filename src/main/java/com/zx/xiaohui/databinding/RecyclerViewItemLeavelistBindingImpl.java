/*
 * Binds one LeaveVM to a list row. The constructor locates eight views. Dirty bits record what
 * changed, and executeBindings later copies the model's five values into the edit button, the
 * status image and three text views. setLeave sets bit 0x1 and invalidateAll sets bit 0x2; both
 * only mark bits and call requestRebind, so the views change when executeBindings runs, not inside
 * the setter. The mDirtyFlags word is shared by those callers and executeBindings and is touched
 * only under synchronized(this).
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.LeaveVM;

public class RecyclerViewItemLeavelistBindingImpl extends RecyclerViewItemLeavelistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 and 7 of the bindings array hold the buttons known only by id; slots 0 to 5 come
        // from the layout's binding tags, so these numbers must not overlap them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leavelist_dianhua, 6);
        sViewsWithIds.put(R.id.leavelist_del, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public RecyclerViewItemLeavelistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eight-slot array, indexed by sViewsWithIds and by the tagged
        // positions the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemLeavelistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            );
        // Slot 5 is both the public edit button and a bound view, so its tag is cleared along with
        // those of slots 0 to 4; the id-only buttons in slots 6 and 7 are left as they are.
        this.leavelistEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Records this binding on the root view, then invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit, including the all-ones start value, with 0x2 alone;
                // executeBindings tests 0x3, so this still refreshes every bound view even when no
                // LeaveVM is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's flags count, because the layout has no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 7, the same id setLeave passes to notifyPropertyChanged. Any other id
        // returns false, so callers can tell nothing was stored. A value of the wrong type throws
        // ClassCastException at the cast.
        if (7 == variableId) {
            setLeave((LeaveVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeave(@Nullable LeaveVM Leave) {
        this.mLeave = Leave;
        synchronized(this) {
            // OR keeps a pending 0x2: if the flags are 0x2 this gives 0x3, which is still a single
            // binding pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setLeave that arrives during
            // the pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leaveFirstLine = null;
        java.lang.String leaveLeaveReason = null;
        java.lang.String leaveStatusText = null;
        int leaveActionDrawable = 0;
        int leaveStatusDrawable = 0;
        // Reads the field once into a local, so all five values come from the same model even if
        // setLeave swaps it mid-pass.
        com.zx.xiaohui.model.LeaveVM leave = mLeave;

        // With a null leave the getters are skipped; the null texts and 0 drawable ids are still
        // pushed into the views below.
        if ((dirtyFlags & 0x3L) != 0) {

                if (leave != null) {
                    // read leave.statusDrawable
                    leaveStatusDrawable = leave.getStatusDrawable();
                    // read leave.statusText
                    leaveStatusText = leave.getStatusText();
                    // read leave.firstLine
                    leaveFirstLine = leave.getFirstLine();
                    // read leave.leaveReason
                    leaveLeaveReason = leave.getLeaveReason();
                    // read leave.actionDrawable
                    leaveActionDrawable = leave.getActionDrawable();
                }
        }
        // Uses the same mask as the read step, so views are written exactly when values were read.
        // Example: setLeave leaves flags at 0x1, 0x1 & 0x3 = 0x1 is non-zero, and all five views
        // update together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zx.xiaohui.base.BindingUtil.ImageButtonImage(this.leavelistEdit, leaveActionDrawable);
            com.zx.xiaohui.base.BindingUtil.ImageViewImage(this.mboundView1, leaveStatusDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, leaveStatusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, leaveFirstLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, leaveLeaveReason);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leave
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so a change inside the
        // bound LeaveVM does not refresh the row; only another setLeave or invalidateAll does.
        return false;
    }

}
