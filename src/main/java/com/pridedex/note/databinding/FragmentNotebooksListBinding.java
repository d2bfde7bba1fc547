/*
 * Binds the notebooks-list layout, whose LinearLayout root holds a search EditText, a done label,
 * an add icon, a title, a top bar and a RecyclerView. Inflation always goes through bind, which
 * resolves the six children by id in declaration order. It stops at the first one missing and
 * reports that id in a NullPointerException. The result is an immutable holder whose fields are
 * set once by the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentNotebooksListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final RecyclerView notebooksListRecyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  private FragmentNotebooksListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addImageView, @NonNull TextView doneTextView,
      @NonNull RecyclerView notebooksListRecyclerView, @NonNull EditText searchEditText,
      @NonNull TextView titleTextView, @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.doneTextView = doneTextView;
    this.notebooksListRecyclerView = notebooksListRecyclerView;
    this.searchEditText = searchEditText;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotebooksListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor sized by any parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotebooksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout root itself. The parent
    // only supplies layout params, and attaching happens afterwards by hand.
    View root = inflater.inflate(R.layout.fragment_notebooks_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotebooksListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.add_image_view;
      ImageView addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.notebooks_list_recycler_view;
      RecyclerView notebooksListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notebooksListRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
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

      // The root must be a LinearLayout or this cast throws, even though all child lookups
      // succeeded.
      return new FragmentNotebooksListBinding((LinearLayout) rootView, addImageView, doneTextView,
          notebooksListRecyclerView, searchEditText, titleTextView, topAppBarLayout);
    }
    // The resource name of the id that failed, for example the search_edit_text entry when that
    // view is absent, makes the error point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
