/*
 * Binds the row_note_info_table_of_contents layout, a LinearLayout root with a blank layout view
 * and a text view, into a holder of final references. Whether inflated here or passed in, the root
 * goes through bind, which resolves both children by ID before the holder is built.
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

public final class RowNoteInfoTableOfContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no layout-specific methods on it without a cast.
   */
  @NonNull
  public final View blankLayout;

  @NonNull
  public final TextView textView;

  private RowNoteInfoTableOfContentsBinding(@NonNull LinearLayout rootView,
      @NonNull View blankLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.blankLayout = blankLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoteInfoTableOfContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoteInfoTableOfContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the row root is returned; addView below performs any
    // attachment the caller requested.
    View root = inflater.inflate(R.layout.row_note_info_table_of_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNoteInfoTableOfContentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // blank_layout is resolved first, so if it is missing the search stops, text_view is never
    // looked up, and the message names blank_layout.
    missingId: {
      id = R.id.blank_layout;
      View blankLayout = ViewBindings.findChildViewById(rootView, id);
      if (blankLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new RowNoteInfoTableOfContentsBinding((LinearLayout) rootView, blankLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
