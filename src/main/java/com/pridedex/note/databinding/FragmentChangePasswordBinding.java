/*
 * Declares the typed view references for fragment_change_password and the static factories that
 * produce a binding for that layout. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads. Those call ViewDataBinding.inflateInternal or the
 * generic bind with R.layout.fragment_change_password, and the resulting binding's constructor
 * passes its located views to the protected constructor here. isLoading is held in mIsLoading and
 * read through getIsLoading, while setting it is left to the subclass.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridedex.note.R;

/**
 * Views of fragment_change_password and the isLoading variable; FragmentChangePasswordBindingImpl
 * turns isLoading into the change button's enabled state and the progress bar's visibility.
 */
public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final Button changeButton;

  @NonNull
  public final EditText currentPasswordEditText;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView titleTextView;

  /**
   * Null until setIsLoading is called; the layout reads null as false.
   */
  @Bindable
  protected Boolean mIsLoading;

  protected FragmentChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backImageView, Button changeButton,
      EditText currentPasswordEditText, TextView doneTextView, EditText passwordEditText,
      TextView titleTextView) {
    // The base class receives the component, root and field count first. The views are then stored
    // in final fields, so they cannot be replaced once the binding exists.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.changeButton = changeButton;
    this.currentPasswordEditText = currentPasswordEditText;
    this.doneTextView = doneTextView;
    this.passwordEditText = passwordEditText;
    this.titleTextView = titleTextView;
  }

  /**
   * Abstract, so the subclass supplies the storing and rebinding logic.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    // Returns the field directly, with no unboxing.
    return mIsLoading;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and delegates to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed to the inflater. When it is true, the returned binding's root is
    // already inside root.
    return ViewDataBinding.<FragmentChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is detached and has no container layout params.
    return ViewDataBinding.<FragmentChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_change_password, null, false, component);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that the generic bind returns for this layout id.
    return (FragmentChangePasswordBinding)bind(component, view, R.layout.fragment_change_password);
  }
}
