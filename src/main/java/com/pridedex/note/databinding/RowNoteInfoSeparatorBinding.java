/*
 * Binds the row_note_info_separator layout, whose LinearLayout root holds a single separator view,
 * into a holder of final references. Both inflate overloads inflate and then call bind, so the
 * separator lookup and its missing-view check apply to every holder created.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class RowNoteInfoSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View noteInfoSeparatorView;

  private RowNoteInfoSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull View noteInfoSeparatorView) {
    this.rootView = rootView;
    this.noteInfoSeparatorView = noteInfoSeparatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoteInfoSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoteInfoSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_note_info_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNoteInfoSeparatorBinding bind(@NonNull View rootView) {
    // With a single required view there is no ID to track, so the separator's ID is looked up
    // directly and reused for the error message.
    View noteInfoSeparatorView = ViewBindings.findChildViewById(rootView, R.id.note_info_separator_view);
    if (noteInfoSeparatorView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.note_info_separator_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout, so binding any other root type throws ClassCastException.
    return new RowNoteInfoSeparatorBinding((LinearLayout) rootView, noteInfoSeparatorView);
  }
}
