/*
 * Wraps the row_side_bar_section layout in an object with typed fields: a LinearLayout root
 * holding two ImageView children and one TextView child. Both inflate overloads build the view
 * tree and pass it to bind. bind finds each child by ID before it calls the private constructor,
 * so a built instance never has a null field. If any child is absent, binding stops with an
 * exception naming that ID.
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

public final class RowSideBarSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ImageView newNotebookButton;

  @NonNull
  public final TextView sectionTextView;

  private RowSideBarSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull ImageView newNotebookButton,
      @NonNull TextView sectionTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.newNotebookButton = newNotebookButton;
    this.sectionTextView = sectionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSideBarSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSideBarSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself. parent is passed only so layout parameters can
    // be built, and attaching is done with addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_side_bar_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSideBarSectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so leaving the block early keeps the ID of the first child
    // that was not found, in lookup order.
    missingId: {
      id = R.id.arrow_image_view;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.new_notebook_button;
      ImageView newNotebookButton = ViewBindings.findChildViewById(rootView, id);
      if (newNotebookButton == null) {
        break missingId;
      }

      id = R.id.section_text_view;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      return new RowSideBarSectionBinding((LinearLayout) rootView, arrowImageView,
          newNotebookButton, sectionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
