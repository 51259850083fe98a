/*
 * Maps one JSON object onto a Moshi-decoded record; only kod is non-nullable, and unlike the other
 * classes this one is not Parcelable.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

/**
 * The key studijni_predmet is the only one renamed, to studijniPredmet. nobor1 and nobor2 stay
 * plain strings, not nested Nobor objects.
 */
data class Obor(
    @Json(name="kod") var kod: String,
    @Json(name="anazev") var anazev: String?,
    @Json(name="apro1") var apro1: String?,
    @Json(name="apro2") var apro2: String?,
    @Json(name="jazyk") var jazyk: String?,
    @Json(name="latnazev") var latnazev: String?,
    @Json(name="nazev") var nazev: String?,
    @Json(name="nobor1") var nobor1: String?,
    @Json(name="nobor2") var nobor2: String?,
    @Json(name="obor") var obor: String?,
    @Json(name="studijni_predmet") var studijniPredmet: String?
)
