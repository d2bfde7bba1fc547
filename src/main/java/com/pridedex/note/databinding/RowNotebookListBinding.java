/*
 * Binds the row_notebook_list layout, a LinearLayout root with icon, lock and selection images,
 * main and notes-number text views and a nested LinearLayout, into a holder of final references.
 * Each inflate overload inflates the layout and passes its root to bind, which resolves the six
 * children by ID and throws on the first missing one, so a returned holder has every field set.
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

public final class RowNotebookListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView mainTextView;

  /**
   * Typed as LinearLayout, so the assignment in bind casts the found view and a different view
   * class under nested_blank_layout throws ClassCastException.
   */
  @NonNull
  public final LinearLayout nestedBlankLayout;

  @NonNull
  public final TextView notesNumberTextView;

  @NonNull
  public final ImageView selectedImageView;

  private RowNotebookListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
      @NonNull ImageView lockImageView, @NonNull TextView mainTextView,
      @NonNull LinearLayout nestedBlankLayout, @NonNull TextView notesNumberTextView,
      @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.lockImageView = lockImageView;
    this.mainTextView = mainTextView;
    this.nestedBlankLayout = nestedBlankLayout;
    this.notesNumberTextView = notesNumberTextView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotebookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotebookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root, not parent, is returned; any requested attachment is
    // done by addView.
    View root = inflater.inflate(R.layout.row_notebook_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotebookListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: icon, lock, main text, nested layout, notes number, selected;
    // if, say, the nested layout is missing, id holds nested_blank_layout when the block is left
    // and the last two lookups are skipped.
    missingId: {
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
      LinearLayout nestedBlankLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedBlankLayout == null) {
        break missingId;
      }

      id = R.id.notes_number_text_view;
      TextView notesNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesNumberTextView == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root is cast to LinearLayout.
      return new RowNotebookListBinding((LinearLayout) rootView, iconImageView, lockImageView,
          mainTextView, nestedBlankLayout, notesNumberTextView, selectedImageView);
    }
    // The resource name of the first missing ID forms the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
