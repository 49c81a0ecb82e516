/*
 * Shows one HomeWorkLishiVM in a list row. executeBindings puts its course drawable into an
 * ImageView and its homework name and two lines into three TextViews. The constructor locates ten
 * views once: five by id for the public fields and five by binding tag, the root included.
 * setZuoyelishi and invalidateAll set bits in mDirtyFlags under synchronized(this) and request a
 * rebind. executeBindings takes and clears those bits under the same lock and refreshes all four
 * bound views when any bit is set. setVariable with id 21 is the untyped way in.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.teacher.HomeWorkLishiVM;

public class RecyclerViewItemLishizuoyeBindingImpl extends RecyclerViewItemLishizuoyeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids map to slots 5 to 9; slots 0 to 4 come from binding tags, so these numbers
        // must not collide with them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe, 5);
        sViewsWithIds.put(R.id.hasImage, 6);
        sViewsWithIds.put(R.id.hasLink, 7);
        sViewsWithIds.put(R.id.rightedit, 8);
        sViewsWithIds.put(R.id.rightdel, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public RecyclerViewItemLishizuoyeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1 to 4 are the bound views, and 5 to 9 are the id views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemLishizuoyeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot assigned above; for example, hasImage is slot 6 and swipe is
        // slot 5, passed last because the parent takes its views in field-name order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Only the tagged views get setTag(null); the five id views are not touched here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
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
                // 0x2 alone makes the next pass refresh all four bound views, whether or not a
                // model is set.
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
        // 21 is the id setZuoyelishi also passes to notifyPropertyChanged. Other ids return false,
        // and an object of the wrong type throws ClassCastException.
        if (21 == variableId) {
            setZuoyelishi((HomeWorkLishiVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setZuoyelishi(@Nullable HomeWorkLishiVM Zuoyelishi) {
        this.mZuoyelishi = Zuoyelishi;
        synchronized(this) {
            // Bits accumulate: after invalidateAll (0x2), a setZuoyelishi makes 0x3, which still
            // produces one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a set that arrives mid-pass
            // schedules another pass rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String zuoyelishiFirstLine = null;
        java.lang.String zuoyelishiHomeworkName = null;
        java.lang.String zuoyelishiSecondLine = null;
        int zuoyelishiCourseDrawable = 0;
        // One read of the field keeps all four values from the same model.
        com.zx.xiaohui.model.teacher.HomeWorkLishiVM zuoyelishi = mZuoyelishi;

        if ((dirtyFlags & 0x3L) != 0) {

                // If no model is set, the name and lines stay null and the drawable id stays 0;
                // these defaults are still written to the views.
                if (zuoyelishi != null) {
                    // read zuoyelishi.courseDrawable
                    zuoyelishiCourseDrawable = zuoyelishi.getCourseDrawable();
                    // read zuoyelishi.homeworkName
                    zuoyelishiHomeworkName = zuoyelishi.getHomeworkName();
                    // read zuoyelishi.firstLine
                    zuoyelishiFirstLine = zuoyelishi.getFirstLine();
                    // read zuoyelishi.secondLine
                    zuoyelishiSecondLine = zuoyelishi.getSecondLine();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Worked case: setZuoyelishi leaves flags at 0x1, and 0x1 & 0x3 = 1, so the image and
            // all three texts are rewritten even if only one value changed; the id views are left
            // alone.
            com.zx.xiaohui.base.BindingUtil.ImageViewImage(this.mboundView1, zuoyelishiCourseDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, zuoyelishiHomeworkName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, zuoyelishiFirstLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, zuoyelishiSecondLine);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): zuoyelishi
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No model fields are observed, so changes inside a bound HomeWorkLishiVM stay hidden
        // until setZuoyelishi or invalidateAll runs.
        return false;
    }

}
