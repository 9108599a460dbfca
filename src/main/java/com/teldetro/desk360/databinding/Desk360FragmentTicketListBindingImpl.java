/*
 * Concrete binding for the ticket list layout. It collects seventeen named views by id into an
 * 18-slot array and passes them, by index, to the abstract parent. The layout has no variables or
 * observed fields, so the dirty-flag cycle only sets and clears a single flag. Construction marks
 * the binding dirty and requests a rebind; the pass that follows leaves the views unchanged and
 * clears the pending state.
 */
package com.teldetro.desk360.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.desk360.R;
import com.teldetro.desk360.helper.Desk360Loading;
import com.teldetro.desk360.themev2.Desk360CommonButton;
import com.teldetro.desk360.themev2.Desk360CommonButtonText;
import com.teldetro.desk360.themev2.Desk360CommonFooterText;
import com.teldetro.desk360.themev2.Desk360CurrentEmptyTicketSubTitle;
import com.teldetro.desk360.themev2.Desk360FirstDescription;
import com.teldetro.desk360.themev2.Desk360FirstScreenButtonIcon;
import com.teldetro.desk360.themev2.Desk360LayoutTicket;
import com.teldetro.desk360.themev2.Desk360MainBackground;
import com.teldetro.desk360.themev2.Desk360SecondDescription;
import com.teldetro.desk360.themev2.Desk360TicketListEmptyButton;
import com.teldetro.desk360.themev2.Desk360TicketListEmptyButtonIcon;
import com.teldetro.desk360.themev2.Desk360TicketListEmptyButtonText;
import com.teldetro.desk360.themev2.Desk360TicketListRootLayout;

public class Desk360FragmentTicketListBindingImpl extends Desk360FragmentTicketListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no included layouts, so there are no nested bindings to create.
        sIncludes = null;

        // Maps each view id to its array slot. Slot 0 is reserved for the root, so ids take 1
        // through 17 and mapBindings is given 18 slots. Adding a view means adding a slot here,
        // raising that count and adding a matching cast and parent parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_ticket_list_root, 1);
        sViewsWithIds.put(R.id.fill_list_layout, 2);
        sViewsWithIds.put(R.id.empty_layout_current, 3);
        sViewsWithIds.put(R.id.image_empty_current, 4);
        sViewsWithIds.put(R.id.empty_current_subTitle, 5);
        sViewsWithIds.put(R.id.open_messageform_empty_current_list, 6);
        sViewsWithIds.put(R.id.ticket_list_empty_button_text, 7);
        sViewsWithIds.put(R.id.ticketListEmptyButtonIcon, 8);
        sViewsWithIds.put(R.id.current_ticket_list, 9);
        sViewsWithIds.put(R.id.empty_list_layout_ticket_list, 10);
        sViewsWithIds.put(R.id.empty_list_layout_ticket_list_subTitle, 11);
        sViewsWithIds.put(R.id.empty_list_layout_ticket_list_desc, 12);
        sViewsWithIds.put(R.id.emptysAddNewTicketButtonTicketList, 13);
        sViewsWithIds.put(R.id.firstScreenButtonIcon, 14);
        sViewsWithIds.put(R.id.txtOpenMessageFormTicketList, 15);
        sViewsWithIds.put(R.id.txtBottomFooterMainTicketList, 16);
        sViewsWithIds.put(R.id.loading_current_ticket, 17);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true until the first pass. invalidateAll then
     * narrows this to 1L, the only flag used.
     */
    private long mDirtyFlags = -1L;

    /**
     * The root view from slot 0. Unlike the detail screen, its declared type here is a plain
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public Desk360FragmentTicketListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root's tree and fills the 18 slots with the views whose ids appear in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private Desk360FragmentTicketListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not the slot order. For example, slot 9
        // (current_ticket_list) goes first as currentTicketList, slot 1
        // (fragment_ticket_list_root) goes tenth, and slot 17 (loading_current_ticket) goes
        // twelfth. Each cast type must match the view declared in the layout, or construction
        // fails with a ClassCastException.
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[9], (Desk360CurrentEmptyTicketSubTitle) bindings[5], (ConstraintLayout) bindings[3], (Desk360MainBackground) bindings[10], (Desk360SecondDescription) bindings[12], (Desk360FirstDescription) bindings[11], (Desk360CommonButton) bindings[13], (Desk360TicketListRootLayout) bindings[2], (Desk360FirstScreenButtonIcon) bindings[14], (Desk360LayoutTicket) bindings[1], (ImageView) bindings[4], (Desk360Loading) bindings[17], (Desk360TicketListEmptyButton) bindings[6], (Desk360TicketListEmptyButtonIcon) bindings[8], (Desk360TicketListEmptyButtonText) bindings[7], (Desk360CommonFooterText) bindings[16], (Desk360CommonButtonText) bindings[15]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then stores this binding on root so it can be found
        // again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first binding pass.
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
        // The layout observes nothing (local field count 0), so no field change ever causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag. With no binding expressions there is no view to update, so the
            // pass is cheap and has no visible effect.
            mDirtyFlags = 0;
        }
    }
}
