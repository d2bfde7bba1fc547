/*
 * Stores a ready file meta under its source URI in the shared map, then leaves the dispatch group;
 * a null meta skips the map but still leaves.
 */
package com.pridedex.note.ui.home.noteDetail

import android.net.Uri

import com.pridedex.note.helpers.DispatchGroup
import com.pridedex.note.models.FileMeta

import java.util.HashMap

internal class FileMetaReadyCallback(private val map: HashMap<Uri, FileMeta>,
                                     private val uri: Uri, private val dispatchGroup: DispatchGroup) : (FileMeta?) -> Unit {
    override fun invoke(fileMeta: FileMeta?) {
        fileMeta?.let {
            map[uri] = it
        }
        dispatchGroup.leave()
    }
}
