/*
 * Declares the data-binding class for fragment_auth. Besides final fields for its views, it
 * carries three bindable variables, signUpMode, loadingProvider and error. The setters are
 * abstract, so a concrete subclass must store each value. The getters here just return the
 * protected fields, which stay null until set. Instances come from the static inflate and bind
 * methods, which hand the layout id to ViewDataBinding and cast the result, instead of looking up
 * each view by id in this class.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridedex.note.R;

public abstract class FragmentAuthBinding extends ViewDataBinding {
  @NonNull
  public final TextView alreadyHaveAccountTextView;

  @NonNull
  public final Button authButton;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView doNotHaveAccountTextView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView forgotPasswordTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ImageView signInWithAppleImageView;

  @NonNull
  public final RelativeLayout signInWithAppleLayout;

  @NonNull
  public final ProgressBar signInWithAppleProgressBar;

  @NonNull
  public final TextView signInWithAppleTextView;

  @NonNull
  public final RelativeLayout signInWithGoogleLayout;

  @NonNull
  public final ProgressBar signInWithGoogleProgressBar;

  @NonNull
  public final TextView signInWithGoogleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  @Bindable
  protected Boolean mSignUpMode;

  /**
   * This value is null until a subclass's setLoadingProvider stores something here.
   */
  @Bindable
  protected String mLoadingProvider;

  @Bindable
  protected String mError;

  /**
   * Protected so that only subclasses construct it. The first three arguments go straight to
   * ViewDataBinding, and the views are stored as given, with no null checks in this class.
   */
  protected FragmentAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alreadyHaveAccountTextView, Button authButton, ImageView backImageView,
      TextView doNotHaveAccountTextView, TextView doneTextView, EditText emailEditText,
      TextView errorTextView, TextView forgotPasswordTextView, EditText passwordEditText,
      ImageView signInWithAppleImageView, RelativeLayout signInWithAppleLayout,
      ProgressBar signInWithAppleProgressBar, TextView signInWithAppleTextView,
      RelativeLayout signInWithGoogleLayout, ProgressBar signInWithGoogleProgressBar,
      TextView signInWithGoogleTextView, TextView titleTextView,
      RelativeLayout topAppBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alreadyHaveAccountTextView = alreadyHaveAccountTextView;
    this.authButton = authButton;
    this.backImageView = backImageView;
    this.doNotHaveAccountTextView = doNotHaveAccountTextView;
    this.doneTextView = doneTextView;
    this.emailEditText = emailEditText;
    this.errorTextView = errorTextView;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.passwordEditText = passwordEditText;
    this.signInWithAppleImageView = signInWithAppleImageView;
    this.signInWithAppleLayout = signInWithAppleLayout;
    this.signInWithAppleProgressBar = signInWithAppleProgressBar;
    this.signInWithAppleTextView = signInWithAppleTextView;
    this.signInWithGoogleLayout = signInWithGoogleLayout;
    this.signInWithGoogleProgressBar = signInWithGoogleProgressBar;
    this.signInWithGoogleTextView = signInWithGoogleTextView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  /**
   * Abstract, so the value reaches mSignUpMode only through a subclass implementation.
   * getSignUpMode reads that field directly.
   */
  public abstract void setSignUpMode(@Nullable Boolean signUpMode);

  @Nullable
  public Boolean getSignUpMode() {
    return mSignUpMode;
  }

  public abstract void setLoadingProvider(@Nullable String loadingProvider);

  @Nullable
  public String getLoadingProvider() {
    return mLoadingProvider;
  }

  /**
   * Like the other setters, this is abstract. getError returns mError, whatever the implementation
   * stores.
   */
  public abstract void setError(@Nullable String error);

  @Nullable
  public String getError() {
    return mError;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component from DataBindingUtil, then defers to the
    // overload that takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_auth through data binding and returns the binding
    // typed as FragmentAuthBinding.
    return ViewDataBinding.<FragmentAuthBinding>inflateInternal(inflater, R.layout.fragment_auth, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and continues through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is returned detached.
    return ViewDataBinding.<FragmentAuthBinding>inflateInternal(inflater, R.layout.fragment_auth, null, false, component);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View view) {
    // Reuses the default component, so plain callers never pass one themselves.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls ViewDataBinding's static bind with the layout id. The cast assumes that view's
    // tree was inflated from fragment_auth.
    return (FragmentAuthBinding)bind(component, view, R.layout.fragment_auth);
  }
}
