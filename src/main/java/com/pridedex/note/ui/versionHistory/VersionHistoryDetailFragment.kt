package com.pridedex.note.ui.versionHistory

/**
 * Argument keys. The list fragment sends the same literal strings, so both sides must stay in
 * step.
 */
private const val NOTE_ID = "NOTE_ID"
private const val HTML = "HTML"
private const val LATEST_HTML = "LATEST_HTML"
