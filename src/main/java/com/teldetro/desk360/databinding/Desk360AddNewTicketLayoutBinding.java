/*
 * Declares the typed view fields and the view-model slot for the new-ticket form built from
 * desk360_add_new_ticket_layout. The concrete subclass supplies the views and implements
 * setViewModel. Every inflate and bind overload passes through ViewDataBinding's inflateInternal
 * or bind, which pick the subclass registered for this layout. The two-argument forms without a
 * component use DataBindingUtil's default component. The overloads taking an explicit component
 * are marked deprecated. Fields are final and set once in the constructor.
 */
package com.teldetro.desk360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.desk360.R;
import com.teldetro.desk360.helper.Desk360Loading;
import com.teldetro.desk360.themev2.Desk360CreateScreenButton;
import com.teldetro.desk360.themev2.Desk360CreateScreenButtonIcon;
import com.teldetro.desk360.themev2.Desk360CreateScreenButtonText;
import com.teldetro.desk360.themev2.Desk360CreateScreenFooter;
import com.teldetro.desk360.themev2.Desk360CreateScreenUploadText;
import com.teldetro.desk360.themev2.Desk360FileNameText;
import com.teldetro.desk360.viewmodel.AddNewTicketViewModel;

public abstract class Desk360AddNewTicketLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView baseLayout;

  @NonNull
  public final Desk360CreateScreenButtonIcon createScreenButtonIcon;

  @NonNull
  public final Desk360CreateScreenButtonText createScreenButtonText;

  @NonNull
  public final LinearLayout createScreenRootView;

  @NonNull
  public final Desk360CreateScreenButton createTicketButton;

  @NonNull
  public final TextView fileNameIcon;

  @NonNull
  public final Desk360FileNameText fileNameTextCreateTicketScreen;

  @NonNull
  public final LinearLayout formConfirm;

  @NonNull
  public final CheckBox formConfirmCheckbox;

  @NonNull
  public final TextView formConfirmText;

  @NonNull
  public final Desk360Loading loadingProgress;

  @NonNull
  public final ImageView pathIconn;

  @NonNull
  public final ConstraintLayout rootTicketLayout;

  @NonNull
  public final Desk360CreateScreenFooter textFooterCreateTicketScreen;

  @NonNull
  public final Desk360CreateScreenUploadText textPathCreateTicketScreen;

  /**
   * The abstract setViewModel writes this field and getViewModel reads it. The field is protected
   * so the concrete binding can assign it. It stays null until setViewModel is called.
   */
  @Bindable
  protected AddNewTicketViewModel mViewModel;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed fields
   * from it. Each view argument is stored unchanged in the field of the same name.
   */
  protected Desk360AddNewTicketLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView baseLayout, Desk360CreateScreenButtonIcon createScreenButtonIcon,
      Desk360CreateScreenButtonText createScreenButtonText, LinearLayout createScreenRootView,
      Desk360CreateScreenButton createTicketButton, TextView fileNameIcon,
      Desk360FileNameText fileNameTextCreateTicketScreen, LinearLayout formConfirm, CheckBox formConfirmCheckbox,
      TextView formConfirmText, Desk360Loading loadingProgress,
      ImageView pathIconn, ConstraintLayout rootTicketLayout,
      Desk360CreateScreenFooter textFooterCreateTicketScreen,
      Desk360CreateScreenUploadText textPathCreateTicketScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseLayout = baseLayout;
    this.createScreenButtonIcon = createScreenButtonIcon;
    this.createScreenButtonText = createScreenButtonText;
    this.createScreenRootView = createScreenRootView;
    this.createTicketButton = createTicketButton;
    this.fileNameIcon = fileNameIcon;
    this.fileNameTextCreateTicketScreen = fileNameTextCreateTicketScreen;
    this.formConfirm = formConfirm;
    this.formConfirmCheckbox = formConfirmCheckbox;
    this.formConfirmText = formConfirmText;
    this.loadingProgress = loadingProgress;
    this.pathIconn = pathIconn;
    this.rootTicketLayout = rootTicketLayout;
    this.textFooterCreateTicketScreen = textFooterCreateTicketScreen;
    this.textPathCreateTicketScreen = textPathCreateTicketScreen;
  }

  /**
   * The concrete subclass decides what setting the model does, such as whether it schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable AddNewTicketViewModel viewModel);

  @Nullable
  public AddNewTicketViewModel getViewModel() {
    // Returns whatever was last passed to setViewModel, which may be null.
    return mViewModel;
  }

  @NonNull
  public static Desk360AddNewTicketLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and goes through the component overload, which inflates
    // with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Desk360AddNewTicketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Desk360AddNewTicketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil. It returns the binding instance
    // created for that layout, typed here as this abstract class.
    return ViewDataBinding.<Desk360AddNewTicketLayoutBinding>inflateInternal(inflater, R.layout.desk360_add_new_ticket_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static Desk360AddNewTicketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same as the overload above with a null root and attachToRoot false, so the
    // caller must attach the view itself.
    return ViewDataBinding.<Desk360AddNewTicketLayoutBinding>inflateInternal(inflater, R.layout.desk360_add_new_ticket_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static Desk360AddNewTicketLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Desk360AddNewTicketLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited ViewDataBinding.bind returns a general ViewDataBinding for the given layout
    // id. It is cast here, so the view must come from desk360_add_new_ticket_layout.
    return (Desk360AddNewTicketLayoutBinding)bind(component, view, R.layout.desk360_add_new_ticket_layout);
  }
}
