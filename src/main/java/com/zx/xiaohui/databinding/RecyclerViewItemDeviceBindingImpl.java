/*
 * Implements the device row binding by copying a MultiDevice's name, avatar and checked image into
 * the row's views. A bitmask records what has changed. setMultidevice and invalidateAll set bits
 * and request a rebind, and executeBindings later reads and clears the mask under a lock and
 * writes the views whenever either bit is set. The constructor looks up the views once, by walking
 * the inflated tree into an indexed array, and then forces a first full bind.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.MultiDevice;

public class RecyclerViewItemDeviceBindingImpl extends RecyclerViewItemDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that carry an id but no binding expression, with their slots in the bindings
        // array. Slots 0 to 3 hold the root and the views that have expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageBaby, 4);
        sViewsWithIds.put(R.id.imgEditDevice2, 5);
        sViewsWithIds.put(R.id.imgDelDevice, 6);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final com.zx.xiaohui.helper.CircleImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public RecyclerViewItemDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in total: 0 to 3 for bound views and 4 to 6 for the id-only views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            );
        // These tags served only as markers for mapBindings. Each one is reset to null once its
        // view has been captured.
        this.babyName.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.zx.xiaohui.helper.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        // Ties this binding to the root view, so a later bind() on the same view finds it.
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting mask is replaced by the
        // full-invalidate bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means rebind everything. It replaces any pending bits rather than adding
                // to them, which loses nothing because executeBindings treats both bits alike.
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
        // Id 10 is the same id that setMultidevice reports through notifyPropertyChanged. Any
        // other id returns false, so callers learn that this layout has no such variable.
        if (10 == variableId) {
            setMultidevice((MultiDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMultidevice(@Nullable MultiDevice Multidevice) {
        this.mMultidevice = Multidevice;
        synchronized(this) {
            // Bit 0 marks the device as changed. The views wait for the scheduled executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared in one locked step. A setter that runs during binding
            // therefore leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String multideviceAvatar = null;
        java.lang.String multideviceName = null;
        int multideviceCheckedImg = 0;
        com.zx.xiaohui.model.MultiDevice multidevice = mMultidevice;

        // Either bit leads here. For example, a new binding that gets a device before its first
        // pass holds 0x2 | 0x1 = 0x3, and one pass covers both.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null device the defaults stay in place: a null name, a null avatar and
                // image value 0.
                if (multidevice != null) {
                    // read multidevice.avatar
                    multideviceAvatar = multidevice.getAvatar();
                    // read multidevice.name
                    multideviceName = multidevice.getName();
                    // read multidevice.checkedImg
                    multideviceCheckedImg = multidevice.getCheckedImg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.babyName, multideviceName);
            com.zx.xiaohui.base.BindingUtil.CircleImageViewUrl(this.mboundView1, multideviceAvatar);
            com.zx.xiaohui.base.BindingUtil.ImageViewImage(this.mboundView2, multideviceCheckedImg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): multidevice
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field change callbacks never cause a rebind.
        return false;
    }

}
