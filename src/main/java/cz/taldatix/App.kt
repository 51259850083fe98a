package cz.taldatix

import android.app.Application
import cz.jalmevel.et_kutils.appContext
import cz.taldatix.data.ImporterDB

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = this
    }

    companion object {
        /** The content database the importer fills. */
        val database: ImporterDB
            get() = ImporterDB.getDatabase(appContext)
    }
}
