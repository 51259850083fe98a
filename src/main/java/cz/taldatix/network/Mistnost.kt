/*
 * Holds one record decoded from JSON by Moshi, each @Json name binding a key to a property, and
 * made Parcelable for Android bundles.
 */
package cz.taldatix.network

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Mistnost(
    @Json(name="kod") var kod: String,
    @Json(name="anazev") var anazev: String?,
    @Json(name="apopis") var apopis: String?,
    @Json(name="cislo") var cislo: String?,
    @Json(name="kapacita") var kapacita: Int?,
    @Json(name="nazev") var nazev: String?,
    @Json(name="popis") var popis: String?,
    @Json(name="budova_nazev") var budova_nazev: String?,
    @Json(name="budova_anazev") var budova_anazev: String?
): Parcelable
