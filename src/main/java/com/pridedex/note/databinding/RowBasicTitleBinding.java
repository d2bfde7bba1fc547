/*
 * Binds a simple row of three child views: an arrow, a loading bar and a title. inflate always
 * ends in bind, which checks the ids one after another and either builds the binding or throws
 * naming the first id not found.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

/**
 * Binding for a row_basic_title row: a title with a loading indicator and an arrow.
 */
public final class RowBasicTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView titleTextView;

  /**
   * Reached only from bind, after all three views were found.
   */
  private RowBasicTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImageView,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.loadingProgressBar = loadingProgressBar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBasicTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is inflated without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBasicTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches there, so the returned root
    // is the row; attaching is a separate, optional step.
    View root = inflater.inflate(R.layout.row_basic_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBasicTitleBinding bind(@NonNull View rootView) {
    // After a break, this holds the id that was not found.
    int id;
    // A break from this block skips the constructor and lands on the throw.
    missingId: {
      id = R.id.arrow_image_view;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root has to be a LinearLayout; any other type fails this cast.
      return new RowBasicTitleBinding((LinearLayout) rootView, arrowImageView, loadingProgressBar,
          titleTextView);
    }
    // The resource name of the missing id makes the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
