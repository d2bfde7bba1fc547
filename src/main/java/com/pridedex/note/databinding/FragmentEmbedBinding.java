/*
 * Gives typed access to the eight required child views of the fragment_embed layout, including a
 * WebView and an EditText, under a LinearLayout root. inflate creates the tree and optionally adds
 * it to a parent, then delegates to bind. bind looks up every child by id and returns an immutable
 * binding or throws on the first id it cannot find.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * Every public field is final and non-null, and assigned once from bind's lookups.
 */
public final class FragmentEmbedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout previewFrameLayout;

  @NonNull
  public final TextView previewPlaceholderTextView;

  /**
   * The WebView is found by id like the other children. Any configuration of it is left to whoever
   * holds the binding.
   */
  @NonNull
  public final WebView previewWebView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * This constructor is reached only from bind, after each argument has passed its null check.
   */
  private FragmentEmbedBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView,
      @NonNull TextView doneTextView, @NonNull EditText editText,
      @NonNull RelativeLayout previewFrameLayout,
      @NonNull TextView previewPlaceholderTextView, @NonNull WebView previewWebView,
      @NonNull TextView titleTextView, @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.doneTextView = doneTextView;
    this.editText = editText;
    this.previewFrameLayout = previewFrameLayout;
    this.previewPlaceholderTextView = previewPlaceholderTextView;
    this.previewWebView = previewWebView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching lets LayoutInflater apply parent-derived layout params
    // while still returning the root view that bind needs.
    View root = inflater.inflate(R.layout.fragment_embed, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because it is dereferenced here
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmbedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The assignment to id before each lookup is what lets the code after this block name the
    // failed view. For example, a missing edit_text leaves id equal to R.id.edit_text.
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

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.preview_frame_layout;
      RelativeLayout previewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewFrameLayout == null) {
        break missingId;
      }

      id = R.id.preview_placeholder_text_view;
      TextView previewPlaceholderTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewPlaceholderTextView == null) {
        break missingId;
      }

      id = R.id.preview_web_view;
      // The generic lookup's cast happens at this assignment, so a non-WebView registered under
      // preview_web_view throws ClassCastException rather than reaching the null check.
      WebView previewWebView = ViewBindings.findChildViewById(rootView, id);
      if (previewWebView == null) {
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

      // The root is cast to LinearLayout only after all eight children are found, so a wrong root
      // type surfaces as ClassCastException and not as a missing-view error.
      return new FragmentEmbedBinding((LinearLayout) rootView, backImageView, doneTextView, editText,
          previewFrameLayout, previewPlaceholderTextView, previewWebView, titleTextView,
          topAppBarLayout);
    }
    // The resource name comes from the root's Resources, in the form package:id/entry, for example
    // ending in :id/preview_web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
