/*
 * Declares a Room DAO for Event rows that adds nothing to IBaseDao.
 */
package cz.taldatix.dao

import androidx.room.Dao
import cz.jalmevel.et_importer.data.dao.IBaseDao
import cz.taldatix.network.Event

@Dao
abstract class EventDao : IBaseDao<Event>
