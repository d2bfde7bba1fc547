/*
 * Abstract binding for the fragment_side_bar layout. It holds the done text view, the recycler
 * view and a bindable isArrangeMode value. Its static factories inflate the layout or attach to an
 * existing view, and each of them goes through the data binding library with
 * R.layout.fragment_side_bar. The concrete subclass implements setIsArrangeMode and applies the
 * value to the views.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridedex.note.R;

public abstract class FragmentSideBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final RecyclerView sideBarRecyclerView;

  /**
   * Backing value for isArrangeMode. getIsArrangeMode returns it unchanged, so it reads null until
   * a value is set.
   */
  @Bindable
  protected Boolean mIsArrangeMode;

  protected FragmentSideBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView doneTextView, RecyclerView sideBarRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneTextView = doneTextView;
    this.sideBarRecyclerView = sideBarRecyclerView;
  }

  /**
   * Left abstract so that the concrete binding can store the value, mark it dirty and schedule a
   * rebind.
   */
  public abstract void setIsArrangeMode(@Nullable Boolean isArrangeMode);

  @Nullable
  public Boolean getIsArrangeMode() {
    return mIsArrangeMode;
  }

  @NonNull
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentSideBarBinding>inflateInternal(inflater, R.layout.fragment_side_bar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout parameters declared on the XML root are not applied.
    return ViewDataBinding.<FragmentSideBarBinding>inflateInternal(inflater, R.layout.fragment_side_bar, null, false, component);
  }

  public static FragmentSideBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSideBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_side_bar layout, because the lookup uses
    // that layout id.
    return (FragmentSideBarBinding)bind(component, view, R.layout.fragment_side_bar);
  }
}
