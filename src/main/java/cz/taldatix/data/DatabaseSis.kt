/*
 * Room database holding the Student, Fakulta, Studium, Obor, Data, Timetable, Ucitel, Mistnost and
 * related entity tables, kept as one process-wide instance that getDatabase builds lazily. A
 * version change without a migration drops and recreates every table, so stored rows are lost and
 * must be loaded again. cleanAll empties all tables and blocks its caller until it is done.
 */
package cz.taldatix.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cz.jalmevel.et_kutils.DevPrefs
import cz.jalmevel.et_kutils.appContext
import cz.taldatix.R
import cz.taldatix.dao.DataDao
import cz.taldatix.dao.DataUcitelDao
import cz.taldatix.dao.DruhStudiaDao
import cz.taldatix.dao.FakultaDao
import cz.taldatix.dao.FormaStudiaDao
import cz.taldatix.dao.MistnostDao
import cz.taldatix.dao.OborDao
import cz.taldatix.dao.StudentDao
import cz.taldatix.dao.StudijniPredmetDao
import cz.taldatix.dao.StudiumDao
import cz.taldatix.dao.TimetableDao
import cz.taldatix.dao.UcitelDao
import cz.taldatix.network.Data
import cz.taldatix.network.DataUcitelCrossRef
import cz.taldatix.network.DruhStudia
import cz.taldatix.network.Fakulta
import cz.taldatix.network.FormaStudia
import cz.taldatix.network.Mistnost
import cz.taldatix.network.Obor
import cz.taldatix.network.Student
import cz.taldatix.network.StudijniPredmet
import cz.taldatix.network.Studium
import cz.taldatix.network.Timetable
import cz.taldatix.network.Ucitel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Database specifická pro SIS
 */
@Database(
    entities = [Student::class, Fakulta::class, Studium::class, Obor::class, Data::class, DruhStudia::class, FormaStudia::class, Timetable::class, StudijniPredmet::class, Ucitel::class, Mistnost::class, DataUcitelCrossRef::class],
    version = 28,
    exportSchema = false
)
abstract class DatabaseSis : RoomDatabase() {
    /**
     * Blocks the calling thread until clearAllTables finishes on the IO dispatcher; Room refuses
     * to run clearAllTables on the main thread, hence the switch.
     */
    fun cleanAll() {
        runBlocking { withContext(Dispatchers.IO) { dbSis?.clearAllTables() } }
    }

    abstract fun oborDao(): OborDao
    abstract fun studijniPredmetDao(): StudijniPredmetDao
    abstract fun studiomDao(): StudiumDao
    abstract fun dataDao(): DataDao
    abstract fun dataUcitelDao(): DataUcitelDao
    abstract fun mistnostDao(): MistnostDao
    abstract fun formaStudiaDao(): FormaStudiaDao
    abstract fun druhStudiaDao(): DruhStudiaDao
    abstract fun studentDao(): StudentDao
    abstract fun fakultaDao(): FakultaDao
    abstract fun timetableDao(): TimetableDao
    abstract fun ucitelDao(): UcitelDao

    companion object {
        /**
         * Shared instance, assigned only inside the synchronized getDatabase.
         */
        private var dbInstance: DatabaseSis? = null

        /**
         * Synchronized so that concurrent first calls build only one database; later calls return
         * the cached instance whatever context they pass. The file name comes from
         * R.string.db_sis_name.
         */
        @JvmStatic
        @Synchronized
        fun getDatabase(context: Context, useAssets: Boolean = !DevPrefs.debugMode): DatabaseSis {
            if (dbInstance == null) {
                dbInstance = Room.databaseBuilder(
                    context.applicationContext,
                    DatabaseSis::class.java,
                    appContext.getString(R.string.db_sis_name)
                )
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return dbInstance!!
        }
    }
}
