/*
 * Holds the views of the ticket list layout as typed fields and offers static factories that
 * inflate desk360_fragment_ticket_list or attach to a view already inflated from it. The short
 * overloads fill in DataBindingUtil's default component and forward to the deprecated overloads.
 * Those call ViewDataBinding's bind or inflateInternal with the layout id and downcast the result.
 * The fields cover several view groups: a RecyclerView, a ConstraintLayout, a
 * Desk360MainBackground, a Desk360TicketListRootLayout and a Desk360LayoutTicket, together with
 * the themed texts, buttons and icons inside them and a Desk360Loading view.
 * Desk360FragmentTicketListBindingImpl locates these views and passes them to the constructor.
 */
package com.teldetro.desk360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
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

public abstract class Desk360FragmentTicketListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView currentTicketList;

  @NonNull
  public final Desk360CurrentEmptyTicketSubTitle emptyCurrentSubTitle;

  @NonNull
  public final ConstraintLayout emptyLayoutCurrent;

  @NonNull
  public final Desk360MainBackground emptyListLayoutTicketList;

  @NonNull
  public final Desk360SecondDescription emptyListLayoutTicketListDesc;

  @NonNull
  public final Desk360FirstDescription emptyListLayoutTicketListSubTitle;

  @NonNull
  public final Desk360CommonButton emptysAddNewTicketButtonTicketList;

  /**
   * The declared type is a themed root layout, so a caller can reach its custom methods through
   * this field without casting.
   */
  @NonNull
  public final Desk360TicketListRootLayout fillListLayout;

  @NonNull
  public final Desk360FirstScreenButtonIcon firstScreenButtonIcon;

  @NonNull
  public final Desk360LayoutTicket fragmentTicketListRoot;

  @NonNull
  public final ImageView imageEmptyCurrent;

  @NonNull
  public final Desk360Loading loadingCurrentTicket;

  @NonNull
  public final Desk360TicketListEmptyButton openMessageformEmptyCurrentList;

  @NonNull
  public final Desk360TicketListEmptyButtonIcon ticketListEmptyButtonIcon;

  @NonNull
  public final Desk360TicketListEmptyButtonText ticketListEmptyButtonText;

  @NonNull
  public final Desk360CommonFooterText txtBottomFooterMainTicketList;

  @NonNull
  public final Desk360CommonButtonText txtOpenMessageFormTicketList;

  /**
   * Arguments are matched by position, not by id, so this parameter order must match the casts in
   * the Impl constructor one for one. For example, the Impl passes slot 9 as currentTicketList,
   * the first view parameter. Reordering the parameters without changing the Impl would hand a
   * view to the wrong field, or fail the cast.
   */
  protected Desk360FragmentTicketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView currentTicketList, Desk360CurrentEmptyTicketSubTitle emptyCurrentSubTitle,
      ConstraintLayout emptyLayoutCurrent, Desk360MainBackground emptyListLayoutTicketList,
      Desk360SecondDescription emptyListLayoutTicketListDesc,
      Desk360FirstDescription emptyListLayoutTicketListSubTitle,
      Desk360CommonButton emptysAddNewTicketButtonTicketList,
      Desk360TicketListRootLayout fillListLayout, Desk360FirstScreenButtonIcon firstScreenButtonIcon,
      Desk360LayoutTicket fragmentTicketListRoot, ImageView imageEmptyCurrent,
      Desk360Loading loadingCurrentTicket, Desk360TicketListEmptyButton openMessageformEmptyCurrentList,
      Desk360TicketListEmptyButtonIcon ticketListEmptyButtonIcon,
      Desk360TicketListEmptyButtonText ticketListEmptyButtonText,
      Desk360CommonFooterText txtBottomFooterMainTicketList,
      Desk360CommonButtonText txtOpenMessageFormTicketList) {
    // _localFieldCount is passed straight to ViewDataBinding; the Impl passes 0 because this
    // layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.currentTicketList = currentTicketList;
    this.emptyCurrentSubTitle = emptyCurrentSubTitle;
    this.emptyLayoutCurrent = emptyLayoutCurrent;
    this.emptyListLayoutTicketList = emptyListLayoutTicketList;
    this.emptyListLayoutTicketListDesc = emptyListLayoutTicketListDesc;
    this.emptyListLayoutTicketListSubTitle = emptyListLayoutTicketListSubTitle;
    this.emptysAddNewTicketButtonTicketList = emptysAddNewTicketButtonTicketList;
    this.fillListLayout = fillListLayout;
    this.firstScreenButtonIcon = firstScreenButtonIcon;
    this.fragmentTicketListRoot = fragmentTicketListRoot;
    this.imageEmptyCurrent = imageEmptyCurrent;
    this.loadingCurrentTicket = loadingCurrentTicket;
    this.openMessageformEmptyCurrentList = openMessageformEmptyCurrentList;
    this.ticketListEmptyButtonIcon = ticketListEmptyButtonIcon;
    this.ticketListEmptyButtonText = ticketListEmptyButtonText;
    this.txtBottomFooterMainTicketList = txtBottomFooterMainTicketList;
    this.txtOpenMessageFormTicketList = txtOpenMessageFormTicketList;
  }

  /**
   * Attaches to an existing view tree instead of inflating a new one, using the default component.
   * The view should come from desk360_fragment_ticket_list, so the downcast in the deprecated
   * overload succeeds.
   */
  public static Desk360FragmentTicketListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Desk360FragmentTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot decides whether the new tree is added to root,
    // in the same way as LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Desk360FragmentTicketListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The downcast relies on the layout id given here being the one this binding class was built
    // for.
    return (Desk360FragmentTicketListBinding)bind(component, view, R.layout.desk360_fragment_ticket_list);
  }

  @Deprecated
  @NonNull
  public static Desk360FragmentTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or at the two-argument variant below; both use the same
    // layout id, so the result is always this binding type.
    return (Desk360FragmentTicketListBinding)inflateInternal(inflater, R.layout.desk360_fragment_ticket_list, root, attachToRoot, component);
  }

  @NonNull
  public static Desk360FragmentTicketListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for inflating without a parent, for example when the caller attaches
    // getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Desk360FragmentTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the views get no parent layout params and are not
    // attached; the caller must add getRoot() to a container.
    return (Desk360FragmentTicketListBinding)inflateInternal(inflater, R.layout.desk360_fragment_ticket_list, null, false, component);
  }
}
