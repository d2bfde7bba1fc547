/*
 * Binds the version history detail layout: inflate builds the LinearLayout tree and may add it to
 * a parent, bind finds four required child views by id in a fixed order, and the private
 * constructor keeps final references to them and to the root. A missing id stops the lookups and
 * raises an exception naming that id, so no partial binding is ever returned.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentVersionHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView restoreTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Typed as FrameLayout; the binding holds only this container, and anything shown inside it has
   * to be added by the caller.
   */
  @NonNull
  public final FrameLayout webViewWrapper;

  private FragmentVersionHistoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull TextView restoreTextView,
      @NonNull RelativeLayout topAppBarLayout, @NonNull FrameLayout webViewWrapper) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.restoreTextView = restoreTextView;
    this.topAppBarLayout = topAppBarLayout;
    this.webViewWrapper = webViewWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that bind gets the layout's own root; parent only supplies layout params,
    // and attaching is done with addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_version_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersionHistoryDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Example: if restore_text_view is absent, the break leaves id holding R.id.restore_text_view,
    // the lookups for top_app_bar_layout and web_view_wrapper are skipped, and the message names
    // restore_text_view.
    missingId: {
      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.restore_text_view;
      TextView restoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (restoreTextView == null) {
        break missingId;
      }

      id = R.id.top_app_bar_layout;
      RelativeLayout topAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarLayout == null) {
        break missingId;
      }

      id = R.id.web_view_wrapper;
      FrameLayout webViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (webViewWrapper == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the cast fails with a
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentVersionHistoryDetailBinding((LinearLayout) rootView, backImageView,
          restoreTextView, topAppBarLayout, webViewWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
