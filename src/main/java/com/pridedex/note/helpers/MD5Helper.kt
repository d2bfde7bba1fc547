/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lower-case hex characters.
 */
package com.pridedex.note.helpers

import java.security.MessageDigest

class MD5Helper {
    companion object {
        fun md5(string: String):String {

                try {
                    val messageDigest = MessageDigest.getInstance("MD5")
                    val result = messageDigest.digest(string.toByteArray())

                    val stringBuffer = StringBuffer()

                    for (it in result) {

                        // OR-ing with 0x100 forces three hex digits, and substring(1,3) drops the
                        // leading 1, so byte 0x0A gives "10a" and then "0a".
                        stringBuffer.append(Integer.toHexString((it.toInt() and 0xFF) or 0x100).substring(1,3))
                    }
                    return stringBuffer.toString()
                } catch (e:Exception) {
                    e.printStackTrace()
                    // The failure is logged and then rethrown, so callers still see it.
                    throw e
                }
        }
    }

}
