/*
 * Holds one record decoded by Moshi from JSON, with each property bound to the identically named
 * key, and made Parcelable so instances can travel between Android components in a Bundle.
 */
package cz.taldatix.network

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Every field except zkousky and zapocty is nullable, so an absent key becomes null; those two
 * lists are non-null with no defaults, so Moshi's Kotlin adapters reject a payload lacking them.
 * Parcelize also needs Povinnost, Vysledek and VysledekZnamka to be parcelable.
 */
@Parcelize
data class Zkouska(
    @Json(name = "anazev")
    var anazev: String?,
    @Json(name = "body")
    var body: Int?,
    @Json(name = "id")
    var id: Int?,
    @Json(name = "nazev")
    var nazev: String?,
    @Json(name = "povinnost")
    var povinnost: Povinnost?,
    @Json(name = "rocnik")
    var rocnik: Int?,
    @Json(name = "semestr")
    var semestr: String?,
    @Json(name = "skr")
    var skr: String?,
    @Json(name = "vysledek")
    var vysledek: Vysledek?,
    @Json(name = "zkousky")
    var zkousky: List<VysledekZnamka>,
    @Json(name = "zapocty")
    var zapocty: List<VysledekZnamka>,
    @Json(name = "zsplsem")
    var zsplsem: String?,
    @Json(name = "zsplcelk")
    var zsplcelk: String?,
    @Json(name = "zzkod")
    var zzkod: String?,
    @Json(name = "zznazev")
    var zznazev: String?,
    @Json(name = "azznazev")
    var azznazev: String?,
    @Json(name = "exam1")
    var exam1: String?,
    @Json(name = "aexam1")
    var aexam1: String?,
    @Json(name = "exam2")
    var exam2: String?,
    @Json(name = "aexam2")
    var aexam2: String?,
    @Json(name = "typ_povinnosti")
    var typ_povinnosti: String?
) : Parcelable
