/*
 * Gives typed access to the two image views of the fragment_gallery_image layout, a plain
 * ImageView and a SubsamplingScaleImageView, under a RelativeLayout root. inflate builds the tree
 * and passes it to bind, which requires both children and returns an immutable binding or throws
 * naming the first missing id.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pridedex.note.R;

public final class FragmentGalleryImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gifImageView;

  /**
   * This field is typed as the library's SubsamplingScaleImageView, so callers can use its own
   * methods without casting.
   */
  @NonNull
  public final SubsamplingScaleImageView imageView;

  private FragmentGalleryImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gifImageView, @NonNull SubsamplingScaleImageView imageView) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; a true attachToParent then adds the
    // root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // gif_image_view is checked first, so if both views are missing only it is reported.
    missingId: {
      id = R.id.gif_image_view;
      ImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The generic lookup casts at this assignment, so a plain ImageView under image_view throws
      // ClassCastException here.
      SubsamplingScaleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Unlike the other layouts, this root must be a RelativeLayout, or the cast fails.
      return new FragmentGalleryImageBinding((RelativeLayout) rootView, gifImageView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
