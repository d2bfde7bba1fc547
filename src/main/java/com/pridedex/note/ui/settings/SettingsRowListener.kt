/*
 * Receives the row type of a tapped settings row.
 */
package com.pridedex.note.ui.settings

interface SettingsRowListener {
    fun onSettingsRowClicked(rowType: SettingsRowType)
}
