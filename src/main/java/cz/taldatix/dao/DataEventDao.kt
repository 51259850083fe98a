/*
 * Exposes, through Room, an observable list of DataFull rows, one per data_event link, joined with
 * that link's event JSON and data columns.
 */
package cz.taldatix.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import cz.jalmevel.et_importer.data.dao.IBaseDao
import cz.taldatix.network.DataEvent
import cz.taldatix.network.DataFull

@Dao
abstract class DataEventDao : IBaseDao<DataEvent> {
    /**
     * The subquery comma-joins the course of every event linked to the same ukco into the events
     * column. Because the joins are LEFT joins, a link with no matching event or data row still
     * appears, with those columns null.
     */
    @get:Transaction
    @get:Query("SELECT d.*, e.json, (SELECT group_concat (e2.course) FROM event e2 LEFT JOIN data_event de2 on de2.eventId = e2.id WHERE de2.dataUkco  = d.ukco) AS events FROM data_event de LEFT JOIN event e ON e.id = de.eventId LEFT JOIN data d ON d.ukco = de.dataUkco")
    abstract val data: LiveData<List<DataFull>>?
}
