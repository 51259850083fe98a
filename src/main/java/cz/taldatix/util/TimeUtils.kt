/*
 * Formats minutes as hours:minutes, e.g. 125 gives "2:05".
 */
package cz.taldatix.util

fun minToTime(min: Int): String =
    (min / 60).toString() + ":" + ((min % 60).let { if (it < 10) "0${it}" else it.toString() })
