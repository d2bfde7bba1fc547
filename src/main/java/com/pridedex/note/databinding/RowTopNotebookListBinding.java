/*
 * Wraps the row_top_notebook_list layout, a LinearLayout root holding a TextView and an ImageView,
 * so callers reach those children through fields instead of ID lookups. Creation always runs from
 * inflate to bind to the private constructor. bind refuses to build an instance unless both
 * children are found under the root.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class RowTopNotebookListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final ImageView selectedImageView;

  private RowTopNotebookListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mainTextView, @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.mainTextView = mainTextView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTopNotebookListBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned row has no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTopNotebookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_top_notebook_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTopNotebookListBinding bind(@NonNull View rootView) {
    int id;
    // If main_text_view is missing, the block is left before selected_image_view is searched, so
    // only the first missing ID is ever reported.
    missingId: {
      id = R.id.main_text_view;
      TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      return new RowTopNotebookListBinding((LinearLayout) rootView, mainTextView, selectedImageView);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
