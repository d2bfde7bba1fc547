/*
 * Binds activity_main, which has a DrawerLayout root, an included home layout wrapped in its own
 * LayoutHomeBinding, and two NavigationView drawers. bind checks the children in order and stops
 * at the first id it cannot find, naming that id in the thrown exception. Only when all three are
 * found does it cast the root and build the binding. drawerLayout and getRoot return the same
 * object.
 */
package com.pridedex.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.pridedex.note.R;

/**
 * Binding for activity_main: the drawer layout with the home layout and the side bar and note info
 * drawers.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutHomeBinding homeLayout;

  @NonNull
  public final NavigationView noteInfoNavigationView;

  @NonNull
  public final NavigationView sideBarNavigationView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutHomeBinding homeLayout, @NonNull NavigationView noteInfoNavigationView,
      @NonNull NavigationView sideBarNavigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.homeLayout = homeLayout;
    this.noteInfoNavigationView = noteInfoNavigationView;
    this.sideBarNavigationView = sideBarNavigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_layout;
      // home_layout is found as a plain View and then handed to LayoutHomeBinding.bind. That call
      // checks the included layout's own views, so a failure there throws from inside it rather
      // than through the missingId path below.
      View homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }
      LayoutHomeBinding binding_homeLayout = LayoutHomeBinding.bind(homeLayout);

      id = R.id.note_info_navigation_view;
      NavigationView noteInfoNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (noteInfoNavigationView == null) {
        break missingId;
      }

      id = R.id.side_bar_navigation_view;
      NavigationView sideBarNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (sideBarNavigationView == null) {
        break missingId;
      }

      // The drawer is the root itself rather than a child, so it is cast instead of searched. A
      // root of another type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_homeLayout,
          noteInfoNavigationView, sideBarNavigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
