/*
 * Room DAO for the Content row. It reads rows by guid for the updatable base, and it reads the
 * first row's update URL, as observable LiveData or as the whole row.
 */
package cz.jalmevel.et_importer.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import cz.jalmevel.et_importer.data.model.Content

@Dao
abstract class ContentDao : IUpdatableBaseDao<Content>() {
    @Query("SELECT * from Content WHERE guid IN (:guids)")
    abstract override fun getList(guids: List<Long>): List<Content>

    @Query("SELECT updateContentUrl FROM Content LIMIT 1")
    abstract fun getUpdateContentUrl(): LiveData<String?>

    @Query("SELECT * FROM Content LIMIT 1")
    abstract fun getContent(): Content?
}
