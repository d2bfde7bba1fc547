/*
 * Shared patterns for detecting quoted exact phrases and stripping quote characters from other
 * terms.
 */
@file:JvmName("SearchManagerKt")

package com.pridedex.note.managers

val exactTermRegex = "[\"“„「『][^„\"“”「『』」]+[\"”“』」]".toRegex()
val quotesRegex = "[„\"“”「『』」]".toRegex()
