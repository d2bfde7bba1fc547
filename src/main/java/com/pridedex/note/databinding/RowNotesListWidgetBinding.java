/*
 * Binds the row_notes_list_widget layout, a LinearLayout root with a pin image and a text view,
 * into a holder of final references. Both inflate overloads end in bind, which looks up the two
 * children by ID and also exposes the root under a second field.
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

public final class RowNotesListWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pinImageView;

  /**
   * Refers to the same object as rootView; bind assigns it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final LinearLayout rowNotesListWidgetLayout;

  @NonNull
  public final TextView textView;

  private RowNotesListWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pinImageView, @NonNull LinearLayout rowNotesListWidgetLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.pinImageView = pinImageView;
    this.rowNotesListWidgetLayout = rowNotesListWidgetLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotesListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotesListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row root comes back; addView attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_notes_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotesListWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pin_image_view;
      ImageView pinImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinImageView == null) {
        break missingId;
      }

      // No lookup here: the root itself is this view, so id is left unchanged and no missing-view
      // error can name it; a non-LinearLayout root throws ClassCastException.
      LinearLayout rowNotesListWidgetLayout = (LinearLayout) rootView;

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new RowNotesListWidgetBinding((LinearLayout) rootView, pinImageView,
          rowNotesListWidgetLayout, textView);
    }
    // Names whichever of pin_image_view or text_view was absent, checking pin first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
