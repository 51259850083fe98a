/*
 * Loads the map entries for the section in sectionGuid. From them it derives groups of rows at
 * identical coordinates and the row matching that guid. With shonwOnlyOne set, only what the dao
 * returns for that guid is loaded. Otherwise a recursive query collects the section's whole
 * subtree. Both mediators follow sections.
 */
package cz.taldatix.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.sqlite.db.SimpleSQLiteQuery
import cz.jalmevel.et_kutils.network.util.AbsentLiveData
import cz.taldatix.DB
import cz.taldatix.pojo.UkPointSection

class MapViewModel(val shonwOnlyOne: Boolean = false) : ViewModel() {
    val sectionGuid: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    val sections: LiveData<List<UkPointSection>> by lazy {
        Transformations.switchMap(sectionGuid) {
            val tmp: LiveData<List<UkPointSection>> = when {
                it == null -> {
                    AbsentLiveData.create()
                }

                shonwOnlyOne -> DB.sectionDao().loadUkPointSectionAsList(it)

                else -> {
                    // The anchor and recursive SELECTs of the CTE both use this list, so they name
                    // the same columns in the same order.
                    val SECTION_FIELDS: List<String> = listOf(
                        "guid",
                        "sectionSection",
                        "title",
                        "type",
                        "url",
                        "searchText",
                        "subtitle",
                        "latitude",
                        "longitude"
                    )
                    // This builds 'pt.guid, pt.sectionSection, …' for the recursive step, which
                    // joins each child row pt to a parent ct already in the tree.
                    val AND_PT_FIELDS = SECTION_FIELDS.joinToString(", ") { "pt.$it" }
                    val SECTION_FIELD_STRING = SECTION_FIELDS.joinToString(", ")

                    // Walks the whole subtree of the section and keeps only located entries of type 4
                    DB.sectionDao().loadByGuidForMap(
                        SimpleSQLiteQuery(
                            "WITH RECURSIVE cteTree($SECTION_FIELD_STRING) AS ( SELECT $SECTION_FIELD_STRING" +
                                    " FROM Section WHERE guid = $it UNION ALL SELECT $AND_PT_FIELDS" +
                                    "  FROM Section AS pt JOIN cteTree AS ct ON ct.guid = pt.sectionSection)" +
                                    " SELECT * FROM cteTree WHERE ( type = 4 AND latitude IS NOT NULL)"
                        )
                    )
                }
            }
            tmp
        }
    }
    val sectionFilterByGps: MediatorLiveData<HashMap<String, ArrayList<UkPointSection>>> by lazy {
        MediatorLiveData<HashMap<String, ArrayList<UkPointSection>>>().apply {
            value = HashMap<String, ArrayList<UkPointSection>>()
            addSource(sections) { list ->
                val map = hashMapOf<String, ArrayList<UkPointSection>>()
                list?.forEach {
                    // Rows with the same coordinates share one list: two rows at 50.1 and 14.4
                    // both land under '50.1,14.4'.
                    val key = "${it.latitude},${it.longitude}"
                    if (map.containsKey(key)) {
                        map[key]?.add(it)
                    } else {
                        map[key] = arrayListOf(it)
                    }
                }
                postValue(map)
            }
        }
    }

    val actualSection: MediatorLiveData<UkPointSection> by lazy {
        MediatorLiveData<UkPointSection>().apply {
            value = UkPointSection()
            addSource(sections) {
                // This posts only when the loaded rows include sectionGuid's own row. In the
                // recursive path, the root is included only if it is itself a type 4 row with a
                // latitude.
                it.firstOrNull { it.guid == sectionGuid.value }?.let {
                    postValue(it)
                }
            }
        }
    }
}
