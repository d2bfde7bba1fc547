/*
 * Gives typed access to the views of the fragment_formula layout: an EditText, a WebView, a
 * placeholder TextView and surrounding controls, nine children under a LinearLayout root. inflate
 * creates and optionally attaches the tree and then hands it to bind. bind checks each child id in
 * alphabetical order and builds a single immutable binding. When any id is absent, bind throws a
 * NullPointerException that carries the resource name of the first absent one.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

/**
 * Callers get views only through these final fields, which are fixed when bind constructs the
 * binding.
 */
public final class FragmentFormulaBinding implements ViewBinding {
  /**
   * Reached through getRoot, which narrows ViewBinding's View return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView copyImageView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final EditText formulaEditText;

  @NonNull
  public final RelativeLayout previewFrameLayout;

  @NonNull
  public final TextView previewPlaceholderTextView;

  @NonNull
  public final WebView previewWebView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  /**
   * Private so that only bind, after its null checks, can supply the arguments. The fields
   * therefore never hold null.
   */
  private FragmentFormulaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull ImageView copyImageView,
      @NonNull TextView doneTextView, @NonNull EditText formulaEditText,
      @NonNull RelativeLayout previewFrameLayout,
      @NonNull TextView previewPlaceholderTextView, @NonNull WebView previewWebView,
      @NonNull TextView titleTextView, @NonNull RelativeLayout topAppBarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.copyImageView = copyImageView;
    this.doneTextView = doneTextView;
    this.formulaEditText = formulaEditText;
    this.previewFrameLayout = previewFrameLayout;
    this.previewPlaceholderTextView = previewPlaceholderTextView;
    this.previewWebView = previewWebView;
    this.titleTextView = titleTextView;
    this.topAppBarLayout = topAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormulaBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload gives a root without container layout params, which the caller must
    // attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root get layout params from
    // parent, while the return value stays the root that bind expects.
    View root = inflater.inflate(R.layout.fragment_formula, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails at this addView call, so it needs a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormulaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block plus the shared id variable replace per-view error branches. Any break
    // jumps to the code after the block with id naming the failed lookup.
    missingId: {
      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.copy_image_view;
      // findChildViewById looks only among the root's descendants. If the root is not a ViewGroup,
      // every lookup returns null and back_image_view is reported first.
      ImageView copyImageView = ViewBindings.findChildViewById(rootView, id);
      if (copyImageView == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.formula_edit_text;
      // A view with this id that is not an EditText fails here with ClassCastException, because
      // the generic result is cast on assignment.
      EditText formulaEditText = ViewBindings.findChildViewById(rootView, id);
      if (formulaEditText == null) {
        break missingId;
      }

      id = R.id.preview_frame_layout;
      RelativeLayout previewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewFrameLayout == null) {
        break missingId;
      }

      id = R.id.preview_placeholder_text_view;
      TextView previewPlaceholderTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewPlaceholderTextView == null) {
        break missingId;
      }

      id = R.id.preview_web_view;
      WebView previewWebView = ViewBindings.findChildViewById(rootView, id);
      if (previewWebView == null) {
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

      // If copy_image_view and formula_edit_text were both absent, bind would already have stopped
      // at copy_image_view. This constructor call runs only when all nine lookups succeed and the
      // root is a LinearLayout.
      return new FragmentFormulaBinding((LinearLayout) rootView, backImageView, copyImageView,
          doneTextView, formulaEditText, previewFrameLayout, previewPlaceholderTextView,
          previewWebView, titleTextView, topAppBarLayout);
    }
    // For a missing preview_placeholder_text_view, getResourceName gives a
    // package:id/preview_placeholder_text_view string, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
