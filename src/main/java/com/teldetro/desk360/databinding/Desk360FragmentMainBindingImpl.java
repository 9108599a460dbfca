/*
 * Supplies the concrete views for the main screen binding. The static table places four view ids
 * into slots 1 to 4 of a 5-slot array, and slot 0 holds the root Desk360MainBackground. The
 * constructor casts each slot into the parent's fields, clears the root tag and schedules a first
 * pass. Dirty flags are read and written while synchronized on this. The only flag is the one
 * invalidateAll sets and executeBindings clears.
 */
package com.teldetro.desk360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldetro.desk360.R;

public class Desk360FragmentMainBindingImpl extends Desk360FragmentMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers index the array from mapBindings. For example, R.id.contactUsMainBottomBar
        // maps to 3, and bindings[3] becomes contactUsMainBottomBar.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.contactUsMainBottomBar, 3);
        sViewsWithIds.put(R.id.logo, 4);
    }

    public Desk360FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers the root in slot 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Desk360FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.teldetro.desk360.themev2.Desk360MainBackground) bindings[0]
            , (com.teldetro.desk360.helper.Desk360Toolbar) bindings[1]
            , (com.teldetro.desk360.themev2.Desk360MainTitle) bindings[2]
            );

        // Clears the inflater's tag on the root. setRootTag then records this binding on the root
        // view.
        this.mainBackground.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After the constructor runs, this is the only bit in use. It stays set until
                // executeBindings resets the flags to 0.
                mDirtyFlags = 0x1L;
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
        // Returns true for any variable id and stores nothing, because this layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate: running only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
