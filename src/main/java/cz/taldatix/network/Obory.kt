/*
 * Holds one decoded JSON record that groups study-related references, each nested object mapped by
 * Moshi from the snake_case key named in its annotation.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

/**
 * Every property is nullable, so keys missing from the payload decode to null rather than failing.
 */
data class Obory(@Json(name = "druh_studia") var druhStudia: DruhStudia?,
                 @Json(name = "fakulta") var fakulta: Fakulta?,
                 @Json(name = "forma_studia") var formaStudia: FormaStudia?,
                 @Json(name = "id") var id: Int?,
                 @Json(name = "nobor1") var nobor1: Nobor?,
                 @Json(name = "nobor2") var nobor2: Nobor?,
                 @Json(name = "obor") var obor: Obor?,
                 @Json(name = "studijni_predmet") var studijniPredmet: StudijniPredmet?)
