/*
 * Binds the four views of the custom_input_layout layout: a card, a text input layout, its edit
 * text and an inner constraint layout. Callers get an instance from the inflate overloads, which
 * build the view tree and then delegate to bind. They can also call bind directly on a root view
 * they already have. After construction the fields are final, so each binding is tied to one view
 * tree.
 */
package com.teldetro.desk360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.teldetro.desk360.R;

public final class CustomInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView inputCardView;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ConstraintLayout linearLayout;

  private CustomInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView inputCardView, @NonNull TextInputEditText inputEditText,
      @NonNull TextInputLayout inputLayout, @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.inputCardView = inputCardView;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root. When
    // attachToParent is true, the root is added here and parent must be non-null.
    View root = inflater.inflate(R.layout.custom_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first one that returns null. Only that view's
    // name is reported; for example, a missing input_edit_text leaves id at R.id.input_edit_text,
    // even when input_layout is missing as well.
    missingId: {
      id = R.id.input_card_view;
      CardView inputCardView = rootView.findViewById(id);
      if (inputCardView == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      TextInputEditText inputEditText = rootView.findViewById(id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout. The cast succeeds only after all four lookups
      // have found their views.
      return new CustomInputLayoutBinding((ConstraintLayout) rootView, inputCardView, inputEditText,
          inputLayout, linearLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
