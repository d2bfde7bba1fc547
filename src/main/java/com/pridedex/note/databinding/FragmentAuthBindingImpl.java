/*
 * Connects the auth screen's three variables to its views through dirty bits. Each setter stores
 * its value, sets its bit under the object lock and requests a rebind. executeBindings later reads
 * and clears the bits in one step and updates only the views whose inputs changed. The constructor
 * maps 19 view slots from the inflated tree, passes them to FragmentAuthBinding, clears the
 * binding tags and calls invalidateAll, so the first pass sets every view. setVariable is the
 * generic entry point that routes by variable id to the same setters.
 */
package com.pridedex.note.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridedex.note.R;

/**
 * Binds fragment_auth to signUpMode (title, button text and the account/forgot links),
 * loadingProvider (the provider progress bars and whether the auth button is enabled) and error
 * (the error text, hidden while empty). Bits 0x1, 0x2 and 0x4 mark those variables as changed and
 * bit 0x8 forces a full rebind.
 */
public class FragmentAuthBindingImpl extends FragmentAuthBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 0 to 8 hold the root and the views with expressions, found by their layout tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_app_bar_layout, 9);
    sViewsWithIds.put(R.id.back_image_view, 10);
    sViewsWithIds.put(R.id.done_text_view, 11);
    sViewsWithIds.put(R.id.sign_in_with_google_layout, 12);
    sViewsWithIds.put(R.id.sign_in_with_google_text_view, 13);
    sViewsWithIds.put(R.id.sign_in_with_apple_layout, 14);
    sViewsWithIds.put(R.id.sign_in_with_apple_image_view, 15);
    sViewsWithIds.put(R.id.sign_in_with_apple_text_view, 16);
    sViewsWithIds.put(R.id.email_edit_text, 17);
    sViewsWithIds.put(R.id.password_edit_text, 18);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 19 slots: the 9 tagged slots plus the 10 id-only views listed
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private FragmentAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because no variable here is observable, which is also why
    // onFieldChange reports no change.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[8]
        , (android.widget.Button) bindings[5]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.EditText) bindings[17]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.EditText) bindings[18]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.TextView) bindings[16]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[9]
        );
    // Clearing the tags removes the markers mapBindings used to find these views. setRootTag then
    // records this binding on the root.
    this.alreadyHaveAccountTextView.setTag(null);
    this.authButton.setTag(null);
    this.doNotHaveAccountTextView.setTag(null);
    this.errorTextView.setTag(null);
    this.forgotPasswordTextView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.signInWithAppleProgressBar.setTag(null);
    this.signInWithGoogleProgressBar.setTag(null);
    this.titleTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops any partial bits, since 0x8 alone already makes every
        // block in executeBindings run.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the all-ones starting value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5, 4 and 1 are the binding ids of signUpMode, loadingProvider and error
    if (5 == variableId) {
      // A value of the wrong type makes these casts throw ClassCastException rather than return
      // false.
      setSignUpMode((Boolean) variable);
    }
    else if (4 == variableId) {
      setLoadingProvider((String) variable);
    }
    else if (1 == variableId) {
      setError((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSignUpMode(@Nullable Boolean SignUpMode) {
    this.mSignUpMode = SignUpMode;
    synchronized(this) {
      // notifyPropertyChanged tells observers of this binding. requestRebind schedules
      // executeBindings instead of running it now.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setLoadingProvider(@Nullable String LoadingProvider) {
    this.mLoadingProvider = LoadingProvider;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setError(@Nullable String Error) {
    this.mError = Error;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the bits under the lock means a setter called during this pass sets
      // its bit again and gets another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean signUpMode = mSignUpMode;
    String loadingProvider = mLoadingProvider;
    String error = mError;
    boolean signUpModeUnboxed = false;
    String signUpModeTitle = null;
    int signUpModeViewVISIBLEViewGONE = 0;
    int signUpModeViewGONEViewVISIBLE = 0;
    boolean loadingProviderEqualsNull = false;
    int loadingProviderGoogleViewVISIBLEViewGONE = 0;
    int loadingProviderAppleViewVISIBLEViewGONE = 0;
    int errorIsEmptyViewGONEViewVISIBLE = 0;

    // 0x9 is signUpMode's bit 0x1 plus the full-rebind bit 0x8. 0xa and 0xc pair 0x8 with
    // loadingProvider and error in the same way.
    if ((dirtyFlags & 0x9L) != 0) {
      // safeUnbox turns an unset mode into sign-in.
      signUpModeUnboxed = ViewDataBinding.safeUnbox(signUpMode);
      signUpModeTitle = signUpModeUnboxed ? "Sign up" : "Sign in";
      signUpModeViewVISIBLEViewGONE = signUpModeUnboxed ? View.VISIBLE : View.GONE;
      signUpModeViewGONEViewVISIBLE = signUpModeUnboxed ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // A null provider means nothing is loading.
      loadingProviderEqualsNull = loadingProvider == null;
      // Example: loadingProvider "google.com" makes the Google progress bar VISIBLE and the Apple
      // one GONE, and because it is not null it disables the auth button. Any other non-null
      // string hides both bars but still disables the button.
      loadingProviderGoogleViewVISIBLEViewGONE = "google.com".equals(loadingProvider) ? View.VISIBLE : View.GONE;
      loadingProviderAppleViewVISIBLEViewGONE = "apple.com".equals(loadingProvider) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // isEmpty treats both null and "" as empty, so either one hides the error view.
      errorIsEmptyViewGONEViewVISIBLE = android.text.TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x9L) != 0) {

      this.alreadyHaveAccountTextView.setVisibility(signUpModeViewVISIBLEViewGONE);
      // The same title string feeds both the button and the heading, so a true mode shows Sign up
      // on each.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authButton, signUpModeTitle);
      this.doNotHaveAccountTextView.setVisibility(signUpModeViewGONEViewVISIBLE);
      this.forgotPasswordTextView.setVisibility(signUpModeViewGONEViewVISIBLE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, signUpModeTitle);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      this.authButton.setEnabled(loadingProviderEqualsNull);
      this.signInWithAppleProgressBar.setVisibility(loadingProviderAppleViewVISIBLEViewGONE);
      this.signInWithGoogleProgressBar.setVisibility(loadingProviderGoogleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorTextView, error);
      this.errorTextView.setVisibility(errorIsEmptyViewGONEViewVISIBLE);
    }
  }
  /**
   * Starts with every bit set until the constructor's invalidateAll sets 0x8, which rebinds
   * everything.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
