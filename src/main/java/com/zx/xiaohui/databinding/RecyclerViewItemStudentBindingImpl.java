/*
 * Concrete student row binding. The constructor resolves all seven views in one pass, hands four
 * to the parent and keeps the root, the avatar and the name view privately. It then calls
 * invalidateAll so the first pass writes the views. setTeacherstudent, called directly or through
 * setVariable with id 17, stores the student, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the dirty bits, reads image, name and tel from the
 * student, and writes them to the avatar, the name view and tvPhone. mDirtyFlags is the shared
 * state, and each method reads and writes it under a lock on this.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.teacher.StudentVM;

public class RecyclerViewItemStudentBindingImpl extends RecyclerViewItemStudentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get fixed slots: callpic 4, img_loc 5, dingwei 6.
        // Slots 0 to 3 hold the root and the three bound views, giving the 7 slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.callpic, 4);
        sViewsWithIds.put(R.id.img_loc, 5);
        sViewsWithIds.put(R.id.dingwei, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public RecyclerViewItemStudentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemStudentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are taken in a different order from the parameters: 4 is callpic, 6 is
        // dingwei, 5 is imgLoc and 3 is tvPhone. The 0 is the local field count, so no observable
        // fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to locate these views are cleared once the views are found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvPhone.setTag(null);
        // Stores this binding on the root view, so a later lookup of the row's binding finds this
        // instance.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes the views even if no student
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit. executeBindings tests the mask 0x3, so this alone
                // forces all three view writes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a set or an invalidate has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 17 is the only variable id this binding handles. Any other id changes nothing and
        // returns false. A value that is not a StudentVM fails the cast with ClassCastException.
        if (17 == variableId) {
            setTeacherstudent((StudentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeacherstudent(@Nullable StudentVM Teacherstudent) {
        this.mTeacherstudent = Teacherstudent;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll rather than overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 17 are told first. requestRebind then schedules the view writes
        // instead of running them here.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a set that arrives during the
            // view writes raises fresh bits and leads to another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zx.xiaohui.base.BindingUtil.Companion.ImageWithSex teacherstudentImageWithSex = null;
        java.lang.String teacherstudentName = null;
        java.lang.String teacherstudentTel = null;
        // Read once into a local, so the whole pass uses one student even if the field is replaced
        // meanwhile.
        com.zx.xiaohui.model.teacher.StudentVM teacherstudent = mTeacherstudent;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null student all three values stay null, and the avatar and both text
                // views are handed null.
                if (teacherstudent != null) {
                    // read teacherstudent.imageWithSex
                    teacherstudentImageWithSex = teacherstudent.getImageWithSex();
                    // read teacherstudent.name
                    teacherstudentName = teacherstudent.getName();
                    // read teacherstudent.tel
                    teacherstudentTel = teacherstudent.getTel();
                }
        }
        // Both blocks test the same 0x3 mask, so any change rewrites all three views, with no
        // per-property skipping.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zx.xiaohui.base.BindingUtil.LinxCircleUrl(this.mboundView1, teacherstudentImageWithSex);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, teacherstudentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, teacherstudentTel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): teacherstudent
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change can dirty this binding.
        return false;
    }

}
