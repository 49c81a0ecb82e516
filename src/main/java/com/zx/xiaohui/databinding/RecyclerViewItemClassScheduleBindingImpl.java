/*
 * Concrete binding for recycler_view_item_class_schedule that writes a ClassScheduleVM's sort,
 * course name and a start-end time range into three TextViews. setClassschedule raises dirty bit
 * 0x1 and invalidateAll raises 0x2, and each then requests a rebind. executeBindings takes and
 * clears the bits under the lock, reads the four strings once and sets all three texts whenever
 * either bit is set. The image and the LinearLayout reached through ids are exposed to callers but
 * get no data from this class.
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
import com.zx.xiaohui.model.ClassScheduleVM;

public class RecyclerViewItemClassScheduleBindingImpl extends RecyclerViewItemClassScheduleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // to_class fills slot 4 and select_img slot 5 of the bindings array; the constructor hands
        // them up as editArea and canEditimg.
        sViewsWithIds.put(R.id.to_class, 4);
        sViewsWithIds.put(R.id.select_img, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;
    public RecyclerViewItemClassScheduleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 3 are tagged views (root layout, order, time, name), and 4 and 5 come
        // from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemClassScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[4]
            );
        // Only the tagged views lose their tags; editArea and canEditimg were matched by id and
        // are left as they are.
        this.classOrder.setTag(null);
        this.classname.setTag(null);
        this.classtime.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1, yet 0x2 alone passes the 0x3 mask, so all
                // three texts are rewritten.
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
        // Only variable id 2 is routed to setClassschedule; other ids return false.
        if (2 == variableId) {
            setClassschedule((ClassScheduleVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClassschedule(@Nullable ClassScheduleVM Classschedule) {
        this.mClassschedule = Classschedule;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under the same id 2 that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step keeps bits from a setter that runs mid-pass
            // for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String classscheduleStartTime = null;
        java.lang.String classscheduleCourseName = null;
        java.lang.String classscheduleEndTime = null;
        java.lang.String classscheduleSort = null;
        ClassScheduleVM classschedule = mClassschedule;
        // Holds the joined start-end range given to classtime.
        java.lang.String classscheduleEndTimeClassscheduleStartTime = null;

        // Example: start 08:00 and end 08:45 first become 08:00- and then 08:00-08:45.
        if ((dirtyFlags & 0x3L) != 0) {



                // For a null schedule all four strings stay null; the joining below still runs
                // and, by Java string rules, gives classtime the text null-null while order and
                // name are set from null.
                if (classschedule != null) {
                    // read classschedule.startTime
                    classscheduleStartTime = classschedule.getStartTime();
                    // read classschedule.courseName
                    classscheduleCourseName = classschedule.getCourseName();
                    // read classschedule.endTime
                    classscheduleEndTime = classschedule.getEndTime();
                    // read classschedule.sort
                    classscheduleSort = classschedule.getSort();
                }


                // read classscheduleStartTime + "-"
                classscheduleStartTime = classscheduleStartTime + "-";


                // read (classscheduleStartTime + "-") + (classscheduleEndTime)
                classscheduleEndTimeClassscheduleStartTime = classscheduleStartTime + classscheduleEndTime;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.classOrder, classscheduleSort);
            TextViewBindingAdapter.setText(this.classname, classscheduleCourseName);
            // classtime receives the joined range, never either raw time on its own.
            TextViewBindingAdapter.setText(this.classtime, classscheduleEndTimeClassscheduleStartTime);
        }
    }

    /* flag mapping
        flag 0 (0x1L): classschedule
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
