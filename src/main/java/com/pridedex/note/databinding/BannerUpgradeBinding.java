/*
 * Binds the banner_upgrade layout, a RelativeLayout root holding two images and three text views,
 * each exposed as a final field. inflate builds the layout, optionally adds it to a parent, and
 * delegates to bind. bind resolves the five ids in order and constructs the binding only when all
 * of them are present. Because inflate(inflater) passes a null parent, the banner root gets no
 * layout params from a container until it is added somewhere.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class BannerUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final ImageView planetImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView viewPremiumTextView;

  /**
   * Private so that every instance comes from bind, with all five views already confirmed
   * non-null.
   */
  private BannerUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeImageView,
      @NonNull ImageView planetImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull TextView viewPremiumTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.planetImageView = planetImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.viewPremiumTextView = viewPremiumTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here even when attachToParent is true, so the returned view is the
    // banner root and not parent.
    View root = inflater.inflate(R.layout.banner_upgrade, parent, false);
    // parent must be non-null on this path, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches inside rootView's children, so each id must sit
   * somewhere below this root.
   */
  @NonNull
  public static BannerUpgradeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.close_image_view;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.planet_image_view;
      ImageView planetImageView = ViewBindings.findChildViewById(rootView, id);
      if (planetImageView == null) {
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

      id = R.id.view_premium_text_view;
      TextView viewPremiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewPremiumTextView == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout. Any other root type throws
      // ClassCastException rather than the NullPointerException below.
      return new BannerUpgradeBinding((RelativeLayout) rootView, closeImageView, planetImageView,
          subtitleTextView, titleTextView, viewPremiumTextView);
    }
    // id holds the last value assigned before the break. For example, it is planet_image_view when
    // the close image was found but the planet image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
