/*
 * Both getters compare the cached locale with Locale.getDefault() on every call. Either getter
 * rebuilds both collators together, so the two always share one locale.
 */
package com.pridedex.note.helpers

import java.text.Collator
import java.util.Locale

/**
 * Caches collators for the current default locale and rebuilds them
 * whenever the default locale changes.
 */
object LocaleHelper {

    private var locale: Locale? = null
    private var collator: Collator? = null
    private var caseInsensitiveCollator: Collator? = null

    private fun setupCollators(currentLocale:Locale) {
        locale = currentLocale
        collator = Collator.getInstance(currentLocale)
        caseInsensitiveCollator = Collator.getInstance(currentLocale)
        // PRIMARY strength ignores case and accent differences, so "a", "A" and "á" compare as
        // equal.
        caseInsensitiveCollator?.strength = Collator.PRIMARY
    }

    fun getCachedCollator():Collator {

        val currentLocale = Locale.getDefault()

        // A changed default locale triggers a rebuild even when a collator is already cached.
        if (collator == null || locale != currentLocale) {
            setupCollators(currentLocale)
        }
        return collator!!
    }

    fun getCaseInsensitiveCollator():Collator {

        val currentLocale = Locale.getDefault()

        if (caseInsensitiveCollator == null || locale != currentLocale) {
            setupCollators(currentLocale)
        }
        return caseInsensitiveCollator!!
    }
}
