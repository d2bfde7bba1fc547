/*
 * Wraps the row_section_separator layout, which has no id-bound children, so the binding holds
 * just the LinearLayout root. inflate creates the view and hands it to bind, which checks for null
 * and casts the root.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridedex.note.R;

public final class RowSectionSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RowSectionSeparatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned view is the new row, not the parent; the row is
    // added to parent only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_section_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that isn't a LinearLayout makes this cast throw ClassCastException.
    return new RowSectionSeparatorBinding((LinearLayout) rootView);
  }
}
