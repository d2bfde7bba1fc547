/*
 * Builds tag lookups from DataStore.shared and memoizes most of them in DataCache fields. Each
 * getter returns its field when it is set and otherwise computes the value and stores it.
 * allNotesInTags inverts the store's note-to-tags map. notesInTags filters that result down to
 * existing, unlocked notes. getNotesCountOfTag reads notesInTags, and getActiveSortedTags uses
 * those counts to hide tags that have no visible notes.
 */
package com.pridedex.note.data

import com.pridedex.note.helpers.HashTagHelper
import com.pridedex.note.helpers.LocaleHelper
import com.pridedex.note.models.ListMeta
import com.pridedex.note.models.Tag
import com.pridedex.note.settings.Settings

/**
 * Compares titles with the locale's cached collator, so the order follows locale rules rather than
 * raw character codes.
 */
var tagTitleComparator = Comparator<Tag> { t1, t2 ->
    LocaleHelper.getCachedCollator().compare(t1.title, t2.title)
}

// Maps each tag title to the ids of all notes carrying it, including missing or locked notes
val DataCache.allNotesInTags: HashMap<String, HashSet<String>> get() {
    allNotesInTagsDict?.let { return it }

    val newValue: HashMap<String, HashSet<String>> = HashMap()
    for ((noteId, tagSet) in DataStore.shared.tagsInNotes) {
        for (tagTitle in tagSet) {
            // Example: tagsInNotes {n1: {a, b}, n2: {a}} yields {a: {n1, n2}, b: {n1}}.
            var noteIds: HashSet<String>? = newValue[tagTitle]
            if (noteIds == null) {
                noteIds = HashSet()
                newValue[tagTitle] = noteIds
            }
            noteIds.add(noteId)
        }
    }

    allNotesInTagsDict = newValue
    return newValue
}

// Same as allNotesInTags, restricted to existing notes that are not locked
val DataCache.notesInTags: HashMap<String, HashSet<String>> get() {
    notesInTagsDict?.let { return it }

    // lockedNoteIds must already be set when this map is first built, or the !! throws.
    val lockedNoteIds = lockedNoteIds!!
    val newNotesInTags: HashMap<String, HashSet<String>> = HashMap()
    for ((tagTitle, noteIds) in allNotesInTags) {
        val validNoteIds: HashSet<String> = HashSet()
        for (noteId in noteIds) {
            if (DataStore.shared.notes[noteId] != null && !lockedNoteIds.contains(noteId)) {
                validNoteIds.add(noteId)
            }
        }

        // Tags whose notes are all missing or locked keep their key with an empty set, so their
        // count reads 0.
        newNotesInTags[tagTitle] = validNoteIds
    }

    notesInTagsDict = newNotesInTags
    return newNotesInTags
}

fun DataCache.getSortedTags(): List<Tag> {
    sortedTags?.let { return it }

    val newValue: List<Tag> = DataStore.shared.tags.values.sortedWith(tagTitleComparator)
    sortedTags = newValue
    return newValue
}

fun DataCache.getActiveSortedTags(): List<Tag> {
    sortedActiveTags?.let { return it }

    val dataStore = DataStore.shared
    val dataCache = DataCache.shared
    val tagListMeta: ListMeta? = dataStore.lists["activeTags"]
    val listTagIds = tagListMeta?.cachedContentOrderedSet ?: setOf()

    // Active tags with notes that are not part of the "activeTags" list
    var dynamicTags: List<Tag> = dataStore.tags.values.filter {
        // Tags listed in activeTags are left out here and appended after the dynamic tags, in list
        // order.
        it.inactive != true && !listTagIds.contains(it.id) && dataCache.getNotesCountOfTag(it.title) > 0
    }

    val sideBarMode = Settings.shared.sortSideBarMode
    if (sideBarMode == "custom") {
        // In custom mode, the dynamic tags lead the list, with the most recently activated first.
        dynamicTags = dynamicTags.sortedByDescending { it.activatedAt }
    }

    val listTags: ArrayList<Tag> = ArrayList()
    listTags.addAll(dynamicTags)
    for (tagId in listTagIds) {
        val tag = dataStore.tags[tagId]
        if (tag == null || tag.inactive == true || dataCache.getNotesCountOfTag(tag.title) <= 0) {
            continue
        }

        listTags.add(tag)
    }

    // The title modes re-sort the whole combined list by plain String order, not by the collator.
    if (sideBarMode == "title_asc") {
        if (listTags.size > 1) {
            listTags.sortBy { it.title }
        }
    } else if (sideBarMode == "title_desc") {
        if (listTags.size > 1) {
            listTags.sortByDescending { it.title }
        }
    }

    return listTags
}

// Maps the lowercased tag title without its hash sign to the tag
fun DataCache.getTitleTagsDict(): HashMap<String, Tag> {
    titleTagsDict?.let { return it }

    val newValue = HashMap<String, Tag>()
    for (tag in DataStore.shared.tags.values) {
        // Titles that differ only in case or hash sign share one key, and the tag iterated last
        // wins.
        newValue[HashTagHelper.withoutHash(tag.title).lowercase()] = tag
    }
    titleTagsDict = newValue
    return newValue
}

fun DataCache.getNotesCountOfTag(tagTitle: String): Int {
    // A title with no entry counts as 0.
    return notesInTags[HashTagHelper.withoutHash(tagTitle).lowercase()]?.size ?: 0
}
