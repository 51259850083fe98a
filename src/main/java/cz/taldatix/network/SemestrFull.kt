/*
 * Decodes a short JSON record that carries a list of dates.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

import java.util.Date

/**
 * Moshi has no built-in java.util.Date adapter, so decoding datumy depends on one being
 * registered.
 */
data class SemestrFull(@Json(name = "datumy") var datumy: List<Date>?,
                       @Json(name = "sem") var sem: String?,
                       @Json(name = "skr") var skr: String?)
