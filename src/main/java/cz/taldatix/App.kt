package cz.taldatix

import android.app.Application
import com.onesignal.OneSignal
import cz.jalmevel.et_kutils.appContext

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = this
        OneSignal.initWithContext(this)
    }
}
