/*
 * Binds the notebook cover item layout: a RelativeLayout root with a cover image and a selection
 * image. The inflate overloads inflate the layout and hand its root to bind. bind looks up both
 * children by id and constructs the binding only when both exist; otherwise it throws, naming the
 * first absent id.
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

import com.pridedex.note.R;

public final class ItemNotebookCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final ImageView selectedImageView;

  private ItemNotebookCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView coverImageView, @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotebookCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotebookCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns this layout's root because attachToRoot is false. A non-null parent still
    // supplies layout params, and one is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notebook_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotebookCoverBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // cover_image_view is checked first. If both children are absent, the message names
    // cover_image_view and selected_image_view is never looked up.
    missingId: {
      id = R.id.cover_image_view;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ItemNotebookCoverBinding((RelativeLayout) rootView, coverImageView,
          selectedImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
