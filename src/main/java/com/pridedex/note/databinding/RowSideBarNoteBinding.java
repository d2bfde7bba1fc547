/*
 * Binds the row_side_bar_note layout: bind searches the LinearLayout root for a drag-handle
 * ImageView, an icon ImageView and a main TextView, in that order, and constructs the binding only
 * when all three are found. inflate builds the view tree, adds it to parent when asked and always
 * ends in bind. Callers then read the children through the public final fields; the first missing
 * child instead produces a NullPointerException naming its id.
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

public final class RowSideBarNoteBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dragHandleImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView mainTextView;

  private RowSideBarNoteBinding(@NonNull LinearLayout rootView,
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
  public static RowSideBarNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSideBarNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so inflate returns it rather than the parent; the parent's
    // layout params still apply.
    View root = inflater.inflate(R.layout.row_side_bar_note, parent, false);
    // With attachToParent true, parent must be non-null for this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSideBarNoteBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // A break from this labeled block skips the constructor call; because id is set just before
    // each lookup, it names the failed view, e.g. R.id.drag_handle_image_view when the handle is
    // absent, even if other views are missing too.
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
      return new RowSideBarNoteBinding((LinearLayout) rootView, dragHandleImageView, iconImageView,
          mainTextView);
    }
    // The reported name is the full resource name, e.g.
    // "com.pridedex.note:id/drag_handle_image_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
