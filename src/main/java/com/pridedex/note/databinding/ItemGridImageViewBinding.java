/*
 * Binds a layout made of a single ImageView. bind does no child lookups; it casts the root and
 * stores the same object as both the root and imageView.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridedex.note.R;

public final class ItemGridImageViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private ItemGridImageViewBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's root because attachToRoot is false. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_grid_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridImageViewBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null rootView would produce a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails this cast with ClassCastException.
    ImageView imageView = (ImageView) rootView;
    return new ItemGridImageViewBinding((ImageView) rootView, imageView);
  }
}
