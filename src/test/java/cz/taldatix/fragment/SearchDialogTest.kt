/*
 * Imports the content, opens SearchDialogFragment for section 4 and types a query into its
 * SearchView. It then waits for a BaseListWidget in the results and checks that the only title
 * listed is Jana Nováková.
 */
package cz.taldatix.fragment

import androidx.appcompat.widget.SearchView
import cz.taldatix.R
import cz.taldatix.widget.BaseListWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchDialogTest {

    @Test
    fun typingANameFindsThePersonBelowTheSection() {
        val activity = SectionsTestContent.import()
        SearchDialogFragment.showDialog(activity.supportFragmentManager, 4)
        // The dialog is looked up by its tag only once the fragment manager reports it added.
        SectionsTestContent.waitFor { activity.supportFragmentManager.findFragmentByTag("dialog_search")?.isAdded == true }
        val search = activity.supportFragmentManager.findFragmentByTag("dialog_search") as SearchDialogFragment

        // accents and case do not matter
        search.dialog!!.findViewById<SearchView>(R.id.searchView).setQuery("Novák", false)

        SectionsTestContent.waitFor { search.adapter!!.model.any { it is BaseListWidget } }
        // filterIsInstance drops any other widgets in the results, such as headers.
        assertEquals(listOf("Jana Nováková"), search.adapter!!.model.filterIsInstance<BaseListWidget>().map { it.title })
    }
}
