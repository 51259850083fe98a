/*
 * Base Room DAO for any entity: an insert replaces a row with the same key, and delete and update
 * match rows by primary key.
 */
package cz.jalmevel.et_importer.data.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface IBaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg objects: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(objects: List<T>)

    @Delete
    fun delete(vararg objects: T)

    @Update
    fun update(vararg objects: T)
}
