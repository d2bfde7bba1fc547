/*
 * Wraps the row_side_bar_tag layout, a LinearLayout root with two ImageView and two TextView
 * children, in an object that exposes those four children as typed fields. The inflate overloads
 * create the tree and hand it to bind. bind checks the children one at a time and builds the
 * binding only when all four are present. Each instance therefore holds the views of one inflated
 * row, and getRoot returns that row's root.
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

public final class RowSideBarTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dragHandleImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final TextView notesNumberTextView;

  private RowSideBarTagBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dragHandleImageView, @NonNull ImageView iconImageView,
      @NonNull TextView mainTextView, @NonNull TextView notesNumberTextView) {
    this.rootView = rootView;
    this.dragHandleImageView = dragHandleImageView;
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
  public static RowSideBarTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's XML layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSideBarTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_side_bar_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSideBarTagBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.notes_number_text_view;
      TextView notesNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesNumberTextView == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a LinearLayout
      // throws ClassCastException.
      return new RowSideBarTagBinding((LinearLayout) rootView, dragHandleImageView, iconImageView,
          mainTextView, notesNumberTextView);
    }
    // For example, if only notes_number_text_view is absent, the first three lookups succeed and
    // id still holds that ID. The message then ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
