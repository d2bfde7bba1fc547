/*
 * Wraps the row_tag_list layout, a LinearLayout root with two TextView children, as typed fields.
 * inflate builds the view tree, and bind looks up notes_count_text_view and then text_view. It
 * builds the binding only if both are found and otherwise throws, naming the missing ID.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class RowTagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set only through bind, after a successful lookup by R.id.notes_count_text_view, so it is
   * non-null.
   */
  @NonNull
  public final TextView notesCountTextView;

  @NonNull
  public final TextView textView;

  private RowTagListBinding(@NonNull LinearLayout rootView, @NonNull TextView notesCountTextView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.notesCountTextView = notesCountTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater create layout parameters for that
    // parent's type without adding the row. Attaching happens in the next step if requested.
    View root = inflater.inflate(R.layout.row_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTagListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notes_count_text_view;
      TextView notesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesCountTextView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new RowTagListBinding((LinearLayout) rootView, notesCountTextView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
