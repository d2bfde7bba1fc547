/*
 * Orders notes by the sort key in Settings.shared.sortBy, which is read anew on every comparison,
 * so a settings change takes effect on the next sort. Titles compare with the locale helper's
 * cached collator. Dates and then ids break ties, so two non-null notes compare equal only when
 * they share an id.
 */
package com.pridedex.note.data

import com.pridedex.note.helpers.LocaleHelper
import com.pridedex.note.models.Note
import com.pridedex.note.settings.Settings

object NoteComparator: Comparator<Note> {
    override fun compare(first: Note?, second: Note?): Int {
        // A null on either side compares as equal rather than throwing.
        return if (first == null || second == null) {
            0
        } else {
            when (Settings.shared.sortBy) {
                "title_asc" -> {
                    val textComparingValue = LocaleHelper.getCachedCollator().compare(first.cachedTitle, second.cachedTitle)
                    when (textComparingValue) {
                        // Equal titles fall back to newest createdAt first, then id ascending;
                        // e.g. same title with createdAt 5 vs 3 gives -1, putting the first note
                        // ahead.
                        0 -> when (first.createdAt == second.createdAt) {
                            true -> first.id.compareTo(second.id)
                            else -> if (first.createdAt > second.createdAt) -1 else 1
                        }
                        else -> textComparingValue
                    }
                }

                "title_desc" -> {
                    // Only the title order is reversed; the tie-break below still puts newer notes
                    // first.
                    val textComparingValue =
                        LocaleHelper.getCachedCollator().compare(
                            first.cachedTitle,
                            second.cachedTitle,
                        ) * -1

                    when (textComparingValue) {
                        0 -> when (first.createdAt == second.createdAt) {
                            true -> first.id.compareTo(second.id)
                            else -> if (first.createdAt > second.createdAt) -1 else 1
                        }
                        else -> textComparingValue
                    }
                }

                "custom" -> {
                    // Same ordering as createdAt_desc.
                    when (first.createdAt == second.createdAt) {
                        true -> first.id.compareTo(second.id)
                        else -> if (first.createdAt > second.createdAt) -1 else 1
                    }
                }

                "updatedAt_desc" -> {
                    // Larger updatedAt sorts first; equal stamps fall back to id so the order is
                    // deterministic.
                    when (first.updatedAt == second.updatedAt) {
                        true -> first.id.compareTo(second.id)
                        else -> if (first.updatedAt < second.updatedAt) 1 else -1
                    }
                }

                "createdAt_desc" -> {
                    when (first.createdAt == second.createdAt) {
                        true -> first.id.compareTo(second.id)
                        else -> if (first.createdAt > second.createdAt) -1 else 1
                    }
                }

                "createdAt_asc" -> {
                    // Older notes first: createdAt 3 vs 5 gives -1.
                    when (first.createdAt == second.createdAt) {
                        true -> first.id.compareTo(second.id)
                        else -> if (first.createdAt > second.createdAt) 1 else -1
                    }
                }

                "updatedAt_asc" -> {
                    // Mirror of updatedAt_desc: smaller updatedAt sorts first.
                    when (first.updatedAt == second.updatedAt) {
                        true -> first.id.compareTo(second.id)
                        else -> if (first.updatedAt > second.updatedAt) 1 else -1
                    }
                }

                else -> throw Exception("Wrong SortByType ${Settings.shared.sortBy}")
            }
        }
    }
}
