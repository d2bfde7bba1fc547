/*
 * Wraps the views of the activity_receive_share layout so callers reach each child through a typed
 * field instead of repeated lookups. Callers use either inflate overload, which creates the layout
 * and hands its root to bind, or call bind directly on a view that already holds that layout. bind
 * resolves all eleven child ids in a fixed order. It builds the object only if every one is found,
 * and otherwise throws naming the first id that failed. The fields are final, so a binding stays
 * tied to the one view tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class ActivityReceiveShareBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addToNotebooksTextView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final TextView extraTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView imagesCountTextView;

  @NonNull
  public final LinearLayout imagesLayout;

  @NonNull
  public final TextView selectedNotebookTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found and is non-null.
   */
  private ActivityReceiveShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addToNotebooksTextView, @NonNull TextView cancelTextView,
      @NonNull EditText contentEditText, @NonNull TextView doneTextView,
      @NonNull TextView extraTextView, @NonNull ImageView imageView,
      @NonNull TextView imagesCountTextView, @NonNull LinearLayout imagesLayout,
      @NonNull TextView selectedNotebookTextView, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.addToNotebooksTextView = addToNotebooksTextView;
    this.cancelTextView = cancelTextView;
    this.contentEditText = contentEditText;
    this.doneTextView = doneTextView;
    this.extraTextView = extraTextView;
    this.imageView = imageView;
    this.imagesCountTextView = imagesCountTextView;
    this.imagesLayout = imagesLayout;
    this.selectedNotebookTextView = selectedNotebookTextView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  /**
   * Returns the same LinearLayout that bind was given, so showing this view shows every view these
   * fields point at.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container until something
   * adds it.
   */
  @NonNull
  public static ActivityReceiveShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityReceiveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching here lets the root pick up the parent's layout params.
    // inflate still returns the layout root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_receive_share, parent, false);
    // Attachment is done by hand after inflation, so the one root view goes both into parent and
    // into bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order. If both title_text_view and done_text_view were absent, the error
   * would name done_text_view, because it is looked up first.
   */
  @NonNull
  public static ActivityReceiveShareBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.add_to_notebooks_text_view;
      TextView addToNotebooksTextView = ViewBindings.findChildViewById(rootView, id);
      if (addToNotebooksTextView == null) {
        break missingId;
      }

      id = R.id.cancel_text_view;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.content_edit_text;
      EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.extra_text_view;
      TextView extraTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.images_count_text_view;
      TextView imagesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (imagesCountTextView == null) {
        break missingId;
      }

      id = R.id.images_layout;
      LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.selected_notebook_text_view;
      TextView selectedNotebookTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedNotebookTextView == null) {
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

      // A root of any other view type fails this cast with ClassCastException, not with the
      // NullPointerException below.
      return new ActivityReceiveShareBinding((LinearLayout) rootView, addToNotebooksTextView,
          cancelTextView, contentEditText, doneTextView, extraTextView, imageView,
          imagesCountTextView, imagesLayout, selectedNotebookTextView, titleTextView,
          topAppBarLayout);
    }
    // id still holds the lookup that failed, for example "com.pridedex.note:id/done_text_view" when
    // the done view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // This line is reached only through a break, which skips the return above whenever any lookup
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
