/*
 * Turns a string into zlib-compressed UTF-8 bytes and back. Each direction catches any exception,
 * logs it, and returns null instead of throwing. Output from `compress` is the only input
 * `decompress` is meant to read.
 */
package com.pridedex.note.helpers

import com.elvishew.xlog.XLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.DeflaterOutputStream
import java.util.zip.InflaterInputStream

class CompressHelper {
    companion object {
        fun compress(string: String): ByteArray? {
            var result: ByteArray? = null
            var byteArrayOutputStream: ByteArrayOutputStream? = null

            try {
                // UTF-8 is used in both directions, so the round trip keeps any Unicode text
                // unchanged.
                val bytes = string.toByteArray(Charsets.UTF_8)
                byteArrayOutputStream = ByteArrayOutputStream(bytes.size)
                val compressor = DeflaterOutputStream(byteArrayOutputStream)
                compressor.write(bytes)
                // Closing the deflater writes the final block and checksum. Reading the buffer
                // before this would give truncated data that cannot be inflated.
                compressor.close()
                result = byteArrayOutputStream.toByteArray()
            } catch (e: Exception) {
                // The whole input string is written to the log on failure.
                XLog.e("Error compress string $string ${e.stackTraceToString()}")
            } finally {
                byteArrayOutputStream?.close()
            }

            return result
        }

        fun decompress(compressed: ByteArray?): String? {
            // Null input returns null without logging.
            compressed ?: return null

            var result: String? = null
            var byteArrayInputStream: ByteArrayInputStream? = null
            var decompressor: InflaterInputStream? = null
            var byteArrayOutputStream: ByteArrayOutputStream? = null

            try {
                byteArrayInputStream = ByteArrayInputStream(compressed)
                decompressor = InflaterInputStream(byteArrayInputStream)
                byteArrayOutputStream = ByteArrayOutputStream()
                // Corrupt or non-zlib input throws here, so the error is logged and the method
                // returns null.
                decompressor.copyTo(byteArrayOutputStream)
                result = byteArrayOutputStream.toString("UTF-8")
            } catch (e: Exception) {
                XLog.e("Error decompress string ${e.stackTraceToString()}")
            } finally {
                byteArrayInputStream?.close()
                decompressor?.close()
                // Closing the streams in `finally` releases the inflater even when reading fails.
                byteArrayOutputStream?.close()
            }

            return result
        }
    }
}
