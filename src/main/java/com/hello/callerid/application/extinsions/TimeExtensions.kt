package com.hello.callerid.application.extinsions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** A span of time in whole days, hours, minutes and seconds. */
data class Timer(val days: Long, val hours: Long, val minutes: Long, val seconds: Long)

/** These milliseconds as days, hours, minutes and seconds (for a countdown). */
fun Long.downTimerData(): Timer {
    val seconds = coerceAtLeast(0) / 1000
    return Timer(seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60)
}

/** A duration as h:mm:ss, or m:ss under an hour. */
fun formatSeconds(seconds: Long): String =
    if (seconds >= 3600) String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    else String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)

/** These seconds as m:ss. */
fun Int.secondsToMinutes(): String = formatSeconds(toLong())

/** The server's date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") in epoch milliseconds, 0 if unreadable. */
fun String.milliseconds(): Long {
    val pattern = if (length > 10) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd"
    return try {
        SimpleDateFormat(pattern, Locale.US).parse(this)?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}
