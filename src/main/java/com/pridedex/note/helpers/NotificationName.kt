/*
 * String constants used as notification names, each equal to its constant's name. The data store
 * has Changed names for notes, notebooks, tags, files, filters, organizers and lists, plus one for
 * new file versions. Search, Apple sign-in, provider linking and unlinking each have a Started and
 * Ended pair. Two names cover deep links for creating and searching notes.
 */
package com.pridedex.note.helpers

class NotificationName {
    companion object {
        const val dataStoreNotesChanged = "dataStoreNotesChanged"
        const val dataStoreNotebooksChanged = "dataStoreNotebooksChanged"
        const val dataStoreTagsChanged = "dataStoreTagsChanged"
        const val dataStoreFilesChanged = "dataStoreFilesChanged"
        const val dataStoreFiltersChanged = "dataStoreFiltersChanged"
        const val dataStoreOrganizersChanged = "dataStoreOrganizersChanged"
        const val dataStoreNewFileVersions = "dataStoreNewFileVersions"
        const val dataStoreSearchForNotesStarted = "dataStoreSearchForNotesStarted"
        const val dataStoreSearchForNotesEnded = "dataStoreSearchForNotesEnded"
        const val signInWithAppleStarted = "signInWithAppleStarted"
        const val signInWithAppleEnded = "signInWithAppleEnded"
        const val dataStoreListsChanged = "dataStoreListsChanged"
        const val linkProviderStarted = "linkProviderStarted"
        const val linkProviderEnded = "linkProviderEnded"
        const val unlinkProviderStarted = "unlinkProviderStarted"
        const val unlinkProviderEnded = "unlinkProviderEnded"
        const val deepLinkCreateNewNote = "deepLinkCreateNewNote"
        const val deepLinkSearchNotes = "deepLinkSearchNotes"
    }
}
