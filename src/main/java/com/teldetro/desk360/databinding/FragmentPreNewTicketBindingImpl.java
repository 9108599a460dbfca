/*
 * Concrete binding for the pre-new-ticket layout: the public constructor has mapBindings collect
 * seven views into an array, and the private one casts each slot into the matching field. The
 * layout declares no variables or observable fields, so the dirty flag only records that a rebind
 * is pending, and executeBindings just clears it.
 */
package com.teldetro.desk360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldetro.desk360.R;

public class FragmentPreNewTicketBindingImpl extends FragmentPreNewTicketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array; slot 0 is absent here and is cast
        // to the main background view.
        sViewsWithIds.put(R.id.subTitle_pre_screen, 1);
        sViewsWithIds.put(R.id.pre_Screen_desc, 2);
        sViewsWithIds.put(R.id.pre_screen_button, 3);
        sViewsWithIds.put(R.id.pre_screen_button_text, 4);
        sViewsWithIds.put(R.id.preScreennButtonIcon, 5);
        sViewsWithIds.put(R.id.txtBottomFooterPreScreen, 6);
    }

    public FragmentPreNewTicketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: slot 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPreNewTicketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.teldetro.desk360.themev2.Desk360MainBackground) bindings[0]
            , (com.teldetro.desk360.themev2.Desk360PreScreenButton) bindings[3]
            , (com.teldetro.desk360.themev2.Desk360PreScreenButtonText) bindings[4]
            , (com.teldetro.desk360.themev2.Desk360PreScreenDescription) bindings[2]
            , (com.teldetro.desk360.themev2.Desk360PreScreenButtonIcon) bindings[5]
            , (com.teldetro.desk360.themev2.Desk360PreScreenSubTitle) bindings[1]
            , (com.teldetro.desk360.themev2.Desk360PreScreenFooter) bindings[6]
            );
        // Clears the view's tag before setRootTag stores this binding on root.
        this.mainLayoutPreScreen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks the single pending rebind; requestRebind then schedules
                // executeBindings.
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
        boolean variableSet = true;
            // No variables exist, so nothing is stored and any id reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
