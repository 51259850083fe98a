/*
 * Models a decoded JSON record of scalar fields that can also be passed between Android
 * components, since the class implements Parcelable.
 */
package cz.taldatix.network

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
data class Povinnost(@Json(name = "anazev") var anazev: String?,
                     @Json(name = "body") var body: Int?,
                     @Json(name = "garant") var garant: String?,
                     @Json(name = "id") var id: String?,
                     @Json(name = "jazyk") var jazyk: String?,
                     @Json(name = "nazev") var nazev: String?,
                     @Json(name = "titul") var titul: String?,
                     @Json(name = "url") var url: String?,
                     @Json(name = "vyucovan") var vyucovan: String?) : Parcelable
