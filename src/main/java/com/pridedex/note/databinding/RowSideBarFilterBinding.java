/*
 * Binds the row_side_bar_filter layout: bind finds a drag-handle ImageView, an icon ImageView and
 * a main TextView under the LinearLayout root, in that order, and builds the binding only if all
 * three exist. inflate creates the tree, adds it to parent when attachToParent is true, and passes
 * the new root to bind. A missing child stops the search at that view and throws a
 * NullPointerException carrying its resource name.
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

public final class RowSideBarFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dragHandleImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView mainTextView;

  private RowSideBarFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dragHandleImageView, @NonNull ImageView iconImageView,
      @NonNull TextView mainTextView) {
    this.rootView = rootView;
    this.dragHandleImageView = dragHandleImageView;
    this.iconImageView = iconImageView;
    this.mainTextView = mainTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSideBarFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSideBarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the returned view is the row itself, which bind needs;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.row_side_bar_filter, parent, false);
    // Runs only when attachToParent is true, and then parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSideBarFilterBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // Each id is assigned before its lookup, so when a break exits this block, id holds exactly
    // the view that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.drag_handle_image_view;
      ImageView dragHandleImageView = ViewBindings.findChildViewById(rootView, id);
      if (dragHandleImageView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.main_text_view;
      TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root isn't a LinearLayout.
      return new RowSideBarFilterBinding((LinearLayout) rootView, dragHandleImageView,
          iconImageView, mainTextView);
    }
    // getResourceName turns the stored int into its package:type/name form; a missing icon, for
    // example, yields com.pridedex.note:id/icon_image_view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
