/*
 * Single-method callback the adapter invokes when a provider row is tapped.
 */
package com.pridedex.note.ui.settings

fun interface ProviderInfoClickListener {
    fun onProviderInfoClick(provider: ProviderInfo)
}
