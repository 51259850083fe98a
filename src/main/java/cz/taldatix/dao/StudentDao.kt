/*
 * Room DAO for Student rows; load observes the table and emits the first student, or null when the
 * table is empty.
 */
package cz.taldatix.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import cz.jalmevel.et_importer.data.dao.IBaseDao
import cz.taldatix.network.Student

@Dao
abstract class StudentDao : IBaseDao<Student> {
    @Transaction
    @Query("SELECT * FROM Student")
    abstract fun load(): LiveData<Student?>
}
