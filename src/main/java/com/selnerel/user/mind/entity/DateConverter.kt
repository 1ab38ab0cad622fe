/*
 * Turns the dt1 of T_SETTING_DATE_TIME into text and back ("yyyy-MM-dd HH:mm:ss", UTC).
 * Text that is missing or can't be read gives the start of the epoch.
 */
package com.selnerel.user.mind.entity

import androidx.room.TypeConverter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateConverter {
    private fun format(): SimpleDateFormat {
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        f.timeZone = TimeZone.getTimeZone("UTC")
        return f
    }

    @TypeConverter
    @JvmStatic
    fun fromTimestamp(value: String?): Date {
        if (value == null) return Date(0)
        return try {
            format().parse(value) ?: Date(0)
        } catch (e: ParseException) {
            Date(0)
        }
    }

    @TypeConverter
    @JvmStatic
    fun dateToTimestamp(date: Date?): String? {
        return if (date == null) null else format().format(date)
    }
}
