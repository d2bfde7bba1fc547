/*
 * Binds the fragment_arrange_editor_tools layout under a LinearLayout root. Its RecyclerView, the
 * done, reset and title text views, and the RelativeLayout top bar are exposed as final fields.
 * Both inflate overloads funnel into bind, which looks the five ids up in a fixed order and throws
 * a NullPointerException with the resource name of the first one missing. Nothing here configures
 * the RecyclerView or sets listeners; the binding only holds references.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class FragmentArrangeEditorToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference is held. The caller must supply an adapter and a layout manager before any
   * rows appear.
   */
  @NonNull
  public final RecyclerView arrangeEditorToolsRecyclerView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final TextView resetTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Private so that bind, after its null checks, is the only way to obtain an instance.
   */
  private FragmentArrangeEditorToolsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView arrangeEditorToolsRecyclerView, @NonNull TextView doneTextView,
      @NonNull TextView resetTextView, @NonNull TextView titleTextView,
      @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.arrangeEditorToolsRecyclerView = arrangeEditorToolsRecyclerView;
    this.doneTextView = doneTextView;
    this.resetTextView = resetTextView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArrangeEditorToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArrangeEditorToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than parent,
    // which bind requires.
    View root = inflater.inflate(R.layout.fragment_arrange_editor_tools, parent, false);
    // parent must be non-null on this path, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArrangeEditorToolsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // If the layout lacked reset_text_view, the recycler and done lookups would pass, id would
    // become reset_text_view, and the break would skip the rest of the block.
    missingId: {
      id = R.id.arrange_editor_tools_recycler_view;
      RecyclerView arrangeEditorToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (arrangeEditorToolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.reset_text_view;
      TextView resetTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetTextView == null) {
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

      // The cast assumes the layout's root is a LinearLayout. Any other type throws
      // ClassCastException.
      return new FragmentArrangeEditorToolsBinding((LinearLayout) rootView,
          arrangeEditorToolsRecyclerView, doneTextView, resetTextView, titleTextView,
          topAppBarLayout);
    }
    // getResourceName gives the full package:id/name form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
