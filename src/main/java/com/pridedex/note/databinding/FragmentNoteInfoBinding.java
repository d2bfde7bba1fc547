/*
 * Wraps the fragment_note_info layout, whose root is itself a RecyclerView, so bind needs no child
 * lookups. inflate creates the layout and bind casts its root.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pridedex.note.R;

public final class FragmentNoteInfoBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView; both fields are filled from the one cast root.
   */
  @NonNull
  public final RecyclerView noteInfoRecyclerView;

  private FragmentNoteInfoBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView noteInfoRecyclerView) {
    this.rootView = rootView;
    this.noteInfoRecyclerView = noteInfoRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_note_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteInfoBinding bind(@NonNull View rootView) {
    // No ID lookup runs here to catch a null root. Without this check, null would pass the cast
    // and yield a binding with two null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    RecyclerView noteInfoRecyclerView = (RecyclerView) rootView;

    return new FragmentNoteInfoBinding((RecyclerView) rootView, noteInfoRecyclerView);
  }
}
