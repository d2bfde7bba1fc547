/*
 * Binds the row_search_notebook layout to typed fields: inflate builds the view tree and passes
 * its root to bind. bind finds the icon ImageView and the title TextView by id and wraps them
 * together with the LinearLayout root. Both static paths end in bind, so a binding exists only
 * once every required child has been found; otherwise bind throws, naming the first id it could
 * not find.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class RowSearchNotebookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView notebookTitleTextView;

  private RowSearchNotebookBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
      @NonNull TextView notebookTitleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.notebookTitleTextView = notebookTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attachToParent false even when it is to be attached, so that
    // inflate returns the new row rather than the parent, while the parent's layout params still
    // apply; attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_search_notebook, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchNotebookBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the view that failed; lookups
    // run in declaration order and only the first missing one is reported.
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.notebook_title_text_view;
      TextView notebookTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (notebookTitleTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root isn't a LinearLayout.
      return new RowSearchNotebookBinding((LinearLayout) rootView, iconImageView,
          notebookTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
