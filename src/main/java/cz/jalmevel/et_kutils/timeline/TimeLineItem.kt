package cz.jalmevel.et_kutils.timeline

/** An item that a Timeline lays out in its time grid. */
interface TimeLineItem {
    fun title(): String
    fun startTimeMin(): Int
    fun durationMin(): Int
    fun datesTitle(): Set<String>
    fun dateTitle(): String
}
