/*
 * Writes one Student into the database from DatabaseSis.getDatabase, reads it back through the
 * LiveData load of the same DAO and checks two of its fields.
 */
package cz.taldatix.data

import androidx.test.core.app.ApplicationProvider
import cz.taldatix.network.Student
import cz.taldatix.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DatabaseSisTest {
    @Test
    fun storedStudentIsReadBackThroughItsDao() {
        val db = DatabaseSis.getDatabase(ApplicationProvider.getApplicationContext())
        val student = Student(7, null, null, null, "Jan", "jnovak", null, null, null, null, "Novák",
            null, null, null, null, null, null, null)
        // The insert runs on its own thread, and get() blocks until it ends, so the row exists
        // before observing starts; get() rethrows an insert failure as ExecutionException.
        Executors.newSingleThreadExecutor().submit { db.studentDao().insert(student) }.get()

        var loaded: Student? = null
        // observeForever needs no lifecycle owner; the observer runs on the main thread, which
        // idleUntil drains.
        db.studentDao().load().observeForever { loaded = it }
        StartApp.idleUntil(5000) { loaded != null }
        assertEquals("jnovak", loaded?.login)
        assertEquals("Novák", loaded?.prijmeni)
    }
}
