/*
 * Wraps the views of the fragment_notebook_detail layout, giving callers direct fields for its
 * title, cover, lock and parent-notebook widgets. inflate creates the layout and passes its root
 * to bind. bind looks up each child by ID in field order and builds the binding through the
 * private constructor only when all thirteen are found. Otherwise it throws NullPointerException
 * naming the first missing ID, and getRoot returns the top LinearLayout.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentNotebookDetailBinding implements ViewBinding {
  /**
   * Reached only through getRoot. bind casts the root to LinearLayout, so a layout with another
   * top element fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields are final and non-null, set once from views that bind has already found.
   */
  @NonNull
  public final TextView addCoverTextView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView coverTextView;

  @NonNull
  public final RecyclerView coversRecyclerView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final ImageView lockPremiumImageView;

  @NonNull
  public final TextView lockTextView;

  /**
   * The view with this ID must be a SwitchCompat. A view of another class fails the assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final SwitchCompat notebookLockSwitch;

  @NonNull
  public final EditText notebookTitleEditText;

  @NonNull
  public final LinearLayout parentNotebookLayout;

  @NonNull
  public final TextView parentNotebookTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Only bind calls this, with arguments in field order. Two same-typed arguments swapped by
   * mistake would still compile but bind the wrong widgets.
   */
  private FragmentNotebookDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addCoverTextView, @NonNull ImageView backImageView,
      @NonNull TextView coverTextView, @NonNull RecyclerView coversRecyclerView,
      @NonNull TextView doneTextView, @NonNull ImageView lockPremiumImageView,
      @NonNull TextView lockTextView, @NonNull SwitchCompat notebookLockSwitch,
      @NonNull EditText notebookTitleEditText, @NonNull LinearLayout parentNotebookLayout,
      @NonNull TextView parentNotebookTextView, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.addCoverTextView = addCoverTextView;
    this.backImageView = backImageView;
    this.coverTextView = coverTextView;
    this.coversRecyclerView = coversRecyclerView;
    this.doneTextView = doneTextView;
    this.lockPremiumImageView = lockPremiumImageView;
    this.lockTextView = lockTextView;
    this.notebookLockSwitch = notebookLockSwitch;
    this.notebookTitleEditText = notebookTitleEditText;
    this.parentNotebookLayout = parentNotebookLayout;
    this.parentNotebookTextView = parentNotebookTextView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotebookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it is then used directly for
   * addView.
   */
  @NonNull
  public static FragmentNotebookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root itself, which bind requires. A given parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_notebook_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotebookDetailBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Each ID is stored before its lookup so the failure path knows which view was missing.
      // Example: if only cover_text_view is absent, two lookups succeed, id holds
      // R.id.cover_text_view, and the break skips the rest.
      id = R.id.add_cover_text_view;
      TextView addCoverTextView = ViewBindings.findChildViewById(rootView, id);
      if (addCoverTextView == null) {
        break missingId;
      }

      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.cover_text_view;
      TextView coverTextView = ViewBindings.findChildViewById(rootView, id);
      if (coverTextView == null) {
        break missingId;
      }

      id = R.id.covers_recycler_view;
      RecyclerView coversRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coversRecyclerView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.lock_premium_image_view;
      ImageView lockPremiumImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockPremiumImageView == null) {
        break missingId;
      }

      id = R.id.lock_text_view;
      TextView lockTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockTextView == null) {
        break missingId;
      }

      id = R.id.notebook_lock_switch;
      SwitchCompat notebookLockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notebookLockSwitch == null) {
        break missingId;
      }

      id = R.id.notebook_title_edit_text;
      EditText notebookTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (notebookTitleEditText == null) {
        break missingId;
      }

      id = R.id.parent_notebook_layout;
      LinearLayout parentNotebookLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentNotebookLayout == null) {
        break missingId;
      }

      id = R.id.parent_notebook_text_view;
      TextView parentNotebookTextView = ViewBindings.findChildViewById(rootView, id);
      if (parentNotebookTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_app_bar_layout;
      RelativeLayout topAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarLayout == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeeded, and only then is the root's type checked
      // by the cast.
      return new FragmentNotebookDetailBinding((LinearLayout) rootView, addCoverTextView,
          backImageView, coverTextView, coversRecyclerView, doneTextView, lockPremiumImageView,
          lockTextView, notebookLockSwitch, notebookTitleEditText, parentNotebookLayout,
          parentNotebookTextView, titleTextView, topAppBarLayout);
    }
    // Resolves the numeric ID to its package:type/entry resource name for the message. Later
    // missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
