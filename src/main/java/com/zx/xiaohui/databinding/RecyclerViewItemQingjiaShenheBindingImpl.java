/*
 * Binds one LeaveVM to the qingjia_shenhe row through a two-bit dirty mask. setLeave stores the
 * model and sets 0x1, invalidateAll sets 0x2, and both request a rebind. executeBindings snapshots
 * and clears the mask under the lock. It then reads imageWithSex, name, classShow, firstLine and
 * secondLine and pushes them into the ImageView and four TextViews. stateTv is found by its view
 * id rather than a binding tag and is handed to the base class, but nothing from the model is
 * written to it here.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.teacher.LeaveVM;

public class RecyclerViewItemQingjiaShenheBindingImpl extends RecyclerViewItemQingjiaShenheBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // state_tv is mapped to slot 6, the one slot that mapBindings fills by view id; slots 0 to
        // 5 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.state_tv, 6);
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
    @NonNull
    private final android.widget.TextView mboundView5;

    public RecyclerViewItemQingjiaShenheBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: six tagged views plus stateTv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemQingjiaShenheBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[6] becomes stateTv in the base class. It is the only view not passed to
        // setTag(null) below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first pass binds every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because executeBindings only checks whether any bit of
                // 0x3 is set.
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
        // 7 matches the id that setLeave passes to notifyPropertyChanged. Any other id returns
        // false and changes nothing. A non-null value that is not a LeaveVM throws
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
        // Null is accepted; the next pass then pushes null into all five views.
        this.mLeave = Leave;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // The views are updated later in executeBindings, not here, so several setLeave calls
        // before that pass are handled together.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the same lock the setter uses. A setLeave arriving
            // after this point leaves its own bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leaveClassShow = null;
        java.lang.String leaveFirstLine = null;
        com.zx.xiaohui.base.BindingUtil.Companion.ImageWithSex leaveImageWithSex = null;
        java.lang.String leaveName = null;
        java.lang.String leaveSecondLine = null;
        com.zx.xiaohui.model.teacher.LeaveVM leave = mLeave;

        // Example: after setLeave the mask is 0x1, and 0x1 & 0x3 = 0x1, so the model is read.
        // After invalidateAll alone it is 0x2, also non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all five locals stay null, including the ImageWithSex value
                // handed to LinxCircleUrl.
                if (leave != null) {
                    // read leave.imageWithSex
                    leaveImageWithSex = leave.getImageWithSex();
                    // read leave.name
                    leaveName = leave.getName();
                    // read leave.classShow
                    leaveClassShow = leave.getClassShow();
                    // read leave.firstLine
                    leaveFirstLine = leave.getFirstLine();
                    // read leave.secondLine
                    leaveSecondLine = leave.getSecondLine();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar receives the model's ImageWithSex object as a whole, not a url string.
            com.zx.xiaohui.base.BindingUtil.LinxCircleUrl(this.mboundView1, leaveImageWithSex);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, leaveName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, leaveClassShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, leaveFirstLine);
            // stateTv is absent from these calls, so its text is left as it was, even across
            // rebinds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, leaveSecondLine);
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
        // Always false: the local-field count is 0, so no field change is ever routed here.
        return false;
    }

}
