/*
 * Gives typed access to the views of the fragment_editor_settings layout, which has twenty-one
 * required children under a LinearLayout root. The two inflate overloads feed the inflated root
 * into bind. bind looks up each child by id in a fixed order and either returns a single immutable
 * binding or throws a NullPointerException naming the first absent view. Callers keep the binding
 * and reach views through its public final fields, with getRoot giving the tree to attach or
 * return from a fragment.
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
 * Holds one field per required child. Adding a view to the layout means adding a field, a
 * constructor parameter and a lookup in bind, all three in step.
 */
public final class FragmentEditorSettingsBinding implements ViewBinding {
  /**
   * This field stays private and is reached through getRoot, whose LinearLayout return type
   * narrows the interface's View so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView codeWrapImageView;

  @NonNull
  public final LinearLayout codeWrapLayout;

  @NonNull
  public final TextView codeWrapTextView;

  @NonNull
  public final RelativeLayout completedTodoLayout;

  @NonNull
  public final TextView completedTodoSubtitleTextView;

  @NonNull
  public final TextView completedTodoTextView;

  @NonNull
  public final RelativeLayout defaultImageSizeLayout;

  @NonNull
  public final TextView defaultImageSizeSubtitleTextView;

  @NonNull
  public final TextView defaultImageSizeTitleTextView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final ImageView editProtectionImageView;

  @NonNull
  public final LinearLayout editProtectionLayout;

  @NonNull
  public final TextView editProtectionTextView;

  @NonNull
  public final RelativeLayout headingLayout;

  @NonNull
  public final TextView headingSubtitleTextView;

  @NonNull
  public final TextView headingTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  @NonNull
  public final RelativeLayout typographyLayout;

  @NonNull
  public final TextView typographyTextView;

  /**
   * Only bind calls this constructor, and only after every argument was found non-null, so the
   * fields hold exactly the views bind located.
   */
  private FragmentEditorSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull ImageView codeWrapImageView,
      @NonNull LinearLayout codeWrapLayout, @NonNull TextView codeWrapTextView,
      @NonNull RelativeLayout completedTodoLayout,
      @NonNull TextView completedTodoSubtitleTextView, @NonNull TextView completedTodoTextView,
      @NonNull RelativeLayout defaultImageSizeLayout,
      @NonNull TextView defaultImageSizeSubtitleTextView,
      @NonNull TextView defaultImageSizeTitleTextView, @NonNull TextView doneTextView,
      @NonNull ImageView editProtectionImageView, @NonNull LinearLayout editProtectionLayout,
      @NonNull TextView editProtectionTextView, @NonNull RelativeLayout headingLayout,
      @NonNull TextView headingSubtitleTextView, @NonNull TextView headingTitleTextView,
      @NonNull TextView titleTextView, @NonNull RelativeLayout topAppBarLayout,
      @NonNull RelativeLayout typographyLayout, @NonNull TextView typographyTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.codeWrapImageView = codeWrapImageView;
    this.codeWrapLayout = codeWrapLayout;
    this.codeWrapTextView = codeWrapTextView;
    this.completedTodoLayout = completedTodoLayout;
    this.completedTodoSubtitleTextView = completedTodoSubtitleTextView;
    this.completedTodoTextView = completedTodoTextView;
    this.defaultImageSizeLayout = defaultImageSizeLayout;
    this.defaultImageSizeSubtitleTextView = defaultImageSizeSubtitleTextView;
    this.defaultImageSizeTitleTextView = defaultImageSizeTitleTextView;
    this.doneTextView = doneTextView;
    this.editProtectionImageView = editProtectionImageView;
    this.editProtectionLayout = editProtectionLayout;
    this.editProtectionTextView = editProtectionTextView;
    this.headingLayout = headingLayout;
    this.headingSubtitleTextView = headingSubtitleTextView;
    this.headingTitleTextView = headingTitleTextView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
    this.typographyLayout = typographyLayout;
    this.typographyTextView = typographyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and does not attach, so the caller is responsible for
    // adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can derive the root's layout params from it.
    // attachToRoot stays false so that inflate returns the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_editor_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here on addView, so attaching requires a
      // real container.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This can run on any view tree whose root is a LinearLayout and contains all the listed ids,
   * not only one made by inflate here.
   */
  @NonNull
  public static FragmentEditorSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error code
    // below. id keeps the value of the lookup that failed.
    missingId: {
      id = R.id.back_image_view;
      // findChildViewById searches the root's descendants rather than the root itself. Its generic
      // result is cast at this assignment, so a view with this id but of another class fails with
      // ClassCastException instead of returning null.
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.code_wrap_image_view;
      ImageView codeWrapImageView = ViewBindings.findChildViewById(rootView, id);
      if (codeWrapImageView == null) {
        break missingId;
      }

      id = R.id.code_wrap_layout;
      LinearLayout codeWrapLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeWrapLayout == null) {
        break missingId;
      }

      id = R.id.code_wrap_text_view;
      TextView codeWrapTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeWrapTextView == null) {
        break missingId;
      }

      id = R.id.completed_todo_layout;
      RelativeLayout completedTodoLayout = ViewBindings.findChildViewById(rootView, id);
      if (completedTodoLayout == null) {
        break missingId;
      }

      id = R.id.completed_todo_subtitle_text_view;
      TextView completedTodoSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (completedTodoSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.completed_todo_text_view;
      TextView completedTodoTextView = ViewBindings.findChildViewById(rootView, id);
      if (completedTodoTextView == null) {
        break missingId;
      }

      id = R.id.default_image_size_layout;
      RelativeLayout defaultImageSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageSizeLayout == null) {
        break missingId;
      }

      id = R.id.default_image_size_subtitle_text_view;
      TextView defaultImageSizeSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageSizeSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.default_image_size_title_text_view;
      TextView defaultImageSizeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageSizeTitleTextView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.edit_protection_image_view;
      ImageView editProtectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (editProtectionImageView == null) {
        break missingId;
      }

      id = R.id.edit_protection_layout;
      LinearLayout editProtectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (editProtectionLayout == null) {
        break missingId;
      }

      id = R.id.edit_protection_text_view;
      TextView editProtectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (editProtectionTextView == null) {
        break missingId;
      }

      id = R.id.heading_layout;
      RelativeLayout headingLayout = ViewBindings.findChildViewById(rootView, id);
      if (headingLayout == null) {
        break missingId;
      }

      id = R.id.heading_subtitle_text_view;
      TextView headingSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headingSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.heading_title_text_view;
      TextView headingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headingTitleTextView == null) {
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

      id = R.id.typography_layout;
      RelativeLayout typographyLayout = ViewBindings.findChildViewById(rootView, id);
      if (typographyLayout == null) {
        break missingId;
      }

      id = R.id.typography_text_view;
      TextView typographyTextView = ViewBindings.findChildViewById(rootView, id);
      if (typographyTextView == null) {
        break missingId;
      }

      // The checks run in alphabetical order by id, so with typography_layout and back_image_view
      // both absent, the error names back_image_view. This LinearLayout cast runs last and fails
      // only when every child exists but the root has another type.
      return new FragmentEditorSettingsBinding((LinearLayout) rootView, backImageView,
          codeWrapImageView, codeWrapLayout, codeWrapTextView, completedTodoLayout,
          completedTodoSubtitleTextView, completedTodoTextView, defaultImageSizeLayout,
          defaultImageSizeSubtitleTextView, defaultImageSizeTitleTextView, doneTextView,
          editProtectionImageView, editProtectionLayout, editProtectionTextView, headingLayout,
          headingSubtitleTextView, headingTitleTextView, titleTextView, topAppBarLayout,
          typographyLayout, typographyTextView);
    }
    // getResourceName gives the id in the form package:id/entry, so a missing done_text_view
    // produces a message ending in :id/done_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
