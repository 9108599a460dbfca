/*
 * Supplies the concrete views for the new-ticket form binding and tracks whether a rebind is
 * pending. The static table maps 14 view ids to slots 1 to 14; mapBindings fills a 15-slot array
 * where slot 0 is the root, and the constructor casts each slot into the parent's fields. Dirty
 * flags are guarded by synchronizing on this. invalidateAll and executeBindings set and clear
 * them, and hasPendingBindings reads them. The view model can be set through setVariable or
 * setViewModel, but no binding expression reads it.
 */
package com.teldetro.desk360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldetro.desk360.R;

import binding.LocaleHelper;

public class Desk360AddNewTicketLayoutBindingImpl extends Desk360AddNewTicketLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers are array indexes into the result of mapBindings. For example,
        // R.id.form_confirm_checkbox maps to 9, so bindings[9] becomes formConfirmCheckbox.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_ticket_layout, 1);
        sViewsWithIds.put(R.id.create_screen_root_view, 2);
        sViewsWithIds.put(R.id.loading_progress, 3);
        sViewsWithIds.put(R.id.pathIconn, 4);
        sViewsWithIds.put(R.id.textPathCreateTicketScreen, 5);
        sViewsWithIds.put(R.id.fileNameIcon, 6);
        sViewsWithIds.put(R.id.file_name_text_create_ticket_screen, 7);
        sViewsWithIds.put(R.id.form_confirm, 8);
        sViewsWithIds.put(R.id.form_confirm_checkbox, 9);
        sViewsWithIds.put(R.id.form_confirm_text, 10);
        sViewsWithIds.put(R.id.create_ticket_button, 11);
        sViewsWithIds.put(R.id.create_screen_button_text, 12);
        sViewsWithIds.put(R.id.createScreenButtonIcon, 13);
        sViewsWithIds.put(R.id.text_footer_create_ticket_screen, 14);
    }

    public Desk360AddNewTicketLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 15 is the array size: the root in slot 0 plus the 14 entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private Desk360AddNewTicketLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count means nothing is observed, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[0]
            , (com.teldetro.desk360.themev2.Desk360CreateScreenButtonIcon) bindings[13]
            , (com.teldetro.desk360.themev2.Desk360CreateScreenButtonText) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (com.teldetro.desk360.themev2.Desk360CreateScreenButton) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (com.teldetro.desk360.themev2.Desk360FileNameText) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.teldetro.desk360.helper.Desk360Loading) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.teldetro.desk360.themev2.Desk360CreateScreenFooter) bindings[14]
            , (com.teldetro.desk360.themev2.Desk360CreateScreenUploadText) bindings[5]
            );

        // Clears the tag the inflater left on the root ScrollView. setRootTag then records this
        // binding on the root view.
        this.baseLayout.setTag(null);
        this.setRootTag(root);
        // This call runs after the field initializer, so mDirtyFlags ends at 0x2 and a first
        // executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all earlier bits with this one value. Any nonzero value makes
                // hasPendingBindings report true until executeBindings clears it.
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
            // LocaleHelper.viewModel is the variable id compared here. Any other id leaves the
            // binding unchanged and returns false.
            if (LocaleHelper.viewModel == variableId) {
                setViewModel((com.teldetro.desk360.viewmodel.AddNewTicketViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.teldetro.desk360.viewmodel.AddNewTicketViewModel ViewModel) {
        // Only stores the reference. It sets no dirty bit and requests no rebind, so setting the
        // model alone never makes hasPendingBindings true.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The view model is only held; no expression reads it, so running only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
