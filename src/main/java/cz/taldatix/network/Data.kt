/*
 * Holds the plain fields of one entry as Moshi reads them from JSON, mostly under @Json key names
 * that differ from the Kotlin names. Every field is nullable and starts as null. The class is open
 * so that DataFull can add room and teacher data and map these fields onto TimeLineItem.
 */
package cz.taldatix.network

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import java.util.Date

// Properties are declared in the body, so they are not written to the parcel.
@Parcelize
open class Data : Parcelable {
        var dataId: Long? = null

        @Json(name = "typ")
        var typ: String? = null
        @Json(name = "kod")
        var kod: String? = null
        @Json(name = "nazev")
        var nazev: String? = null
        @Json(name = "anazev")
        var anazev: String? = null
        @Json(name = "ctrnactiden")
        var ctrnactiden: Boolean? = null
        @Json(name = "jazyk")
        var jazyk: String? = null

        @Json(name = "poznamka")
        var poznamka: String? = null
        @Json(name = "vzkaz_studentum")
        var vzkazStudentum: String? = null
        @Json(name = "stav_rozvrzeni")
        var stavRozvrzeni: String? = null
        /**
         * DataFull reports this as the start time and falls back to -1 when it is null.
         */
        @Json(name = "cas")
        var cas: Int? = null // in minutes
        @Json(name = "delka")
        var delka: Int? = null // in minutes
        @Json(name = "pocettydnu")
        var pocettydnu: Int? = null
        @Json(name = "tydnu")
        var tydnu: Int? = null
        /**
         * DateTitle.setDatesToDateTitle turns these dates into the set of weekday names, and
         * DataFull uses that set.
         */
        @Json(name = "datumy")
        var datumy: List<Date>? = null

        @Json(name = "paralelka")
        var paralelka: String? = null
        @Json(name = "sem")
        var sem: String? = null
        @Json(name = "genotyp")
        var genotyp: String? = null
        @Json(name = "skr")
        var skr: String? = null

        var mistnostKod: String? = null
        var timetableCreatorId: Long? = null
}
