/*
 * Room DAO for HtmlItem rows whose getList override hands lookups by guid to loadAll.
 */
package cz.taldatix.dao

import androidx.room.Dao
import cz.jalmevel.et_importer.data.dao.IUpdatableBaseDao
import cz.taldatix.model.HtmlItem

@Dao
abstract class HtmlItemDao : IUpdatableBaseDao<HtmlItem>() {
    override fun getList(guids: List<Long>) = loadAll(guids)

    abstract fun loadAll(guids: List<Long>): List<HtmlItem>
}
