/*
 * Declares the typed view fields of the pre-new-ticket screen layout and the static entry points
 * that create or attach a binding for it. Overloads without a component fetch DataBindingUtil's
 * default component and pass it on to the component-taking overloads, which call ViewDataBinding
 * for R.layout.fragment_pre_new_ticket. Subclasses set every field once through the protected
 * constructor, so the views stay fixed for the binding's lifetime.
 */
package com.teldetro.desk360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.desk360.R;
import com.teldetro.desk360.themev2.Desk360MainBackground;
import com.teldetro.desk360.themev2.Desk360PreScreenButton;
import com.teldetro.desk360.themev2.Desk360PreScreenButtonIcon;
import com.teldetro.desk360.themev2.Desk360PreScreenButtonText;
import com.teldetro.desk360.themev2.Desk360PreScreenDescription;
import com.teldetro.desk360.themev2.Desk360PreScreenFooter;
import com.teldetro.desk360.themev2.Desk360PreScreenSubTitle;

public abstract class FragmentPreNewTicketBinding extends ViewDataBinding {
  @NonNull
  public final Desk360MainBackground mainLayoutPreScreen;

  @NonNull
  public final Desk360PreScreenButton preScreenButton;

  @NonNull
  public final Desk360PreScreenButtonText preScreenButtonText;

  @NonNull
  public final Desk360PreScreenDescription preScreenDesc;

  /**
   * Named after the view id R.id.preScreennButtonIcon, spelling included.
   */
  @NonNull
  public final Desk360PreScreenButtonIcon preScreennButtonIcon;

  @NonNull
  public final Desk360PreScreenSubTitle subTitlePreScreen;

  @NonNull
  public final Desk360PreScreenFooter txtBottomFooterPreScreen;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the concrete
   * subclass passes 0.
   */
  protected FragmentPreNewTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Desk360MainBackground mainLayoutPreScreen, Desk360PreScreenButton preScreenButton,
      Desk360PreScreenButtonText preScreenButtonText, Desk360PreScreenDescription preScreenDesc,
      Desk360PreScreenButtonIcon preScreennButtonIcon, Desk360PreScreenSubTitle subTitlePreScreen,
      Desk360PreScreenFooter txtBottomFooterPreScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayoutPreScreen = mainLayoutPreScreen;
    this.preScreenButton = preScreenButton;
    this.preScreenButtonText = preScreenButtonText;
    this.preScreenDesc = preScreenDesc;
    this.preScreennButtonIcon = preScreennButtonIcon;
    this.subTitlePreScreen = subTitlePreScreen;
    this.txtBottomFooterPreScreen = txtBottomFooterPreScreen;
  }

  @NonNull
  public static FragmentPreNewTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload with no parent, so the inflated root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPreNewTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreNewTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates this layout into root, attaching it only when
    // attachToRoot is true, and returns the binding for it; the component is passed through for
    // binding adapters.
    return ViewDataBinding.<FragmentPreNewTicketBinding>inflateInternal(inflater, R.layout.fragment_pre_new_ticket, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPreNewTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPreNewTicketBinding>inflateInternal(inflater, R.layout.fragment_pre_new_ticket, null, false, component);
  }

  public static FragmentPreNewTicketBinding bind(@NonNull View view) {
    // Binds an already inflated view, which must come from fragment_pre_new_ticket.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreNewTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to this type.
    return (FragmentPreNewTicketBinding)bind(component, view, R.layout.fragment_pre_new_ticket);
  }
}
