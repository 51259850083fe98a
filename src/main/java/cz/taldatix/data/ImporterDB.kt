/*
 * Room database holding the importer's Command and Content tables alongside the app's Section,
 * Control and HtmlItem tables, each with its own DAO. The companion keeps one shared instance: the
 * first getDatabase call builds it, and every later call returns that same object.
 */
package cz.taldatix.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import cz.jalmevel.et_importer.data.dao.CommandDao
import cz.jalmevel.et_importer.data.dao.ContentDao
import cz.jalmevel.et_importer.data.model.Command
import cz.jalmevel.et_importer.data.model.Content
import cz.jalmevel.et_kutils.DevPrefs
import cz.jalmevel.et_kutils.appContext
import cz.taldatix.R
import cz.taldatix.dao.ControlDao
import cz.taldatix.dao.HtmlItemDao
import cz.taldatix.dao.SectionDao
import cz.taldatix.model.Control
import cz.taldatix.model.HtmlItem
import cz.taldatix.model.Section

/**
 * Schema export is off and the version is 1, so no migration history is kept.
 */
@Database(entities = [
    Command::class,
    Content::class,
    Section::class,
    Control::class,
    HtmlItem::class], exportSchema = false, version = 1)
abstract class ImporterDB : RoomDatabase() {

    abstract fun commandDao(): CommandDao
    abstract fun contentDao(): ContentDao
    abstract fun sectionDao(): SectionDao
    abstract fun uKPointItemDao(): HtmlItemDao
    abstract fun controlDao(): ControlDao

    companion object {
        private var dbInstance: ImporterDB? = null

        // Outside debug mode the database is prepopulated from the bundled asset by default
        @JvmStatic
        @Synchronized
        fun getDatabase(context: Context, useAssets: Boolean = !DevPrefs.debugMode): ImporterDB {
            // Once an instance exists, later calls ignore their context and useAssets arguments.
            if (dbInstance == null) {
                // The file name comes from a string resource through appContext rather than
                // through the passed context.
                val dbName = appContext.getString(R.string.db_name)
                val builder: RoomDatabase.Builder<ImporterDB> =
                    Room.databaseBuilder(context.applicationContext, ImporterDB::class.java, dbName)

                    // When no database file exists yet, Room copies it from
                    // assets/databases/<dbName>.
                    if(useAssets)builder.createFromAsset("databases/$dbName")
                    // On a version mismatch, Room drops and recreates the tables instead of
                    // failing, so stored rows are lost.
                    builder.fallbackToDestructiveMigration()
                    dbInstance = builder.build()
            }
            return dbInstance!!
        }
    }
}
