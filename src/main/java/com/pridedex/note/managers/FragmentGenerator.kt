/*
 * Maps each FragmentType value to a new instance of its fragment class, so screens can be chosen
 * by an enum value rather than by class. The when covers every FragmentType with no else branch.
 * Adding an enum value without a case here therefore stops compilation, which keeps the enum and
 * this factory in step.
 */
package com.pridedex.note.managers

import androidx.fragment.app.Fragment

import com.pridedex.note.ui.filters.CreateFilterFragment
import com.pridedex.note.ui.home.noteDetail.CreateLinkFragment
import com.pridedex.note.ui.home.noteDetail.EmbedFragment
import com.pridedex.note.ui.home.noteDetail.FormulaFragment
import com.pridedex.note.ui.home.noteDetail.editorTools.ArrangeEditorToolsFragment
import com.pridedex.note.ui.intro.IntroFragment
import com.pridedex.note.ui.notebooks.NotebookDetailFragment
import com.pridedex.note.ui.notebooks.NotebooksGridFragment
import com.pridedex.note.ui.notebooks.NotebooksListFragment
import com.pridedex.note.ui.preview.PreviewFragment
import com.pridedex.note.ui.settings.AuthFragment
import com.pridedex.note.ui.settings.ManageSignInMethodsFragment
import com.pridedex.note.ui.settings.PremiumFragment
import com.pridedex.note.ui.settings.SettingsFragment
import com.pridedex.note.ui.settings.ThemesFragment
import com.pridedex.note.ui.settings.TypographyFragment
import com.pridedex.note.ui.settings.UpgradeFragment
import com.pridedex.note.ui.share.ShareLinkFragment
import com.pridedex.note.ui.tags.EditTagFragment
import com.pridedex.note.ui.tags.TagsListFragment
import com.pridedex.note.ui.versionHistory.VersionHistoryListFragment

class FragmentGenerator {

    companion object {
        /**
         * This is the intent extra key under which a FragmentType name travels. IntroManager
         * writes the same key as a literal string, so the two must stay equal.
         */
        const val fragmentType = "FRAGMENT_TYPE"

        /**
         * Returns a new Fragment on every call, so two calls with the same type never share an
         * instance. For example, get(FragmentType.SETTINGS) yields a separate SettingsFragment
         * each time.
         */
        fun get(type: FragmentType): Fragment {
            return when (type) {
                // ADD_TO_NOTEBOOKS is served by the notebooks list fragment rather than a class of
                // its own.
                FragmentType.ADD_TO_NOTEBOOKS -> NotebooksListFragment()
                FragmentType.FILTERS -> CreateFilterFragment()
                FragmentType.ARRANGE_EDITOR_TOOLS -> ArrangeEditorToolsFragment()
                FragmentType.AUTH -> AuthFragment()
                FragmentType.NOTEBOOKS_GRID -> NotebooksGridFragment()
                FragmentType.NOTEBOOK_DETAIL -> NotebookDetailFragment()
                FragmentType.SETTINGS -> SettingsFragment()
                FragmentType.THEMES -> ThemesFragment()
                FragmentType.TYPOGRAPHY -> TypographyFragment()
                FragmentType.PREMIUM -> PremiumFragment()
                FragmentType.INTRO -> IntroFragment()
                FragmentType.UPGRADE -> UpgradeFragment()
                FragmentType.PREVIEW -> PreviewFragment()
                FragmentType.CREATE_LINK -> CreateLinkFragment()
                FragmentType.EDIT_TAG -> EditTagFragment()
                FragmentType.TAGS_LIST -> TagsListFragment()
                FragmentType.SHARE_LINK -> ShareLinkFragment()
                FragmentType.FORMULA -> FormulaFragment()
                FragmentType.EMBED_VIDEO -> EmbedFragment()
                FragmentType.MANAGE_SIGN_IN_METHODS -> ManageSignInMethodsFragment()
                FragmentType.VERSION_HISTORY -> VersionHistoryListFragment()
            }
        }
    }
}
