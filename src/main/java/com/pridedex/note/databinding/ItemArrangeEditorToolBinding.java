/*
 * Binds the arrange-editor-tool item layout, whose LinearLayout root holds a drag handle image, an
 * icon image and a text view. The inflate overloads inflate the layout and pass its root to bind.
 * bind finds the three children by id in order and throws, naming the first that is absent;
 * otherwise it builds the binding through the private constructor.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridedex.note.R;

public final class ItemArrangeEditorToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dragHandleImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView mainTextView;

  private ItemArrangeEditorToolBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dragHandleImageView, @NonNull ImageView iconImageView,
      @NonNull TextView mainTextView) {
    this.rootView = rootView;
    this.dragHandleImageView = dragHandleImageView;
    this.iconImageView = iconImageView;
    this.mainTextView = mainTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArrangeEditorToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArrangeEditorToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns this layout's root rather than parent, so bind
    // receives the right view. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_arrange_editor_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArrangeEditorToolBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Example: if drag_handle_image_view is present and icon_image_view is absent, the second
    // check breaks out and the message names icon_image_view. main_text_view is then never looked
    // up.
    missingId: {
      id = R.id.drag_handle_image_view;
      ImageView dragHandleImageView = ViewBindings.findChildViewById(rootView, id);
      if (dragHandleImageView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.main_text_view;
      TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemArrangeEditorToolBinding((LinearLayout) rootView, dragHandleImageView,
          iconImageView, mainTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
