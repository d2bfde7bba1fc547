/*
 * Turns a lock screen layout into one object whose final fields hold each named child view, so
 * callers reach the views without repeated lookups. Either inflate method inflates
 * R.layout.fragment_lock, optionally adds the result to a parent, and passes it to bind. bind
 * looks up every required id under the root in a fixed order and calls the private constructor
 * only when all of them are found. If any id is missing, nothing is returned and a
 * NullPointerException names that id. Once built, a binding never changes, because every field is
 * final and set only by the constructor.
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
 * Instances can only come from bind, because the constructor is private, so every instance has had
 * each of its views checked for presence.
 */
public final class FragmentLockBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot hands back this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView biometricImageView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final ImageView deleteImageView;

  /**
   * The dot fields are typed as plain View, so callers can use only View methods on them without
   * casting.
   */
  @NonNull
  public final View dotFiveView;

  @NonNull
  public final View dotFourView;

  @NonNull
  public final View dotOneView;

  @NonNull
  public final View dotSixView;

  @NonNull
  public final View dotThreeView;

  @NonNull
  public final View dotTwoView;

  @NonNull
  public final TextView eightTextView;

  @NonNull
  public final TextView fiveTextView;

  @NonNull
  public final TextView forgotPasscodeTextView;

  @NonNull
  public final TextView fourTextView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView nineTextView;

  @NonNull
  public final TextView oneTextView;

  @NonNull
  public final LinearLayout pinLayout;

  @NonNull
  public final TextView sevenTextView;

  @NonNull
  public final TextView sixTextView;

  @NonNull
  public final TextView threeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView twoTextView;

  @NonNull
  public final TextView zeroTextView;

  /**
   * Takes every argument as non-null, and relies on bind having already null-checked each one; it
   * only stores them.
   */
  private FragmentLockBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView biometricImageView, @NonNull TextView cancelTextView,
      @NonNull ImageView deleteImageView, @NonNull View dotFiveView, @NonNull View dotFourView,
      @NonNull View dotOneView, @NonNull View dotSixView, @NonNull View dotThreeView,
      @NonNull View dotTwoView, @NonNull TextView eightTextView, @NonNull TextView fiveTextView,
      @NonNull TextView forgotPasscodeTextView, @NonNull TextView fourTextView,
      @NonNull LinearLayout mainLayout, @NonNull TextView nineTextView,
      @NonNull TextView oneTextView, @NonNull LinearLayout pinLayout,
      @NonNull TextView sevenTextView, @NonNull TextView sixTextView,
      @NonNull TextView threeTextView, @NonNull TextView titleTextView,
      @NonNull TextView twoTextView, @NonNull TextView zeroTextView) {
    this.rootView = rootView;
    this.biometricImageView = biometricImageView;
    this.cancelTextView = cancelTextView;
    this.deleteImageView = deleteImageView;
    this.dotFiveView = dotFiveView;
    this.dotFourView = dotFourView;
    this.dotOneView = dotOneView;
    this.dotSixView = dotSixView;
    this.dotThreeView = dotThreeView;
    this.dotTwoView = dotTwoView;
    this.eightTextView = eightTextView;
    this.fiveTextView = fiveTextView;
    this.forgotPasscodeTextView = forgotPasscodeTextView;
    this.fourTextView = fourTextView;
    this.mainLayout = mainLayout;
    this.nineTextView = nineTextView;
    this.oneTextView = oneTextView;
    this.pinLayout = pinLayout;
    this.sevenTextView = sevenTextView;
    this.sixTextView = sixTextView;
    this.threeTextView = threeTextView;
    this.titleTextView = titleTextView;
    this.twoTextView = twoTextView;
    this.zeroTextView = zeroTextView;
  }

  /**
   * The return type is narrowed to RelativeLayout, so callers get the concrete layout type without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build layout params from, so the root element's
   * layout_ attributes are not applied, and the caller must add the returned root to a container
   * itself.
   */
  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that it supplies layout params, but attachToRoot stays false,
    // because attaching here would make inflate return the parent instead of the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_lock, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout; the lookups run in the order below, and the
   * first id not found ends the search.
   */
  @NonNull
  public static FragmentLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the constructor call and drops to the error path,
    // with id still holding the id that failed. For example, if biometric_image_view is found but
    // cancel_text_view is not, id equals R.id.cancel_text_view when the exception is built.
    missingId: {
      id = R.id.biometric_image_view;
      // findChildViewById is generic, so the found view is cast to the declared type here; a view
      // of another class under this id throws ClassCastException instead of the missing-view
      // error.
      ImageView biometricImageView = ViewBindings.findChildViewById(rootView, id);
      if (biometricImageView == null) {
        break missingId;
      }

      id = R.id.cancel_text_view;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.delete_image_view;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.dot_five_view;
      View dotFiveView = ViewBindings.findChildViewById(rootView, id);
      if (dotFiveView == null) {
        break missingId;
      }

      id = R.id.dot_four_view;
      View dotFourView = ViewBindings.findChildViewById(rootView, id);
      if (dotFourView == null) {
        break missingId;
      }

      id = R.id.dot_one_view;
      View dotOneView = ViewBindings.findChildViewById(rootView, id);
      if (dotOneView == null) {
        break missingId;
      }

      id = R.id.dot_six_view;
      View dotSixView = ViewBindings.findChildViewById(rootView, id);
      if (dotSixView == null) {
        break missingId;
      }

      id = R.id.dot_three_view;
      View dotThreeView = ViewBindings.findChildViewById(rootView, id);
      if (dotThreeView == null) {
        break missingId;
      }

      id = R.id.dot_two_view;
      View dotTwoView = ViewBindings.findChildViewById(rootView, id);
      if (dotTwoView == null) {
        break missingId;
      }

      id = R.id.eight_text_view;
      TextView eightTextView = ViewBindings.findChildViewById(rootView, id);
      if (eightTextView == null) {
        break missingId;
      }

      id = R.id.five_text_view;
      TextView fiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (fiveTextView == null) {
        break missingId;
      }

      id = R.id.forgot_passcode_text_view;
      TextView forgotPasscodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasscodeTextView == null) {
        break missingId;
      }

      id = R.id.four_text_view;
      TextView fourTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourTextView == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nine_text_view;
      TextView nineTextView = ViewBindings.findChildViewById(rootView, id);
      if (nineTextView == null) {
        break missingId;
      }

      id = R.id.one_text_view;
      TextView oneTextView = ViewBindings.findChildViewById(rootView, id);
      if (oneTextView == null) {
        break missingId;
      }

      id = R.id.pin_layout;
      LinearLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.seven_text_view;
      TextView sevenTextView = ViewBindings.findChildViewById(rootView, id);
      if (sevenTextView == null) {
        break missingId;
      }

      id = R.id.six_text_view;
      TextView sixTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixTextView == null) {
        break missingId;
      }

      id = R.id.three_text_view;
      TextView threeTextView = ViewBindings.findChildViewById(rootView, id);
      if (threeTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.two_text_view;
      TextView twoTextView = ViewBindings.findChildViewById(rootView, id);
      if (twoTextView == null) {
        break missingId;
      }

      id = R.id.zero_text_view;
      TextView zeroTextView = ViewBindings.findChildViewById(rootView, id);
      if (zeroTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      return new FragmentLockBinding((RelativeLayout) rootView, biometricImageView, cancelTextView,
          deleteImageView, dotFiveView, dotFourView, dotOneView, dotSixView, dotThreeView,
          dotTwoView, eightTextView, fiveTextView, forgotPasscodeTextView, fourTextView, mainLayout,
          nineTextView, oneTextView, pinLayout, sevenTextView, sixTextView, threeTextView,
          titleTextView, twoTextView, zeroTextView);
    }
    // getResourceName gives the full "package:id/name" form, for example ending in id/pin_layout,
    // which makes the message readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
