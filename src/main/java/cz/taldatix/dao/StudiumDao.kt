/*
 * Room DAO for Studium rows; loadAll observes every study with its relations as StudiumFull, read
 * within one transaction.
 */
package cz.taldatix.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import cz.jalmevel.et_importer.data.dao.IBaseDao
import cz.taldatix.network.Studium
import cz.taldatix.network.StudiumFull

@Dao
abstract class StudiumDao : IBaseDao<Studium> {
    @Transaction
    @Query("SELECT * FROM Studium")
    abstract fun loadAll(): LiveData<List<StudiumFull>>
}
