/*
 * Room DAO for Timetable rows: observes all timetables with their relations as TimetableFull,
 * clears the table, and inserts single rows, replacing a row whose key already exists.
 */
package cz.taldatix.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import cz.jalmevel.et_importer.data.dao.IBaseDao
import cz.taldatix.network.Timetable
import cz.taldatix.network.TimetableFull

@Dao
abstract class TimetableDao : IBaseDao<Timetable> {
    @Transaction
    @Query("SELECT * FROM Timetable")
    abstract fun loadAll(): LiveData<List<TimetableFull>?>

    @Transaction
    @Query("DELETE FROM Timetable")
    abstract fun deleteAll()

    /**
     * Returns the SQLite row id of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTimetable(timetable: Timetable): Long
}
