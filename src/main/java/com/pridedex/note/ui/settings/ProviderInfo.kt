/*
 * Holds one sign-in provider row's data and two mutable display flags.
 */
package com.pridedex.note.ui.settings

data class ProviderInfo(
    val email: String?,
    val providerId: String,
    val isLoading: Boolean
) {
    var shouldShowWarning: Boolean = false
    var shouldShowArrow: Boolean = false
}
