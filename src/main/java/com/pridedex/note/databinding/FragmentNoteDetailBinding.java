/*
 * Wraps the views of the fragment_note_detail layout in one object whose public fields point
 * straight at its child widgets. Both inflate overloads create the layout and hand its root to
 * bind. bind looks up every required child by ID, in field order, and only then passes them all to
 * the private constructor. A caller therefore only ever holds a binding whose fields are all
 * filled. If any child is absent, bind throws instead of returning a partial binding, and getRoot
 * hands back the top RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;
import com.pridedex.note.ui.common.UpNoteEditText;

public final class FragmentNoteDetailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the passed root to RelativeLayout,
   * so a layout whose top element is another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and set once by the constructor. None can be null, because
   * bind returns only after each lookup has found its view.
   */
  @NonNull
  public final ImageView addToNotebookImageView;

  @NonNull
  public final TextView addToNotebooksTextView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final FrameLayout bottomBarLayout;

  @NonNull
  public final ImageView dismissKeyboardImageView;

  @NonNull
  public final RelativeLayout dismissKeyboardLayout;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View dismissKeyboardSeparatorView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final RelativeLayout editorToolsLayout;

  /**
   * Only located here: this class sets no adapter or layout manager on either RecyclerView, so
   * whoever uses the binding must attach them.
   */
  @NonNull
  public final RecyclerView editorToolsRecyclerView;

  @NonNull
  public final ImageView expandImageView;

  @NonNull
  public final ImageView forwardImageView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final LinearLayout normalButtonsLayout;

  @NonNull
  public final LinearLayout organizersLayout;

  @NonNull
  public final RecyclerView organizersRecyclerView;

  @NonNull
  public final ImageView restoreImageView;

  @NonNull
  public final ImageView screenshotImageView;

  @NonNull
  public final TextView searchCancelTextView;

  @NonNull
  public final ImageView searchClearImageView;

  /**
   * Declared with the UpNoteEditText type, so the view with this ID must be of that class.
   * Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final UpNoteEditText searchEditText;

  @NonNull
  public final RelativeLayout searchInputLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ImageView searchNextImageView;

  @NonNull
  public final ImageView searchPreviousImageView;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView toastTextView;

  @NonNull
  public final FrameLayout topAppBarLayout;

  @NonNull
  public final LinearLayout trashButtonsLayout;

  @NonNull
  public final ImageView trashImageView;

  @NonNull
  public final TextView warningTextView;

  @NonNull
  public final FrameLayout webViewFrameLayout;

  @NonNull
  public final FrameLayout webViewWrapper;

  /**
   * Private, so bind is the only way to build an instance. It stores references without checks of
   * its own and relies on bind passing non-null views in the declared order. Arguments follow
   * field order, and swapping two arguments of the same type, such as two ImageViews, would still
   * compile but bind the wrong widgets.
   */
  private FragmentNoteDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addToNotebookImageView, @NonNull TextView addToNotebooksTextView,
      @NonNull ImageView backImageView, @NonNull FrameLayout bottomBarLayout,
      @NonNull ImageView dismissKeyboardImageView,
      @NonNull RelativeLayout dismissKeyboardLayout, @NonNull View dismissKeyboardSeparatorView,
      @NonNull TextView doneTextView, @NonNull ImageView editImageView,
      @NonNull RelativeLayout editorToolsLayout, @NonNull RecyclerView editorToolsRecyclerView,
      @NonNull ImageView expandImageView, @NonNull ImageView forwardImageView,
      @NonNull ImageView infoImageView, @NonNull ImageView moreImageView,
      @NonNull LinearLayout normalButtonsLayout, @NonNull LinearLayout organizersLayout,
      @NonNull RecyclerView organizersRecyclerView, @NonNull ImageView restoreImageView,
      @NonNull ImageView screenshotImageView, @NonNull TextView searchCancelTextView,
      @NonNull ImageView searchClearImageView, @NonNull UpNoteEditText searchEditText,
      @NonNull RelativeLayout searchInputLayout, @NonNull LinearLayout searchLayout,
      @NonNull ImageView searchNextImageView, @NonNull ImageView searchPreviousImageView,
      @NonNull ImageView shareImageView, @NonNull TextView titleTextView,
      @NonNull TextView toastTextView, @NonNull FrameLayout topAppBarLayout,
      @NonNull LinearLayout trashButtonsLayout, @NonNull ImageView trashImageView,
      @NonNull TextView warningTextView, @NonNull FrameLayout webViewFrameLayout,
      @NonNull FrameLayout webViewWrapper) {
    this.rootView = rootView;
    this.addToNotebookImageView = addToNotebookImageView;
    this.addToNotebooksTextView = addToNotebooksTextView;
    this.backImageView = backImageView;
    this.bottomBarLayout = bottomBarLayout;
    this.dismissKeyboardImageView = dismissKeyboardImageView;
    this.dismissKeyboardLayout = dismissKeyboardLayout;
    this.dismissKeyboardSeparatorView = dismissKeyboardSeparatorView;
    this.doneTextView = doneTextView;
    this.editImageView = editImageView;
    this.editorToolsLayout = editorToolsLayout;
    this.editorToolsRecyclerView = editorToolsRecyclerView;
    this.expandImageView = expandImageView;
    this.forwardImageView = forwardImageView;
    this.infoImageView = infoImageView;
    this.moreImageView = moreImageView;
    this.normalButtonsLayout = normalButtonsLayout;
    this.organizersLayout = organizersLayout;
    this.organizersRecyclerView = organizersRecyclerView;
    this.restoreImageView = restoreImageView;
    this.screenshotImageView = screenshotImageView;
    this.searchCancelTextView = searchCancelTextView;
    this.searchClearImageView = searchClearImageView;
    this.searchEditText = searchEditText;
    this.searchInputLayout = searchInputLayout;
    this.searchLayout = searchLayout;
    this.searchNextImageView = searchNextImageView;
    this.searchPreviousImageView = searchPreviousImageView;
    this.shareImageView = shareImageView;
    this.titleTextView = titleTextView;
    this.toastTextView = toastTextView;
    this.topAppBarLayout = topAppBarLayout;
    this.trashButtonsLayout = trashButtonsLayout;
    this.trashImageView = trashImageView;
    this.warningTextView = warningTextView;
    this.webViewFrameLayout = webViewFrameLayout;
    this.webViewWrapper = webViewWrapper;
  }

  /**
   * Returns the same RelativeLayout instance on each call. The covariant return type lets callers
   * use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must attach it itself.
   */
  @NonNull
  public static FragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since the attach step
   * calls parent.addView on it directly.
   */
  @NonNull
  public static FragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, so
    // bind always receives the RelativeLayout itself. A non-null parent still supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.fragment_note_detail, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent; it already carries the parent's layout
      // params from the inflate call.
      parent.addView(root);
    }
    // bind runs after attaching, so if a required child is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, provided it is a RelativeLayout holding every
   * required ID below it. Each lookup searches the views under rootView, and one that is not found
   * ends the method with NullPointerException instead of leaving a null field.
   */
  @NonNull
  public static FragmentNoteDetailBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Each step records the ID in id before its lookup, so when a lookup returns null, id
      // already names the missing view. Example: if only done_text_view is absent, the first seven
      // lookups succeed, id is R.id.done_text_view when the eighth returns null, and the break
      // skips every later lookup and the constructor.
      id = R.id.add_to_notebook_image_view;
      ImageView addToNotebookImageView = ViewBindings.findChildViewById(rootView, id);
      if (addToNotebookImageView == null) {
        break missingId;
      }

      id = R.id.add_to_notebooks_textView;
      TextView addToNotebooksTextView = ViewBindings.findChildViewById(rootView, id);
      if (addToNotebooksTextView == null) {
        break missingId;
      }

      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.bottom_bar_layout;
      FrameLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }

      id = R.id.dismiss_keyboard_image_view;
      ImageView dismissKeyboardImageView = ViewBindings.findChildViewById(rootView, id);
      if (dismissKeyboardImageView == null) {
        break missingId;
      }

      id = R.id.dismiss_keyboard_layout;
      RelativeLayout dismissKeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dismissKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.dismiss_keyboard_separator_view;
      View dismissKeyboardSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (dismissKeyboardSeparatorView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.edit_image_view;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.editor_tools_layout;
      RelativeLayout editorToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorToolsLayout == null) {
        break missingId;
      }

      id = R.id.editor_tools_recycler_view;
      RecyclerView editorToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (editorToolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.expand_image_view;
      ImageView expandImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandImageView == null) {
        break missingId;
      }

      id = R.id.forward_image_view;
      ImageView forwardImageView = ViewBindings.findChildViewById(rootView, id);
      if (forwardImageView == null) {
        break missingId;
      }

      id = R.id.info_image_view;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.more_image_view;
      ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreImageView == null) {
        break missingId;
      }

      id = R.id.normal_buttons_layout;
      LinearLayout normalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.organizers_layout;
      LinearLayout organizersLayout = ViewBindings.findChildViewById(rootView, id);
      if (organizersLayout == null) {
        break missingId;
      }

      id = R.id.organizers_recycler_view;
      RecyclerView organizersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (organizersRecyclerView == null) {
        break missingId;
      }

      id = R.id.restore_image_view;
      ImageView restoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (restoreImageView == null) {
        break missingId;
      }

      id = R.id.screenshot_image_view;
      ImageView screenshotImageView = ViewBindings.findChildViewById(rootView, id);
      if (screenshotImageView == null) {
        break missingId;
      }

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

      id = R.id.search_edit_text;
      UpNoteEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      RelativeLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_next_image_view;
      ImageView searchNextImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchNextImageView == null) {
        break missingId;
      }

      id = R.id.search_previous_image_view;
      ImageView searchPreviousImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchPreviousImageView == null) {
        break missingId;
      }

      id = R.id.share_image_view;
      ImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toast_text_view;
      TextView toastTextView = ViewBindings.findChildViewById(rootView, id);
      if (toastTextView == null) {
        break missingId;
      }

      id = R.id.top_app_bar_layout;
      FrameLayout topAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarLayout == null) {
        break missingId;
      }

      id = R.id.trash_buttons_layout;
      LinearLayout trashButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (trashButtonsLayout == null) {
        break missingId;
      }

      id = R.id.trash_image_view;
      ImageView trashImageView = ViewBindings.findChildViewById(rootView, id);
      if (trashImageView == null) {
        break missingId;
      }

      id = R.id.warning_text_view;
      TextView warningTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTextView == null) {
        break missingId;
      }

      id = R.id.web_view_frame_layout;
      FrameLayout webViewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewFrameLayout == null) {
        break missingId;
      }

      id = R.id.web_view_wrapper;
      FrameLayout webViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (webViewWrapper == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups succeeded. The root is cast here, so a root of
      // the wrong type shows up as ClassCastException only after every child was found.
      return new FragmentNoteDetailBinding((RelativeLayout) rootView, addToNotebookImageView,
          addToNotebooksTextView, backImageView, bottomBarLayout, dismissKeyboardImageView,
          dismissKeyboardLayout, dismissKeyboardSeparatorView, doneTextView, editImageView,
          editorToolsLayout, editorToolsRecyclerView, expandImageView, forwardImageView,
          infoImageView, moreImageView, normalButtonsLayout, organizersLayout,
          organizersRecyclerView, restoreImageView, screenshotImageView, searchCancelTextView,
          searchClearImageView, searchEditText, searchInputLayout, searchLayout, searchNextImageView,
          searchPreviousImageView, shareImageView, titleTextView, toastTextView, topAppBarLayout,
          trashButtonsLayout, trashImageView, warningTextView, webViewFrameLayout, webViewWrapper);
    }
    // Turns the numeric ID into its resource name in package:type/entry form, so the message names
    // the view. Only the first missing view in lookup order is reported, even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a required view that is absent, and no binding is built, so no caller ever sees a
    // half-filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
