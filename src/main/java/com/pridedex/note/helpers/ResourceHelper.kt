/*
 * Looks up resource ids by name through reflection and converts between dp and px using
 * App.shared's display density. It also reports the screen size in dp.
 */
package com.pridedex.note.helpers

import android.content.res.Resources
import android.util.TypedValue
import com.pridedex.note.application.App
import java.lang.reflect.Field

class ResourceHelper{
    companion object {
        /**
         * Reads the static int field named resName from c; a missing or unreadable field gives -1.
         */
        fun getResId(resName: String, c: Class<*>): Int {
            return try {
                val idField: Field = c.getDeclaredField(resName)
                idField.getInt(idField)
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * The fraction is truncated, e.g. 10 dp at density 2.75 is 27.5 and becomes 27 px.
         */
        fun convertToPx(dp: Int): Int {
            val resources = App.shared.resources
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                resources.displayMetrics
            ).toInt()
        }

        fun convertToDp(px: Int): Int {
            val resources = App.shared.resources
            // Integer result truncates, e.g. 300 px at density 2.75 is 109.09 and becomes 109 dp.
            return (px / resources.displayMetrics.density).toInt()
        }

        fun getScreenWidth(): Int {
            // Pixels come from the system display metrics, but the density used is the app's.
            return convertToDp(Resources.getSystem().displayMetrics.widthPixels)
        }

        fun getScreenHeight(): Int {
            return convertToDp(Resources.getSystem().displayMetrics.heightPixels)
        }
    }
}
