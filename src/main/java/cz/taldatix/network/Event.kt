/*
 * Describes one timetable event that Moshi reads from JSON, Room stores as a row, and Parcelize
 * passes between Android components. The trailing constructor parameters are filled from the JSON
 * fields when the caller omits them. The TimeLineItem methods return those derived values, so a
 * timeline can draw the event without reading the raw fields.
 */
package cz.taldatix.network

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import cz.jalmevel.et_kutils.timeline.TimeLineItem
import kotlinx.android.parcel.Parcelize

@Entity
@Parcelize
open class Event (
    @PrimaryKey @Json(name = "id") var id: String,
    @Json(name = "affiliation") var affiliation: String?,
    @Json(name = "annotation_cs") var annotationCs: String?,
    @Json(name = "annotation_en") var annotationEn: String?,
    @Json(name = "caption_cs") var captionCs: String?,
    @Json(name = "caption_en") var captionEn: String?,
    @Json(name = "course") var course: String?,
    @Json(name = "day_of_week") var dayOfWeek: String?,
    @Json(name = "firstweek") var firstweek: Int?,
    @Json(name = "fortnight") var fortnight: Boolean?,
    @Json(name = "length") var length: Int?,
    @Json(name = "room") var room: String?,
    @Json(name = "semester") var semester: Int?,
    @Json(name = "time") var time: Int?,
    @Json(name = "type") var type: String?,
    @Json(name = "year") var year: Int?,
    val title: String = course ?: "",
    val startTimeMin: Int = time ?: -1,
    val durationMin: Int = length ?: -1,
    @Ignore val dateTitle: String = DateTitle.values().firstOrNull { dayOfWeek == it.type }?.toString() ?: "?"
) : Parcelable, TimeLineItem {
    override fun title() = title
    override fun startTimeMin() = startTimeMin
    override fun durationMin() = durationMin
    // Wraps the single dateTitle in a one-element set.
    override fun datesTitle() = setOf(dateTitle)
    override fun dateTitle() = dateTitle
}
