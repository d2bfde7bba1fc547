package com.pridedex.note.managers

import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.helpers.runOnBackgroundThread
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/**
 * Finds the embed html of a page through oEmbed discovery: the page's
 * `<link type="application/json+oembed" href=...>` names the endpoint, whose JSON carries the html.
 * The completion runs on a background thread with the html or an error message (R.string.error
 * when the page offers no embed).
 */
class OEmbedManager {
    private val requests = AtomicInteger()
    @Volatile
    private var cancelledThrough = 0

    fun getEmbedHTML(url: URL, completion: (String?, String?) -> Unit) {
        val request = requests.incrementAndGet()
        runOnBackgroundThread {
            val result = try {
                val page = read(url)
                val linkTag = Regex("<link[^>]+application/json\\+oembed[^>]*>", RegexOption.IGNORE_CASE)
                    .find(page)?.value
                val endpoint = linkTag?.let { Regex("href=\"([^\"]+)\"").find(it)?.groupValues?.get(1) }
                    ?.replace("&amp;", "&")
                if (endpoint == null) {
                    Pair(null, App.getString(R.string.error))
                } else {
                    val html = JSONObject(read(URL(endpoint))).optString("html")
                    if (html.isEmpty()) Pair(null, App.getString(R.string.error)) else Pair(html, null)
                }
            } catch (e: Exception) {
                Pair(null, e.localizedMessage ?: e.toString())
            }
            if (request > cancelledThrough) completion(result.first, result.second)
        }
    }

    /** A request still running finishes, but its completion is not called. */
    @Synchronized
    fun cancel() {
        cancelledThrough = maxOf(cancelledThrough, requests.get())
    }

    private fun read(url: URL): String {
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        try {
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
