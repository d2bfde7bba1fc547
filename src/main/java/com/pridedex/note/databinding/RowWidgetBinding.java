/*
 * Wraps the row_widget layout, a LinearLayout root with a TextView child and an ImageView child,
 * in an object with typed fields. inflate creates the tree, and bind checks text_view and then
 * tick_image_view. It builds the binding only when both exist and otherwise throws with the
 * missing ID.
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

public final class RowWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView tickImageView;

  private RowWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull ImageView tickImageView) {
    this.rootView = rootView;
    this.textView = textView;
    this.tickImageView = tickImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so the root is added with
    // addView only after inflation has succeeded. A null parent with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.row_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tick_image_view;
      ImageView tickImageView = ViewBindings.findChildViewById(rootView, id);
      if (tickImageView == null) {
        break missingId;
      }

      // The same rootView object becomes the stored root, so getRoot returns exactly the view
      // passed to bind.
      return new RowWidgetBinding((LinearLayout) rootView, textView, tickImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
