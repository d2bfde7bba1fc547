/*
 * Holds typed references to the search screen's views: the query field, its clear, cancel and
 * option controls, two scope labels, the segmented bar and the results list. inflate builds the
 * layout and passes the root to bind. bind looks up each child by id in a fixed order and throws
 * on the first one that is absent, naming it. The outer LinearLayout appears twice, as the root
 * and as the dim background field, so both references point at one view.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pridedex.note.ui.common.UpNoteEditText;

public final class FragmentSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchCancelTextView;

  @NonNull
  public final ImageView searchClearImageView;

  /**
   * Same object as rootView, so setting visibility or background on it acts on the whole root.
   */
  @NonNull
  public final LinearLayout searchDimBackground;

  /**
   * Typed as the custom edit text class; a view of another type at this id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final UpNoteEditText searchEditText;

  @NonNull
  public final TextView searchItemAllNotesTextView;

  @NonNull
  public final TextView searchItemNotebookTextView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RecyclerView searchListRecyclerView;

  @NonNull
  public final ImageView searchOptionImageView;

  @NonNull
  public final RelativeLayout searchSegmentedLayout;

  private FragmentSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchCancelTextView, @NonNull ImageView searchClearImageView,
      @NonNull LinearLayout searchDimBackground, @NonNull UpNoteEditText searchEditText,
      @NonNull TextView searchItemAllNotesTextView, @NonNull TextView searchItemNotebookTextView,
      @NonNull LinearLayout searchLayout, @NonNull RecyclerView searchListRecyclerView,
      @NonNull ImageView searchOptionImageView, @NonNull RelativeLayout searchSegmentedLayout) {
    this.rootView = rootView;
    this.searchCancelTextView = searchCancelTextView;
    this.searchClearImageView = searchClearImageView;
    this.searchDimBackground = searchDimBackground;
    this.searchEditText = searchEditText;
    this.searchItemAllNotesTextView = searchItemAllNotesTextView;
    this.searchItemNotebookTextView = searchItemNotebookTextView;
    this.searchLayout = searchLayout;
    this.searchListRecyclerView = searchListRecyclerView;
    this.searchOptionImageView = searchOptionImageView;
    this.searchSegmentedLayout = searchSegmentedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given layout params from a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The addView below does that, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // On a break, id still holds the id just tried, which the code after the block turns into a
    // name.
    missingId: {
      id = R.id.search_cancel_text_view;
      TextView searchCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchCancelTextView == null) {
        break missingId;
      }

      id = R.id.search_clear_image_view;
      ImageView searchClearImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchClearImageView == null) {
        break missingId;
      }

      // No lookup here, because the dim background is the root itself and a child lookup would not
      // return the root. As a result, this field is never reported missing.
      LinearLayout searchDimBackground = (LinearLayout) rootView;

      // Order matters for the message. If both the edit text and the recycler view are absent, the
      // edit text is named because it is checked first.
      id = R.id.search_edit_text;
      UpNoteEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_item_all_notes_text_view;
      TextView searchItemAllNotesTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchItemAllNotesTextView == null) {
        break missingId;
      }

      id = R.id.search_item_notebook_text_view;
      TextView searchItemNotebookTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchItemNotebookTextView == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_list_recycler_view;
      RecyclerView searchListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchListRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_option_image_view;
      ImageView searchOptionImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchOptionImageView == null) {
        break missingId;
      }

      id = R.id.search_segmented_layout;
      RelativeLayout searchSegmentedLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSegmentedLayout == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root is cast again here as the value for the private root
      // field.
      return new FragmentSearchListBinding((LinearLayout) rootView, searchCancelTextView,
          searchClearImageView, searchDimBackground, searchEditText, searchItemAllNotesTextView,
          searchItemNotebookTextView, searchLayout, searchListRecyclerView, searchOptionImageView,
          searchSegmentedLayout);
    }
    // getResourceName gives the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
