/*
 * Binds one MessageDetailVM to a row. executeBindings writes dateStr and typeStr into two
 * TextViews and passes isUnRead to BindingUtil.visibility for an ImageView. The constructor
 * locates seven views: three by id for the public fields and four by binding tag, root included.
 * setMessagedetail and invalidateAll only set bits in mDirtyFlags and request a rebind, and
 * executeBindings takes and clears those bits under synchronized(this). setVariable maps id 8 to
 * setMessagedetail.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.MessageDetailVM;

public class RecyclerViewItemMessagedetailBindingImpl extends RecyclerViewItemMessagedetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 4 to 6, after the tagged root and bound views in slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_detail_content, 4);
        sViewsWithIds.put(R.id.message_detail_tv, 5);
        sViewsWithIds.put(R.id.message_detail_expandbutton, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public RecyclerViewItemMessagedetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in all: the highest index, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemMessagedetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Content is slot 4, the expand button is slot 6 and the tv is slot 5, passed in the
        // parent's field order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone makes the next pass rewrite the date, the type and the unread
                // mark, even with no model.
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
        // Id 8 equals the id setMessagedetail sends to notifyPropertyChanged. Other ids return
        // false, and a value of the wrong type fails the cast.
        if (8 == variableId) {
            setMessagedetail((MessageDetailVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessagedetail(@Nullable MessageDetailVM Messagedetail) {
        this.mMessagedetail = Messagedetail;
        synchronized(this) {
            // OR merges with pending bits, so 0x2 followed by 0x1 gives 0x3 and still one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step, so a set during the pass leads to
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messagedetailDateStr = null;
        java.lang.String messagedetailTypeStr = null;
        // Starts as false, so with no model the unread value passed on is false.
        boolean messagedetailIsUnRead = false;
        com.zx.xiaohui.model.MessageDetailVM messagedetail = mMessagedetail;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the strings stay null and isUnRead stays false; these are
                // still written, replacing the earlier values.
                if (messagedetail != null) {
                    // read messagedetail.dateStr
                    messagedetailDateStr = messagedetail.getDateStr();
                    // read messagedetail.typeStr
                    messagedetailTypeStr = messagedetail.getTypeStr();
                    // read messagedetail.isUnRead
                    messagedetailIsUnRead = messagedetail.isUnRead();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, messagedetailDateStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, messagedetailTypeStr);
            // isUnRead is re-read and passed on each pass; since no field is observed, a model
            // whose unread state changes must be set again or invalidated for this view to follow.
            com.zx.xiaohui.base.BindingUtil.visibility(this.mboundView3, messagedetailIsUnRead);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messagedetail
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this returns false for any field change.
        return false;
    }

}
