/*
 * Implements the permission-share row binding with a two-bit dirty mask. setPermissionShare stores
 * the model and sets bit 0x1, invalidateAll sets bit 0x2, and each asks the framework to rebind.
 * When executeBindings runs, it snapshots and clears the mask under the lock. It then reads
 * imgAvatar, tvAppellative and imgAdmin from the model and pushes them into the first ImageView,
 * the TextView and the second ImageView. The four views are taken once from the array that
 * mapBindings builds in the constructor.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.model.PermissionShareVM;

public class RecyclerViewItemPermissionShareBindingImpl extends RecyclerViewItemPermissionShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so all four views are found through their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public RecyclerViewItemPermissionShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 slots, indexed 0 to 3 in the order the fields below read
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemPermissionShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local-field count of 0 means no observable field of the model is watched. A change
        // inside PermissionShareVM rebinds nothing until setPermissionShare is called again.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first pass binds every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because executeBindings tests the combined mask 0x3 and
                // does not care which bit is set.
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
        // 13 is the same id that setPermissionShare passes to notifyPropertyChanged. Any other id
        // returns false and changes nothing. A non-null value that is not a PermissionShareVM
        // throws ClassCastException at the cast.
        if (13 == variableId) {
            setPermissionShare((PermissionShareVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPermissionShare(@Nullable PermissionShareVM PermissionShare) {
        // Null is accepted; the next pass then pushes null and 0 into the views.
        this.mPermissionShare = PermissionShare;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // requestRebind defers executeBindings instead of updating the views here, so several
        // setter calls before the next pass are handled together.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs after this point sets a
            // fresh bit and gets a later pass, rather than being absorbed into this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String permissionShareImgAvatar = null;
        java.lang.String permissionShareTvAppellative = null;
        int permissionShareImgAdmin = 0;
        com.zx.xiaohui.model.PermissionShareVM permissionShare = mPermissionShare;

        // Example: after setPermissionShare the mask is 0x1, and 0x1 & 0x3 = 0x1, so the model is
        // read. After invalidateAll alone it is 0x2, also non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the defaults remain, so the views receive a null avatar, null
                // text and an imgAdmin value of 0.
                if (permissionShare != null) {
                    // read permissionShare.imgAvatar
                    permissionShareImgAvatar = permissionShare.getImgAvatar();
                    // read permissionShare.tvAppellative
                    permissionShareTvAppellative = permissionShare.getTvAppellative();
                    // read permissionShare.imgAdmin
                    permissionShareImgAdmin = permissionShare.getImgAdmin();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zx.xiaohui.base.BindingUtil.ImageViewUrl(this.mboundView1, permissionShareImgAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, permissionShareTvAppellative);
            com.zx.xiaohui.base.BindingUtil.ImageViewImage(this.mboundView3, permissionShareImgAdmin);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): permissionShare
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed local fields, there is nothing for a field change to
        // invalidate.
        return false;
    }

}
