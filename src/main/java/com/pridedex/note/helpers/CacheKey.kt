/*
 * Holds the string keys for stored settings and state, such as the current filter, notebook, tag
 * and note, sort order, display and font choices, passcode and biometric options, premium and
 * receipt data, banners, and counters.
 */
package com.pridedex.note.helpers

/**
 * Only the string values matter when data is saved under these keys. Renaming a constant keeps its
 * value, but editing a value makes it point at a different entry, and data saved under the old
 * value is no longer found. Most values match their constant names, so a new key should follow
 * that pattern.
 */
class CacheKey {
    companion object {
        const val lastQueryTime = "lastQueryTime"
        const val currentFilterId = "currentFilterId"
        const val currentNotebookId = "currentNotebookId"
        const val currentTagId = "currentTagId"
        const val currentNoteId = "currentNoteId"
        const val currentNavigationMode = "currentNavigationMode"
        const val sortBy = "sortBy"
        const val allNotesCollapsed = "allNotesCollapsed"
        const val showNotesFromNestedNotebooks = "showNotesFromNestedNotebooks"
        const val collapsedNotebookIds = "collapsedNotebookIds"
        const val noteInfoDateVisible = "noteInfoDateVisible"
        const val noteInfoTagVisible = "noteInfoTagVisible"
        const val noteInfoBackLinkVisible = "noteInfoBackLinkVisible"
        const val noteInfoWordCountVisible = "noteInfoWordCountVisible"
        const val noteInfoTableOfContentVisible = "noteInfoTableOfContentVisible"
        const val themeId = "themeId"
        const val themeAppearance = "themeAppearance"
        const val fontKey = "fontKey"
        const val fontSize = "fontSize"
        const val lineSpacing = "lineSpacing"
        const val paragraphSpacing = "paragraphSpacing"
        const val enableBiometricAuthentication = "enableBiometricAuthentication"
        const val showPasscodeOnLaunch = "showPasscodeOnLaunch"
        const val completedTodoStyle = "completedTodoStyle"
        const val hideIntro = "hideIntro"
        const val passcodeHash = "passcodeHash"
        const val displayNestedItemsInNotesList = "displayNestedItemsInNotesList"
        const val showNotesNumber = "showNotesNumber"
        const val isPremium = "isPremium"
        const val receiptUserId = "receiptUserId"
        const val fileVersions = "fileVersions"
        const val notesScrollPositions = "notesScrollPositions"
        const val editProtectionEnabled = "editProtectionEnabled"
        const val displayNoteTimestamp = "displayNoteTimestamp"
        const val maxVersionHistoryCount = "maxVersionHistoryCount"
        const val defaultImageSize = "defaultImageSize"
        const val newNoteHeading = "newNoteHeading"
        const val sortSideBarMode = "sortSideBarMode"
        const val sideBarNotebooksCollapsed = "sideBarNotebooksCollapsed"
        const val sideBarTagsCollapsed = "sideBarTagsCollapsed"
        const val sideBarBookmarksCollapsed = "sideBarBookmarksCollapsed"
        const val requestReview = "requestReview"
        const val userId = "userId"
        const val installedDate = "installedDate"
        const val numberOfLaunches = "numberOfLaunches"
        const val hideTipsBanner = "hideTipsBanner"
        const val hideUpgradeBanner = "hideUpgradeBanner"
        const val hideEditorToolbarTooltip = "hideEditorToolbarTooltip"
        const val codeWrap = "codeWrap"
        const val compactNoteList = "compactNoteList"
        const val localDataVersion = "localDataVersion"
        /**
         * This value is upper snake case and does not match the constant name. Code must refer to
         * the constant, not build the key from the name.
         */
        const val failedUnlockAttempts = "FAILED_UNLOCK_ATTEMPTS"
    }
}
