/*
 * Formats dates for display and converts between epoch milliseconds and Firebase Timestamp.
 * getFriendlyTimestamp chooses among three lazily created SimpleDateFormat instances: time only
 * for today, month and day added within the current year, and the year as well otherwise. Each
 * cached format is rebuilt when the default locale differs from currentLocale or when it has not
 * yet been created.
 */
package com.pridedex.note.helpers

import android.text.format.DateUtils
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale.getDefault

class TimeHelper {
    companion object {
        fun nowMS() = Date().time

        /**
         * Default locale captured when the companion is initialised; the format getters compare
         * against it.
         */
        private var currentLocale = getDefault()

        private var timeFormat: SimpleDateFormat? = null
        private val cachedTimeFormat: SimpleDateFormat
            get() {
                val newLocale = getDefault()
                if (newLocale != currentLocale || timeFormat == null) {
                    timeFormat = SimpleDateFormat("h:mm a", newLocale)
                }
                return timeFormat!!
            }

        private var mediumTimeFormat: SimpleDateFormat? = null
        private val cachedMediumTimeFormat: SimpleDateFormat
            get() {
                val newLocale = getDefault()
                if (newLocale != currentLocale || mediumTimeFormat == null) {
                    mediumTimeFormat = SimpleDateFormat("MMM d, h:mm a", newLocale)
                }
                return mediumTimeFormat!!
            }

        private var longDateFormat: SimpleDateFormat? = null
        private val cachedLongDateFormat: SimpleDateFormat
            get() {
                val newLocale = getDefault()
                if (newLocale != currentLocale || longDateFormat == null) {
                    longDateFormat = SimpleDateFormat("yyyy MMM d, h:mm a", newLocale)
                }
                return longDateFormat!!
            }

        private fun getYear(date: Date): Int {
            with(Calendar.getInstance()) {
                time = date
                return get(Calendar.YEAR)
            }
        }

        fun getFriendlyTimestamp(date: Date): String {
            // DateUtils.isToday judges "today" in the device's default time zone.
            return if (DateUtils.isToday(date.time))
                cachedTimeFormat.format(date)
            else if (getYear(Date()) == getYear(date))
                cachedMediumTimeFormat.format(date)
            else // different year, show year
                cachedLongDateFormat.format(date)
        }

        fun msToTimestamp(ms: Long): Timestamp {
            val seconds = ms / 1000
            // The remainder of the millisecond division becomes nanoseconds: 1500 ms gives 1
            // second and 500000000 nanoseconds.
            val nanoseconds = (ms - seconds * 1000) * 1000000
            return Timestamp(seconds, nanoseconds.toInt())
        }

        fun timestampToMs(timestamp: Timestamp): Long {
            // Inverse of msToTimestamp: 1 second and 500000000 nanoseconds give 1500; any
            // sub-millisecond part is truncated.
            return timestamp.seconds * 1000 + timestamp.nanoseconds / 1000000
        }
    }
}
