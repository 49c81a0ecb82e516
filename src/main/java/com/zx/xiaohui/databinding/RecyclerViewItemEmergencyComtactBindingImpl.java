/*
 * Binds an EmergencyContact's name and phone into two text views of the contact row. Setting the
 * contact or invalidating sets a bit in a dirty mask and requests a rebind. executeBindings then
 * takes the mask under a lock, reads both strings once and writes them to the views. The
 * constructor maps the inflated tree into a five-slot array, keeps the views, and forces an
 * initial full bind.
 */
package com.zx.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zx.xiaohui.R;
import com.zx.xiaohui.model.EmergencyContact;

public class RecyclerViewItemEmergencyComtactBindingImpl extends RecyclerViewItemEmergencyComtactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The edit and delete buttons have ids but no expressions. They take slots 3 and 4, after
        // the root at 0 and the two text views at 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emergency_edit, 3);
        sViewsWithIds.put(R.id.emergency_delete, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public RecyclerViewItemEmergencyComtactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root LinearLayout, the name text, the phone text and the two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecyclerViewItemEmergencyComtactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order. That is why the delete
        // button in slot 4 comes before the edit button in slot 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            );
        // Marker tags used by mapBindings are cleared once each view is held.
        this.emergencyCallPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with a full bind. The all-ones initializer has already run, and this call
        // overwrites it with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR. Any earlier bit is absorbed, because the 0x3 test in
                // executeBindings covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means views may be out of date until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 matches the id passed to notifyPropertyChanged in setEmergencyContact. Unknown ids
        // report false.
        if (3 == variableId) {
            setEmergencyContact((EmergencyContact) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmergencyContact(@Nullable EmergencyContact EmergencyContact) {
        this.mEmergencyContact = EmergencyContact;
        synchronized(this) {
            // Bit 0 records a new contact. The views change only in the scheduled pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask together means a set that arrives mid-pass keeps its
            // bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emergencyContactName = null;
        java.lang.String emergencyContactPhone = null;
        com.zx.xiaohui.model.EmergencyContact emergencyContact = mEmergencyContact;

        // Passes for either reason, for example mask 0x1 after a new contact or 0x2 after
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null contact leaves both strings null, so both text views are given null text.
                if (emergencyContact != null) {
                    // read EmergencyContact.name
                    emergencyContactName = emergencyContact.getName();
                    // read EmergencyContact.phone
                    emergencyContactPhone = emergencyContact.getPhone();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emergencyCallPhone, emergencyContactPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, emergencyContactName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): EmergencyContact
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field change notices never mark anything dirty.
        return false;
    }

}
