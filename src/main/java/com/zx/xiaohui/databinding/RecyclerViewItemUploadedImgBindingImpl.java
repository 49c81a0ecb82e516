/*
 * Concrete uploaded-image row binding. The constructor resolves three views in one pass: the root
 * RelativeLayout, the bound image and delUpload. It then invalidates so the first pass runs.
 * setUploadImg, directly or through setVariable with id 19, stores the item, sets dirty bit 0x1
 * and requests a rebind. executeBindings takes and clears the flags under the lock, reads imageUrl
 * from the item and hands it to BindingUtil.ImageViewLinxUrl for the image view.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.teacher.HomeWorkUploadImage;

public class RecyclerViewItemUploadedImgBindingImpl extends RecyclerViewItemUploadedImgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // del_upload is the only view with an id but no expression, and it takes slot 2. Slots 0
        // and 1 are the root and the bound image, giving the 3 passed to mapBindings.
        sViewsWithIds.put(R.id.del_upload, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public RecyclerViewItemUploadedImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemUploadedImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the public delUpload. The 0 local field count means nothing observable is
        // watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is within the 0x3 mask, so the first pass writes the image even when no item
                // was set.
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
        // 19 is the only variable id handled. Other ids return false and leave the binding
        // unchanged.
        if (19 == variableId) {
            setUploadImg((HomeWorkUploadImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUploadImg(@Nullable HomeWorkUploadImage UploadImg) {
        this.mUploadImg = UploadImg;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setUploadImg during the write raises
            // new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uploadImgImageUrl = null;
        com.zx.xiaohui.model.teacher.HomeWorkUploadImage uploadImg = mUploadImg;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no item, the URL stays null and the image view is bound with null.
                if (uploadImg != null) {
                    // read uploadImg.imageUrl
                    uploadImgImageUrl = uploadImg.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whenever bit 0x1 or 0x2 is set. Setting an item with the same URL again still
            // calls ImageViewLinxUrl.
            com.zx.xiaohui.base.BindingUtil.ImageViewLinxUrl(this.mboundView1, uploadImgImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uploadImg
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

}
