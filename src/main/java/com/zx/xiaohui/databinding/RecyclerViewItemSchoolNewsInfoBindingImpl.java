/*
 * Binds one SchoolNews to the news row through a two-bit dirty mask. setSchoolNews stores the
 * model and sets 0x1, invalidateAll sets 0x2, and both request a rebind. executeBindings snapshots
 * and clears the mask under the lock. It then reads title, date, contentShort and img, filling
 * three TextViews and schoolInfoImg. The constructor takes all six views from one mapBindings
 * array and gives schoolInfoImg and schoolNewsDetails to the base class. schoolNewsDetails
 * receives no value here.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.SchoolNews;

public class RecyclerViewItemSchoolNewsInfoBindingImpl extends RecyclerViewItemSchoolNewsInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // schoolNewsDetails is mapped to slot 5 by its view id. Slots 0 to 4, including
        // schoolInfoImg in slot 4, are found by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.schoolNewsDetails, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public RecyclerViewItemSchoolNewsInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: four bound views, schoolInfoImg and schoolNewsDetails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemSchoolNewsInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] and bindings[5] become schoolInfoImg and schoolNewsDetails in the base
        // class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Only schoolInfoImg is cleared among the base-class views; schoolNewsDetails was located
        // by id.
        this.schoolInfoImg.setTag(null);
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
        // 16 matches the id that setSchoolNews passes to notifyPropertyChanged. Any other id
        // returns false and changes nothing. A non-null value that is not a SchoolNews throws
        // ClassCastException at the cast.
        if (16 == variableId) {
            setSchoolNews((SchoolNews) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchoolNews(@Nullable SchoolNews SchoolNews) {
        // Null is accepted; the next pass then clears the texts and passes image value 0.
        this.mSchoolNews = SchoolNews;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        // The views are updated later in executeBindings, so several setSchoolNews calls before
        // that pass are handled together.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset share the setter's lock, so a setSchoolNews arriving after this
            // point leaves its own bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String schoolNewsContentShort = null;
        java.lang.String schoolNewsDate = null;
        java.lang.String schoolNewsTitle = null;
        int schoolNewsImg = 0;
        com.zx.xiaohui.model.SchoolNews schoolNews = mSchoolNews;

        // Example: after setSchoolNews the mask is 0x1, and 0x1 & 0x3 = 0x1, so the model is read.
        // After invalidateAll alone it is 0x2, also non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, schoolNewsImg stays 0 and the three strings stay null.
                if (schoolNews != null) {
                    // read schoolNews.title
                    schoolNewsTitle = schoolNews.getTitle();
                    // read schoolNews.date
                    schoolNewsDate = schoolNews.getDate();
                    // read schoolNews.contentShort
                    schoolNewsContentShort = schoolNews.getContentShort();
                    // read schoolNews.img
                    schoolNewsImg = schoolNews.getImg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, schoolNewsTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, schoolNewsDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, schoolNewsContentShort);
            // The model's img goes to schoolInfoImg, the base-class view, not to a private field.
            com.zx.xiaohui.base.BindingUtil.ImageViewImage(this.schoolInfoImg, schoolNewsImg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): schoolNews
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the local-field count is 0, so no field change is ever routed here.
        return false;
    }

}
