/*
 * Room DAO for the Data table: observes all rows with their relations as DataFull, inserts one
 * row, replacing any row with the same key, and wipes the table.
 */
package cz.taldatix.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import cz.jalmevel.et_importer.data.dao.IBaseDao
import cz.taldatix.network.Data
import cz.taldatix.network.DataFull

@Dao
abstract class DataDao : IBaseDao<Data> {
    @Transaction
    @Query("SELECT * FROM Data")
    abstract fun getData(): LiveData<List<DataFull>>

    /**
     * Returns the SQLite row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertData(timetable: Data): Long

    @Query("DELETE FROM Data")
    abstract fun deleteAll()

}
