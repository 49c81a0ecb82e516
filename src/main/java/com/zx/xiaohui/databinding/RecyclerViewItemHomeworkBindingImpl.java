/*
 * Concrete binding for the homework list row: the constructor finds eight tagged views, and each
 * setHomework or invalidateAll raises a dirty bit and requests a rebind. executeBindings takes and
 * clears those bits under the lock. When either bit is set, it reads seven values from the
 * HomeWorkVM: a course drawable id, the name, two text lines, and three booleans that
 * BindingUtil.visibility applies to the image, audio and link marks.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.model.HomeWorkVM;

public class RecyclerViewItemHomeworkBindingImpl extends RecyclerViewItemHomeworkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view carries an expression, so none is looked up by id alone.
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
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;

    public RecyclerViewItemHomeworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, the course icon at 1, three texts at 2 to 4, and the image,
        // audio and link marks at 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemHomeworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag after lookup removes the binding tags that mapBindings relied on.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor calls this last, so a new binding starts at 0x2, which the 0x3
                // mask in executeBindings turns into a full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true between a setter or invalidateAll call and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is this layout's variable; any other id returns false without side effects.
        if (5 == variableId) {
            setHomework((HomeWorkVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomework(@Nullable HomeWorkVM Homework) {
        this.mHomework = Homework;
        synchronized(this) {
            // The OR keeps the 0x2 bit in place if a full pass is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and zeroing the flags under the lock lets a setter that runs mid-pass
        // set a new bit for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String homeworkFirstLine = null;
        java.lang.String homeworkHomeworkName = null;
        java.lang.String homeworkSecondLine = null;
        // 0 is the value passed to ImageViewImage when the model is null.
        int homeworkCourseDrawable = 0;
        boolean homeworkHasAudioDrawable = false;
        boolean homeworkHasImageDrawable = false;
        boolean homeworkHasLinkDrawable = false;
        com.zx.xiaohui.model.HomeWorkVM homework = mHomework;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all seven values keep their defaults (null texts, drawable 0,
                // false marks) and are still written to the views.
                if (homework != null) {
                    // read homework.courseDrawable
                    homeworkCourseDrawable = homework.getCourseDrawable();
                    // read homework.homeworkName
                    homeworkHomeworkName = homework.getHomeworkName();
                    // read homework.firstLine
                    homeworkFirstLine = homework.getFirstLine();
                    // read homework.secondLine
                    homeworkSecondLine = homework.getSecondLine();
                    // read homework.hasImageDrawable
                    homeworkHasImageDrawable = homework.getHasImageDrawable();
                    // read homework.hasAudioDrawable
                    homeworkHasAudioDrawable = homework.getHasAudioDrawable();
                    // read homework.hasLinkDrawable
                    homeworkHasLinkDrawable = homework.getHasLinkDrawable();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon is set from a resource id, not from a URL.
            com.zx.xiaohui.base.BindingUtil.ImageViewImage(this.mboundView1, homeworkCourseDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, homeworkHomeworkName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, homeworkFirstLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, homeworkSecondLine);
            // Each mark is driven by its own boolean from the model.
            com.zx.xiaohui.base.BindingUtil.visibility(this.mboundView5, homeworkHasImageDrawable);
            com.zx.xiaohui.base.BindingUtil.visibility(this.mboundView6, homeworkHasAudioDrawable);
            com.zx.xiaohui.base.BindingUtil.visibility(this.mboundView7, homeworkHasLinkDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homework
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, field changes never request a rebind.
        return false;
    }

}
