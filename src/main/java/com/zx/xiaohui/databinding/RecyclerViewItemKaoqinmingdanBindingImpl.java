/*
 * Concrete binding for the attendance student row: the constructor finds three tagged views plus
 * the mark view by id, and setMystudent or invalidateAll raises a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock. When either bit is set, it passes the
 * picture URL to BindingUtil.CircleUrl and writes the name text; the mark view is never touched
 * here.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.teacher.AttendStudentVM;

public class RecyclerViewItemKaoqinmingdanBindingImpl extends RecyclerViewItemKaoqinmingdanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The mark view has an id but no expression, so it is found by id and placed in slot 3,
        // after the tagged views in slots 0 to 2.
        sViewsWithIds.put(R.id.student_att_isnormal, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public RecyclerViewItemKaoqinmingdanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the photo, the name, then the id view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemKaoqinmingdanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 3 goes to the base class; the tagged views in slots 0 to 2 stay private here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; with the 0x3 mask every bound view is rewritten.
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
        // Only variable id 12 is accepted; any other id returns false.
        if (12 == variableId) {
            setMystudent((AttendStudentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMystudent(@Nullable AttendStudentVM Mystudent) {
        this.mMystudent = Mystudent;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags inside the lock lets a change made during the pass trigger a new
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mystudentName = null;
        java.lang.String mystudentPicture = null;
        com.zx.xiaohui.model.teacher.AttendStudentVM mystudent = mMystudent;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the picture and name null, and both are still passed to the
                // views.
                if (mystudent != null) {
                    // read mystudent.picture
                    mystudentPicture = mystudent.getPicture();
                    // read mystudent.name
                    mystudentName = mystudent.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zx.xiaohui.base.BindingUtil.CircleUrl(this.mboundView1, mystudentPicture);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mystudentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mystudent
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

}
