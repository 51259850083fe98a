/*
 * Room DAO for Obor rows, using only the IBaseDao operations.
 */
package cz.taldatix.dao

import androidx.room.Dao
import cz.jalmevel.et_importer.data.dao.IBaseDao
import cz.taldatix.network.Obor

@Dao
abstract class OborDao : IBaseDao<Obor>
