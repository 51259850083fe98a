/*
 * Extends Studium with nested objects read from snake_case JSON keys, so one instance carries the
 * inherited code strings alongside these objects.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

class StudiumFull : Studium() {
    @Json(name = "obor") var obor: Obor? = null
    /**
     * nobor1 and nobor2 share the Nobor type but map to separate keys, each null when absent.
     */
    @Json(name = "nobor1") var nobor1: Nobor? = null
    @Json(name = "nobor2") var nobor2: Nobor? = null
    @Json(name = "fakulta") var fakulta: Fakulta? = null
    @Json(name = "forma_studia") var formaStudia: FormaStudia? = null
    @Json(name = "druh_studia") var druhStudia: DruhStudia? = null
    @Json(name = "studijni_predmet") var studijniPredmet: StudijniPredmet? = null
}
