/*
 * Receives Done with the selected item id, or null if none.
 */
package com.pridedex.note.ui.widgets.configure

interface WidgetConfigurationFragmentListener {
    fun onConfigureWidget(widgetConfigurationId: String?)
}
