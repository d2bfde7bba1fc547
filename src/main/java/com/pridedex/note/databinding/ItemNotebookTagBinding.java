/*
 * Binds a layout that is a single TextView. bind skips child lookups, casts the root, and stores
 * that one object as both the root and notebookTagTextView.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridedex.note.R;

public final class ItemNotebookTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView notebookTagTextView;

  private ItemNotebookTagBinding(@NonNull TextView rootView,
      @NonNull TextView notebookTagTextView) {
    this.rootView = rootView;
    this.notebookTagTextView = notebookTagTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotebookTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotebookTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the TextView itself, not parent. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notebook_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotebookTagBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null rootView would yield a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView notebookTagTextView = (TextView) rootView;
    return new ItemNotebookTagBinding((TextView) rootView, notebookTagTextView);
  }
}
