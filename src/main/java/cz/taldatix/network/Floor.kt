package cz.taldatix.network

import com.squareup.moshi.Json

/** A floor (map) of the indoor-map server: its name and the building group it belongs to. */
data class Floor(
        @Json(name = "name") var name: String?,
        @Json(name = "group_name") var groupName: String?
)
