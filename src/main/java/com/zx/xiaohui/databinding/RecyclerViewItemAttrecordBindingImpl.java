/*
 * Concrete binding for recycler_view_item_attrecord that spreads one AttRecordVM over four views:
 * two ints go to BindingUtil.ImageViewImage for two images, and two strings become the text of two
 * TextViews. Setting the record raises dirty bit 0x1 and invalidateAll raises 0x2; each requests a
 * rebind. executeBindings swaps the bits out under the lock and rewrites all four views when
 * either bit was set. The record's fields are read only in that pass, and no field listeners
 * exist, so changes inside the same record show only after it is set again or the binding is
 * invalidated.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zx.xiaohui.R;
import com.zx.xiaohui.base.BindingUtil;
import com.zx.xiaohui.model.AttRecordVM;

public class RecyclerViewItemAttrecordBindingImpl extends RecyclerViewItemAttrecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id showvideo fills slot 5 of the bindings array, which the constructor
        // passes up as attvideo; it receives no data here.
        sViewsWithIds.put(R.id.showvideo, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;

    private long mDirtyFlags = -1L;
    public RecyclerViewItemAttrecordBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 4 hold views found by their binding tags, and 5 holds the view found
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemAttrecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // Tags are cleared on the tagged views only, temperature included; attvideo was matched by
        // id and keeps its tag.
        this.temperature.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending 0x1, but 0x2 alone passes the 0x3 mask, so every
                // view is rewritten.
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
        // Only variable id 1 reaches setAttRecord; any other id returns false.
        if (1 == variableId) {
            setAttRecord((AttRecordVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttRecord(@Nullable AttRecordVM AttRecord) {
        this.mAttRecord = AttRecord;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under the same id 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int attRecordState = 0;
        java.lang.String attRecordTime = null;
        java.lang.String attRecordHeat = null;
        AttRecordVM attRecord = mAttRecord;
        // These defaults apply when the record is null: both ints stay 0 and both strings null, so
        // the images receive 0 and the texts are set from null.
        int attRecordAttType = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (attRecord != null) {
                    // read attRecord.state
                    attRecordState = attRecord.getState();
                    // read attRecord.attType
                    attRecordAttType = attRecord.getAttType();
                    // read attRecord.time
                    attRecordTime = attRecord.getTime();
                    // read attRecord.heat
                    attRecordHeat = attRecord.getHeat();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // attType drives mboundView1 and state drives mboundView3; time goes to mboundView2
            // and heat to the public temperature view.
            BindingUtil.ImageViewImage(this.mboundView1, attRecordAttType);
            TextViewBindingAdapter.setText(this.mboundView2, attRecordTime);
            BindingUtil.ImageViewImage(this.mboundView3, attRecordState);
            TextViewBindingAdapter.setText(this.temperature, attRecordHeat);
        }
    }

    /* flag mapping
        flag 0 (0x1L): attRecord
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
