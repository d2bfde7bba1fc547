package com.pridedex.note.managers

import kotlin.text.Regex

val linkPattern = Regex("href=\"(upnote://\\S+)\"")
