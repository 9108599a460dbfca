/*
 * Binds the four views of the custom_textarea_layout layout: an inner constraint layout, a card, a
 * text input layout and its edit text. This is the multi-line counterpart of the input binding.
 * The two inflate overloads create the view tree and pass it to bind, and bind resolves every view
 * or throws. Fields are final, so the binding belongs to one inflated tree for its whole life.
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

public final class CustomTextareaLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final CardView textareaCardView;

  @NonNull
  public final TextInputEditText textareaEditText;

  @NonNull
  public final TextInputLayout textareaLayout;

  private CustomTextareaLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull CardView textareaCardView,
      @NonNull TextInputEditText textareaEditText, @NonNull TextInputLayout textareaLayout) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.textareaCardView = textareaCardView;
    this.textareaEditText = textareaEditText;
    this.textareaLayout = textareaLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTextareaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTextareaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request; passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.custom_textarea_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTextareaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups are ordered differently from the field declarations, with linearLayout first. If
    // several views are missing, the exception names whichever comes first in this sequence.
    missingId: {
      id = R.id.linearLayout;
      ConstraintLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textarea_card_view;
      CardView textareaCardView = rootView.findViewById(id);
      if (textareaCardView == null) {
        break missingId;
      }

      id = R.id.textarea_edit_text;
      TextInputEditText textareaEditText = rootView.findViewById(id);
      if (textareaEditText == null) {
        break missingId;
      }

      id = R.id.textarea_layout;
      TextInputLayout textareaLayout = rootView.findViewById(id);
      if (textareaLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top-level element must be one, or
      // this throws ClassCastException.
      return new CustomTextareaLayoutBinding((ConstraintLayout) rootView, linearLayout,
          textareaCardView, textareaEditText, textareaLayout);
    }
    // Only the single id held when the block was left is reported, converted to its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
