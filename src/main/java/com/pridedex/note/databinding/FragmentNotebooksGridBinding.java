/*
 * Wraps the inflated notebooks-grid layout and gives typed access to its LinearLayout root and six
 * child views. Both inflate overloads end in bind, which looks up each child by id in a fixed
 * order. It throws a NullPointerException naming the first id it cannot find, and otherwise builds
 * the binding through the private constructor. After that, callers read the final fields and
 * getRoot; no view is looked up again.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentNotebooksGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final RecyclerView notebooksGridRecyclerView;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  private FragmentNotebooksGridBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addImageView, @NonNull ImageView backImageView,
      @NonNull RecyclerView notebooksGridRecyclerView, @NonNull ImageView searchImageView,
      @NonNull TextView titleTextView, @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.backImageView = backImageView;
    this.notebooksGridRecyclerView = notebooksGridRecyclerView;
    this.searchImageView = searchImageView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotebooksGridBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives a detached root that has no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotebooksGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. Attachment is
    // still false and done by hand below, because attaching inside inflate would return the parent
    // instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_notebooks_grid, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotebooksGridBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.add_image_view;
      ImageView addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.notebooks_grid_recycler_view;
      RecyclerView notebooksGridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notebooksGridRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_image_view;
      ImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_app_bar_layout;
      RelativeLayout topAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new FragmentNotebooksGridBinding((LinearLayout) rootView, addImageView, backImageView,
          notebooksGridRecyclerView, searchImageView, titleTextView, topAppBarLayout);
    }
    // id still holds the value assigned just before the failed lookup. For example, if
    // back_image_view is absent, the message carries that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
