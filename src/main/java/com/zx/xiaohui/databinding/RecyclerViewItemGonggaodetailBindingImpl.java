/*
 * Concrete binding for this list row: the constructor locates nine views, and setMessagedetail1 or
 * invalidateAll raises a bit in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits under the lock. When either bit is set, it writes the MessageDetailVM's date and
 * type text and passes its unread flag to BindingUtil.visibility. The five views that have ids but
 * no expression go to the abstract base class as fields.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.MessageDetailVM;

public class RecyclerViewItemGonggaodetailBindingImpl extends RecyclerViewItemGonggaodetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without expressions are found by resource id, and each entry gives that view's
        // slot in the bindings array: 4 to 8, after the tagged views in slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_detail_content, 4);
        sViewsWithIds.put(R.id.message_detail_tv, 5);
        sViewsWithIds.put(R.id.message_detail_expandbutton, 6);
        sViewsWithIds.put(R.id.rightedit, 7);
        sViewsWithIds.put(R.id.rightdel, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public RecyclerViewItemGonggaodetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the four expression views plus the five id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemGonggaodetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the five id views in its own field order, so the slots arrive as 4,
        // 6, 5, 8, 7 rather than in index order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // Only the tagged expression views have their binding tags cleared after lookup.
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
                // Assigns 0x2 outright; because executeBindings tests the mask 0x3, either bit
                // alone rewrites every view.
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
        // Only variable id 9 belongs to this layout; any other id returns false and changes
        // nothing.
        if (9 == variableId) {
            setMessagedetail1((MessageDetailVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessagedetail1(@Nullable MessageDetailVM Messagedetail1) {
        this.mMessagedetail1 = Messagedetail1;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and zeroing the flags under the lock lets a setter that runs mid-pass
        // raise a new bit for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messagedetail1DateStr = null;
        java.lang.String messagedetail1TypeStr = null;
        boolean messagedetail1IsUnRead = false;
        com.zx.xiaohui.model.MessageDetailVM messagedetail1 = mMessagedetail1;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves both texts null and the flag false, and they are still
                // written, so texts from an earlier model are replaced.
                if (messagedetail1 != null) {
                    // read messagedetail1.dateStr
                    messagedetail1DateStr = messagedetail1.getDateStr();
                    // read messagedetail1.typeStr
                    messagedetail1TypeStr = messagedetail1.getTypeStr();
                    // read messagedetail1.isUnRead
                    messagedetail1IsUnRead = messagedetail1.isUnRead();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, messagedetail1DateStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, messagedetail1TypeStr);
            com.zx.xiaohui.base.BindingUtil.visibility(this.mboundView3, messagedetail1IsUnRead);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messagedetail1
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so field changes never trigger a
        // rebind.
        return false;
    }

}
