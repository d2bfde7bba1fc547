/*
 * Checks whether text is one well-formed hash tag and strips a leading hash sign, accepting both
 * the ASCII '#' and the full-width '＃'.
 */
package com.pridedex.note.helpers

class HashTagHelper() {
    private val hashTagInvalidSet: HashSet<Char>

    companion object {
        // A shared instance, so callers can reuse one invalid-character set instead of building it
        // again.
        val shared = HashTagHelper()

        fun withoutHash(text: String): String {
            return if (text.startsWith("#") || text.startsWith("＃")) {
                // Only one sign is removed: "##a" gives "#a", and "a" comes back unchanged.
                text.substring(1)
            } else {
                text
            }
        }
    }

    init {
        hashTagInvalidSet = HashSet()

        // Only the first 48 characters of the string go into the set, and get(i) throws if the
        // string is shorter.
        for (i in 0..47) {
            hashTagInvalidSet.add("!@#\$%^&*(),.?\":;/\\+='{}[]|＃<>。，、：；？！「」『』„“”‚‘’` ".get(i))
        }
    }

    fun isValidHashTag(title:String): Boolean {
        // A lone "#" is rejected here. For example, "#tag" passes, "tag" fails at index 0, and "#a
        // b" fails on the space.
        if (title.length <= 1) {
            return false
        }

        val count = title.length
        for (i in 0..count-1) {
            val character = title.get(i)
            if (i == 0) {
                if (character != '#' && character != '＃') {
                    return false
                }
            } else {
                if (character.isWhitespace()) {
                    return false
                } else {
                    if (hashTagInvalidSet.contains(character)) {
                        return false
                    }
                }
            }
        }
        return true
    }
}
