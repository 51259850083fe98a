/*
 * Checks favourites in AppPrefs against FavoriteViewModel on freshly imported content: toggling
 * guid 41 lists that entry, and toggling it again empties the list.
 */
package cz.taldatix.fragment

import cz.taldatix.AppPrefs
import cz.taldatix.fragment.SectionsTestContent.await
import cz.taldatix.viewModel.FavoriteViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    /** As FavoriteFragment joins them: the stored favourites feed the view model's query. */
    @Test
    fun aToggledFavouriteIsListedAndAToggleBackRemovesIt() {
        SectionsTestContent.import()
        val viewModel = FavoriteViewModel()
        // Converts the stored favourites to Long guids for the view model. The observer is never
        // removed, so both toggles reach it; postValue delivers on the main looper, which await
        // drains.
        AppPrefs.favoritesLiveData.observeForever { viewModel.favoriteGuis.postValue(it.map { it.toLong() }) }

        AppPrefs.toogleFavorite(41)
        assertEquals(listOf("Jana Nováková"), viewModel.favorites.await { it.isNotEmpty() }.map { it.title })

        AppPrefs.toogleFavorite(41)
        assertEquals(emptyList<Long>(), viewModel.favorites.await { it.isEmpty() }.map { it.guid })
    }
}
