/*
 * String constants whose values equal their names: large, medium and small.
 */
package com.pridedex.note.helpers

class ImageSize {
    companion object {
        const val large = "large"
        const val medium = "medium"
        const val small = "small"
    }
}
