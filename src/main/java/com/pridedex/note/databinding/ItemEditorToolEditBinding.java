/*
 * Binds a layout that is a single TextView, so there are no children to look up. bind casts the
 * root and stores it twice, once as the root and once as editTextView.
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

public final class ItemEditorToolEditBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView editTextView;

  private ItemEditorToolEditBinding(@NonNull TextView rootView, @NonNull TextView editTextView) {
    this.rootView = rootView;
    this.editTextView = editTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditorToolEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditorToolEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_editor_tool_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditorToolEditBinding bind(@NonNull View rootView) {
    // Casting null does not throw. Without this check a null rootView would pass both casts and
    // yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // editTextView and the root are the same object. A root that is not a TextView throws
    // ClassCastException here.
    TextView editTextView = (TextView) rootView;
    return new ItemEditorToolEditBinding((TextView) rootView, editTextView);
  }
}
