/*
 * Gives typed access to the share-link screen: a back icon, a title, the top bar, and six text
 * views for the link, its message and the generate, copy, share and stop-sharing actions. inflate
 * builds the layout and passes its root to bind. bind finds every required child by id in a set
 * order and throws on the first one missing, naming it by resource name. Only a fully resolved set
 * of views produces an instance, and its fields are final.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentShareLinkBinding implements ViewBinding {
  /**
   * Returned from getRoot as a LinearLayout, the type the layout's top element must have for
   * bind's cast to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView copyLinkTextView;

  @NonNull
  public final TextView generateLinkTextView;

  @NonNull
  public final TextView linkMessageTextView;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final TextView shareLinkTextView;

  @NonNull
  public final TextView stopSharingTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Private, so every instance comes from bind and all ten references have been checked first.
   */
  private FragmentShareLinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView,
      @NonNull TextView copyLinkTextView, @NonNull TextView generateLinkTextView,
      @NonNull TextView linkMessageTextView, @NonNull TextView linkTextView,
      @NonNull TextView shareLinkTextView, @NonNull TextView stopSharingTextView,
      @NonNull TextView titleTextView, @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.copyLinkTextView = copyLinkTextView;
    this.generateLinkTextView = generateLinkTextView;
    this.linkMessageTextView = linkMessageTextView;
    this.linkTextView = linkTextView;
    this.shareLinkTextView = shareLinkTextView;
    this.stopSharingTextView = stopSharingTextView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false. Attaching, if asked, happens through addView, where a null
    // parent would throw.
    View root = inflater.inflate(R.layout.fragment_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareLinkBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that failed: for
    // example, R.id.link_text_view if the first four views are present and that one is not.
    missingId: {
      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.copy_link_text_view;
      TextView copyLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkTextView == null) {
        break missingId;
      }

      id = R.id.generate_link_text_view;
      TextView generateLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (generateLinkTextView == null) {
        break missingId;
      }

      id = R.id.link_message_text_view;
      TextView linkMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkMessageTextView == null) {
        break missingId;
      }

      id = R.id.link_text_view;
      TextView linkTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.share_link_text_view;
      TextView shareLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkTextView == null) {
        break missingId;
      }

      id = R.id.stop_sharing_text_view;
      TextView stopSharingTextView = ViewBindings.findChildViewById(rootView, id);
      if (stopSharingTextView == null) {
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

      // Reached once all nine lookups return views.
      return new FragmentShareLinkBinding((LinearLayout) rootView, backImageView, copyLinkTextView,
          generateLinkTextView, linkMessageTextView, linkTextView, shareLinkTextView,
          stopSharingTextView, titleTextView, topAppBarLayout);
    }
    // Converts the id to its package-qualified resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
