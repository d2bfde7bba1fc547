/*
 * Holds the views of the delete-account layout as final fields, plus the nullable loading value,
 * and offers static factories that inflate or bind that layout. Each factory without a component
 * argument forwards to its deprecated twin with the default DataBindingComponent, and that twin
 * asks ViewDataBinding to build the binding for R.layout.fragment_delete_account. The constructor
 * only stores the views it is given. setLoading is left to a subclass, and getLoading returns what
 * was last stored in mLoading.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridedex.note.R;

/**
 * Views of fragment_delete_account and the loading variable; FragmentDeleteAccountBindingImpl
 * turns loading into the delete button's enabled state and the progress bar's visibility.
 */
public abstract class FragmentDeleteAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Null until setLoading is called; the layout reads null as false.
   */
  @Bindable
  protected Boolean mLoading;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged and is the number of observable fields the
   * subclass tracks; the view arguments are stored in the same order they are declared.
   */
  protected FragmentDeleteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImageView, TextView confirmTextView, AppCompatButton deleteButton,
      TextView doneTextView, EditText emailEditText, TextView messageTextView,
      EditText passwordEditText, LinearLayout rootLayout, TextView titleTextView,
      RelativeLayout topAppBarLayout) {
    // The superclass must be set up before the view fields are assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.confirmTextView = confirmTextView;
    this.deleteButton = deleteButton;
    this.doneTextView = doneTextView;
    this.emailEditText = emailEditText;
    this.messageTextView = messageTextView;
    this.passwordEditText = passwordEditText;
    this.rootLayout = rootLayout;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  /**
   * getLoading reads mLoading, so an implementation has to store the value there for getLoading to
   * reflect it.
   */
  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    // Gives null until setLoading has stored a value.
    return mLoading;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding class to create. With attachToRoot true, the inflated tree
    // is added to root.
    return ViewDataBinding.<FragmentDeleteAccountBinding>inflateInternal(inflater, R.layout.fragment_delete_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the new tree is not added anywhere.
    return ViewDataBinding.<FragmentDeleteAccountBinding>inflateInternal(inflater, R.layout.fragment_delete_account, null, false, component);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View view) {
    // For a view tree that is already inflated, for example a fragment's view, instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding type to build over the view, and the
    // result is cast to this type.
    return (FragmentDeleteAccountBinding)bind(component, view, R.layout.fragment_delete_account);
  }
}
