/*
 * Extends Data with a room and a teacher list and implements TimeLineItem. Title, start and
 * duration fall back to an empty string or -1 when the fields are unset.
 */
package cz.taldatix.network

import android.os.Parcelable
import com.squareup.moshi.Json
import cz.jalmevel.et_kutils.timeline.TimeLineItem
import kotlinx.parcelize.Parcelize

@Parcelize
class DataFull : Data(), TimeLineItem, Parcelable {

        @Json(name = "mistnost")
        var mistnost: Mistnost? = null
        @Json(name = "ucitele")
        var ucitele: List<Ucitel>? = null

    override fun title(): String {
        return nazev ?: ""
    }

    override fun startTimeMin(): Int {
        return cas ?: -1
    }

    override fun durationMin(): Int {
        return delka ?: -1
    }

    /**
     * The result comes from a hash set, so the order of the names is not by date.
     */
    override fun datesTitle(): Set<String> {
        return DateTitle.setDatesToDateTitle(datumy)
    }

    // Title of the item's first day in DateTitle, "?" if there is none
    override fun dateTitle(): String {
        return datesTitle().firstOrNull() ?: "?"
    }
}
