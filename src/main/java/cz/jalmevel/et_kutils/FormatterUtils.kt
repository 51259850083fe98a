package cz.jalmevel.et_kutils

import java.util.Date

object FormatterUtils {
    const val FMT_D_M_YYYY = "d.M.yyyy"
    const val FMT_DD_M_YYYY = "dd.M.yyyy"
    const val FMT_DD_MM_YYYY = "dd.MM.yyyy"
    const val FMT_EEEE_D_MMMM = "EEEE d. MMMM"
    const val FMT_EEEE_D_M_YYYY_HH_MM = "EEEE d.M.yyyy HH:mm"
    const val FMT_EEEE_D_MMMM_YYYY_HH_MM = "EEEE d. MMMM yyyy HH:mm"

    /** The date in [pattern] (the device's locale), "" for no date. */
    fun dateToString(date: Date?, pattern: String): String = date.toString(pattern)
}
