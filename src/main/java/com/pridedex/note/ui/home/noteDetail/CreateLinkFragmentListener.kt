/*
 * Callback that receives a link's title, URL and edit flag.
 */
package com.pridedex.note.ui.home.noteDetail

interface CreateLinkFragmentListener {
    fun onCreateLink(title: String, link: String, editLink: Boolean)
}
