/*
 * Binds one RankingVM to the ranking row with a two-bit dirty mask. setRanking stores the model
 * and sets 0x1, invalidateAll sets 0x2, and both request a rebind. executeBindings snapshots and
 * clears the mask under the lock. It then reads img, title, date and state and pushes them into
 * the ImageView, two TextViews and statetv. All five views come from one mapBindings array in the
 * constructor, and statetv is passed to the base class instead of being kept here.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.model.RankingVM;

public class RecyclerViewItemRankingBindingImpl extends RecyclerViewItemRankingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views, so all five views, statetv included, are found by binding tag.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public RecyclerViewItemRankingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, the icon, two texts and statetv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemRankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] becomes statetv in the base class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // statetv was found by tag like the others, so its tag is cleared as well.
        this.statetv.setTag(null);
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
        // 14 matches the id that setRanking passes to notifyPropertyChanged. Any other id returns
        // false and changes nothing. A non-null value that is not a RankingVM throws
        // ClassCastException at the cast.
        if (14 == variableId) {
            setRanking((RankingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRanking(@Nullable RankingVM Ranking) {
        // Null is accepted; the next pass then clears the texts and passes image value 0.
        this.mRanking = Ranking;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        // The views are updated later in executeBindings, so several setRanking calls before that
        // pass are handled together.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset share the setter's lock, so a setRanking arriving after this
            // point leaves its own bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rankingDate = null;
        java.lang.String rankingState = null;
        java.lang.String rankingTitle = null;
        int rankingImg = 0;
        com.zx.xiaohui.model.RankingVM ranking = mRanking;

        // Example: after setRanking the mask is 0x1, and 0x1 & 0x3 = 0x1, so the model is read.
        // After invalidateAll alone it is 0x2, also non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, rankingImg stays 0 and the three strings stay null.
                if (ranking != null) {
                    // read ranking.img
                    rankingImg = ranking.getImg();
                    // read ranking.title
                    rankingTitle = ranking.getTitle();
                    // read ranking.date
                    rankingDate = ranking.getDate();
                    // read ranking.state
                    rankingState = ranking.getState();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zx.xiaohui.base.BindingUtil.ImageViewImage(this.mboundView1, rankingImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, rankingTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, rankingDate);
            // This overwrites any text set on statetv from outside on each pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statetv, rankingState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ranking
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the local-field count is 0, so no field change is ever routed here.
        return false;
    }

}
