/*
 * Date helpers that use the device's locale and default time zone. The shared instance is created
 * on first use.
 */
package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.zm.common.Kue

import configs.getSp

/**
 * isNewDay compares strings, so the stored value must be in exactly the yyyy-MM-dd form to ever
 * match today.
 */
class DateUtil {

    /** Whether the date stored under [key] ("yyyy-MM-dd") is not today's. */
    fun isNewDay(key: String): Boolean =
        getSp(Kue.kue).getString(key, "") != SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    companion object {
        val helper by lazy { DateUtil() }

        /** The time now in [pattern]. */
        fun formatTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
    }
}
