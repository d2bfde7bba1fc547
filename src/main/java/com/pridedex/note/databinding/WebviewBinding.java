/*
 * Wraps the webview layout, whose root is an UpNoteWebView, and exposes it both as the root and as
 * the webView field. inflate creates the view, and bind casts it without searching for children.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridedex.note.R;
import com.pridedex.note.ui.common.UpNoteWebView;

public final class WebviewBinding implements ViewBinding {
  @NonNull
  private final UpNoteWebView rootView;

  @NonNull
  public final UpNoteWebView webView;

  private WebviewBinding(@NonNull UpNoteWebView rootView, @NonNull UpNoteWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public UpNoteWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, failing only later on
    // first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the inflated root to be an UpNoteWebView or a subclass of it; anything else
    // throws ClassCastException.
    UpNoteWebView webView = (UpNoteWebView) rootView;
    return new WebviewBinding((UpNoteWebView) rootView, webView);
  }
}
