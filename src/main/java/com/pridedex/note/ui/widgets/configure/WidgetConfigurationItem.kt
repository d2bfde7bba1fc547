/*
 * One list row, either a section header or a selectable item, identified by id.
 */
package com.pridedex.note.ui.widgets.configure

data class WidgetConfigurationItem(val id: String, val title: String, val isSection: Boolean = false)
