package cz.taldatix.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import cz.taldatix.Config
import cz.taldatix.R
import cz.taldatix.StartApp
import cz.taldatix.data.ImporterDB
import cz.taldatix.data.ImporterRepository
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import standin.StandInServer

/** The stand-in content server's sections, imported by the app's importer into a fresh database. */
object SectionsTestContent {

    fun import(): AppCompatActivity {
        StandInServer.start()
        ImporterDB::class.java.getDeclaredField("dbInstance").apply { isAccessible = true }.set(null, null)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        var done = false
        var code: Int? = -1
        // the importer answers through `error` in both cases: a null code means imported
        ImporterRepository().importCustomUrl(Config.importerUrl, activity, error = { c, _ -> code = c; done = true }, success = {})
        waitFor { done }
        assertNull(code)
        return activity
    }

    fun waitFor(condition: () -> Boolean) = StartApp.waitFor("timed out", 10000, condition)

    /** The first value [until] accepts. */
    fun <T> LiveData<T>.await(until: (T) -> Boolean = { true }): T {
        var value: T? = null
        var set = false
        observeForever { if (!set && until(it)) { value = it; set = true } }
        waitFor { set }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
