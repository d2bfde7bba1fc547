/*
 * Binds the row_setting layout: bind looks up an icon ImageView and a main TextView under the
 * LinearLayout root and wraps all three, or throws naming the first id not found. inflate builds
 * the tree, adds it to parent only on request, and always goes through bind, so a returned binding
 * never holds null views.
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

public final class RowSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView mainTextView;

  private RowSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
      @NonNull TextView mainTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.mainTextView = mainTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the row for bind, while parent still lends its
    // layout params.
    View root = inflater.inflate(R.layout.row_setting, parent, false);
    // When attachToParent is true, a null parent would fail here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // The label lets each failed lookup jump past the return, leaving id at the view that failed;
    // for example, R.id.icon_image_view is reported when the icon is absent, since it is checked
    // first even if the text is missing too.
    missingId: {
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
      return new RowSettingBinding((LinearLayout) rootView, iconImageView, mainTextView);
    }
    // The message carries the resource name, e.g. "com.pridedex.note:id/main_text_view", not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
