/*
 * Extension helpers for strings: a hex MD5 digest, an email check, bold coloured highlighting of
 * regex matches, HTML escaping, collapsing newline runs, locale-aware case-insensitive search and
 * splitting that keeps the delimiters. The search functions share a global cache of collation keys
 * per character, filled lazily by getCollationKey.
 */
package com.pridedex.note.helpers

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import com.pridedex.note.managers.ThemeManager
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.CollationKey

fun String.md5(): String? = cryptoHash("MD5")

fun String.cryptoHash(algorithm: String): String? {
    return try {
        val digester = MessageDigest.getInstance(algorithm)
        val bytes = digester.digest(toByteArray())

        with(StringBuffer()) {
            bytes.forEach {
                // OR-ing with 0x100 always gives three hex digits, and substring(1, 3) drops the
                // leading 1, so each byte gives exactly two digits: 0x0a becomes "10a" and then
                // "0a".
                append(Integer.toHexString(0x100 or (it.toInt() and 0xff)).substring(1, 3))
            }
            toString()
        }
    } catch (e: NoSuchAlgorithmException) {
        null
    } catch (e: UnsupportedEncodingException) {
        null
    }
}

fun CharSequence?.isValidEmail() = !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.getHighlightedSpannableString(regex: Regex?): SpannableString {
    regex?.let {
        val spannableString = SpannableString(this)

        // New span objects are built for each match, because setting a span object that is already
        // attached moves it instead of adding a second one.
        it.findAll(this).forEach { range ->
            val styles = arrayListOf<CharacterStyle>(
                StyleSpan(Typeface.BOLD),
                ForegroundColorSpan(ThemeManager.themeColors.colorPrimary),
            )

            styles.forEach { style ->
                spannableString.setSpan(
                    style,
                    range.range.first,
                    range.range.last + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannableString
    } ?: run {
        return SpannableString(this)
    }
}

fun String.escapeHTML(): String {
    fun String.toBuffer(body: StringBuffer.() -> Unit) = StringBuffer().apply { body() }

    return toBuffer {
        for (char in this@escapeHTML) {
            when (char) {
                '&' -> append("&amp;")
                '"' -> append("&quot;")
                '\'' -> append("&#39;")
                '>' -> append("&gt;")
                '<' -> append("&lt;")
                else -> append(char)
            }
        }
    }.toString()
}

fun String.removeMultipleNewlines() = replace("\n+".toRegex(), "\n")

/**
 * Entries are created on first lookup of a character and then reused, so each key reflects the
 * collator returned at that moment.
 */
val collationKeys = HashMap<Char, CollationKey>()
fun getCollationKey(character: Char): CollationKey {
    val key = collationKeys[character]
    if (key != null) return key

    val newKey = LocaleHelper.getCaseInsensitiveCollator().getCollationKey(character.toString())
    collationKeys[character] = newKey
    return newKey
}

fun String.localizedCaseInsensitiveIndexOf(search: String, startIndex: Int = 0): Int {
    // An empty receiver, a start past the end, an empty search or a search longer than the rest
    // all give -1; "abc" searching "bc" from 2 fails because 2 + 2 > 3.
    if (startIndex > this.length - 1) return -1
    if (search.isEmpty()) return -1
    if (search.length + startIndex > this.length) return -1

    val targetCharactersCount = search.length
    for (targetCharactersStartIndex in startIndex until this.length) {
        if (targetCharactersStartIndex + targetCharactersCount > this.length) break

        var matched = true
        for (i in 0 until targetCharactersCount) {
            // Characters are compared one by one through their collation keys, so with a
            // case-insensitive collator 'A' and 'a' compare as 0 and count as a match.
            if (getCollationKey(search[i]).compareTo(getCollationKey(this[targetCharactersStartIndex + i])) != 0) {
                matched = false
                break
            }
        }

        if (matched) {
            return targetCharactersStartIndex
        }
    }
    return -1
}

fun String.localizedCaseInsensitiveContains(search: String) = localizedCaseInsensitiveIndexOf(search) != -1

fun String.splitAndKeepDelimiter(regex: Regex): ArrayList<String> {
    val resultList = ArrayList<String>()
    var startIndex = 0

    // Gaps before a match are added only when non-empty, so "a1b22" split on \d+ gives ["a", "1",
    // "b", "22"] with no empty strings between adjacent matches.
    regex.findAll(this).forEach {
        if (it.range.first > startIndex)
            resultList.add(this.substring(startIndex, it.range.first))

        resultList.add(it.value)
        startIndex = it.range.last + 1
    }

    if (startIndex != this.length)
        resultList.add(this.substring(startIndex))

    return resultList
}
