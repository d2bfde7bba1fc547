/*
 * Kinds of settings rows; separator is a divider, not a tappable row.
 */
package com.pridedex.note.ui.settings

enum class SettingsRowType {
    premium,
    upgradeToPremium,
    sync,
    manageAccount,
    lock,
    themes,
    general,
    editor,
    writeReview,
    feedback,
    separator
}
