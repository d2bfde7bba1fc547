/*
 * Gives typed access to the views of the fragment_edit_tag layout so callers don't repeat id
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind fetches
 * each required child by id and throws on the first one that is absent; otherwise it returns a
 * binding that holds all of them. bind can also wrap a tree inflated elsewhere, and the fields
 * never change after construction.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

/**
 * The constructor is private, so a binding only comes out of bind, and a binding that exists has
 * every field non-null.
 */
public final class FragmentEditTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView deleteTagTextView;

  @NonNull
  public final Button editButton;

  @NonNull
  public final EditText tagTitleEditText;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  private FragmentEditTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView,
      @NonNull TextView deleteTagTextView, @NonNull Button editButton,
      @NonNull EditText tagTitleEditText, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.deleteTagTextView = deleteTagTextView;
    this.editButton = editButton;
    this.tagTitleEditText = tagTitleEditText;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // root's XML layout_width and layout_height take effect only when some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it. Attaching by hand afterwards keeps the return value the layout
    // root, because inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_edit_tag, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTagBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so after a break it still names the view that failed. The
    // lookups run in alphabetical order: if both delete_tag_text_view and edit_button are missing,
    // only delete_tag_text_view is reported.
    missingId: {
      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.delete_tag_text_view;
      TextView deleteTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTagTextView == null) {
        break missingId;
      }

      id = R.id.edit_button;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.tag_title_edit_text;
      EditText tagTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (tagTitleEditText == null) {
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

      // This cast throws ClassCastException if the given root is not a LinearLayout, and it is
      // reached only after all six children are found.
      return new FragmentEditTagBinding((LinearLayout) rootView, backImageView, deleteTagTextView,
          editButton, tagTitleEditText, titleTextView, topAppBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
