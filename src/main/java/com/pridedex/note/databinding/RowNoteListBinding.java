/*
 * Binds the row_note_list layout, a LinearLayout root with eight named children, into a holder of
 * final references: drag handle, pin and selection images, a CardView wrapper, a note image, and
 * title, summary and timestamp text views. Both inflate overloads inflate the layout and pass the
 * root to bind, which resolves each child by ID in a fixed order and throws on the first one
 * missing. A holder is therefore complete or never created, and its fields stay bound to those
 * views.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class RowNoteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dragHandleImageView;

  @NonNull
  public final CardView imageWrapper;

  @NonNull
  public final ImageView noteImageView;

  /**
   * Typed as AppCompatTextView rather than TextView, so the assignment in bind casts the found
   * view to that class and a plain TextView under this ID would throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView noteSummaryTextView;

  @NonNull
  public final TextView noteTimestampTextView;

  @NonNull
  public final TextView noteTitleTextView;

  @NonNull
  public final ImageView pinImageView;

  @NonNull
  public final ImageView selectedImageView;

  private RowNoteListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dragHandleImageView, @NonNull CardView imageWrapper,
      @NonNull ImageView noteImageView, @NonNull AppCompatTextView noteSummaryTextView,
      @NonNull TextView noteTimestampTextView, @NonNull TextView noteTitleTextView,
      @NonNull ImageView pinImageView, @NonNull ImageView selectedImageView) {
    this.rootView = rootView;
    this.dragHandleImageView = dragHandleImageView;
    this.imageWrapper = imageWrapper;
    this.noteImageView = noteImageView;
    this.noteSummaryTextView = noteSummaryTextView;
    this.noteTimestampTextView = noteTimestampTextView;
    this.noteTitleTextView = noteTitleTextView;
    this.pinImageView = pinImageView;
    this.selectedImageView = selectedImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the row root is returned and parent only lends layout
    // params; attachment, if requested, happens via addView.
    View root = inflater.inflate(R.layout.row_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNoteListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eight lookups run in field order and the first null breaks out with its ID still in id;
    // e.g. if note_image_view is missing, the drag handle and wrapper were found, id holds
    // note_image_view, and the five later lookups never run.
    missingId: {
      id = R.id.drag_handle_image_view;
      ImageView dragHandleImageView = ViewBindings.findChildViewById(rootView, id);
      if (dragHandleImageView == null) {
        break missingId;
      }

      id = R.id.image_wrapper;
      CardView imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.note_image_view;
      ImageView noteImageView = ViewBindings.findChildViewById(rootView, id);
      if (noteImageView == null) {
        break missingId;
      }

      id = R.id.note_summary_text_view;
      AppCompatTextView noteSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteSummaryTextView == null) {
        break missingId;
      }

      id = R.id.note_timestamp_text_view;
      TextView noteTimestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTimestampTextView == null) {
        break missingId;
      }

      id = R.id.note_title_text_view;
      TextView noteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleTextView == null) {
        break missingId;
      }

      id = R.id.pin_image_view;
      ImageView pinImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinImageView == null) {
        break missingId;
      }

      id = R.id.selected_image_view;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root itself is cast to
      // LinearLayout.
      return new RowNoteListBinding((LinearLayout) rootView, dragHandleImageView, imageWrapper,
          noteImageView, noteSummaryTextView, noteTimestampTextView, noteTitleTextView,
          pinImageView, selectedImageView);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
