/*
 * Pairs a source string with an optional ValueCallback that receives a string.
 */
package com.pridedex.note.managers

import android.webkit.ValueCallback

class JSCommand(var src: String, var callback: ValueCallback<String>?)
