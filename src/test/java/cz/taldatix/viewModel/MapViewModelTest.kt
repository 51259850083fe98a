package cz.taldatix.viewModel

import cz.taldatix.DB
import cz.taldatix.fragment.SectionsTestContent
import cz.taldatix.fragment.SectionsTestContent.await
import cz.taldatix.model.Section
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapViewModelTest {

    private fun section(guid: Long, parent: Long, type: Int, lat: Double?, lon: Double?) = Section().apply {
        this.guid = guid
        sectionSection = parent
        title = "Place $guid"
        this.type = type
        latitude = lat
        longitude = lon
    }

    /** The subtree's located places (type 4) grouped by position; the rest of the tree stays off the map. */
    @Test
    fun subtreePlacesAreGroupedByPositionAndShowOnlyOneKeepsTheSection() {
        SectionsTestContent.import()
        // under Kontakty (4): 41 and 42 are imported; 43 shares 41's position (one level deeper),
        // 44 has no position, 45 is no place; 22 is a place outside the subtree
        thread {
            DB.sectionDao().insertOrUpdate(listOf(
                section(43, 41, 4, 50.0877, 14.4037), section(44, 4, 4, null, null),
                section(45, 4, 3, 50.1, 14.5), section(22, 2, 4, 50.2, 14.6)
            ))
        }.join()

        val all = MapViewModel()
        all.sectionGuid.value = 4
        val byPosition = all.sectionFilterByGps.await { it.isNotEmpty() }
        assertEquals(
            mapOf("50.0877,14.4037" to listOf(41L, 43L), "50.0865,14.4114" to listOf(42L)),
            byPosition.mapValues { (_, sections) -> sections.map { it.guid }.sorted() }
        )

        val one = MapViewModel(true)
        one.sectionGuid.value = 42
        assertEquals(mapOf("50.0865,14.4114" to listOf(42L)),
            one.sectionFilterByGps.await { it.isNotEmpty() }.mapValues { (_, sections) -> sections.map { it.guid } })
    }
}
