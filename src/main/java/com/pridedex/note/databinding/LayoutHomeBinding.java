/*
 * Binds the home layout: a FrameLayout root with a separator view, a note-blank RelativeLayout,
 * and three FrameLayouts for note detail, the blank notes list and the notes list. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up five children by id in
 * order and throws, naming the first absent one. The sixth field, notesListRootLayout, is not
 * looked up; it is the root itself, so it and getRoot return the same object.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class LayoutHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under master_separator_view is accepted.
   */
  @NonNull
  public final View masterSeparatorView;

  @NonNull
  public final RelativeLayout noteBlankLayout;

  @NonNull
  public final FrameLayout noteDetailFrameLayout;

  @NonNull
  public final FrameLayout notesListBlankLayout;

  @NonNull
  public final FrameLayout notesListFrameLayout;

  @NonNull
  public final FrameLayout notesListRootLayout;

  private LayoutHomeBinding(@NonNull FrameLayout rootView, @NonNull View masterSeparatorView,
      @NonNull RelativeLayout noteBlankLayout, @NonNull FrameLayout noteDetailFrameLayout,
      @NonNull FrameLayout notesListBlankLayout, @NonNull FrameLayout notesListFrameLayout,
      @NonNull FrameLayout notesListRootLayout) {
    this.rootView = rootView;
    this.masterSeparatorView = masterSeparatorView;
    this.noteBlankLayout = noteBlankLayout;
    this.noteDetailFrameLayout = noteDetailFrameLayout;
    this.notesListBlankLayout = notesListBlankLayout;
    this.notesListFrameLayout = notesListFrameLayout;
    this.notesListRootLayout = notesListRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, not parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Example: if note_detail_frame_layout is absent, the third lookup breaks out and the message
    // names note_detail_frame_layout. The two notes-list lookups are then skipped.
    missingId: {
      id = R.id.master_separator_view;
      View masterSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (masterSeparatorView == null) {
        break missingId;
      }

      id = R.id.note_blank_layout;
      RelativeLayout noteBlankLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteBlankLayout == null) {
        break missingId;
      }

      id = R.id.note_detail_frame_layout;
      FrameLayout noteDetailFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteDetailFrameLayout == null) {
        break missingId;
      }

      id = R.id.notes_list_blank_layout;
      FrameLayout notesListBlankLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesListBlankLayout == null) {
        break missingId;
      }

      id = R.id.notes_list_frame_layout;
      FrameLayout notesListFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesListFrameLayout == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, since findChildViewById looks only
      // beneath rootView. This cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout notesListRootLayout = (FrameLayout) rootView;

      return new LayoutHomeBinding((FrameLayout) rootView, masterSeparatorView, noteBlankLayout,
          noteDetailFrameLayout, notesListBlankLayout, notesListFrameLayout, notesListRootLayout);
    }
    // Reached only through a break. The resource name gives a readable id in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
