/*
 * Holder for divider rows; never bound, so its row type stays null.
 */
package com.pridedex.note.ui.settings

import android.view.View

class SettingsSeparatorViewHolder(itemView: View) : SettingsViewHolder(itemView)
