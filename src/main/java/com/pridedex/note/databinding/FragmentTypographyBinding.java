/*
 * Wraps the typography screen's view tree in one object that holds direct, typed references to
 * sixteen child views and the LinearLayout root, so callers read fields instead of searching by
 * id. The flow runs one way: inflate builds the tree from the layout resource and may add it to a
 * parent, bind walks that tree once in a fixed order, and the private constructor only stores what
 * bind found. Instances share no state and every field is final, so a binding keeps pointing at
 * the same views for its whole life, and a rebuilt tree needs a new bind call.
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

import com.google.android.material.slider.Slider;
import com.pridedex.note.R;

public final class FragmentTypographyBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the bound view to that class; a tree whose root is
   * any other kind fails with a ClassCastException in that cast, after all lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final TextView fontNameTextView;

  @NonNull
  public final LinearLayout fontSelectorLayout;

  /**
   * The three Slider fields each have a TextView field with the same name prefix, but this class
   * does not link them; any listener that keeps a label in step with its slider has to be set up
   * by the caller.
   */
  @NonNull
  public final Slider fontSizeSlider;

  @NonNull
  public final TextView fontSizeTextView;

  @NonNull
  public final TextView fontTitleTextView;

  @NonNull
  public final Slider lineSpacingSlider;

  @NonNull
  public final TextView lineSpacingTextView;

  @NonNull
  public final Slider paragraphSpacingSlider;

  @NonNull
  public final TextView paragraphSpacingTextView;

  @NonNull
  public final LinearLayout resetLayout;

  @NonNull
  public final TextView resetTextView;

  @NonNull
  public final LinearLayout scrollViewRoot;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected every
   * null; the constructor itself checks nothing and only copies references.
   */
  private FragmentTypographyBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView,
      @NonNull TextView doneTextView, @NonNull TextView fontNameTextView,
      @NonNull LinearLayout fontSelectorLayout, @NonNull Slider fontSizeSlider,
      @NonNull TextView fontSizeTextView, @NonNull TextView fontTitleTextView,
      @NonNull Slider lineSpacingSlider, @NonNull TextView lineSpacingTextView,
      @NonNull Slider paragraphSpacingSlider, @NonNull TextView paragraphSpacingTextView,
      @NonNull LinearLayout resetLayout, @NonNull TextView resetTextView,
      @NonNull LinearLayout scrollViewRoot, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.doneTextView = doneTextView;
    this.fontNameTextView = fontNameTextView;
    this.fontSelectorLayout = fontSelectorLayout;
    this.fontSizeSlider = fontSizeSlider;
    this.fontSizeTextView = fontSizeTextView;
    this.fontTitleTextView = fontTitleTextView;
    this.lineSpacingSlider = lineSpacingSlider;
    this.lineSpacingTextView = lineSpacingTextView;
    this.paragraphSpacingSlider = paragraphSpacingSlider;
    this.paragraphSpacingTextView = paragraphSpacingTextView;
    this.resetLayout = resetLayout;
    this.resetTextView = resetTextView;
    this.scrollViewRoot = scrollViewRoot;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  /**
   * Returns the same LinearLayout every time; every other field is a view found below it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's own layout
   * attributes are not applied, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentTypographyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypographyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: parent only lets the inflater build matching
    // layout params, and attaching happens below with addView, so bind always gets the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_typography, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so when a required id is missing the root may already be
    // inside parent at the moment the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentTypographyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every null check breaks out of this labeled block to the throw below it, and only a run
    // where all sixteen lookups succeed reaches the return inside it; lookups stop at the first
    // missing view, so when two ids are absent only the earlier one in this order is reported.
    missingId: {
      id = R.id.back_image_view;
      // findChildViewById returns null when no view with this id is found below rootView; the
      // result is cast to the variable's type, so a view of another class under this id raises a
      // ClassCastException rather than giving null.
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.font_name_text_view;
      TextView fontNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fontNameTextView == null) {
        break missingId;
      }

      id = R.id.font_selector_layout;
      LinearLayout fontSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontSelectorLayout == null) {
        break missingId;
      }

      id = R.id.font_size_slider;
      Slider fontSizeSlider = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSlider == null) {
        break missingId;
      }

      id = R.id.font_size_text_view;
      TextView fontSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeTextView == null) {
        break missingId;
      }

      id = R.id.font_title_text_view;
      TextView fontTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fontTitleTextView == null) {
        break missingId;
      }

      id = R.id.line_spacing_slider;
      Slider lineSpacingSlider = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingSlider == null) {
        break missingId;
      }

      id = R.id.line_spacing_text_view;
      TextView lineSpacingTextView = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingTextView == null) {
        break missingId;
      }

      id = R.id.paragraph_spacing_slider;
      Slider paragraphSpacingSlider = ViewBindings.findChildViewById(rootView, id);
      if (paragraphSpacingSlider == null) {
        break missingId;
      }

      id = R.id.paragraph_spacing_text_view;
      TextView paragraphSpacingTextView = ViewBindings.findChildViewById(rootView, id);
      if (paragraphSpacingTextView == null) {
        break missingId;
      }

      id = R.id.reset_layout;
      LinearLayout resetLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetLayout == null) {
        break missingId;
      }

      id = R.id.reset_text_view;
      TextView resetTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetTextView == null) {
        break missingId;
      }

      id = R.id.scroll_view_root;
      LinearLayout scrollViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewRoot == null) {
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

      // Reached only when every local above is non-null, which is what lets all constructor
      // parameters carry NonNull.
      return new FragmentTypographyBinding((LinearLayout) rootView, backImageView, doneTextView,
          fontNameTextView, fontSelectorLayout, fontSizeSlider, fontSizeTextView, fontTitleTextView,
          lineSpacingSlider, lineSpacingTextView, paragraphSpacingSlider, paragraphSpacingTextView,
          resetLayout, resetTextView, scrollViewRoot, titleTextView, topAppBarLayout);
    }
    // Example: if the first fifteen lookups succeed and top_app_bar_layout is absent, id still
    // holds R.id.top_app_bar_layout, getResourceName turns it into its full package:type/entry
    // name, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind need no throws clause and the failure
    // surfaces at the caller's inflate call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
