/*
 * Helpers for the widget renderers. They format dates, hijri dates and HHMM times, and pick
 * today's and tomorrow's DaySchedule out of WidgetData by date string. They also work out which
 * prayer comes next and how many milliseconds are left to it, and build the PendingIntent that a
 * tap opens. Times are whole numbers of the form HHMM, and dates are yyyy-MM-dd strings taken in
 * the device's default time zone.
 */
package com.fendanix.android.namazvakitleri

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils
import app.prayer.widget.Logger
import com.fendanix.android.namazvakitleri.widget.DaySchedule
import com.fendanix.android.namazvakitleri.widget.R
import com.fendanix.android.namazvakitleri.widget.WidgetData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.fendanix.android.namazvakitleri.entity.model.NvNextPrayerTime

/**
 * Formats the dates based on given [format] and [locale] values.
 *
 * @param date the date to be formatted, in `yyyy-MM-dd` format
 * @param format the format string in which the date to be formatted
 * @param locale the locale to use in the formatting
 * @return the formatted date string
 */
fun formatDate(date: String?, format: String, locale: Locale): String {
    if (date == null) return ""

    // Input is always parsed as yyyy-MM-dd in Locale.US; only the output uses the caller's locale.
    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val outputFormat = SimpleDateFormat(format, locale)
    var output: String

    try {
        // The parsed Date's millis are passed as a Long, which DateFormat.format accepts as a
        // time. SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
        // rolls into the next year instead of throwing.
        output = outputFormat.format(inputFormat.parse(date)?.time)
    } catch (ex: ParseException) {
        Logger.printException(ex)
        // On a parse failure the raw input string is returned unchanged.
        output = date
    }

    return output

}

/**
 * Returns the index of the next prayer among today's first six times, the milliseconds until it,
 * and a found flag. If today's times are null, it returns -1, -1 and false. If no time is left
 * today, it returns index 0 with the wait into tomorrow and the flag still false. If no time is
 * left and there is no tomorrow, it returns -1, -1 and true, so callers must read index and flag
 * together.
 */
fun nextPrayerInfo(todaysPrayerTimes: List<Int>?, tomorrowsPrayerTimes: List<Int>?): NvNextPrayerTime {
    // Calendar.getInstance reads the current time in the device's default time zone.
    val c = Calendar.getInstance()
    val hour = c[Calendar.HOUR_OF_DAY].toLong()
    val min = c[Calendar.MINUTE].toLong()
    val second = c[Calendar.SECOND].toLong()
    // Encodes the clock as HHMM to match the prayer times, e.g. 14:05 gives 1405.
    val time = hour * 100 + min


    if (todaysPrayerTimes == null) {
        return NvNextPrayerTime(-1, -1, false)
    }


    var alertMillis: Long
    var index = 0
    var isTimeFound = false

    // Only the first six entries are checked; a shorter list throws IndexOutOfBoundsException.
    while (index < 6) {
        val t = todaysPrayerTimes[index]
        // Strict comparison, so a prayer at the current minute counts as already passed.
        if (time < t) {
            isTimeFound = true
            break
        }
        index++
    }

    if (!isTimeFound) {
        if (tomorrowsPrayerTimes != null) {
            // No prayer for today is left to wait, get tomorrow's first prayer time
            // as the next prayer
            val t = tomorrowsPrayerTimes[0]
            // Millis left until midnight plus tomorrow's first time, e.g. at 23:00:00 with 0530:
            // 1h + 5h30m = 6h30m.
            alertMillis = (DateUtils.DAY_IN_MILLIS
                    - (hour * DateUtils.HOUR_IN_MILLIS
                    + min * DateUtils.MINUTE_IN_MILLIS
                    + second * DateUtils.SECOND_IN_MILLIS)
                    + (t / 100 * DateUtils.HOUR_IN_MILLIS)
                    + (t % 100 * DateUtils.MINUTE_IN_MILLIS))
            // Index 0 here points into tomorrow's list while isTimeFound stays false, which tells
            // callers the index is not today's.
            index = 0
        } else {
            // No time left today and no schedule for tomorrow
            index = -1
            isTimeFound = true
            // Index -1 and alertMillis -1 mean no next prayer is known.
            alertMillis = -1
        }
    } else {
        // Found the remaining time millis
        alertMillis = todaysPrayerTimes[index] / 100 * DateUtils.HOUR_IN_MILLIS +
                todaysPrayerTimes[index] % 100 * DateUtils.MINUTE_IN_MILLIS -
                (hour * DateUtils.HOUR_IN_MILLIS
                        + min * DateUtils.MINUTE_IN_MILLIS
                        + second * DateUtils.SECOND_IN_MILLIS)
    }


    // In the found case, at 14:05:30 with the next time 1530, the wait is 15h30m minus 14h05m30s,
    // giving 1h24m30s. Seconds are subtracted, so the wait is exact to the second.
    return NvNextPrayerTime(index, alertMillis, isTimeFound)
}

/**
 * Convenience function that creates a [PendingIntent] to launch an [Activity]
 * that will handle the given [uri].
 */
fun activityPendingIntent(context: Context, uri: Uri): PendingIntent {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // FLAG_IMMUTABLE exists only from API 23 (M), so older versions pass no flags.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Every call uses request code 0. PendingIntents with different uris still stay apart,
        // because the intent's data takes part in matching.
        PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    } else {
        PendingIntent.getActivity(
            context, 0, intent, 0
        )
    }
}

/**
 * Get today's [DaySchedule] out of the [WidgetData] instance.
 *
 * @return a [DaySchedule] instance for today's date, null if no result found for today
 */
fun todaysSchedule(widgetData: WidgetData): DaySchedule? {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val todayStr = sdf.format(Date())
    // Get the index of today's prayer times
    val index = widgetData.prayerTimes?.indexOfFirst { it.date == todayStr } ?: -1
    return widgetData.prayerTimes?.getOrNull(index)
}

/**
 * Get tomorrow's [DaySchedule] out of the [WidgetData] instance.
 *
 * @return a [DaySchedule] instance for tomorrow's date, null if no result found for tomorrow
 */
fun tomorrowsSchedule(widgetData: WidgetData): DaySchedule? {
    // Modify today's calendar by one date
    val calendar = Calendar.getInstance()
    // Calendar.add rolls over into the next month and year.
    calendar.add(Calendar.DATE, 1)
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val tomorrow = sdf.format(calendar.time)
    // Get the index of tomorrow's prayer times
    val index = widgetData.prayerTimes?.indexOfFirst { it.date == tomorrow } ?: -1
    return widgetData.prayerTimes?.getOrNull(index)
}

/**
 * Formats the hijri date (`year-month-day`) as `day month year`, taking the
 * month name from the `hijri_months` string array resource.
 *
 * @param hDate the hijri (arabic) date
 * @return the formatted hijri date string
 */
fun formatHijriDate(context: Context, hDate: String?): String {
    if (hDate == null) return ""
    val output: String

    try {
        // Only the first three parts are read. Fewer parts throw, and the catch turns that into
        // the unchanged input. The day is parsed to an int, so "05" prints as 5, while the year is
        // printed as it stands.
        val splitted: List<String?> = hDate.split("-")
        val hijriMonths = context.resources.getStringArray(R.array.hijri_months)
        // E.g. "1445-09-10" gives "10 <ninth month name> 1445"; months 1-12 map to indexes 0-11.
        output = String.format(
            Locale.US, "%d %s %s",
            splitted[2]!!.toInt(),
            hijriMonths[(splitted[1]!!.toInt()) - 1],
            splitted[0]
        )
    } catch (ex: Exception) {
        Logger.printException(ex)
        // Any split, number or month-range failure returns the input unchanged.
        return hDate
    }

    return output

}

/**
 * Hours are neither wrapped nor padded, so 2400 gives "24:00" and 0 gives "0:00".
 */
fun formatTime(time: Int): String {
    // E.g. 905 gives "9:05" and 1230 gives "12:30".
    return String.format(Locale.US, "%d:%02d", time / 100, time % 100)
}
