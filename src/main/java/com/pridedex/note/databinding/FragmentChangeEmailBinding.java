/*
 * Declares the typed view references for fragment_change_email and the static ways to obtain a
 * binding. Each inflate or bind overload without a component passes DataBindingUtil's default
 * component to the deprecated overload that takes one. Those overloads reach
 * ViewDataBinding.inflateInternal or the generic bind with R.layout.fragment_change_email. The
 * protected constructor only stores the views it is given, so all view lookup happens in the
 * subclass.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridedex.note.R;

/**
 * Views of fragment_change_email and the isLoading variable; FragmentChangeEmailBindingImpl
 * turns isLoading into the change button's enabled state and the progress bar's visibility.
 */
public abstract class FragmentChangeEmailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final Button changeButton;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Null until setIsLoading is called; the layout reads null as false.
   */
  @Bindable
  protected Boolean mIsLoading;

  protected FragmentChangeEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImageView, Button changeButton, TextView doneTextView, EditText emailEditText,
      EditText passwordEditText, LinearLayout rootLayout, TextView titleTextView) {
    // _localFieldCount tells the base class how many observable fields to track.
    // FragmentChangeEmailBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.changeButton = changeButton;
    this.doneTextView = doneTextView;
    this.emailEditText = emailEditText;
    this.passwordEditText = passwordEditText;
    this.rootLayout = rootLayout;
    this.titleTextView = titleTextView;
  }

  /**
   * Abstract here. FragmentChangeEmailBindingImpl stores the value, marks it dirty and schedules a
   * rebind.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    // Returns the stored field as is, with no unboxing.
    return mIsLoading;
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. attachToRoot is
    // passed straight to the inflater.
    return ViewDataBinding.<FragmentChangeEmailBinding>inflateInternal(inflater, R.layout.fragment_change_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no container layout params and is not attached.
    return ViewDataBinding.<FragmentChangeEmailBinding>inflateInternal(inflater, R.layout.fragment_change_email, null, false, component);
  }

  @NonNull
  public static FragmentChangeEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind returns a ViewDataBinding, hence the cast to this type.
    return (FragmentChangeEmailBinding)bind(component, view, R.layout.fragment_change_email);
  }
}
