/*
 * Room DAO for Control rows that lets the updatable base DAO fetch existing controls by guid
 * through one IN query.
 */
package cz.taldatix.dao

import androidx.room.Dao
import androidx.room.Query
import cz.jalmevel.et_importer.data.dao.IUpdatableBaseDao
import cz.taldatix.model.Control

@Dao
abstract class ControlDao : IUpdatableBaseDao<Control>() {
    override fun getList(guids: List<Long>) = loadAll(guids)

    @Query("SELECT * FROM Control WHERE guid IN (:guids)")
    abstract fun loadAll(guids: List<Long>): List<Control>
}
