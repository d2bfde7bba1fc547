/*
 * Binds the row_side_bar_all_notes layout: a LinearLayout root with an arrow ImageView, an icon
 * ImageView, a main TextView and a notes-number TextView, each looked up by id in bind. inflate
 * builds the tree, optionally adds it to a parent and ends in bind, so a binding exists only when
 * all four children were found. The lookups run in the fixed order arrow, icon, main text, notes
 * number, and the first missing one aborts with a NullPointerException naming its id.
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

public final class RowSideBarAllNotesBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as LinearLayout rather
   * than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final TextView notesNumberTextView;

  private RowSideBarAllNotesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull ImageView iconImageView,
      @NonNull TextView mainTextView, @NonNull TextView notesNumberTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.iconImageView = iconImageView;
    this.mainTextView = mainTextView;
    this.notesNumberTextView = notesNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSideBarAllNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSideBarAllNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the new row, not the parent; attaching follows only
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_side_bar_all_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSideBarAllNotesBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // Example: with the arrow and icon present but main_text_view absent, id is
    // R.id.main_text_view at the break, and notes_number_text_view is never searched.
    missingId: {
      id = R.id.arrow_image_view;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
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

      id = R.id.notes_number_text_view;
      TextView notesNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesNumberTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root isn't a LinearLayout.
      return new RowSideBarAllNotesBinding((LinearLayout) rootView, arrowImageView, iconImageView,
          mainTextView, notesNumberTextView);
    }
    // getResourceName turns the int id into a name such as
    // "com.pridedex.note:id/notes_number_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
