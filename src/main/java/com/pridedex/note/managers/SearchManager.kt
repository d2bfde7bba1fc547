/*
 * Finds notes whose text, or whose title, contains every search term, and builds highlighted
 * titles and summaries for them. getSearchTerms splits the query into words and quoted phrases.
 * searchNotesFromDB scans the notes on a background thread and passes three things to its callback
 * on the main thread: the matching ids, a match-any-term regex and a snippet map keyed by note id.
 * Those feed getHighlightedSummary and getHighlightedTitle. Their caches are keyed only by note
 * id, so an entry built under one regex is returned for later ones too.
 */
package com.pridedex.note.managers

import android.text.Spannable
import android.text.SpannableString
import com.elvishew.xlog.XLog
import com.pridedex.note.db.DBManager
import com.pridedex.note.helpers.getHighlightedSpannableString
import com.pridedex.note.helpers.runOnBackgroundThread
import com.pridedex.note.helpers.runOnMainThread
import com.pridedex.note.helpers.splitAndKeepDelimiter
import com.pridedex.note.models.Note
import java.util.HashMap

class SearchManager {
    companion object {
        /**
         * Selects the column searchNotesFromDB tests: only the title when true, only the text when
         * false. It is read once at the start of each search.
         */
        var shouldSearchInNoteTitle: Boolean = false

        /**
         * Checks the caller's cache by note id first. On a miss it highlights note.cachedTitle and
         * stores the result, so a title is built once per cache.
         */
        fun getHighlightedTitle(
            note: Note,
            regex: Regex?,
            cache: HashMap<String, Spannable>
        ): Spannable {
            cache[note.id]?.let { return it }
            val spannable = note.cachedTitle.getHighlightedSpannableString(regex)
            cache[note.id] = spannable
            return spannable
        }

        fun getHighlightedSummary(
            note: Note,
            regex: Regex?,
            textSnippets: Map<String, String>?,
            cache: HashMap<String, Spannable>
        ): Spannable {
            // With no regex the plain cached summary is returned, and the cache is neither read
            // nor written.
            if (regex == null) {
                return SpannableString(note.cachedSummary)
            }

            cache[note.id]?.let { return it }

            // A snippet from searchNotesFromDB replaces the summary when one exists for this id.
            // Either way the text is trimmed again around its first match.
            var text = note.summary
            textSnippets?.let {
                text = it[note.id] ?: text
            }

            val spannable = getMatchedText(text, regex).getHighlightedSpannableString(regex)
            cache[note.id] = spannable

            return spannable
        }

        /**
         * A piece holding a quoted phrase becomes one term with its first and last characters
         * dropped. Other pieces lose their quote characters and are split on spaces, skipping
         * empty words. Example: red "big car" gives the terms red and big car.
         */
        fun getSearchTerms(searchText: String): ArrayList<String> {
            val searchTerms = arrayListOf<String>()

            for (search in searchText.splitAndKeepDelimiter(exactTermRegex)) {
                if (search.length > 2 && exactTermRegex.containsMatchIn(search)) {
                    searchTerms.add(search.substring(1, search.length - 1).trim())
                } else {
                    val cleanterms = search.trim().replace(quotesRegex, "")
                    cleanterms.split(" ").forEach { term ->
                        val trimmedTerm = term.trim()
                        if (trimmedTerm.isNotEmpty()) {
                            searchTerms.add(trimmedTerm)
                        }
                    }
                }
            }

            return searchTerms
        }

        /**
         * Terms are escaped, so a.b matches only a.b and not axb. They are then joined with |, so
         * any one term matches, ignoring case.
         */
        fun getMatchAnyTermRegex(searchTerms: List<String>): Regex {
            val pattern = searchTerms.joinToString("|") { Regex.escape(it) }
            return Regex(pattern, RegexOption.IGNORE_CASE)
        }

        /**
         * Cuts a window of up to 100 characters starting 10 before the first match, turns newlines
         * into spaces and prefixes ... when the front was cut. A match at 50 in 300 characters
         * gives 40 until 140. A match at 5 gives 0 until 100, with no ellipsis. A match at 280
         * gives 270 until 300. Texts of 40 characters or fewer come back whole, and text with no
         * match is returned untouched.
         */
        private fun getMatchedText(text: String, regex: Regex?): String {
            if (regex == null) {
                return text
            }

            regex.find(text)?.let {
                val matchStart = it.range.first
                var start = 0
                var end = text.length

                // show max 100 characters around match
                if (text.length > 40) {
                    if (matchStart > 10 && text.length > 40) {
                        start = matchStart - 10
                    }

                    if (start + 100 < text.length) {
                        end = start + 100
                    }
                }

                val newText = text.substring(start, end)
                    .replace("\n", " ").trim()
                return if (start > 0) "..." + newText else newText
            }

            return text
        }

        /**
         * True only when every regex matches somewhere in text. A null text never matches, and an
         * empty term list matches any non-null text.
         */
        private fun isContainAllSearchTerms(
            text: String?,
            terms: List<Regex>
        ): Boolean {
            if (text == null) {
                return false
            }

            for (regex in terms) {
                if (!regex.containsMatchIn(text)) {
                    return false
                }
            }

            return true
        }

        fun searchNotesFromDB(
            searchText: String,
            completion: (matchAnyTermRegex: Regex, noteIds: Set<String>, textCache: Map<String, String>) -> Unit
        ) {
            runOnBackgroundThread {
                // Read once, so changing the flag during the scan cannot mix title and text
                // matching in one search.
                val searchInTitle = shouldSearchInNoteTitle
                val noteIds = HashSet<String>()
                val textCache = HashMap<String, String>()
                val searchTerms = getSearchTerms(searchText)
                val matchAnyTermRegex = getMatchAnyTermRegex(searchTerms)
                val allTermRegexes = ArrayList<Regex>(searchTerms.size + 1).apply {
                    searchTerms.forEach {
                        add(Regex(Regex.escape(it), RegexOption.IGNORE_CASE))
                    }
                }

                DBManager.shared.db.runInTransaction {

                    // DB cursor on notes with only the relevant columns
                    val cursor = try {
                        if (searchInTitle) {
                            DBManager.shared.db.noteDao().getTextAndTitleCursor()
                        } else {
                            DBManager.shared.db.noteDao().getTextCursor()
                        }
                    } catch (e: Exception) {
                        XLog.e("searchNotesFromDB " + e.stackTrace)
                        return@runInTransaction
                    }

                    try {
                        // get the column indexes from the result of the query
                        val textColumnIndex = cursor.getColumnIndex("text")
                        val idColumnIndex = cursor.getColumnIndex("id")
                        // -1 is never read, because the title column is only used when
                        // searchInTitle is true.
                        val titleColumnIndex = if (searchInTitle) {
                            cursor.getColumnIndex("title")
                        } else -1

                        // check if text/title of notes contain all search terms, and filter the
                        // ones that do not match
                        while (cursor.moveToNext()) {
                            val text = if (cursor.isNull(textColumnIndex)) {
                                null
                            } else {
                                cursor.getString(textColumnIndex)
                            }

                            val match = if (searchInTitle) {
                                val title = if (cursor.isNull(titleColumnIndex)) {
                                    null
                                } else {
                                    cursor.getString(titleColumnIndex)
                                }
                                isContainAllSearchTerms(title, allTermRegexes)
                            } else {
                                isContainAllSearchTerms(text, allTermRegexes)
                            }

                            // Rows with null text are dropped, even in title mode when the title
                            // matches.
                            if (text != null && match) {
                                val id = if (cursor.isNull(idColumnIndex)) {
                                    null
                                } else {
                                    cursor.getString(idColumnIndex)
                                }

                                if (id != null) {
                                    noteIds.add(id)
                                    // The snippet is always cut from the text. In title mode, a
                                    // text that holds no term is stored whole.
                                    textCache[id] = getMatchedText(text, matchAnyTermRegex)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        XLog.e("searchNotesFromDB " + e.stackTrace)
                    } finally {
                        cursor.close()
                    }
                }

                // Runs after the transaction block, including when the query failed.
                runOnMainThread {
                    completion(matchAnyTermRegex, noteIds, textCache)
                }
            }
        }
    }
}
