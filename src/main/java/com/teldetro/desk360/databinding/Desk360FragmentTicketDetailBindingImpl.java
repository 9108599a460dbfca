/*
 * Concrete binding for the ticket detail layout. It collects the layout's views by id into an
 * array and hands them, by index, to the abstract parent. The layout declares no variables or
 * observed fields, so the dirty-flag cycle still runs but executeBindings only clears the flag.
 * Construction marks the binding dirty and requests a rebind; once that pass runs,
 * hasPendingBindings returns false.
 */
package com.teldetro.desk360.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.desk360.R;
import com.teldetro.desk360.helper.Desk360Loading;
import com.teldetro.desk360.themev2.Desk360MainBackground;
import com.teldetro.desk360.themev2.Desk360TicketDetailScreenButton;
import com.teldetro.desk360.themev2.Desk360TicketDetailScreenButtonIcon;
import com.teldetro.desk360.themev2.Desk360TicketDetailScreenButtonText;
import com.teldetro.desk360.themev2.Desk360TicketListEditTextSendMessage;
import com.teldetro.desk360.themev2.Desk360TicketListMessageLayout;
import com.teldetro.desk360.themev2.Desk360TicketRecyclerView;

public class Desk360FragmentTicketDetailBindingImpl extends Desk360FragmentTicketDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no included layouts, so there are no nested bindings to create.
        sIncludes = null;

        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at
        // 1 and mapBindings is given 9 slots: the root plus 8 views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_detail_recycler_view, 1);
        sViewsWithIds.put(R.id.add_new_ticket_button, 2);
        sViewsWithIds.put(R.id.ticket_detail_button_text, 3);
        sViewsWithIds.put(R.id.ticketDetailButtonIcon, 4);
        sViewsWithIds.put(R.id.layoutSendNewMessageNormal, 5);
        sViewsWithIds.put(R.id.messageEditText, 6);
        sViewsWithIds.put(R.id.add_new_message_button, 7);
        sViewsWithIds.put(R.id.loading_progress_ticket_detail, 8);
    }

    /**
     * -1 sets every bit, so a binding counts as pending from the start. invalidateAll then narrows
     * this to 1L, the only flag this layout uses.
     */
    private long mDirtyFlags = -1L;

    /**
     * The root view, taken from slot 0 and held as its themed background type.
     */
    @NonNull
    private final Desk360MainBackground mboundView0;

    public Desk360FragmentTicketDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and fills a 9-slot array with the views whose ids
        // appear in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private Desk360FragmentTicketDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match both its slot number above and the parent's parameter order. For
        // example, slot 7 (add_new_message_button) becomes addNewMessageButton, the first view
        // parameter.
        super(bindingComponent, root, 0,
                (ImageView) bindings[7], (Desk360TicketDetailScreenButton) bindings[2], (Desk360TicketListMessageLayout) bindings[5], (Desk360Loading) bindings[8], (Desk360TicketRecyclerView) bindings[1], (Desk360TicketListEditTextSendMessage) bindings[6], (Desk360TicketDetailScreenButtonIcon) bindings[4], (Desk360TicketDetailScreenButtonText) bindings[3]);
        this.mboundView0 = (Desk360MainBackground) bindings[0];
        // Clears the root's tag; setRootTag then stores this binding on root so the binding can be
        // looked up again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first, empty, binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Takes the same lock as hasPendingBindings and executeBindings, so reads and writes of
        // the flags do not interleave.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes nothing (local field count 0), so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag. There are no expressions to evaluate, so the views themselves
            // are not touched.
            mDirtyFlags = 0;
        }
    }
}
