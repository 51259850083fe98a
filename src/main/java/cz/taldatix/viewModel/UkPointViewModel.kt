/*
 * Exposes database-backed section data to the UI: setting guid loads a single UkPointSection, and
 * setting favoriteGuis loads a list of them. Each output is a switchMap over its input, so
 * observers always see the result of the latest id or id list, and the previous query is dropped
 * when the input changes.
 */
package cz.taldatix.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import cz.jalmevel.et_kutils.network.util.AbsentLiveData
import cz.taldatix.data.getDb
import cz.taldatix.pojo.UkPointSection

class UkPointViewModel : ViewModel() {

    val guid: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>()
    }

    val ukPoint: LiveData<UkPointSection?> by lazy {
        Transformations.switchMap(guid) { guid ->
            if (guid == null) {
                // A null id produces an AbsentLiveData instead of running a query.
                AbsentLiveData.create()
            } else {
                getDb()?.sectionDao()?.loadUkPointSection(guid) as LiveData<UkPointSection?>
            }
        }
    }

    val favoriteGuis: MutableLiveData<List<Long>> by lazy {
        MutableLiveData<List<Long>>()
    }

    val favorites: LiveData<List<UkPointSection>> by lazy {
        Transformations.switchMap(favoriteGuis) { guidList ->
            if (guidList == null) {
                AbsentLiveData.create()
            } else {
                getDb()?.sectionDao()?.loadUkPointSectionAsList(guidList)
            }
        }
    }
}
