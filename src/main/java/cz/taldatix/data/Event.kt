/*
 * Holds one event as parsed from the events JSON; every property is nullable, so a missing or null
 * key leaves that property null.
 */
package cz.taldatix.data

import com.squareup.moshi.Json

import java.util.Date

/**
 * Capacity and free arrive as strings, and the "when" key maps to whenX, read by the Date adapter
 * on IAppClient's shared Moshi.
 */
data class Event(
        @Json(name = "address") val address: String?,
        @Json(name = "capacity") val capacity: String?,
        @Json(name = "description") val description: String?,
        @Json(name = "free") val free: String?,
        @Json(name = "id") val id: String?,
        @Json(name = "manager") val manager: String?,
        @Json(name = "managerContact") val managerContact: String?,
        @Json(name = "managerEmail") val managerEmail: String?,
        @Json(name = "place") val place: String?,
        @Json(name = "title") val title: String?,
        @Json(name = "when") val whenX: Date?
)
