/*
 * Binds the fragment_create_link layout, so that its root LinearLayout and eight child views
 * become final fields of one object. The children include two EditText fields with their label
 * TextViews. inflate produces the layout's root and passes it to bind, which finds the children by
 * id one after another. It calls the private constructor only after the last one is found. If any
 * lookup returns null, bind stops there and throws a NullPointerException whose message names that
 * view's resource id.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentCreateLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final EditText linkEditText;

  @NonNull
  public final TextView linkLabelTextView;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final TextView titleLabelTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Several parameters share the TextView or EditText type, so the argument order in bind must
   * keep matching this list; a swap would compile and bind the wrong views.
   */
  private FragmentCreateLinkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull TextView doneTextView,
      @NonNull EditText linkEditText, @NonNull TextView linkLabelTextView,
      @NonNull EditText titleEditText, @NonNull TextView titleLabelTextView,
      @NonNull TextView titleTextView, @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.doneTextView = doneTextView;
    this.linkEditText = linkEditText;
    this.linkLabelTextView = linkLabelTextView;
    this.titleEditText = titleEditText;
    this.titleLabelTextView = titleLabelTextView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attachment, so the root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root, not parent; attaching
    // happens next by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first null; title_edit_text is searched
   * before title_text_view, so if both were missing the message would name title_edit_text.
   */
  @NonNull
  public static FragmentCreateLinkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.link_edit_text;
      EditText linkEditText = ViewBindings.findChildViewById(rootView, id);
      if (linkEditText == null) {
        break missingId;
      }

      id = R.id.link_label_text_view;
      TextView linkLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkLabelTextView == null) {
        break missingId;
      }

      id = R.id.title_edit_text;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.title_label_text_view;
      TextView titleLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleLabelTextView == null) {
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

      return new FragmentCreateLinkBinding((LinearLayout) rootView, backImageView, doneTextView,
          linkEditText, linkLabelTextView, titleEditText, titleLabelTextView, titleTextView,
          topAppBarLayout);
    }
    // Reached only via break; id then holds the lookup that failed, and getResourceName turns it
    // into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
