/*
 * Gives typed access to the two FrameLayout containers of the activity_settings layout,
 * settingsListFrameLayout and settingsDetailFrameLayout, under a root that is itself a
 * FrameLayout. Either inflate overload creates the layout and passes its root to bind. bind looks
 * up both containers and throws if either is missing.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout settingsDetailFrameLayout;

  @NonNull
  public final FrameLayout settingsListFrameLayout;

  private ActivitySettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout settingsDetailFrameLayout,
      @NonNull FrameLayout settingsListFrameLayout) {
    this.rootView = rootView;
    this.settingsDetailFrameLayout = settingsDetailFrameLayout;
    this.settingsListFrameLayout = settingsListFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that inflate returns the layout root itself, which bind then casts
    // to FrameLayout.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // parent has to be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // settings_detail_frame_layout is checked first, so if both containers are missing, the
    // message names that one alone.
    missingId: {
      id = R.id.settings_detail_frame_layout;
      FrameLayout settingsDetailFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsDetailFrameLayout == null) {
        break missingId;
      }

      id = R.id.settings_list_frame_layout;
      FrameLayout settingsListFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsListFrameLayout == null) {
        break missingId;
      }

      // A root of any other view type fails this cast with ClassCastException.
      return new ActivitySettingsBinding((FrameLayout) rootView, settingsDetailFrameLayout,
          settingsListFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
