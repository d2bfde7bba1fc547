/*
 * Wraps the row_separator_note_list layout: a FrameLayout root and no id-bound children. The
 * one-argument inflate passes a null parent and no attach, and both overloads hand the inflated
 * root to bind, which null-checks and casts it.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridedex.note.R;

public final class RowSeparatorNoteListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RowSeparatorNoteListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSeparatorNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSeparatorNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here so that the row, not the parent, is returned; it is added to
    // parent below only when requested.
    View root = inflater.inflate(R.layout.row_separator_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSeparatorNoteListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root isn't a FrameLayout.
    return new RowSeparatorNoteListBinding((FrameLayout) rootView);
  }
}
