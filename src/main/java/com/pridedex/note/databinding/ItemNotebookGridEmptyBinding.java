/*
 * Binds the empty notebook grid item layout, which exposes only its FrameLayout root and has no
 * children to look up.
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

public final class ItemNotebookGridEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemNotebookGridEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotebookGridEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotebookGridEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns this layout's root because attachToRoot is false. parent is dereferenced for
    // addView, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notebook_grid_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotebookGridEmptyBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what rejects a null rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout root of another class fails this cast with ClassCastException.
    return new ItemNotebookGridEmptyBinding((FrameLayout) rootView);
  }
}
