/*
 * Binds a Fence's background value and name into the fence row. setFence and invalidateAll set
 * dirty bits and request a rebind. executeBindings then swaps out the mask under a lock and, if
 * either bit is set, reads both values once and applies them. In the constructor the inflated tree
 * is mapped into a seven-slot array, the exposed views are filled from it, and a full first bind
 * is forced. Every bound view is exposed by the base class, so no private view fields are kept.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.Fence;

public class RecyclerViewItemFenceBindingImpl extends RecyclerViewItemFenceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The four views that have ids but no expressions take slots 3 to 6. Slots 0 to 2 are the
        // card and the two bound views.
        sViewsWithIds.put(R.id.fenceLeft, 3);
        sViewsWithIds.put(R.id.editfencebtn3, 4);
        sViewsWithIds.put(R.id.editfencebtn4, 5);
        sViewsWithIds.put(R.id.delFenceBtn, 6);
    }

    public RecyclerViewItemFenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the card, the two bound views and the four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemFenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's field order, not slot order. For example,
        // delFenceBtn comes first but sits in slot 6, and the root card fenceCard sits in slot 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Only these three views had marker tags from mapBindings, so only they are cleared.
        this.editfencebtn.setTag(null);
        this.editfencebtn2.setTag(null);
        this.fenceCard.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initializer, which has already run, with the full-invalidate bit
        // 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because executeBindings tests both bits with the
                // same 0x3 mask.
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
        // Id 4 is the id setFence reports through notifyPropertyChanged. Other ids return false.
        if (4 == variableId) {
            setFence((Fence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFence(@Nullable Fence Fence) {
        this.mFence = Fence;
        synchronized(this) {
            // Bit 0 records a new fence. The views stay unchanged until the scheduled pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step keeps any bit set during binding for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int fenceBackground = 0;
        java.lang.String fenceFenceName = null;
        com.zx.xiaohui.model.Fence fence = mFence;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null fence, background stays 0 and the name stays null, and both are
                // still applied.
                if (fence != null) {
                    // read fence.background
                    fenceBackground = fence.getBackground();
                    // read fence.fenceName
                    fenceFenceName = fence.getFenceName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // editfencebtn receives the fence's background value and editfencebtn2 its name, from
            // the same snapshot of mFence.
            com.zx.xiaohui.base.BindingUtil.LinearLayoutBackground(this.editfencebtn, fenceBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editfencebtn2, fenceFenceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fence
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field change notices are always ignored.
        return false;
    }

}
