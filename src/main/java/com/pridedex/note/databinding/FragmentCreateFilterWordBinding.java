/*
 * Holds the fragment_create_filter_word layout's root LinearLayout and five child views, among
 * them an EditText and a Button, as final fields. The inflate methods inflate the layout detached
 * and hand its root to bind. bind finds each child by id and builds the instance only when all
 * five are present. Otherwise it throws a NullPointerException carrying the first missing id's
 * resource name.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentCreateFilterWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final Button createFilterButton;

  @NonNull
  public final EditText filterWordEditText;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Only bind calls this constructor, and only with views it has checked for null, so the public
   * fields never hold null.
   */
  private FragmentCreateFilterWordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull Button createFilterButton,
      @NonNull EditText filterWordEditText, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.createFilterButton = createFilterButton;
    this.filterWordEditText = filterWordEditText;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateFilterWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateFilterWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root rather than parent; attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_create_filter_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches in the order back image, create button, edit text, title, app bar; if both the button
   * and the edit text were missing, the message would name create_filter_button, the earlier one.
   */
  @NonNull
  public static FragmentCreateFilterWordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.create_filter_button;
      Button createFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (createFilterButton == null) {
        break missingId;
      }

      id = R.id.filter_word_edit_text;
      EditText filterWordEditText = ViewBindings.findChildViewById(rootView, id);
      if (filterWordEditText == null) {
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

      // Casting rootView to LinearLayout throws ClassCastException for any other root type.
      return new FragmentCreateFilterWordBinding((LinearLayout) rootView, backImageView,
          createFilterButton, filterWordEditText, titleTextView, topAppBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
