/*
 * Wraps the fragment_dialog layout, whose root is a FrameLayout, in a binding object; inflate
 * inflates the layout detached, attaches it by hand if asked, and passes its root to bind.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridedex.note.R;

public final class FragmentDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogFrameLayout;

  private FragmentDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogFrameLayout) {
    this.rootView = rootView;
    this.dialogFrameLayout = dialogFrameLayout;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBinding bind(@NonNull View rootView) {
    // bind performs no child lookups that would fail on null, so a null root is rejected here
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root itself is the dialog FrameLayout, so rootView and dialogFrameLayout refer to
    // the same object; a root of another type throws ClassCastException.
    FrameLayout dialogFrameLayout = (FrameLayout) rootView;

    return new FragmentDialogBinding((FrameLayout) rootView, dialogFrameLayout);
  }
}
