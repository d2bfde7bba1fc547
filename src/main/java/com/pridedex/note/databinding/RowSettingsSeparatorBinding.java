/*
 * Wraps the row_settings_separator layout, whose RelativeLayout root is all the binding holds.
 * inflate creates the view and, when attachToParent is true, adds it to parent, then hands the
 * root to bind, which checks for null and casts it.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridedex.note.R;

public final class RowSettingsSeparatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RowSettingsSeparatorBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the row itself, which bind requires; the
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.row_settings_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root isn't a RelativeLayout.
    return new RowSettingsSeparatorBinding((RelativeLayout) rootView);
  }
}
