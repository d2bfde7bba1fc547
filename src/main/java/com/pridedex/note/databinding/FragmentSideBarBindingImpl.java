/*
 * Concrete side bar binding. It maps the layout's root, done text view and recycler view into
 * fixed slots, and tracks changed inputs in a dirty bit mask. setIsArrangeMode and invalidateAll
 * set bits and schedule a rebind. executeBindings then takes and clears the bits under the
 * object's lock and shows or hides the done text view according to isArrangeMode.
 */
package com.pridedex.note.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridedex.note.R;

public class FragmentSideBarBindingImpl extends FragmentSideBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Puts the recycler view in slot 2 of the three-slot array that mapBindings fills. The
    // constructor reads slot 0 as the root LinearLayout and slot 1 as the done text view.
    sViewsWithIds.put(R.id.side_bar_recycler_view, 2);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentSideBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentSideBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.doneTextView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the whole binding dirty, so the first rebind applies isArrangeMode even if no setter
    // has been called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the mask rather than ORing into it. In executeBindings, the mask 0x3 covers
        // this 0x2 bit together with the setter's 0x1 bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the binding id of the isArrangeMode variable
    if (2 == variableId) {
      setIsArrangeMode((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsArrangeMode(@Nullable Boolean IsArrangeMode) {
    this.mIsArrangeMode = IsArrangeMode;
    synchronized(this) {
      // Setting 0x1 under the lock means a concurrent executeBindings either sees this change or
      // leaves it for the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the binding observes no fields; the constructor passed a local field
    // count of 0.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags while still holding the lock means a change made during this pass sets
      // a fresh bit and leads to another rebind.
      mDirtyFlags = 0;
    }
    Boolean isArrangeMode = mIsArrangeMode;
    int isArrangeModeInt0 = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      if (dirtyFlags != 0) {
        if (ViewDataBinding.safeUnbox(isArrangeMode)) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }

      // safeUnbox treats null as false, so only true gives VISIBLE. For example, after
      // setIsArrangeMode(null) the flags are 0x1, 0x1 & 0x3 is nonzero, and the view becomes GONE.
      isArrangeModeInt0 = (ViewDataBinding.safeUnbox(isArrangeMode)) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.doneTextView.setVisibility(isArrangeModeInt0);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
