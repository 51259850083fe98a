/*
 * Room DAO for DataUcitelCrossRef rows, using only the IBaseDao operations.
 */
package cz.taldatix.dao

import androidx.room.Dao
import cz.jalmevel.et_importer.data.dao.IBaseDao
import cz.taldatix.network.DataUcitelCrossRef

@Dao
abstract class DataUcitelDao : IBaseDao<DataUcitelCrossRef>
