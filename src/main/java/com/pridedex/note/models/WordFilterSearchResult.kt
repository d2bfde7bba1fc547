/*
 * Pairs a Filter with a set of note ids and a map of text snippets.
 */
package com.pridedex.note.models

data class WordFilterSearchResult(
    val filter: Filter,
    val noteIds: Set<String>,
    val textSnippets: Map<String, String>
)
