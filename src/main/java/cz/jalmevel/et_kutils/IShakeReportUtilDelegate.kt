package cz.jalmevel.et_kutils

/** Told when ShakeReportUtil has handed a report to the mail app. */
interface IShakeReportUtilDelegate {
    fun report()
}
