/*
 * Maps each of the app's seven data-binding fragment layouts to its binding class and back.
 * getDataBinder turns the resource layout id into a local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view carries the matching layout tag, and builds
 * the binding. getLayoutId goes the other way, from a tag to a resource id, and
 * convertBrIdToString turns binding variable ids into names. collectDependencies adds the base
 * adapters mapper as the one dependency. The lookup tables are static and are filled once, when
 * the class or its holder class is first used.
 */
package com.pridedex.note;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pridedex.note.databinding.FragmentAuthBindingImpl;
import com.pridedex.note.databinding.FragmentChangeEmailBindingImpl;
import com.pridedex.note.databinding.FragmentChangePasswordBindingImpl;
import com.pridedex.note.databinding.FragmentDeleteAccountBindingImpl;
import com.pridedex.note.databinding.FragmentNotesListBindingImpl;
import com.pridedex.note.databinding.FragmentResetPasswordBindingImpl;
import com.pridedex.note.databinding.FragmentSideBarBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's data binding mapper, as the data binding compiler generates it: it maps each
 * data-binding layout to its binding class by the layout tag on the inflated root.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * stand for a layout that is not one of these.
   */
  private static final int LAYOUT_FRAGMENTAUTH = 1;
  private static final int LAYOUT_FRAGMENTCHANGEEMAIL = 2;
  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 3;
  private static final int LAYOUT_FRAGMENTDELETEACCOUNT = 4;
  private static final int LAYOUT_FRAGMENTNOTESLIST = 5;
  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 6;
  private static final int LAYOUT_FRAGMENTSIDEBAR = 7;

  /**
   * Maps resource layout ids to the local numbers above; the capacity of 7 fits the seven entries
   * filled below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridedex.note.R.layout.fragment_auth, LAYOUT_FRAGMENTAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridedex.note.R.layout.fragment_change_email, LAYOUT_FRAGMENTCHANGEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridedex.note.R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridedex.note.R.layout.fragment_delete_account, LAYOUT_FRAGMENTDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridedex.note.R.layout.fragment_notes_list, LAYOUT_FRAGMENTNOTESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridedex.note.R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridedex.note.R.layout.fragment_side_bar, LAYOUT_FRAGMENTSIDEBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_notes_list gives 5, so the fragment_notes_list case runs. A
    // layout id this table lacks gives 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag must equal the layout tag listed in InnerLayoutIdLookup. A null tag throws
      // here instead of falling through to a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTAUTH: {
          // A tag for another layout, such as layout/fragment_auth_0 on a view passed with the
          // notes list id, throws IllegalArgumentException instead of building the wrong binding.
          if ("layout/fragment_auth_0".equals(tag)) {
            return new FragmentAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEEMAIL: {
          if ("layout/fragment_change_email_0".equals(tag)) {
            return new FragmentChangeEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELETEACCOUNT: {
          if ("layout/fragment_delete_account_0".equals(tag)) {
            return new FragmentDeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTESLIST: {
          if ("layout/fragment_notes_list_0".equals(tag)) {
            return new FragmentNotesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notes_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new FragmentResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIDEBAR: {
          if ("layout/fragment_side_bar_0".equals(tag)) {
            return new FragmentSideBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_side_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup. Every known id either returns a binding
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; otherwise only the first view's tag is
    // read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a case, so a known id whose first view is tagged also ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "no layout" value that the lookup table uses.
    if (tag == null) {
      return 0;
    }
    // For example, layout/fragment_side_bar_0 gives R.layout.fragment_side_bar. The Integer is
    // unboxed only after the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no name, so an unknown id gives null rather than
    // throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency, the base adapters library's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so the table is built when convertBrIdToString first touches it rather
   * than when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // The given bindings fix the ids of the first seven; isLoading comes after them.
      sKeys.put(0, "_all");
      sKeys.put(1, "error");
      sKeys.put(2, "isArrangeMode");
      sKeys.put(3, "loading");
      sKeys.put(4, "loadingProvider");
      sKeys.put(5, "signUpMode");
      sKeys.put(6, "viewState");
      sKeys.put(7, "isLoading");
    }
  }

  /**
   * The keys are the tag strings that getDataBinder compares against. The values are resource ids,
   * the same ids that INTERNAL_LAYOUT_ID_LOOKUP uses as keys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/fragment_auth_0", com.pridedex.note.R.layout.fragment_auth);
      sKeys.put("layout/fragment_change_email_0", com.pridedex.note.R.layout.fragment_change_email);
      sKeys.put("layout/fragment_change_password_0", com.pridedex.note.R.layout.fragment_change_password);
      sKeys.put("layout/fragment_delete_account_0", com.pridedex.note.R.layout.fragment_delete_account);
      sKeys.put("layout/fragment_notes_list_0", com.pridedex.note.R.layout.fragment_notes_list);
      sKeys.put("layout/fragment_reset_password_0", com.pridedex.note.R.layout.fragment_reset_password);
      sKeys.put("layout/fragment_side_bar_0", com.pridedex.note.R.layout.fragment_side_bar);
    }
  }
}
