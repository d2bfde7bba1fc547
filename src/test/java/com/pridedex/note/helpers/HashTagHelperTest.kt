/*
 * Checks HashTagHelper.shared.isValidHashTag against titles with and without a hash, an empty
 * title, and titles with a space, a second hash or a comma. It also checks that withoutHash strips
 * a leading hash and leaves a bare word as it is.
 */
package com.pridedex.note.helpers

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J17: a tag is made by typing "#title"; these are the rules that tell a tag from plain text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HashTagHelperTest {
    @Test
    fun tagTitlesNeedAHashAndNoSpaceOrPunctuation() {
        val helper = HashTagHelper.shared
        assertTrue(helper.isValidHashTag("#work"))
        // A full-width hash sign counts as a hash.
        assertTrue(helper.isValidHashTag("＃仕事"))
        assertFalse(helper.isValidHashTag("#"))
        assertFalse(helper.isValidHashTag("work"))
        assertFalse(helper.isValidHashTag("#a b"))
        assertFalse(helper.isValidHashTag("#a#b"))
        // A full-width comma is rejected like ASCII punctuation.
        assertFalse(helper.isValidHashTag("#a，b"))
        assertEquals("work", HashTagHelper.withoutHash("#work"))
        assertEquals("work", HashTagHelper.withoutHash("work"))
    }
}
