/*
 * Holds the views of the ticket detail layout as typed fields and offers static factories that
 * either inflate that layout or attach to a view already inflated from it. The short overloads
 * fill in DataBindingUtil's default component and forward to the deprecated ones. Those pass
 * R.layout.desk360_fragment_ticket_detail to ViewDataBinding's bind or inflateInternal and
 * downcast the result. The constructor only stores the views it is handed;
 * Desk360FragmentTicketDetailBindingImpl is the class that finds them in the view tree and passes
 * them in.
 */
package com.teldetro.desk360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.desk360.R;
import com.teldetro.desk360.helper.Desk360Loading;
import com.teldetro.desk360.themev2.Desk360TicketDetailScreenButton;
import com.teldetro.desk360.themev2.Desk360TicketDetailScreenButtonIcon;
import com.teldetro.desk360.themev2.Desk360TicketDetailScreenButtonText;
import com.teldetro.desk360.themev2.Desk360TicketListEditTextSendMessage;
import com.teldetro.desk360.themev2.Desk360TicketListMessageLayout;
import com.teldetro.desk360.themev2.Desk360TicketRecyclerView;

public abstract class Desk360FragmentTicketDetailBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so it points at the same view
   * object for the whole life of the binding.
   */
  @NonNull
  public final ImageView addNewMessageButton;

  @NonNull
  public final Desk360TicketDetailScreenButton addNewTicketButton;

  @NonNull
  public final Desk360TicketListMessageLayout layoutSendNewMessageNormal;

  @NonNull
  public final Desk360Loading loadingProgressTicketDetail;

  @NonNull
  public final Desk360TicketRecyclerView messageDetailRecyclerView;

  @NonNull
  public final Desk360TicketListEditTextSendMessage messageEditText;

  @NonNull
  public final Desk360TicketDetailScreenButtonIcon ticketDetailButtonIcon;

  @NonNull
  public final Desk360TicketDetailScreenButtonText ticketDetailButtonText;

  /**
   * Arguments are matched by position, not by id, so this parameter order must stay in step with
   * the casts in the Impl constructor. The Impl passes 0 for _localFieldCount because the layout
   * observes no fields.
   */
  protected Desk360FragmentTicketDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addNewMessageButton, Desk360TicketDetailScreenButton addNewTicketButton,
      Desk360TicketListMessageLayout layoutSendNewMessageNormal, Desk360Loading loadingProgressTicketDetail,
      Desk360TicketRecyclerView messageDetailRecyclerView, Desk360TicketListEditTextSendMessage messageEditText,
      Desk360TicketDetailScreenButtonIcon ticketDetailButtonIcon,
      Desk360TicketDetailScreenButtonText ticketDetailButtonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNewMessageButton = addNewMessageButton;
    this.addNewTicketButton = addNewTicketButton;
    this.layoutSendNewMessageNormal = layoutSendNewMessageNormal;
    this.loadingProgressTicketDetail = loadingProgressTicketDetail;
    this.messageDetailRecyclerView = messageDetailRecyclerView;
    this.messageEditText = messageEditText;
    this.ticketDetailButtonIcon = ticketDetailButtonIcon;
    this.ticketDetailButtonText = ticketDetailButtonText;
  }

  /**
   * Attaches to an existing view tree instead of inflating a new one, using the default component.
   */
  public static Desk360FragmentTicketDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Desk360FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Desk360FragmentTicketDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The downcast relies on the layout id given here being the one this binding class was built
    // for; the view passed in should come from desk360_fragment_ticket_detail.
    return (Desk360FragmentTicketDetailBinding)bind(component, view, R.layout.desk360_fragment_ticket_detail);
  }

  @Deprecated
  @NonNull
  public static Desk360FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and attachToRoot decides whether the new tree is added to root,
    // in the same way as LayoutInflater.inflate.
    return (Desk360FragmentTicketDetailBinding)inflateInternal(inflater, R.layout.desk360_fragment_ticket_detail, root, attachToRoot, component);
  }

  @NonNull
  public static Desk360FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Desk360FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the views get no parent layout params and are not attached;
    // the caller must add getRoot() to a container itself.
    return (Desk360FragmentTicketDetailBinding)inflateInternal(inflater, R.layout.desk360_fragment_ticket_detail, null, false, component);
  }
}
