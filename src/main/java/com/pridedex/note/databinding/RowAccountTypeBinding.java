/*
 * Finds the six child views of an account-type row once and keeps them as final fields, so callers
 * can use them without further lookups. Both inflate overloads end in bind, which looks up each
 * view by id inside a labeled block. The first lookup that returns null jumps past the
 * constructor, and the id it was looking for goes into the exception message. getRoot returns the
 * LinearLayout that is the row itself.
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
 * Binding for a row_account_type row: provider logo, title and subtitle, loading, warning and arrow.
 */
public final class RowAccountTypeBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView warningImageView;

  /**
   * Private, so bind is the only way in, and every field has passed its null check before it gets
   * here.
   */
  private RowAccountTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImageView,
      @NonNull ProgressBar loadingProgressBar, @NonNull ImageView logoImageView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull ImageView warningImageView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.loadingProgressBar = loadingProgressBar;
    this.logoImageView = logoImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.warningImageView = warningImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout params the root declares are not applied until some parent
    // takes the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, while false returns the
    // row itself instead of the parent; the row is added on the next line only when asked.
    View root = inflater.inflate(R.layout.row_account_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAccountTypeBinding bind(@NonNull View rootView) {
    // Holds the id last searched, so after a break it names the view that was missing.
    int id;
    // A labeled block used as a jump target: each break skips the constructor and goes straight to
    // the error path.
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

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.warning_image_view;
      ImageView warningImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningImageView == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new RowAccountTypeBinding((LinearLayout) rootView, arrowImageView, loadingProgressBar,
          logoImageView, subtitleTextView, titleTextView, warningImageView);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
