package cz.jalmevel.et_kutils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** This date moved by [days] days (negative: back). */
fun Date.addXdays(days: Int): Date = Calendar.getInstance().apply {
    time = this@addXdays
    add(Calendar.DAY_OF_YEAR, days)
}.time

/** True when [first] moved by [days] days is before [now], i.e. more than [days] days have passed. */
fun isBefore(first: Date, now: Date, days: Int): Boolean = first.addXdays(days).before(now)

/** The date in [pattern], "" for no date. */
fun Date?.toString(pattern: String): String =
    if (this == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(this)
