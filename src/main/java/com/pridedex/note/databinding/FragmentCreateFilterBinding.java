/*
 * Wraps the fragment_create_filter layout in one object that holds its root LinearLayout and
 * eighteen child views as final fields, so callers reach them without repeated lookups. Either
 * inflate variant inflates the layout and passes its root to bind. bind can also be called
 * directly on a view that is already inflated. It finds every child by id in a fixed order and
 * calls the private constructor only when all of them exist. A missing child ends bind with a
 * NullPointerException naming the first id that was not found.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * all eighteen lookups.
 */
public final class FragmentCreateFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and assigned once in the constructor; because bind calls the
   * constructor only after each lookup returned a view, none of them is null on a built instance.
   */
  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final TextView filterAddTextView;

  @NonNull
  public final TextView filterSubtitleTextView;

  @NonNull
  public final TextView filterTitleTextView;

  @NonNull
  public final TextView shareAddTextView;

  @NonNull
  public final TextView shareSubtitleTextView;

  @NonNull
  public final TextView shareTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView todayAddTextView;

  @NonNull
  public final TextView todaySubtitleTextView;

  @NonNull
  public final TextView todayTitleTextView;

  @NonNull
  public final TextView todoAddTextView;

  @NonNull
  public final TextView todoSubtitleTextView;

  @NonNull
  public final TextView todoTitleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  @NonNull
  public final TextView uncategorizedAddTextView;

  @NonNull
  public final TextView uncategorizedSubtitleTextView;

  @NonNull
  public final TextView uncategorizedTitleTextView;

  /**
   * Stores the arguments unchanged; most parameters share the TextView type, so the argument order
   * in bind must keep matching this list, since a swap would still compile and bind the wrong
   * views.
   */
  private FragmentCreateFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView doneTextView, @NonNull TextView filterAddTextView,
      @NonNull TextView filterSubtitleTextView, @NonNull TextView filterTitleTextView,
      @NonNull TextView shareAddTextView, @NonNull TextView shareSubtitleTextView,
      @NonNull TextView shareTitleTextView, @NonNull TextView titleTextView,
      @NonNull TextView todayAddTextView, @NonNull TextView todaySubtitleTextView,
      @NonNull TextView todayTitleTextView, @NonNull TextView todoAddTextView,
      @NonNull TextView todoSubtitleTextView, @NonNull TextView todoTitleTextView,
      @NonNull RelativeLayout topAppBarLayout, @NonNull TextView uncategorizedAddTextView,
      @NonNull TextView uncategorizedSubtitleTextView,
      @NonNull TextView uncategorizedTitleTextView) {
    this.rootView = rootView;
    this.doneTextView = doneTextView;
    this.filterAddTextView = filterAddTextView;
    this.filterSubtitleTextView = filterSubtitleTextView;
    this.filterTitleTextView = filterTitleTextView;
    this.shareAddTextView = shareAddTextView;
    this.shareSubtitleTextView = shareSubtitleTextView;
    this.shareTitleTextView = shareTitleTextView;
    this.titleTextView = titleTextView;
    this.todayAddTextView = todayAddTextView;
    this.todaySubtitleTextView = todaySubtitleTextView;
    this.todayTitleTextView = todayTitleTextView;
    this.todoAddTextView = todoAddTextView;
    this.todoSubtitleTextView = todoSubtitleTextView;
    this.todoTitleTextView = todoTitleTextView;
    this.topAppBarLayout = topAppBarLayout;
    this.uncategorizedAddTextView = uncategorizedAddTextView;
    this.uncategorizedSubtitleTextView = uncategorizedSubtitleTextView;
    this.uncategorizedTitleTextView = uncategorizedTitleTextView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the inflated root gets no layout params derived from a
   * container.
   */
  @NonNull
  public static FragmentCreateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root instead of parent, which
    // bind needs to cast to LinearLayout; parent is still passed so its layout params apply, and
    // attaching is done by hand next.
    View root = inflater.inflate(R.layout.fragment_create_filter, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView in declaration order; the first lookup that returns null
   * skips the rest and falls through to the exception, so only one missing id is reported even
   * when several are absent.
   */
  @NonNull
  public static FragmentCreateFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Leaving this block by break, instead of by the return at its end, is the only way to reach
    // the error path below.
    missingId: {
      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.filter_add_text_view;
      TextView filterAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterAddTextView == null) {
        break missingId;
      }

      id = R.id.filter_subtitle_text_view;
      TextView filterSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.filter_title_text_view;
      TextView filterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleTextView == null) {
        break missingId;
      }

      id = R.id.share_add_text_view;
      TextView shareAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareAddTextView == null) {
        break missingId;
      }

      id = R.id.share_subtitle_text_view;
      TextView shareSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.share_title_text_view;
      TextView shareTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.today_add_text_view;
      TextView todayAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayAddTextView == null) {
        break missingId;
      }

      id = R.id.today_subtitle_text_view;
      TextView todaySubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (todaySubtitleTextView == null) {
        break missingId;
      }

      id = R.id.today_title_text_view;
      TextView todayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayTitleTextView == null) {
        break missingId;
      }

      id = R.id.todo_add_text_view;
      TextView todoAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (todoAddTextView == null) {
        break missingId;
      }

      id = R.id.todo_subtitle_text_view;
      TextView todoSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (todoSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.todo_title_text_view;
      TextView todoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (todoTitleTextView == null) {
        break missingId;
      }

      id = R.id.top_app_bar_layout;
      RelativeLayout topAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarLayout == null) {
        break missingId;
      }

      id = R.id.uncategorized_add_text_view;
      TextView uncategorizedAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (uncategorizedAddTextView == null) {
        break missingId;
      }

      id = R.id.uncategorized_subtitle_text_view;
      TextView uncategorizedSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (uncategorizedSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.uncategorized_title_text_view;
      TextView uncategorizedTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (uncategorizedTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new FragmentCreateFilterBinding((LinearLayout) rootView, doneTextView,
          filterAddTextView, filterSubtitleTextView, filterTitleTextView, shareAddTextView,
          shareSubtitleTextView, shareTitleTextView, titleTextView, todayAddTextView,
          todaySubtitleTextView, todayTitleTextView, todoAddTextView, todoSubtitleTextView,
          todoTitleTextView, topAppBarLayout, uncategorizedAddTextView,
          uncategorizedSubtitleTextView, uncategorizedTitleTextView);
    }
    // Example: if filter_add_text_view is absent, id still holds R.id.filter_add_text_view, and
    // getResourceName turns it into a package:id/filter_add_text_view name that is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
