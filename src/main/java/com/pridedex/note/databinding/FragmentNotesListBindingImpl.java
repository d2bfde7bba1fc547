/*
 * Fills FragmentNotesListBinding's view fields from the inflated notes-list layout and keeps
 * several of them in step with a NotesListViewState. The constructor lets mapBindings collect 26
 * views into an array, casts each slot to its field and then marks everything dirty. setViewState
 * records the state, sets a dirty bit and requests a rebind. executeBindings later takes and
 * clears the dirty bits, reads the state's flags and maps each to a visibility or a text on the
 * bound views. mDirtyFlags is shared between these paths and guarded by synchronized(this).
 */
package com.pridedex.note.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridedex.note.R;

public class FragmentNotesListBindingImpl extends FragmentNotesListBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11 to 25 of the bindings array. Slots 0 to 10 hold the views whose
     * tags the constructor clears, and only some of those get values in executeBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_app_bar_layout, 11);
        sViewsWithIds.put(R.id.hamburger_image_view, 12);
        sViewsWithIds.put(R.id.filter_icon_image_view, 13);
        sViewsWithIds.put(R.id.title_text_view, 14);
        sViewsWithIds.put(R.id.notebook_lock_image_view, 15);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 16);
        sViewsWithIds.put(R.id.notes_list_recycler_view, 17);
        sViewsWithIds.put(R.id.notebooks_image_view, 18);
        sViewsWithIds.put(R.id.more_image_view, 19);
        sViewsWithIds.put(R.id.multi_done_text_view, 20);
        sViewsWithIds.put(R.id.multi_notes_count_text_view, 21);
        sViewsWithIds.put(R.id.multi_notebook_image_view, 22);
        sViewsWithIds.put(R.id.multi_trash_image_view, 23);
        sViewsWithIds.put(R.id.multi_more_image_view, 24);
        sViewsWithIds.put(R.id.toast_text_view, 25);
    }
    // views
    @NonNull
    private final RelativeLayout boundRelativeLayout;

    /**
     * 26 is the size of the bindings array, slots 0 to 25, and matches the highest slot used
     * below.
     */
    public FragmentNotesListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentNotesListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as local field count means no observable fields are watched, which is why
        // onFieldChange has nothing to handle. Each slot is cast to its field's type, so a view of
        // another type at a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[11]
            );
        // Clears the tags mapBindings used to find these views, so they do not stay on the views.
        this.addNoteButton.setTag(null);
        this.bottomAppBar.setTag(null);
        this.doneTextView.setTag(null);
        this.emptyImageView.setTag(null);
        this.emptyTextView.setTag(null);
        this.emptyTrashImageView.setTag(null);
        this.emptyView.setTag(null);
        // Slot 7 has no field in the base class; it is kept here because executeBindings toggles
        // its visibility against multi-selection.
        this.boundRelativeLayout = (android.widget.RelativeLayout) bindings[7];
        this.boundRelativeLayout.setTag(null);
        this.multiLayout.setTag(null);
        this.rootFrameLayout.setTag(null);
        this.searchImageView.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every bound view, even before
        // any state is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything and bit 0x1 means viewState changed. Assigning
                // rather than OR-ing replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x2L;
        }
        // The rebind is requested from the base class rather than run here, so views update when
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value that mDirtyFlags holds
            // before invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the generated id of the viewState variable
        if (6 == variableId) {
            // A value that is not a NotesListViewState throws ClassCastException here; null is
            // accepted and clears the state.
            setViewState((com.pridedex.note.ui.home.notesList.NotesListViewState) variable);
        }
        else {
            // Any other variable id leaves the binding untouched, and the false result tells the
            // caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable com.pridedex.note.ui.home.notesList.NotesListViewState ViewState) {
        this.mViewState = ViewState;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so a full rebind is not lost when a
            // state is set right after construction.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that property 6 changed before the views are refreshed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports that nothing needs
        // rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setViewState that arrives while the
            // views are being written sets a fresh bit and leads to another pass instead of being
            // erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewStateIsTrashNotesListEmptyTextViewAndroidStringHave_a_thoughtViewStateIsTrashNotesListEmptyTextViewAndroidStringThe_trash_is_empty = null;
        boolean viewStateIsTrash = false;
        int viewStateIsEmptyViewVisibleGone = 0;
        int viewStateIsArrangeModeDoneTextViewVisibleGoneViewStateIsArrangeModeVisibleGone = 0;
        int viewStateIsArrangeModeNotViewVisibleGone = 0;
        int viewStateAddNoteButtonAndroidViewVisibleViewStateAddNoteButtonAndroidViewGone = 0;
        boolean viewStateIsTrash1 = false;
        int viewStateIsTrashViewVisibleGone = 0;
        // Read once into a local, so every value below comes from the same state object.
        com.pridedex.note.ui.home.notesList.NotesListViewState viewState = mViewState;
        boolean viewStateIsEmpty = false;
        boolean viewStateSearchLayoutVisible = false;
        int viewStateSearchLayoutVisibleViewGoneVisible = 0;
        int viewStateIsTrashNotesListEmptyImageViewVisibleViewStateIsTrashNotesListEmptyImageViewGone = 0;
        boolean viewStateIsArrangeModeNot = false;
        boolean viewStateIsArrangeMode = false;
        boolean viewStateIsMultiSelectionNot = false;
        boolean viewStateIsMultiSelection = false;
        boolean viewStateIsTrashNot = false;
        int viewStateIsMultiSelectionMultiLayoutViewVisibleGone = 0;
        int viewStateIsMultiSelectionNotViewVisibleGone = 0;
        boolean viewStateShouldShowNewNote = false;

        // Either bit leads to the same work: whether the state changed or everything was
        // invalidated, all values are recomputed and written.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null state every flag stays false. That hides addNoteButton,
                // doneTextView, emptyTrashImageView, emptyView and multiLayout, and shows
                // bottomAppBar, searchImageView, emptyImageView and the slot-7 layout.
                // emptyTextView gets have_a_thought_to_jot_down.
                if (viewState != null) {
                    // read viewState.isTrash
                    viewStateIsTrash = viewState.isTrash();
                    // read viewState.isEmpty
                    viewStateIsEmpty = viewState.isEmpty();
                    // read viewState.isArrangeMode
                    viewStateIsArrangeMode = viewState.isArrangeMode();
                    // read viewState.searchLayoutVisible
                    viewStateSearchLayoutVisible = viewState.getSearchLayoutVisible();
                    // read viewState.shouldShowNewNote
                    viewStateShouldShowNewNote = viewState.shouldShowNewNote();
                    // read viewState.isMultiSelection
                    viewStateIsMultiSelection = viewState.isMultiSelection();
                    // read viewState.isTrash
                    viewStateIsTrash1 = viewState.isTrash();
                }
            // The bits OR-ed into the local copy from here on record which side of each condition
            // was taken. They lie outside 0x3, so the gating tests that follow are unaffected.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateIsTrash) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateIsArrangeMode) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateSearchLayoutVisible) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateShouldShowNewNote) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateIsMultiSelection) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // is viewState.isTrash ? View.VISIBLE : View.GONE
                viewStateIsTrashViewVisibleGone = ((viewStateIsTrash) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // is viewState.isEmpty ? View.VISIBLE : View.GONE
                viewStateIsEmptyViewVisibleGone = ((viewStateIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // is viewState.isArrangeMode ? false : true
                viewStateIsArrangeModeNot = ((viewStateIsArrangeMode) ? (false) : (true));
                // is viewState.isArrangeMode ? View.VISIBLE : View.GONE
                viewStateIsArrangeModeDoneTextViewVisibleGoneViewStateIsArrangeModeVisibleGone = ((viewStateIsArrangeMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // is viewState.searchLayoutVisible ? View.GONE : View.VISIBLE
                viewStateSearchLayoutVisibleViewGoneVisible = ((viewStateSearchLayoutVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // is viewState.shouldShowNewNote ? View.VISIBLE : View.GONE
                viewStateAddNoteButtonAndroidViewVisibleViewStateAddNoteButtonAndroidViewGone = ((viewStateShouldShowNewNote) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // is viewState.isMultiSelection ? false : true
                viewStateIsMultiSelectionNot = ((viewStateIsMultiSelection) ? (false) : (true));
                // is viewState.isMultiSelection ? View.VISIBLE : View.GONE
                viewStateIsMultiSelectionMultiLayoutViewVisibleGone = ((viewStateIsMultiSelection) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // is viewState.isTrash ? false : true
                viewStateIsTrashNot = ((viewStateIsTrash1) ? (false) : (true));
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateIsArrangeModeNot) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateIsMultiSelectionNot) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // viewStateIsTrash1, a second read of isTrash, is negated here. It drives
            // emptyImageView and the empty text, while the first read drives emptyTrashImageView.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateIsTrashNot) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x10000L;
                }
            }
                // is viewStateIsArrangeModeNot ? View.VISIBLE : View.GONE
                viewStateIsArrangeModeNotViewVisibleGone = ((viewStateIsArrangeModeNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // is viewStateIsMultiSelectionNot ? View.VISIBLE : View.GONE
                viewStateIsMultiSelectionNotViewVisibleGone = ((viewStateIsMultiSelectionNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // is viewStateIsTrashNot ? View.VISIBLE : View.GONE
                viewStateIsTrashNotesListEmptyImageViewVisibleViewStateIsTrashNotesListEmptyImageViewGone = ((viewStateIsTrashNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // is viewStateIsTrashNot ? @string/have_a_thought_to_jot_down : @string/the_trash_is_empty
                viewStateIsTrashNotesListEmptyTextViewAndroidStringHave_a_thoughtViewStateIsTrashNotesListEmptyTextViewAndroidStringThe_trash_is_empty = ((viewStateIsTrashNot) ? (emptyTextView.getResources().getString(R.string.have_a_thought_to_jot_down)) : (emptyTextView.getResources().getString(R.string.the_trash_is_empty)));
        }
        // Views are written only when one of the two low bits was set, so a pass with nothing
        // pending leaves them untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.addNoteButton.setVisibility(viewStateAddNoteButtonAndroidViewVisibleViewStateAddNoteButtonAndroidViewGone);
            // searchLayoutVisible is inverted: true hides the bottom bar, false shows it.
            this.bottomAppBar.setVisibility(viewStateSearchLayoutVisibleViewGoneVisible);
            // doneTextView and searchImageView swap with arrange mode: true shows doneTextView and
            // hides searchImageView, false does the reverse.
            this.doneTextView.setVisibility(viewStateIsArrangeModeDoneTextViewVisibleGoneViewStateIsArrangeModeVisibleGone);
            // emptyImageView follows "not trash" while emptyTrashImageView follows "trash".
            // The empty-trash button sits in the bottom bar, so it shows whenever the trash is open.
            this.emptyImageView.setVisibility(viewStateIsTrashNotesListEmptyImageViewVisibleViewStateIsTrashNotesListEmptyImageViewGone);
            // The text is looked up from emptyTextView's resources on each pass. Trash selects
            // the_trash_is_empty, and any other state selects have_a_thought_to_jot_down.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyTextView, viewStateIsTrashNotesListEmptyTextViewAndroidStringHave_a_thoughtViewStateIsTrashNotesListEmptyTextViewAndroidStringThe_trash_is_empty);
            this.emptyTrashImageView.setVisibility(viewStateIsTrashViewVisibleGone);
            // emptyView depends on isEmpty alone; the trash flag does not affect its visibility.
            this.emptyView.setVisibility(viewStateIsEmptyViewVisibleGone);
            // The slot-7 layout and multiLayout are exact opposites: multi-selection shows
            // multiLayout and hides the other, so exactly one of them is visible after each pass.
            this.boundRelativeLayout.setVisibility(viewStateIsMultiSelectionNotViewVisibleGone);
            this.multiLayout.setVisibility(viewStateIsMultiSelectionMultiLayoutViewVisibleGone);
            this.searchImageView.setVisibility(viewStateIsArrangeModeNotViewVisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
