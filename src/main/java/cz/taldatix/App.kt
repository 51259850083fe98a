package cz.taldatix

import android.app.Application
import android.content.Context
import com.onesignal.OneSignal
import cz.jalmevel.et_kutils.appContext
import cz.taldatix.data.ImporterDB
import cz.taldatix.util.LocalizationUtil

class App : Application() {
    /** In the stored language, as MainActivity: the screens read their words through appContext. */
    override fun attachBaseContext(base: Context) {
        appContext = base // AppPrefs reads through it
        super.attachBaseContext(LocalizationUtil.applyLanguage(base, AppPrefs.getAppLanguage(base)))
    }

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
