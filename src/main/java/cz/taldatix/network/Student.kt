/*
 * Maps a JSON user record onto mutable properties through Moshi key annotations, with each
 * nullable field left null when its key is absent.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

/**
 * It is not a data class, so equality and hashing are by identity; id is the only non-nullable
 * property, so a payload without it cannot decode through Moshi's Kotlin adapters.
 */
class Student(@Json(name = "id") var id: Int,
              @Json(name = "cpori") var cpori: String?,
              @Json(name = "datum_narozeni") var datumNarozeni: String?,
              @Json(name = "idos") var idos: String?,
              @Json(name = "jmeno") var jmeno: String?,
              @Json(name = "login") var login: String?,
              @Json(name = "mail") var mail: String?,
              @Json(name = "mesto") var mesto: String?,
              @Json(name = "mobil") var mobil: String?,
              @Json(name = "pohlavi") var pohlavi: String?,
              @Json(name = "prijmeni") var prijmeni: String?,
              @Json(name = "psc") var psc: String?,
              @Json(name = "rozen") var rozen: String?,
              @Json(name = "stred_jmeno") var stredJmeno: String?,
              @Json(name = "titul") var titul: String?,
              @Json(name = "titul_za") var titulZa: String?,
              @Json(name = "ulice") var ulice: String?,
              @Json(name = "url") var url: String?)
