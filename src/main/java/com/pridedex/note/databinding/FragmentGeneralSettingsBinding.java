/*
 * Binds the views of the general settings layout to typed fields so calling code can reach them
 * without its own id lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated root straight to bind. bind
 * looks up one view per public field, and only when every lookup succeeds does it build the object
 * through the private constructor; otherwise it throws, naming the first id it could not find. The
 * object keeps no state beyond these final references, and getRoot hands back the top
 * LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

/**
 * Instances exist only after bind has found every view, so each public field can be read without a
 * null check. The references are fixed when the object is built, so a view later removed from the
 * tree is still held here.
 */
public final class FragmentGeneralSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * One of four LinearLayout fields, along with displayNestedItemsLayout,
   * showNotesFromNestedNotebooksLayout and showNotesNumberLayout, each of which has an ImageView
   * and a TextView with a matching name prefix beside it; for this one the pair is named
   * compactNotesList rather than compact.
   */
  @NonNull
  public final LinearLayout compactLayout;

  @NonNull
  public final ImageView compactNotesListImageView;

  @NonNull
  public final TextView compactNotesListTextView;

  @NonNull
  public final ImageView displayNestedItemsImageView;

  @NonNull
  public final LinearLayout displayNestedItemsLayout;

  @NonNull
  public final TextView displayNestedItemsTextView;

  /**
   * First of five RelativeLayout fields that come with a title and a subtitle TextView of the same
   * prefix; the others are language, maxVersionHistoryCount, sortNotes and sortSideBar.
   */
  @NonNull
  public final RelativeLayout displayTimestampLayout;

  @NonNull
  public final TextView displayTimestampSubtitleTextView;

  @NonNull
  public final TextView displayTimestampTitleTextView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final RelativeLayout languageLayout;

  @NonNull
  public final TextView languageSubtitleTextView;

  @NonNull
  public final TextView languageTitleTextView;

  @NonNull
  public final RelativeLayout maxVersionHistoryCountLayout;

  @NonNull
  public final TextView maxVersionHistoryCountSubtitleTextView;

  @NonNull
  public final TextView maxVersionHistoryCountTitleTextView;

  @NonNull
  public final ImageView showNotesFromNestedNotebooksImageView;

  @NonNull
  public final LinearLayout showNotesFromNestedNotebooksLayout;

  @NonNull
  public final TextView showNotesFromNestedNotebooksTextView;

  @NonNull
  public final ImageView showNotesNumberImageView;

  @NonNull
  public final LinearLayout showNotesNumberLayout;

  @NonNull
  public final TextView showNotesNumberTextView;

  @NonNull
  public final RelativeLayout sortNotesLayout;

  @NonNull
  public final TextView sortNotesSubtitleTextView;

  @NonNull
  public final TextView sortNotesTitleTextView;

  @NonNull
  public final RelativeLayout sortSideBarLayout;

  @NonNull
  public final TextView sortSideBarSubtitleTextView;

  @NonNull
  public final TextView sortSideBarTitleTextView;

  /**
   * Unlike most fields, titleTextView, doneTextView, backImageView and topAppBarLayout have no
   * name-matched partner fields.
   */
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Only bind calls this constructor. The parameters are in alphabetical order of field name, and
   * many share a type, so two swapped TextView arguments would still compile but would silently
   * link the wrong views to the fields.
   */
  private FragmentGeneralSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull LinearLayout compactLayout,
      @NonNull ImageView compactNotesListImageView, @NonNull TextView compactNotesListTextView,
      @NonNull ImageView displayNestedItemsImageView,
      @NonNull LinearLayout displayNestedItemsLayout,
      @NonNull TextView displayNestedItemsTextView,
      @NonNull RelativeLayout displayTimestampLayout,
      @NonNull TextView displayTimestampSubtitleTextView,
      @NonNull TextView displayTimestampTitleTextView, @NonNull TextView doneTextView,
      @NonNull RelativeLayout languageLayout, @NonNull TextView languageSubtitleTextView,
      @NonNull TextView languageTitleTextView,
      @NonNull RelativeLayout maxVersionHistoryCountLayout,
      @NonNull TextView maxVersionHistoryCountSubtitleTextView,
      @NonNull TextView maxVersionHistoryCountTitleTextView,
      @NonNull ImageView showNotesFromNestedNotebooksImageView,
      @NonNull LinearLayout showNotesFromNestedNotebooksLayout,
      @NonNull TextView showNotesFromNestedNotebooksTextView,
      @NonNull ImageView showNotesNumberImageView, @NonNull LinearLayout showNotesNumberLayout,
      @NonNull TextView showNotesNumberTextView, @NonNull RelativeLayout sortNotesLayout,
      @NonNull TextView sortNotesSubtitleTextView, @NonNull TextView sortNotesTitleTextView,
      @NonNull RelativeLayout sortSideBarLayout, @NonNull TextView sortSideBarSubtitleTextView,
      @NonNull TextView sortSideBarTitleTextView, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.compactLayout = compactLayout;
    this.compactNotesListImageView = compactNotesListImageView;
    this.compactNotesListTextView = compactNotesListTextView;
    this.displayNestedItemsImageView = displayNestedItemsImageView;
    this.displayNestedItemsLayout = displayNestedItemsLayout;
    this.displayNestedItemsTextView = displayNestedItemsTextView;
    this.displayTimestampLayout = displayTimestampLayout;
    this.displayTimestampSubtitleTextView = displayTimestampSubtitleTextView;
    this.displayTimestampTitleTextView = displayTimestampTitleTextView;
    this.doneTextView = doneTextView;
    this.languageLayout = languageLayout;
    this.languageSubtitleTextView = languageSubtitleTextView;
    this.languageTitleTextView = languageTitleTextView;
    this.maxVersionHistoryCountLayout = maxVersionHistoryCountLayout;
    this.maxVersionHistoryCountSubtitleTextView = maxVersionHistoryCountSubtitleTextView;
    this.maxVersionHistoryCountTitleTextView = maxVersionHistoryCountTitleTextView;
    this.showNotesFromNestedNotebooksImageView = showNotesFromNestedNotebooksImageView;
    this.showNotesFromNestedNotebooksLayout = showNotesFromNestedNotebooksLayout;
    this.showNotesFromNestedNotebooksTextView = showNotesFromNestedNotebooksTextView;
    this.showNotesNumberImageView = showNotesNumberImageView;
    this.showNotesNumberLayout = showNotesNumberLayout;
    this.showNotesNumberTextView = showNotesNumberTextView;
    this.sortNotesLayout = sortNotesLayout;
    this.sortNotesSubtitleTextView = sortNotesSubtitleTextView;
    this.sortNotesTitleTextView = sortNotesTitleTextView;
    this.sortSideBarLayout = sortSideBarLayout;
    this.sortSideBarSubtitleTextView = sortSideBarSubtitleTextView;
    this.sortSideBarTitleTextView = sortSideBarTitleTextView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored reference each time, without any new lookup.
    return rootView;
  }

  /**
   * Same as calling inflate(inflater, null, false): with no parent, the inflater has nothing from
   * which to build layout parameters for the root.
   */
  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters that suit it.
    // Attaching is always left to the lines below, which means a caller that asks to attach must
    // supply a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the new view stays attached to the
      // parent.
      parent.addView(root);
    }
    // The lookups run on the new root whether it was attached or not.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout that contains every required id. Lookups run in a fixed order
   * and stop at the first one that fails. For example, if both compact_layout and title_text_view
   * are missing, the exception names compact_layout, because it is searched earlier. If every view
   * is found but the root is some other class, the cast at the end throws a ClassCastException
   * instead.
   */
  @NonNull
  public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break leaves this labelled block, skipping the return, and lands on the code after it
    // while id still holds the failed lookup's value. Because each path into the block assigns id
    // first, the compiler treats id as definitely assigned there.
    missingId: {
      id = R.id.back_image_view;
      // The result type is inferred from the local variable, so a view found under this id but of
      // an incompatible class fails with a ClassCastException at the assignment rather than being
      // reported as missing.
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.compact_layout;
      LinearLayout compactLayout = ViewBindings.findChildViewById(rootView, id);
      if (compactLayout == null) {
        break missingId;
      }

      id = R.id.compact_notes_list_image_view;
      ImageView compactNotesListImageView = ViewBindings.findChildViewById(rootView, id);
      if (compactNotesListImageView == null) {
        break missingId;
      }

      id = R.id.compact_notes_list_text_view;
      TextView compactNotesListTextView = ViewBindings.findChildViewById(rootView, id);
      if (compactNotesListTextView == null) {
        break missingId;
      }

      id = R.id.display_nested_items_image_view;
      ImageView displayNestedItemsImageView = ViewBindings.findChildViewById(rootView, id);
      if (displayNestedItemsImageView == null) {
        break missingId;
      }

      id = R.id.display_nested_items_layout;
      LinearLayout displayNestedItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayNestedItemsLayout == null) {
        break missingId;
      }

      id = R.id.display_nested_items_text_view;
      TextView displayNestedItemsTextView = ViewBindings.findChildViewById(rootView, id);
      if (displayNestedItemsTextView == null) {
        break missingId;
      }

      id = R.id.display_timestamp_layout;
      RelativeLayout displayTimestampLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayTimestampLayout == null) {
        break missingId;
      }

      id = R.id.display_timestamp_subtitle_text_view;
      TextView displayTimestampSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (displayTimestampSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.display_timestamp_title_text_view;
      TextView displayTimestampTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (displayTimestampTitleTextView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.language_layout;
      RelativeLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.language_subtitle_text_view;
      TextView languageSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.language_title_text_view;
      TextView languageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageTitleTextView == null) {
        break missingId;
      }

      id = R.id.max_version_history_count_layout;
      RelativeLayout maxVersionHistoryCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxVersionHistoryCountLayout == null) {
        break missingId;
      }

      id = R.id.max_version_history_count_subtitle_text_view;
      TextView maxVersionHistoryCountSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxVersionHistoryCountSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.max_version_history_count_title_text_view;
      TextView maxVersionHistoryCountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxVersionHistoryCountTitleTextView == null) {
        break missingId;
      }

      id = R.id.show_notes_from_nested_notebooks_image_view;
      ImageView showNotesFromNestedNotebooksImageView = ViewBindings.findChildViewById(rootView, id);
      if (showNotesFromNestedNotebooksImageView == null) {
        break missingId;
      }

      id = R.id.show_notes_from_nested_notebooks_layout;
      LinearLayout showNotesFromNestedNotebooksLayout = ViewBindings.findChildViewById(rootView, id);
      if (showNotesFromNestedNotebooksLayout == null) {
        break missingId;
      }

      id = R.id.show_notes_from_nested_notebooks_text_view;
      TextView showNotesFromNestedNotebooksTextView = ViewBindings.findChildViewById(rootView, id);
      if (showNotesFromNestedNotebooksTextView == null) {
        break missingId;
      }

      id = R.id.show_notes_number_image_view;
      ImageView showNotesNumberImageView = ViewBindings.findChildViewById(rootView, id);
      if (showNotesNumberImageView == null) {
        break missingId;
      }

      id = R.id.show_notes_number_layout;
      LinearLayout showNotesNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (showNotesNumberLayout == null) {
        break missingId;
      }

      id = R.id.show_notes_number_text_view;
      TextView showNotesNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (showNotesNumberTextView == null) {
        break missingId;
      }

      id = R.id.sort_notes_layout;
      RelativeLayout sortNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortNotesLayout == null) {
        break missingId;
      }

      id = R.id.sort_notes_subtitle_text_view;
      TextView sortNotesSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortNotesSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.sort_notes_title_text_view;
      TextView sortNotesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortNotesTitleTextView == null) {
        break missingId;
      }

      id = R.id.sort_side_bar_layout;
      RelativeLayout sortSideBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortSideBarLayout == null) {
        break missingId;
      }

      id = R.id.sort_side_bar_subtitle_text_view;
      TextView sortSideBarSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortSideBarSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.sort_side_bar_title_text_view;
      TextView sortSideBarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortSideBarTitleTextView == null) {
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

      // Reached only after every lookup has returned non-null; the arguments must stay in the
      // constructor's parameter order.
      return new FragmentGeneralSettingsBinding((LinearLayout) rootView, backImageView,
          compactLayout, compactNotesListImageView, compactNotesListTextView,
          displayNestedItemsImageView, displayNestedItemsLayout, displayNestedItemsTextView,
          displayTimestampLayout, displayTimestampSubtitleTextView, displayTimestampTitleTextView,
          doneTextView, languageLayout, languageSubtitleTextView, languageTitleTextView,
          maxVersionHistoryCountLayout, maxVersionHistoryCountSubtitleTextView,
          maxVersionHistoryCountTitleTextView, showNotesFromNestedNotebooksImageView,
          showNotesFromNestedNotebooksLayout, showNotesFromNestedNotebooksTextView,
          showNotesNumberImageView, showNotesNumberLayout, showNotesNumberTextView, sortNotesLayout,
          sortNotesSubtitleTextView, sortNotesTitleTextView, sortSideBarLayout,
          sortSideBarSubtitleTextView, sortSideBarTitleTextView, titleTextView, topAppBarLayout);
    }
    // getResourceName gives the full "package:type/entry" form of the id. For example, a missing
    // back button is reported as "com.pridedex.note:id/back_image_view".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
