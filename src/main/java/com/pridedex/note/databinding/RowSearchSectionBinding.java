/*
 * Wraps the row_search_section layout, whose root is itself a TextView, so the single bound field
 * and the root are the same view. inflate builds the view and passes it to bind, which only checks
 * for null and casts; with no child lookups, no missing-view error can arise.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridedex.note.R;

public final class RowSearchSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sectionTextView;

  private RowSearchSectionBinding(@NonNull TextView rootView, @NonNull TextView sectionTextView) {
    this.rootView = rootView;
    this.sectionTextView = sectionTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row itself, which bind needs; attaching happens
    // separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.row_search_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // sectionTextView is the root cast to TextView; a root of another type throws
    // ClassCastException here.
    TextView sectionTextView = (TextView) rootView;

    return new RowSearchSectionBinding((TextView) rootView, sectionTextView);
  }
}
