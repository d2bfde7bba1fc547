/*
 * Binds the views of the intro layout, a RelativeLayout root holding two buttons, text, an image
 * and a language row, to typed fields. The inflate methods build the view and pass it to bind,
 * which looks up each required id in turn and either creates the object through the private
 * constructor or throws, naming the first missing id.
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

/**
 * Every field is set once by bind after a non-null lookup, so none of them needs a null check.
 */
public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final TextView getStartedTextView;

  @NonNull
  public final ImageView introImageView;

  @NonNull
  public final TextView introSubtitleTextView;

  @NonNull
  public final TextView introTitleTextView;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final TextView languageTextView;

  @NonNull
  public final Button signInButton;

  /**
   * Same-typed parameters such as the TextViews must keep their order, because a swap would
   * compile without error.
   */
  private FragmentIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull Button createAccountButton, @NonNull TextView getStartedTextView,
      @NonNull ImageView introImageView, @NonNull TextView introSubtitleTextView,
      @NonNull TextView introTitleTextView, @NonNull LinearLayout languageLayout,
      @NonNull TextView languageTextView, @NonNull Button signInButton) {
    this.rootView = rootView;
    this.createAccountButton = createAccountButton;
    this.getStartedTextView = getStartedTextView;
    this.introImageView = introImageView;
    this.introSubtitleTextView = introSubtitleTextView;
    this.introTitleTextView = introTitleTextView;
    this.languageLayout = languageLayout;
    this.languageTextView = languageTextView;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters at this point; attaching happens separately
    // below, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; if it is some other class, the cast after the lookups
   * throws a ClassCastException even when every id is found.
   */
  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any break skips the return and goes to the throw, with id still holding the failed lookup's
    // value.
    missingId: {
      id = R.id.create_account_button;
      Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.get_started_text_view;
      TextView getStartedTextView = ViewBindings.findChildViewById(rootView, id);
      if (getStartedTextView == null) {
        break missingId;
      }

      id = R.id.intro_image_view;
      ImageView introImageView = ViewBindings.findChildViewById(rootView, id);
      if (introImageView == null) {
        break missingId;
      }

      id = R.id.intro_subtitle_text_view;
      TextView introSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (introSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.intro_title_text_view;
      TextView introTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (introTitleTextView == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.language_text_view;
      TextView languageTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageTextView == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // Reached only after all lookups have succeeded.
      return new FragmentIntroBinding((RelativeLayout) rootView, createAccountButton,
          getStartedTextView, introImageView, introSubtitleTextView, introTitleTextView,
          languageLayout, languageTextView, signInButton);
    }
    // For example, a missing sign-in button is reported as "com.pridedex.note:id/sign_in_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
