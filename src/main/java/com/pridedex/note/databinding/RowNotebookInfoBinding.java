/*
 * Binds the row_notebook_info layout, a LinearLayout root with drag handle, icon and lock images
 * and main and notes-number text views, into a holder of final references. Both inflate overloads
 * inflate the layout and pass the root to bind, which resolves the five children by ID in a fixed
 * order. Binding either yields a holder with every field set or throws naming the first absent
 * view.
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

public final class RowNotebookInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dragHandleImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final TextView notesNumberTextView;

  private RowNotebookInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dragHandleImageView, @NonNull ImageView iconImageView,
      @NonNull ImageView lockImageView, @NonNull TextView mainTextView,
      @NonNull TextView notesNumberTextView) {
    this.rootView = rootView;
    this.dragHandleImageView = dragHandleImageView;
    this.iconImageView = iconImageView;
    this.lockImageView = lockImageView;
    this.mainTextView = mainTextView;
    this.notesNumberTextView = notesNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotebookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotebookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the row root; parent, when given, only
    // lends layout params, and addView attaches it afterwards if attachToParent is true.
    View root = inflater.inflate(R.layout.row_notebook_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotebookInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run drag handle, icon, lock, main text, notes number; each first stores its ID in
    // id, so e.g. a missing lock_image_view leaves id pointing at it and skips the last two
    // lookups.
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

      id = R.id.notes_number_text_view;
      TextView notesNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesNumberTextView == null) {
        break missingId;
      }

      // All five children were found; the cast requires the root to be a LinearLayout.
      return new RowNotebookInfoBinding((LinearLayout) rootView, dragHandleImageView, iconImageView,
          lockImageView, mainTextView, notesNumberTextView);
    }
    // Converts the integer ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
