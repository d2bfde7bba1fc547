/*
 * Binds the notebook grid item layout. Its FrameLayout root holds a cover image, a folder circle
 * image, three layer images, a lock image, the title and note-count texts, and a LinearLayout
 * layer container. The inflate overloads inflate the layout and pass its root to bind, which looks
 * up the nine children by id in a fixed order. bind returns a binding only when all nine are
 * found. On the first miss it stops and throws with that id's resource name, so the constructor
 * only ever receives non-null views.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class ItemNotebookGridBinding implements ViewBinding {
  /**
   * Exposed via getRoot. bind casts the layout root to FrameLayout, so a root of another class
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final ImageView folderCircleImageView;

  @NonNull
  public final ImageView layerCenterImageView;

  @NonNull
  public final ImageView layerLeftImageView;

  @NonNull
  public final ImageView layerRightImageView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView notebookTitleTextView;

  @NonNull
  public final LinearLayout notebooksLayer;

  @NonNull
  public final TextView notesNumberTextView;

  private ItemNotebookGridBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView coverImageView, @NonNull ImageView folderCircleImageView,
      @NonNull ImageView layerCenterImageView, @NonNull ImageView layerLeftImageView,
      @NonNull ImageView layerRightImageView, @NonNull ImageView lockImageView,
      @NonNull TextView notebookTitleTextView, @NonNull LinearLayout notebooksLayer,
      @NonNull TextView notesNumberTextView) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.folderCircleImageView = folderCircleImageView;
    this.layerCenterImageView = layerCenterImageView;
    this.layerLeftImageView = layerLeftImageView;
    this.layerRightImageView = layerRightImageView;
    this.lockImageView = lockImageView;
    this.notebookTitleTextView = notebookTitleTextView;
    this.notebooksLayer = notebooksLayer;
    this.notesNumberTextView = notesNumberTextView;
  }

  /**
   * Returns FrameLayout rather than View, so callers can work with it as a container without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotebookGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotebookGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this item's root rather than parent, which
    // bind needs. A given parent still provides layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_notebook_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotebookGridBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Example: if lock_image_view is absent, six lookups run and the sixth breaks out, so the
    // exception names lock_image_view. The title, layer and count views are never looked up.
    missingId: {
      id = R.id.cover_image_view;
      // findChildViewById searches beneath the root and returns null when no descendant carries
      // the id, which is what triggers the break.
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.folder_circle_image_view;
      ImageView folderCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (folderCircleImageView == null) {
        break missingId;
      }

      id = R.id.layer_center_image_view;
      ImageView layerCenterImageView = ViewBindings.findChildViewById(rootView, id);
      if (layerCenterImageView == null) {
        break missingId;
      }

      id = R.id.layer_left_image_view;
      ImageView layerLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (layerLeftImageView == null) {
        break missingId;
      }

      id = R.id.layer_right_image_view;
      ImageView layerRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (layerRightImageView == null) {
        break missingId;
      }

      id = R.id.lock_image_view;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.notebook_title_text_view;
      TextView notebookTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (notebookTitleTextView == null) {
        break missingId;
      }

      id = R.id.notebooks_layer;
      LinearLayout notebooksLayer = ViewBindings.findChildViewById(rootView, id);
      if (notebooksLayer == null) {
        break missingId;
      }

      id = R.id.notes_number_text_view;
      TextView notesNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesNumberTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new ItemNotebookGridBinding((FrameLayout) rootView, coverImageView,
          folderCircleImageView, layerCenterImageView, layerLeftImageView, layerRightImageView,
          lockImageView, notebookTitleTextView, notebooksLayer, notesNumberTextView);
    }
    // Only a break leads here. getResourceName turns the int held in id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
