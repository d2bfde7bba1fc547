/*
 * Declares the data-binding contract for the notes-list screen: 25 view fields from the layout
 * plus a bindable NotesListViewState that FragmentNotesListBindingImpl turns into visibility and
 * text. Every static inflate and bind overload ends in ViewDataBinding with layout
 * fragment_notes_list. The overloads without a component supply DataBindingUtil's default one.
 * This class only stores the views handed to its constructor and returns the state from
 * getViewState. setViewState is abstract so the subclass can mark itself dirty and schedule a
 * rebind.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pridedex.note.R;
import com.pridedex.note.ui.home.notesList.NotesListViewState;

public abstract class FragmentNotesListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addNoteButton;

  @NonNull
  public final FrameLayout bottomAppBar;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final ImageView emptyTrashImageView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView filterIconImageView;

  @NonNull
  public final ImageView hamburgerImageView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView multiDoneTextView;

  @NonNull
  public final LinearLayout multiLayout;

  @NonNull
  public final ImageView multiMoreImageView;

  @NonNull
  public final ImageView multiNotebookImageView;

  @NonNull
  public final TextView multiNotesCountTextView;

  @NonNull
  public final ImageView multiTrashImageView;

  @NonNull
  public final ImageView notebookLockImageView;

  @NonNull
  public final ImageView notebooksImageView;

  @NonNull
  public final RecyclerView notesListRecyclerView;

  @NonNull
  public final RelativeLayout rootFrameLayout;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView toastTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Written by the subclass's setViewState and read by its executeBindings; null until a state is
   * set, and getViewState returns it unchanged.
   */
  @Bindable
  protected NotesListViewState mViewState;

  /**
   * _localFieldCount tells the base class how many observable fields this binding watches. _root
   * is the inflated layout root, and each view argument is stored in the field of the same name.
   */
  protected FragmentNotesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addNoteButton, FrameLayout bottomAppBar, TextView doneTextView,
      ImageView emptyImageView, TextView emptyTextView, ImageView emptyTrashImageView,
      LinearLayout emptyView, ImageView filterIconImageView, ImageView hamburgerImageView,
      ImageView moreImageView, TextView multiDoneTextView, LinearLayout multiLayout,
      ImageView multiMoreImageView, ImageView multiNotebookImageView,
      TextView multiNotesCountTextView, ImageView multiTrashImageView,
      ImageView notebookLockImageView, ImageView notebooksImageView,
      RecyclerView notesListRecyclerView, RelativeLayout rootFrameLayout,
      ImageView searchImageView, SwipeRefreshLayout swipeRefreshLayout, TextView titleTextView,
      TextView toastTextView, RelativeLayout topAppBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNoteButton = addNoteButton;
    this.bottomAppBar = bottomAppBar;
    this.doneTextView = doneTextView;
    this.emptyImageView = emptyImageView;
    this.emptyTextView = emptyTextView;
    this.emptyTrashImageView = emptyTrashImageView;
    this.emptyView = emptyView;
    this.filterIconImageView = filterIconImageView;
    this.hamburgerImageView = hamburgerImageView;
    this.moreImageView = moreImageView;
    this.multiDoneTextView = multiDoneTextView;
    this.multiLayout = multiLayout;
    this.multiMoreImageView = multiMoreImageView;
    this.multiNotebookImageView = multiNotebookImageView;
    this.multiNotesCountTextView = multiNotesCountTextView;
    this.multiTrashImageView = multiTrashImageView;
    this.notebookLockImageView = notebookLockImageView;
    this.notebooksImageView = notebooksImageView;
    this.notesListRecyclerView = notesListRecyclerView;
    this.rootFrameLayout = rootFrameLayout;
    this.searchImageView = searchImageView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleTextView = titleTextView;
    this.toastTextView = toastTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  /**
   * The subclass stores the state, flags the binding as changed and asks for a rebind, so the
   * views only reflect a new state after executeBindings runs.
   */
  public abstract void setViewState(@Nullable NotesListViewState viewState);

  @Nullable
  public NotesListViewState getViewState() {
    return mViewState;
  }

  @NonNull
  public static FragmentNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and defers to the overload that names the layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflation, and the explicit type argument fixes the
    // returned binding type.
    return ViewDataBinding.<FragmentNotesListBinding>inflateInternal(inflater, R.layout.fragment_notes_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotesListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and attachment turned off.
    return ViewDataBinding.<FragmentNotesListBinding>inflateInternal(inflater, R.layout.fragment_notes_list, null, false, component);
  }

  public static FragmentNotesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotesListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which layout the view must come from. The cast relies on
    // the binding made for that layout being a FragmentNotesListBinding.
    return (FragmentNotesListBinding)bind(component, view, R.layout.fragment_notes_list);
  }
}
