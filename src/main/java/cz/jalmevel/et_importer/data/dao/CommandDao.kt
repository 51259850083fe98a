/*
 * Room DAO that runs a delete command's prepared SQL statement as a raw query.
 */
package cz.jalmevel.et_importer.data.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
abstract class CommandDao {
    /** Runs a delete command's statement. */
    @RawQuery
    abstract fun delete(query: SupportSQLiteQuery): Int
}
