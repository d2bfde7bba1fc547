/*
 * Binds the row_side_bar_notebook layout, the largest here: bind looks up seven children of the
 * LinearLayout root, namely arrow, drag-handle, icon and lock ImageViews, a main TextView, a
 * nested LinearLayout and a notes-number TextView. inflate creates the tree, adds it to parent
 * only on request and always ends in bind, so a returned binding has every field set. Lookups run
 * in that fixed order and stop at the first child not found, which bind reports through a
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

public final class RowSideBarNotebookBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ImageView dragHandleImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView mainTextView;

  /**
   * A child container found by id like the other views; it is typed LinearLayout, so the layout
   * must use that class for this id.
   */
  @NonNull
  public final LinearLayout nestedBlankLayout;

  @NonNull
  public final TextView notesNumberTextView;

  private RowSideBarNotebookBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull ImageView dragHandleImageView,
      @NonNull ImageView iconImageView, @NonNull ImageView lockImageView,
      @NonNull TextView mainTextView, @NonNull LinearLayout nestedBlankLayout,
      @NonNull TextView notesNumberTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.dragHandleImageView = dragHandleImageView;
    this.iconImageView = iconImageView;
    this.lockImageView = lockImageView;
    this.mainTextView = mainTextView;
    this.nestedBlankLayout = nestedBlankLayout;
    this.notesNumberTextView = notesNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSideBarNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSideBarNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the new row for bind instead of the
    // parent, while the parent lends its layout params.
    View root = inflater.inflate(R.layout.row_side_bar_notebook, parent, false);
    // Reached only when attachToParent is true; a null parent would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSideBarNotebookBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // Seven lookups share this block, and each sets id first, so a break leaves id at the first
    // child not found. Example: with both arrow_image_view and lock_image_view absent, the arrow
    // is checked first, so R.id.arrow_image_view is reported and the lock is never searched.
    missingId: {
      id = R.id.arrow_image_view;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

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

      id = R.id.lock_image_view;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.main_text_view;
      TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      id = R.id.nested_blank_layout;
      // findChildViewById is generic, so its result is cast to LinearLayout at this assignment; a
      // view of another type with this id throws ClassCastException here.
      LinearLayout nestedBlankLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedBlankLayout == null) {
        break missingId;
      }

      id = R.id.notes_number_text_view;
      TextView notesNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesNumberTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root isn't a LinearLayout.
      return new RowSideBarNotebookBinding((LinearLayout) rootView, arrowImageView,
          dragHandleImageView, iconImageView, lockImageView, mainTextView, nestedBlankLayout,
          notesNumberTextView);
    }
    // For a missing lock icon, the message reads "Missing required view with ID:
    // com.pridedex.note:id/lock_image_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
