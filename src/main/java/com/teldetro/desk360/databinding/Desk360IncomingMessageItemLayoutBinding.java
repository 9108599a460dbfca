/*
 * Holds the four views of one incoming message item as typed fields and offers static factories
 * that inflate desk360_incoming_message_item_layout or attach to a view already inflated from it.
 * The short overloads fill in DataBindingUtil's default component. The deprecated overloads call
 * ViewDataBinding's bind or inflateInternal with that layout id and downcast the result. The
 * constructor only stores the views it receives.
 */
package com.teldetro.desk360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.desk360.R;
import com.teldetro.desk360.themev2.Desk360DetailTicketDateIncoming;
import com.teldetro.desk360.themev2.Desk360IncomingText;
import com.teldetro.desk360.themev2.Desk360MessageDetailImageReceiver;

public abstract class Desk360IncomingMessageItemLayoutBinding extends ViewDataBinding {
  /**
   * The four view fields are final and set once in the constructor, so each binding keeps pointing
   * at the views of the one item tree it was created from.
   */
  @NonNull
  public final Desk360DetailTicketDateIncoming dateIncoming;

  @NonNull
  public final Desk360IncomingText messageIncoming;

  @NonNull
  public final ConstraintLayout messageLayoutContainerIncoming;

  @NonNull
  public final Desk360MessageDetailImageReceiver messageSmallImageIncoming;

  /**
   * Views are matched to fields by position, so any subclass must pass them in exactly this order:
   * date, text, container, image.
   */
  protected Desk360IncomingMessageItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Desk360DetailTicketDateIncoming dateIncoming,
      Desk360IncomingText messageIncoming, ConstraintLayout messageLayoutContainerIncoming,
      Desk360MessageDetailImageReceiver messageSmallImageIncoming) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateIncoming = dateIncoming;
    this.messageIncoming = messageIncoming;
    this.messageLayoutContainerIncoming = messageLayoutContainerIncoming;
    this.messageSmallImageIncoming = messageSmallImageIncoming;
  }

  /**
   * Attaches to an existing item view instead of inflating, using the default component.
   */
  public static Desk360IncomingMessageItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Desk360IncomingMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot decides whether the item is added to root, in
    // the same way as LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Desk360IncomingMessageItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The downcast relies on the view having been inflated from
    // desk360_incoming_message_item_layout.
    return (Desk360IncomingMessageItemLayoutBinding)bind(component, view, R.layout.desk360_incoming_message_item_layout);
  }

  @Deprecated
  @NonNull
  public static Desk360IncomingMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (Desk360IncomingMessageItemLayoutBinding)inflateInternal(inflater, R.layout.desk360_incoming_message_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static Desk360IncomingMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Desk360IncomingMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the item gets no parent layout params and is not
    // attached; the caller must add getRoot() to a container itself.
    return (Desk360IncomingMessageItemLayoutBinding)inflateInternal(inflater, R.layout.desk360_incoming_message_item_layout, null, false, component);
  }
}
