/*
 * Escaping helpers for placing Kotlin strings inside JavaScript string or template literals.
 */
@file:JvmName("WebViewManagerKt")

package com.pridedex.note.managers

/**
 * Characters that are special inside a template literal: backslash, dollar and backtick.
 */
val specialBackTickChars = hashSetOf('\\', '\$', '`', '`', '`')

/**
 * Puts a backslash before each special character, so a`b$ becomes a\`b\$.
 */
fun String.escapeBackTick(): String {
    val stringBuilder = StringBuilder()
    for (i in indices) {
        val char = this[i]

        if (specialBackTickChars.contains(char)) {
            stringBuilder.append("\\")
        }

        stringBuilder.append(char)
    }

    return stringBuilder.toString()
}

/**
 * Escapes only single quotes, so it's becomes it\'s.
 */
fun escapeSingleQuote(string: String): String {
    val stringBuilder = StringBuilder()
    for (i in string.indices) {
        val char = string[i]
        
        if (char == '\'') {
            stringBuilder.append("\\\'")
        } else {
            stringBuilder.append(char)
        }
    }
    return stringBuilder.toString()
}
