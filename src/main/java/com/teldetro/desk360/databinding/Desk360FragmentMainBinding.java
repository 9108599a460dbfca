/*
 * Declares the typed views of the main screen built from desk360_fragment_main: a background root,
 * a toolbar with its title, a bottom bar and a logo. It has no variables or bound expressions. The
 * concrete subclass supplies the views through the protected constructor. The inflate and bind
 * overloads route through ViewDataBinding's inflateInternal or bind, and the shorter forms fill in
 * DataBindingUtil's default component. The overloads with an explicit component are deprecated.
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

import com.teldetro.desk360.R;
import com.teldetro.desk360.helper.Desk360Toolbar;
import com.teldetro.desk360.themev2.Desk360MainBackground;
import com.teldetro.desk360.themev2.Desk360MainTitle;

public abstract class Desk360FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contactUsMainBottomBar;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Desk360MainBackground mainBackground;

  @NonNull
  public final Desk360Toolbar toolbar;

  @NonNull
  public final Desk360MainTitle toolbarTitle;

  /**
   * The local field count is passed straight to ViewDataBinding. The five views are stored as
   * given, so the subclass decides which view fills each field.
   */
  protected Desk360FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contactUsMainBottomBar, ImageView logo,
      Desk360MainBackground mainBackground, Desk360Toolbar toolbar,
      Desk360MainTitle toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactUsMainBottomBar = contactUsMainBottomBar;
    this.logo = logo;
    this.mainBackground = mainBackground;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static Desk360FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component to the two-argument overload, which inflates detached with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Desk360FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component for the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Desk360FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding instance that inflateInternal creates for this layout id, typed as this
    // class.
    return ViewDataBinding.<Desk360FragmentMainBinding>inflateInternal(inflater, R.layout.desk360_fragment_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static Desk360FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root to a container.
    return ViewDataBinding.<Desk360FragmentMainBinding>inflateInternal(inflater, R.layout.desk360_fragment_main, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static Desk360FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Desk360FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from desk360_fragment_main. ViewDataBinding.bind chooses the
    // binding class by the layout id passed here.
    return (Desk360FragmentMainBinding)bind(component, view, R.layout.desk360_fragment_main);
  }
}
