package cz.taldatix

import android.app.Application
import com.onesignal.OneSignal
import cz.jalmevel.et_kutils.appContext
import cz.taldatix.data.ImporterDB

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = this
        OneSignal.initWithContext(this)
    }

    companion object {
        /** The content database the importer fills. */
        val database: ImporterDB
            get() = ImporterDB.getDatabase(appContext)
    }
}
