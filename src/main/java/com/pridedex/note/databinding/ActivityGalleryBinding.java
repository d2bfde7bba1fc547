/*
 * Holds typed references to the gallery screen's views. inflate builds activity_gallery and passes
 * its root to bind, which looks up each required child by id and returns a binding only when all
 * five are found. The lookups run in a fixed order inside a labelled block, and the first miss
 * breaks out with id still holding that view's id. This way the exception names the view that was
 * missing. Callers use the public final fields for the views and getRoot for the RelativeLayout.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pridedex.note.R;

/**
 * Binding for activity_gallery: the image pager, its tab dots and the top bar with back and more.
 */
public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout topAppBarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityGalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImageView,
      @NonNull ImageView moreImageView, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout topAppBarLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.moreImageView = moreImageView;
    this.tabLayout = tabLayout;
    this.topAppBarLayout = topAppBarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id set to the view that
    // failed. For example, a layout without view_pager reaches the throw with id equal to
    // R.id.view_pager.
    missingId: {
      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.more_image_view;
      ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreImageView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_app_bar_layout;
      RelativeLayout topAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a top view that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityGalleryBinding((RelativeLayout) rootView, backImageView, moreImageView,
          tabLayout, topAppBarLayout, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
