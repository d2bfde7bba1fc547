/*
 * Maps a box name to a subfolder of BoxStore in the app's files directory and lists its .json
 * files; the companion reads one such file atomically and parses it as a JSON object.
 */
package com.pridedex.note.boxstore

import android.content.Context

import androidx.core.util.AtomicFile

import com.pridedex.note.application.App

import java.io.File
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

public class Box constructor(name: String, context: Context) {
    private val name: String
    private val folder: File

    companion object {
        @Throws(IOException::class, JSONException::class)
        fun loadFileAsJson(file: File): JSONObject {
            val data = AtomicFile(file).readFully()
            // Bytes are decoded as UTF-8; text that is not a JSON object throws JSONException.
            val raw = String(data!!, charset = Charsets.UTF_8)
            return JSONObject(raw)
        }

        fun getBoxStoreFolder(): File {
            return File(App.shared.filesDir, "BoxStore")
        }
    }

    init {
        this.name = name
        val relativePath = "BoxStore" + File.separator + name
        folder = File(App.shared.filesDir, relativePath)
    }

    public fun getFiles(): ArrayList<File> {
        val fileList = ArrayList<File>()
        // A missing folder gives an empty list.
        if (!this.folder.exists()) {
            return fileList
        }
        val files = this.folder.listFiles()
        files?.forEach {
            // Exact, case-sensitive match, so data.JSON is skipped.
            if (it.extension == "json") {
                fileList.add(it)
            }
        }
        return fileList
    }
}
