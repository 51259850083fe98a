package cz.taldatix.dao

import androidx.room.Dao
import cz.jalmevel.et_importer.data.dao.IUpdatableBaseDao
import cz.taldatix.model.Control

@Dao
abstract class ControlDao : IUpdatableBaseDao<Control>() {
    override fun getList(guids: List<Long>) = loadAll(guids)

    abstract fun loadAll(guids: List<Long>): List<Control>
}
