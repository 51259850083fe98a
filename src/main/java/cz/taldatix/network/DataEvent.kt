/*
 * Room link table pairing a data ukco with an event id; the composite key allows each pair once.
 */
package cz.taldatix.network

import androidx.room.Entity

@Entity(tableName = "data_event", primaryKeys = ["dataUkco", "eventId"])
data class DataEvent(
        val dataUkco: String,
        val eventId: String
)
