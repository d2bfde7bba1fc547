/*
 * Implemented by the host to hear when the image is tapped.
 */
package com.pridedex.note.ui.gallery

interface GalleryImageFragmentListener {
    fun onImageViewClicked()
}
