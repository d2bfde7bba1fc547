/*
 * Holds typed references to the views of the fragment_tags_list layout, whose root is a
 * FrameLayout. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each required child by id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. Callers then read the final public fields and getRoot.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentTagsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RecyclerView tagsListRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  private FragmentTagsListBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImageView,
      @NonNull EditText searchEditText, @NonNull RecyclerView tagsListRecyclerView,
      @NonNull TextView titleTextView, @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.searchEditText = searchEditText;
    this.tagsListRecyclerView = tagsListRecyclerView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This is the view bind received. When inflate ran without attachToParent, adding it to a
    // parent is left to the caller.
    return rootView;
  }

  @NonNull
  public static FragmentTagsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the XML root are dropped and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching, so the call returns the layout root itself, which is what bind
    // needs. The parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_tags_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back_image_view;
      // findChildViewById searches below rootView, so ids that other layouts share, such as
      // title_text_view, only match inside this layout.
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.tags_list_recycler_view;
      RecyclerView tagsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagsListRecyclerView == null) {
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

      // The cast throws ClassCastException if the layout root is not a FrameLayout, which is
      // separate from the missing-view error below.
      return new FragmentTagsListBinding((FrameLayout) rootView, backImageView, searchEditText,
          tagsListRecyclerView, titleTextView, topAppBarLayout);
    }
    // id still holds the lookup that failed. getResourceName returns package:type/entry, so a
    // missing search_edit_text yields a message ending in id/search_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
