/*
 * Wraps the lock settings layout, R.layout.fragment_lock_settings, in an object that holds typed,
 * final references to its named views. The inflate overloads inflate the layout, attach it to a
 * parent on request and delegate to bind. bind resolves each required id beneath the root in
 * sequence, building the binding only after all of them are present. A missing id stops the
 * sequence and raises a NullPointerException that carries that id's resource name.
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

/**
 * The constructor is private, so instances come only from bind, after each view has been found.
 */
public final class FragmentLockSettingsBinding implements ViewBinding {
  /**
   * The LinearLayout that bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final LinearLayout changePasscodeLayout;

  @NonNull
  public final TextView changePasscodeTextView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final ImageView enableBiometricImageView;

  @NonNull
  public final LinearLayout enableBiometricLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View enableBiometricSeparator;

  @NonNull
  public final TextView enableBiometricTextView;

  @NonNull
  public final ImageView requirePasscodeImageView;

  @NonNull
  public final TextView requirePasscodeTextView;

  @NonNull
  public final LinearLayout showPasscodeWhenLaunchLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Only stores its arguments; their non-null status comes from the checks in bind.
   */
  private FragmentLockSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull LinearLayout changePasscodeLayout,
      @NonNull TextView changePasscodeTextView, @NonNull TextView doneTextView,
      @NonNull ImageView enableBiometricImageView, @NonNull LinearLayout enableBiometricLayout,
      @NonNull View enableBiometricSeparator, @NonNull TextView enableBiometricTextView,
      @NonNull ImageView requirePasscodeImageView, @NonNull TextView requirePasscodeTextView,
      @NonNull LinearLayout showPasscodeWhenLaunchLayout, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.changePasscodeLayout = changePasscodeLayout;
    this.changePasscodeTextView = changePasscodeTextView;
    this.doneTextView = doneTextView;
    this.enableBiometricImageView = enableBiometricImageView;
    this.enableBiometricLayout = enableBiometricLayout;
    this.enableBiometricSeparator = enableBiometricSeparator;
    this.enableBiometricTextView = enableBiometricTextView;
    this.requirePasscodeImageView = requirePasscodeImageView;
    this.requirePasscodeTextView = requirePasscodeTextView;
    this.showPasscodeWhenLaunchLayout = showPasscodeWhenLaunchLayout;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static FragmentLockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind expects,
    // while the parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_lock_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first id not found in the order below is the one reported; any earlier ones were found.
   */
  @NonNull
  public static FragmentLockSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out leaves id set to the failing lookup. For example, a missing done_text_view,
    // after back_image_view and both change passcode ids were found, is reported as
    // done_text_view.
    missingId: {
      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.change_passcode_layout;
      LinearLayout changePasscodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasscodeLayout == null) {
        break missingId;
      }

      id = R.id.change_passcode_text_view;
      TextView changePasscodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (changePasscodeTextView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.enable_biometric_image_view;
      ImageView enableBiometricImageView = ViewBindings.findChildViewById(rootView, id);
      if (enableBiometricImageView == null) {
        break missingId;
      }

      id = R.id.enable_biometric_layout;
      LinearLayout enableBiometricLayout = ViewBindings.findChildViewById(rootView, id);
      if (enableBiometricLayout == null) {
        break missingId;
      }

      id = R.id.enable_biometric_separator;
      View enableBiometricSeparator = ViewBindings.findChildViewById(rootView, id);
      if (enableBiometricSeparator == null) {
        break missingId;
      }

      id = R.id.enable_biometric_text_view;
      TextView enableBiometricTextView = ViewBindings.findChildViewById(rootView, id);
      if (enableBiometricTextView == null) {
        break missingId;
      }

      id = R.id.require_passcode_image_view;
      ImageView requirePasscodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (requirePasscodeImageView == null) {
        break missingId;
      }

      id = R.id.require_passcode_text_view;
      TextView requirePasscodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (requirePasscodeTextView == null) {
        break missingId;
      }

      id = R.id.show_passcode_when_launch_layout;
      LinearLayout showPasscodeWhenLaunchLayout = ViewBindings.findChildViewById(rootView, id);
      if (showPasscodeWhenLaunchLayout == null) {
        break missingId;
      }

      // Ids such as title_text_view and back_image_view are also used by other layouts; the lookup
      // searches only beneath rootView, so it finds this layout's own view.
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

      // Only runs when every view was found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentLockSettingsBinding((LinearLayout) rootView, backImageView,
          changePasscodeLayout, changePasscodeTextView, doneTextView, enableBiometricImageView,
          enableBiometricLayout, enableBiometricSeparator, enableBiometricTextView,
          requirePasscodeImageView, requirePasscodeTextView, showPasscodeWhenLaunchLayout,
          titleTextView, topAppBarLayout);
    }
    // The id is turned into its "package:id/name" resource name, so the message names the view
    // instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
