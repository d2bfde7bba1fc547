/*
 * Returns the cached filter list, or rebuilds it by walking the ordered ids in the filters list
 * meta and keeping those found in DataStore.shared.filters, then stores it in DataCache.filters.
 */
package com.pridedex.note.data

import com.pridedex.note.models.Filter
import com.pridedex.note.models.ListMeta
import com.pridedex.note.settings.Settings

fun DataCache.getFilters(): ArrayList<Filter> {
    filters?.let {
        return it
    }

    // Add all filters
    val dataStore = DataStore.shared
    val listMeta: ListMeta? = dataStore.lists["filters"]
    val filters = ArrayList<Filter>()
    if (listMeta != null) {
        listMeta.cachedContentOrderedSet.forEach { filterId ->
            val filter: Filter? = dataStore.filters[filterId]
            if (filter != null) {
                filters.add(filter)
            }
        }
    }

    // Sort filters
    when(Settings.shared.sortSideBarMode) {
        "title_asc" -> {
            if (filters.size > 1) {
                filters.sortBy { it.title }
            }
        }
        "title_desc" -> {
            if (filters.size > 1) {
                filters.sortByDescending { it.title }
            }
        }
    }

    this.filters = filters
    return filters
}
