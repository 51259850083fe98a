/*
 * Tests the draft list in DefectsPrefs. Saving a defect again replaces its earlier copy and moves
 * it to the end of the list. Deleting removes only the matching draft and leaves the others.
 */
package cz.jalmevel.et_kutils.defects

import androidx.test.core.app.ApplicationProvider
import cz.jalmevel.et_kutils.appContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefectsPrefsTest {
    @Before
    fun setUp() {
        // DefectsPrefs relies on the shared appContext, so it is set before any draft is saved.
        appContext = ApplicationProvider.getApplicationContext()
    }

    @Test
    fun draftSavedAgainReplacesItsEarlierCopyAndDeleteRemovesOnlyIt() {
        val first = Defect(title = "Broken lamp", comments = listOf(Comment("Fixed soon", "Admin")))
        val second = Defect(title = "Door")
        DefectsPrefs.addUnCompleteDefect(first)
        DefectsPrefs.addUnCompleteDefect(second)
        // copy keeps the id, so this save counts as the same draft as first.
        DefectsPrefs.addUnCompleteDefect(first.copy(desc = "Hall B"))

        // The resaved draft now sits after Door.
        assertEquals(listOf("Door", "Broken lamp"), DefectsPrefs.inCompleteDefects?.map { it.title })
        assertEquals(first.copy(desc = "Hall B"), DefectsPrefs.inCompleteDefects?.last())

        DefectsPrefs.deleteInCompleteDefects(second)
        // Only first's id is left after Door's draft is deleted.
        assertEquals(listOf(first.id), DefectsPrefs.inCompleteDefects?.map { it.id })
    }
}
