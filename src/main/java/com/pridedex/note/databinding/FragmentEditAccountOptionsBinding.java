/*
 * Binds the fragment_edit_account_options layout into one object that holds its root LinearLayout
 * and six child views. The children are a RecyclerView, an ImageView, an app bar RelativeLayout
 * and three TextViews. The inflate methods inflate the layout without attaching it, attach by hand
 * if asked, and pass the root to bind. bind looks up each child by id and constructs the instance
 * only when all six exist. Otherwise it throws a NullPointerException that names the first missing
 * id.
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

public final class FragmentEditAccountOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  @NonNull
  public final TextView verifyEmailTextView;

  /**
   * Reached only from bind after every lookup succeeded, so the public fields are all non-null.
   */
  private FragmentEditAccountOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull TextView doneTextView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout, @NonNull TextView verifyEmailTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.doneTextView = doneTextView;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
    this.verifyEmailTextView = verifyEmailTextView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAccountOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAccountOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes this call return the layout's root rather than parent;
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_account_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from back_image_view to verify_email_text_view; a layout lacking only the
   * RecyclerView would fail with recycler_view in the message.
   */
  @NonNull
  public static FragmentEditAccountOptionsBinding bind(@NonNull View rootView) {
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.verify_email_text_view;
      TextView verifyEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentEditAccountOptionsBinding((LinearLayout) rootView, backImageView,
          doneTextView, recyclerView, titleTextView, topAppBarLayout, verifyEmailTextView);
    }
    // id still holds the failed lookup's id here, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
