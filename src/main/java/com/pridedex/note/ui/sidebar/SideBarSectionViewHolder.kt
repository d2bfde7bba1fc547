/*
 * Binds a sidebar section header row. Each section type picks an uppercased title from string
 * resources, and decides whether the new-notebook button and a collapse arrow show. The collapsed
 * flag is read from shared preferences on every bind, so the arrow shows the stored state at that
 * moment.
 */
package com.pridedex.note.ui.sidebar

import android.view.View
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.databinding.RowSideBarSectionBinding
import com.pridedex.note.managers.FontManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.uiModels.SideBarRowData
import com.pridedex.note.uiModels.SideBarSectionType
import java.util.Locale

class SideBarSectionViewHolder(val binding: RowSideBarSectionBinding) : SideBarViewHolder(binding.root) {


        /**
         * The header title is made bold once, when the holder is created; updateRowData never
         * changes the typeface.
         */
        init {

            FontManager.setBoldTypeface(binding.sectionTextView)

        }


        /**
         * Every flag starts in its off state, so section types that set none, such as TEMPLATES
         * and TRASH, get no button, no arrow and an expanded state.
         */
        override fun updateRowData(rowData: SideBarRowData, isArrangeMode: Boolean) {

            super.updateRowData(rowData, isArrangeMode)

            // The default locale is used so uppercasing follows the device's language rules.
            val locale = Locale.getDefault()

            val preferences = Settings.shared.preferences

            var sectionTitle = ""

            var canAddNotebook = false

            var collapsed = false

            var showArrowIcon = false

            when (rowData.sectionType) {

                SideBarSectionType.BOOKMARKS -> {
                    sectionTitle = App.getString(R.string.quick_access).uppercase(locale)
                    // Each collapsible section has its own preference key defaulting to false, so
                    // a section shows expanded until a stored flag says otherwise.
                    collapsed = preferences.getBoolean("sideBarBookmarksCollapsed", false)
                    showArrowIcon = true
                }

                SideBarSectionType.NOTEBOOKS -> {
                    sectionTitle = App.getString(R.string.notebooks_plural).uppercase(locale)
                    canAddNotebook = true
                    collapsed = preferences.getBoolean("sideBarNotebooksCollapsed", false)
                    showArrowIcon = true
                }

                SideBarSectionType.TEMPLATES -> {
                    sectionTitle = App.getString(R.string.templates).uppercase(locale)
                }

                SideBarSectionType.TRASH -> {
                    sectionTitle = App.getString(R.string.trash).uppercase(locale)
                }

                SideBarSectionType.TAGS -> {
                    sectionTitle = App.getString(R.string.tags).uppercase(locale)
                    collapsed = preferences.getBoolean("sideBarTagsCollapsed", false)
                    showArrowIcon = true
                }

            }

            binding.sectionTextView.text = sectionTitle

            // Both visibility branches are set because a recycled holder may still carry the state
            // of the section it showed before.
            if (canAddNotebook) {
                binding.newNotebookButton.visibility = View.VISIBLE
            }
            else {
                binding.newNotebookButton.visibility = View.GONE
            }

            // A collapsed section points right and an expanded one points down; for sections
            // without an arrow the image is still set but hidden below.
            if (collapsed) {
                binding.arrowImageView.setImageResource(R.drawable.ic_right_arrow)
            }
            else {
                binding.arrowImageView.setImageResource(R.drawable.ic_down_arrow)
            }

            if (showArrowIcon) {
                binding.arrowImageView.visibility = View.VISIBLE
            }
            else {
                binding.arrowImageView.visibility = View.GONE
            }

        }

    }
