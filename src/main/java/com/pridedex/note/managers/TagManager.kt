/*
 * Renames, deletes, activates and deactivates tags. Every change marks the tag unsynced and saves
 * it through DataStore.saveTagArray straight away. Rename and delete also rewrite the notes
 * carrying the tag. Their ids come from DataCache.allNotesInTags under the lowercased tag title.
 * The notes are loaded on the serial executor and then edited through the note detail fragment on
 * the main thread, so those note edits can finish after the tag itself has been saved.
 */
package com.pridedex.note.managers

import com.pridedex.note.data.DataCache
import com.pridedex.note.data.DataStore
import com.pridedex.note.data.Navigation
import com.pridedex.note.data.NavigationMode
import com.pridedex.note.data.allNotesInTags
import com.pridedex.note.data.updateList
import com.pridedex.note.db.DBManager
import com.pridedex.note.helpers.HashTagHelper
import com.pridedex.note.helpers.TimeHelper
import com.pridedex.note.helpers.runOnMainThread
import com.pridedex.note.helpers.runOnSerialExecutor
import com.pridedex.note.models.Tag
import com.pridedex.note.ui.home.noteDetail.NoteDetailFragment
import com.pridedex.note.ui.home.noteDetail.deleteTagFromNote
import com.pridedex.note.ui.home.noteDetail.updateLinkedTag

class TagManager {

    companion object {
        /**
         * Does nothing for an invalid new title or an identical one. The comparison is
         * case-sensitive, so a change of letter case alone still goes ahead.
         */
        fun renameTag(
            noteDetailFragment: NoteDetailFragment,
            tag: Tag,
            newTitle: String
        ) {
            if (!HashTagHelper.shared.isValidHashTag(newTitle)) {
                return
            }

            if (newTitle == tag.title) {
                return
            }

            val dataStore = DataStore.shared
            // Captured here because tag.title is overwritten below, and the queued note edits are
            // not guaranteed to have run by then.
            val oldTitle = tag.title
            val key = HashTagHelper.withoutHash(oldTitle).lowercase()
            val notesInTag = DataCache.shared.allNotesInTags[key]

            if (!notesInTag.isNullOrEmpty()) {
                runOnSerialExecutor {
                    val notes = DBManager.shared.db.noteDao().getByIds(notesInTag)

                    runOnMainThread {
                        // Null entries from getByIds are skipped.
                        notes.forEach { note ->
                            note?.let { noteDetailFragment.updateLinkedTag(it, oldTitle, newTitle) }
                        }
                    }
                }
            }

            tag.title = newTitle
            tag.synced = false
            dataStore.saveTagArray(listOf(tag))
        }

        fun deleteTag(
            noteDetailFragment: NoteDetailFragment,
            tag: Tag
        ) {
            val dataStore = DataStore.shared
            val value = tag.title
            val key = HashTagHelper.withoutHash(value).lowercase()
            val notesInTag = DataCache.shared.allNotesInTags[key]

            if (!notesInTag.isNullOrEmpty()) {
                runOnSerialExecutor {
                    val notes = DBManager.shared.db.noteDao().getByIds(notesInTag)

                    runOnMainThread {
                        notes.forEach { note -> if (note != null) noteDetailFragment.deleteTagFromNote(note, tag.title) }
                    }
                }
            }

            tag.deleted = true
            tag.synced = false
            dataStore.saveTagArray(listOf(tag))

            // The tag id is removed from the activeTags list, and the other ids keep their order.
            val activeTagsMeta = dataStore.lists["activeTags"]

            if (activeTagsMeta != null) {
                val tagIds = arrayListOf<String>()

                activeTagsMeta.getCachedContentOrderedSet().forEach { id ->
                    if (id != tag.id) {
                        tagIds.add(id)
                    }
                }

                dataStore.updateList("activeTags", tagIds)
            }

            // If the current navigation shows this tag, it falls back to showing all notes.
            if (dataStore.navigation.tagId == tag.id) {
                dataStore.navigation = Navigation(NavigationMode.ALL)
            }
        }

        /**
         * Only an inactive tag is changed and saved. activatedAt records the activation time in
         * milliseconds, while deactivation below leaves it as it is.
         */
        fun activateTagIfNeeded(tag: Tag) {
            if (tag.inactive) {
                tag.inactive = false
                tag.activatedAt = TimeHelper.nowMS()
                tag.synced = false
                DataStore.shared.saveTagArray(listOf(tag))
            }
        }

        fun deActivateTagIfNeeded(tag: Tag) {
            if (!tag.inactive) {
                tag.inactive = true
                tag.synced = false
                DataStore.shared.saveTagArray(listOf(tag))
            }
        }
    }
}
