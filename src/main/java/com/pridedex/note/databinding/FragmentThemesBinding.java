/*
 * Holds typed references to the views of the fragment_themes layout, whose root is a LinearLayout.
 * The views include a top app bar with back, title and done views, a theme image, light, dark and
 * system text views, and a CardView layout paired with an ImageView for each of eight color names:
 * blue, emerald, green, lavender, orange, pink, purple and red. inflate produces the root and
 * hands it to bind. bind resolves every required child by id in a fixed order and either builds
 * the binding or throws, naming the first missing id. Once built, the references are final and
 * callers only read them.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentThemesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * Paired with blueThemeLayout. Each color name has such a CardView and ImageView pair, and bind
   * requires both halves of every pair.
   */
  @NonNull
  public final ImageView blueSelectedImageView;

  @NonNull
  public final CardView blueThemeLayout;

  @NonNull
  public final TextView darkTextView;

  /**
   * Has the same id name as the side bar layout's done text view. Lookups are scoped to this root,
   * so the two never mix.
   */
  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final ImageView emeraldSelectedImageView;

  @NonNull
  public final CardView emeraldThemeLayout;

  @NonNull
  public final ImageView greenSelectedImageView;

  @NonNull
  public final CardView greenThemeLayout;

  @NonNull
  public final ImageView lavenderSelectedImageView;

  @NonNull
  public final CardView lavenderThemeLayout;

  /**
   * lightTextView, darkTextView and systemTextView are each required, so a layout missing any one
   * of them fails the whole bind.
   */
  @NonNull
  public final TextView lightTextView;

  @NonNull
  public final ImageView orangeSelectedImageView;

  @NonNull
  public final CardView orangeThemeLayout;

  @NonNull
  public final ImageView pinkSelectedImageView;

  @NonNull
  public final CardView pinkThemeLayout;

  @NonNull
  public final ImageView purpleSelectedImageView;

  @NonNull
  public final CardView purpleThemeLayout;

  @NonNull
  public final ImageView redSelectedImageView;

  @NonNull
  public final CardView redThemeLayout;

  /**
   * A second LinearLayout, found by id among rootView's descendants and distinct from the root
   * itself.
   */
  @NonNull
  public final LinearLayout scrollViewRoot;

  @NonNull
  public final TextView selectColorTextView;

  @NonNull
  public final TextView systemTextView;

  @NonNull
  public final ImageView themeImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Shares its id name with the tags list layout's bar. R.id holds one value per id name, so both
   * bindings search for the same number, each inside its own root.
   */
  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match bind's call exactly, because swapping two views of the same
   * type would still compile.
   */
  private FragmentThemesBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView,
      @NonNull ImageView blueSelectedImageView, @NonNull CardView blueThemeLayout,
      @NonNull TextView darkTextView, @NonNull TextView doneTextView,
      @NonNull ImageView emeraldSelectedImageView, @NonNull CardView emeraldThemeLayout,
      @NonNull ImageView greenSelectedImageView, @NonNull CardView greenThemeLayout,
      @NonNull ImageView lavenderSelectedImageView, @NonNull CardView lavenderThemeLayout,
      @NonNull TextView lightTextView, @NonNull ImageView orangeSelectedImageView,
      @NonNull CardView orangeThemeLayout, @NonNull ImageView pinkSelectedImageView,
      @NonNull CardView pinkThemeLayout, @NonNull ImageView purpleSelectedImageView,
      @NonNull CardView purpleThemeLayout, @NonNull ImageView redSelectedImageView,
      @NonNull CardView redThemeLayout, @NonNull LinearLayout scrollViewRoot,
      @NonNull TextView selectColorTextView, @NonNull TextView systemTextView,
      @NonNull ImageView themeImageView, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.blueSelectedImageView = blueSelectedImageView;
    this.blueThemeLayout = blueThemeLayout;
    this.darkTextView = darkTextView;
    this.doneTextView = doneTextView;
    this.emeraldSelectedImageView = emeraldSelectedImageView;
    this.emeraldThemeLayout = emeraldThemeLayout;
    this.greenSelectedImageView = greenSelectedImageView;
    this.greenThemeLayout = greenThemeLayout;
    this.lavenderSelectedImageView = lavenderSelectedImageView;
    this.lavenderThemeLayout = lavenderThemeLayout;
    this.lightTextView = lightTextView;
    this.orangeSelectedImageView = orangeSelectedImageView;
    this.orangeThemeLayout = orangeThemeLayout;
    this.pinkSelectedImageView = pinkSelectedImageView;
    this.pinkThemeLayout = pinkThemeLayout;
    this.purpleSelectedImageView = purpleSelectedImageView;
    this.purpleThemeLayout = purpleThemeLayout;
    this.redSelectedImageView = redSelectedImageView;
    this.redThemeLayout = redThemeLayout;
    this.scrollViewRoot = scrollViewRoot;
    this.selectColorTextView = selectColorTextView;
    this.systemTextView = systemTextView;
    this.themeImageView = themeImageView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, not scrollViewRoot, although both are LinearLayouts.
    return rootView;
  }

  @NonNull
  public static FragmentThemesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached, and layout parameters
    // declared on it in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the layout root bind must receive; parent
    // only provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_themes, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // The root is already in the parent when bind runs, so if a view is missing, it stays attached
    // while the exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentThemesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // break missingId skips the constructor and falls through to the throw below, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.back_image_view;
      // Lookups run in alphabetical order of field name. When several views are missing, the error
      // names the earliest in that order, for example back_image_view before done_text_view.
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.blue_selected_image_view;
      ImageView blueSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (blueSelectedImageView == null) {
        break missingId;
      }

      id = R.id.blue_theme_layout;
      // If a view with this id exists but is not a CardView, the assignment throws
      // ClassCastException here instead of reporting a missing view.
      CardView blueThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (blueThemeLayout == null) {
        break missingId;
      }

      id = R.id.dark_text_view;
      TextView darkTextView = ViewBindings.findChildViewById(rootView, id);
      if (darkTextView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.emerald_selected_image_view;
      ImageView emeraldSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (emeraldSelectedImageView == null) {
        break missingId;
      }

      id = R.id.emerald_theme_layout;
      CardView emeraldThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (emeraldThemeLayout == null) {
        break missingId;
      }

      id = R.id.green_selected_image_view;
      ImageView greenSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (greenSelectedImageView == null) {
        break missingId;
      }

      id = R.id.green_theme_layout;
      CardView greenThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (greenThemeLayout == null) {
        break missingId;
      }

      id = R.id.lavender_selected_image_view;
      ImageView lavenderSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (lavenderSelectedImageView == null) {
        break missingId;
      }

      id = R.id.lavender_theme_layout;
      CardView lavenderThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lavenderThemeLayout == null) {
        break missingId;
      }

      id = R.id.light_text_view;
      TextView lightTextView = ViewBindings.findChildViewById(rootView, id);
      if (lightTextView == null) {
        break missingId;
      }

      id = R.id.orange_selected_image_view;
      ImageView orangeSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (orangeSelectedImageView == null) {
        break missingId;
      }

      id = R.id.orange_theme_layout;
      CardView orangeThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (orangeThemeLayout == null) {
        break missingId;
      }

      id = R.id.pink_selected_image_view;
      ImageView pinkSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinkSelectedImageView == null) {
        break missingId;
      }

      id = R.id.pink_theme_layout;
      CardView pinkThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinkThemeLayout == null) {
        break missingId;
      }

      id = R.id.purple_selected_image_view;
      ImageView purpleSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (purpleSelectedImageView == null) {
        break missingId;
      }

      id = R.id.purple_theme_layout;
      CardView purpleThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (purpleThemeLayout == null) {
        break missingId;
      }

      id = R.id.red_selected_image_view;
      ImageView redSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (redSelectedImageView == null) {
        break missingId;
      }

      id = R.id.red_theme_layout;
      CardView redThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (redThemeLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view_root;
      // Searched below rootView like every other lookup, so the root itself is not matched even
      // though it is also a LinearLayout.
      LinearLayout scrollViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewRoot == null) {
        break missingId;
      }

      id = R.id.select_color_text_view;
      TextView selectColorTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectColorTextView == null) {
        break missingId;
      }

      id = R.id.system_text_view;
      TextView systemTextView = ViewBindings.findChildViewById(rootView, id);
      if (systemTextView == null) {
        break missingId;
      }

      id = R.id.theme_image_view;
      // This ImageView is separate from the per-color ImageViews and is checked just before the
      // title text view.
      ImageView themeImageView = ViewBindings.findChildViewById(rootView, id);
      if (themeImageView == null) {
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

      // Every argument is non-null here. The root cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new FragmentThemesBinding((LinearLayout) rootView, backImageView, blueSelectedImageView,
          blueThemeLayout, darkTextView, doneTextView, emeraldSelectedImageView,
          emeraldThemeLayout, greenSelectedImageView, greenThemeLayout, lavenderSelectedImageView,
          lavenderThemeLayout, lightTextView, orangeSelectedImageView, orangeThemeLayout,
          pinkSelectedImageView, pinkThemeLayout, purpleSelectedImageView, purpleThemeLayout,
          redSelectedImageView, redThemeLayout, scrollViewRoot, selectColorTextView,
          systemTextView, themeImageView, titleTextView, topAppBarLayout);
    }
    // getResourceName returns package:type/entry, so a missing red_theme_layout yields a message
    // ending in id/red_theme_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException carrying the id name, the same failure type
    // the tags list binding uses.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
