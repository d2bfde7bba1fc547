/*
 * Holds typed references to the views of the premium screen layout, so callers need no id lookups
 * of their own. inflate builds the layout and passes its root to bind. bind finds each required
 * child by id in a fixed order, stops at the first one that is absent and throws with that id's
 * resource name. When all are found, it wraps them in an instance whose fields never change
 * afterward, and getRoot hands back the outer LinearLayout for the caller to place on screen.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentPremiumBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final TextView manageSubscriptionTextView;

  @NonNull
  public final ImageView premiumSuccessImageView;

  @NonNull
  public final TextView premiumSuccessSubtitleTextView;

  @NonNull
  public final TextView premiumSuccessTitleTextView;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Private so that every instance comes from bind, which has already checked each argument
   * against the layout.
   */
  private FragmentPremiumBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView,
      @NonNull TextView doneTextView, @NonNull TextView manageSubscriptionTextView,
      @NonNull ImageView premiumSuccessImageView, @NonNull TextView premiumSuccessSubtitleTextView,
      @NonNull TextView premiumSuccessTitleTextView, @NonNull Button signInButton,
      @NonNull TextView titleTextView, @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.doneTextView = doneTextView;
    this.manageSubscriptionTextView = manageSubscriptionTextView;
    this.premiumSuccessImageView = premiumSuccessImageView;
    this.premiumSuccessSubtitleTextView = premiumSuccessSubtitleTextView;
    this.premiumSuccessTitleTextView = premiumSuccessTitleTextView;
    this.signInButton = signInButton;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when asked, so the parent only supplies layout params.
    // Attaching is done by the addView below, and a true flag with a null parent fails on that
    // call.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned fields refer to the same views that are now
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found.
    // For example, if back_image_view is present but done_text_view is not, the second break
    // leaves id at R.id.done_text_view.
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

      id = R.id.manage_subscription_text_view;
      TextView manageSubscriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionTextView == null) {
        break missingId;
      }

      id = R.id.premium_success_image_view;
      ImageView premiumSuccessImageView = ViewBindings.findChildViewById(rootView, id);
      if (premiumSuccessImageView == null) {
        break missingId;
      }

      id = R.id.premium_success_subtitle_text_view;
      TextView premiumSuccessSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumSuccessSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.premium_success_title_text_view;
      TextView premiumSuccessTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumSuccessTitleTextView == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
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

      // Reached only when all nine lookups succeeded; the cast assumes the layout's root element
      // is a LinearLayout.
      return new FragmentPremiumBinding((LinearLayout) rootView, backImageView, doneTextView,
          manageSubscriptionTextView, premiumSuccessImageView, premiumSuccessSubtitleTextView,
          premiumSuccessTitleTextView, signInButton, titleTextView, topAppBarLayout);
    }
    // getResourceName turns the numeric id into its package-qualified name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
