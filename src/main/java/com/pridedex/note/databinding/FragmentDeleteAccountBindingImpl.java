/*
 * Connects a nullable Boolean loading value to two views of the delete-account layout. While
 * loading is true the ProgressBar is shown and the delete button disabled; otherwise the bar is
 * gone and the button enabled. The public constructor maps the inflated views into an eleven-slot
 * array and hands them to the superclass. setLoading stores the value, marks a dirty bit and
 * requests a rebind. executeBindings later reads and clears the dirty bits under a lock and
 * applies the value to both views.
 */
package com.pridedex.note.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridedex.note.R;

public class FragmentDeleteAccountBindingImpl extends FragmentDeleteAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 3 to 10 for mapBindings; slots 0 to 2 are absent from this
     * table, and the constructor takes rootLayout, deleteButton and the ProgressBar from them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_app_bar_layout, 3);
        sViewsWithIds.put(R.id.back_image_view, 4);
        sViewsWithIds.put(R.id.title_text_view, 5);
        sViewsWithIds.put(R.id.done_text_view, 6);
        sViewsWithIds.put(R.id.message_text_view, 7);
        sViewsWithIds.put(R.id.confirm_text_view, 8);
        sViewsWithIds.put(R.id.email_edit_text, 9);
        sViewsWithIds.put(R.id.password_edit_text, 10);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public FragmentDeleteAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, one more than the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentDeleteAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Tags on the three views taken from slots 0 to 2 are cleared once they are mapped; the
        // root is then tagged with this binding, and invalidateAll schedules the first pass.
        this.deleteButton.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting 0x2 marks everything stale; executeBindings tests 0x3, so this forces both views to
     * be updated even if loading never changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any other id so the caller can tell the variable does not belong to
        // this layout; a non-Boolean value for id 3 fails the cast.
        boolean variableSet = true;
        // 3 is the id of the "loading" variable
        if (3 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * mLoading is written outside the lock; only the 0x1 dirty bit is set under it, then observers
     * of property 3 are notified and a rebind is requested.
     */
    @Override
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * No observable fields are bound here, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setLoading that lands during this
        // pass sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean Loading = mLoading;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading1 = false;
        boolean loadingBooleanFalse1 = false;
        int loadingViewVISIBLELoadingViewGONE = 0;

        // safeUnbox maps a null Boolean to false, so a loading value that was never set acts as
        // not loading: bar GONE, button enabled.
        if ((dirtyFlags & 0x3L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(loading)
                androidxDatabindingViewDataBindingSafeUnboxLoading = androidx.databinding.ViewDataBinding.safeUnbox(Loading);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLoading) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(loading)?View.VISIBLE:View.GONE
            loadingViewVISIBLELoadingViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read !androidx.databinding.ViewDataBinding.safeUnbox(loading)
            loadingBooleanFalse1 = !androidxDatabindingViewDataBindingSafeUnboxLoading;
            // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(loading))
            androidxDatabindingViewDataBindingSafeUnboxLoading1 = androidx.databinding.ViewDataBinding.safeUnbox(loadingBooleanFalse1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: setLoading(true) sets bit 0x1, so the test passes; the button gets enabled
            // false and the bar becomes VISIBLE.
            this.deleteButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxLoading1);
            this.mboundView2.setVisibility(loadingViewVISIBLELoadingViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
