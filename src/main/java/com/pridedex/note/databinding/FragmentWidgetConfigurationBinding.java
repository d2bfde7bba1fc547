/*
 * Binds the widget configuration layout to typed view fields, so callers need no lookups of their
 * own. Either inflate overload inflates the layout, adds it to a parent when asked, and hands the
 * root to bind; bind can also be called on a view inflated elsewhere. bind looks up eight required
 * children by id and then either constructs the binding or throws, naming the first id it could
 * not find. Every field is final and set once in the private constructor, which only bind calls,
 * so an instance never holds a null view.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentWidgetConfigurationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the inflated root to LinearLayout, so a
   * layout whose root is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchClearImageView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  private FragmentWidgetConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull TextView doneTextView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView searchClearImageView,
      @NonNull EditText searchEditText, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.doneTextView = doneTextView;
    this.recyclerView = recyclerView;
    this.searchClearImageView = searchClearImageView;
    this.searchEditText = searchEditText;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentWidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentWidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root, which bind needs;
    // with true it would return parent instead. A non-null parent still supplies matching layout
    // params.
    View root = inflater.inflate(R.layout.fragment_widget_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first miss. If done_text_view and recycler_view
   * were both absent, the exception would name only done_text_view.
   */
  @NonNull
  public static FragmentWidgetConfigurationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back_image_view;
      // findChildViewById searches beneath the root and returns null when no descendant has the
      // id, which triggers the break.
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_clear_image_view;
      ImageView searchClearImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchClearImageView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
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

      // Reached only after all eight lookups have returned views.
      return new FragmentWidgetConfigurationBinding((LinearLayout) rootView, backImageView,
          doneTextView, recyclerView, searchClearImageView, searchEditText, subtitleTextView,
          titleTextView, topAppBarLayout);
    }
    // Reached only through a break. getResourceName turns the int held in id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
