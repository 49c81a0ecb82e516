/*
 * Concrete binding for the grade ranking row: the constructor finds its five tagged views, and
 * each setRanking2 or invalidateAll sets a dirty bit and requests a rebind. executeBindings takes
 * and clears the bits under the lock. When either bit is set, it writes the rank, name and grade
 * texts and passes the photo URL to BindingUtil.CircleUrl.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.model.RankingVM2;

public class RecyclerViewItemGradeRankingBindingImpl extends RecyclerViewItemGradeRankingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view here carries an expression, so none is found by id alone and the lookup table
        // is null.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public RecyclerViewItemGradeRankingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root layout at 0, the rank text at 1, the photo at 2, and the name and
        // grade texts at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemGradeRankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // classOrder is bound and tagged like the other views, so its tag is cleared too, even
        // though the base class owns the field.
        this.classOrder.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and the mask 0x3 in executeBindings makes it
                // rewrite every view.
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
        // Accepts only variable id 15 and returns false for any other id.
        if (15 == variableId) {
            setRanking2((RankingVM2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRanking2(@Nullable RankingVM2 Ranking2) {
        this.mRanking2 = Ranking2;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; notifyPropertyChanged(15) then tells this
            // binding's listeners before the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ranking2Grade = null;
        java.lang.String ranking2Name = null;
        java.lang.String ranking2No = null;
        java.lang.String ranking2Photo = null;
        com.zx.xiaohui.model.RankingVM2 ranking2 = mRanking2;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all four strings stay null and are still passed to the views.
                if (ranking2 != null) {
                    // read ranking2.no
                    ranking2No = ranking2.getNo();
                    // read ranking2.photo
                    ranking2Photo = ranking2.getPhoto();
                    // read ranking2.name
                    ranking2Name = ranking2.getName();
                    // read ranking2.grade
                    ranking2Grade = ranking2.getGrade();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.classOrder, ranking2No);
            com.zx.xiaohui.base.BindingUtil.CircleUrl(this.mboundView2, ranking2Photo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ranking2Name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ranking2Grade);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ranking2
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so field changes never trigger a
        // rebind here.
        return false;
    }

}
