/*
 * Turns a list of favourite guids into section rows from the database. It derives two maps keyed
 * by each row's url up to the first '?': an expanded flag per key, and the rows grouped per key,
 * so 'a/b?id=3' goes under 'a/b'. Setting favoriteGuis drives everything, and both mediators
 * recompute whenever favorites emits while they are observed.
 */
package cz.taldatix.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import cz.jalmevel.et_kutils.network.util.AbsentLiveData
import cz.taldatix.data.getDb
import cz.taldatix.pojo.UkPointSection

class FavoriteViewModel : ViewModel() {
    val favoriteGuis: MutableLiveData<List<Long>> by lazy { MutableLiveData<List<Long>>() }
    val favorites: LiveData<List<UkPointSection>> by lazy {
        Transformations.switchMap(favoriteGuis) {
            when {
                it == null -> {
                    AbsentLiveData.create()
                }
                else -> getDb()?.sectionDao()?.loadUkPointSectionAsList(it)
            }
        }
    }

    val expanded: MediatorLiveData<Map<String, Boolean>> by lazy {
        val mediatorLiveData = MediatorLiveData<Map<String, Boolean>>()
        mediatorLiveData.run {
            addSource(favorites) {
                val hashMap: MutableMap<String, Boolean> = mediatorLiveData.value?.toMutableMap() ?: mutableMapOf()

                it.forEach {
                    val key = it.url?.split("?")?.getOrNull(0) ?: ""
                    // The check reads the mediator's stored value, so a key already saved as false
                    // stays false. Only keys not yet present are set to true, and keys no longer
                    // in favorites are kept.
                    if ((value?.contains(key) != true))
                        hashMap[key] = true
                }

                postValue(hashMap)
            }
        }

        mediatorLiveData
    }

    val favoritesBySchema: MediatorLiveData<Map<String, List<UkPointSection>>> by lazy {
        MediatorLiveData<Map<String, List<UkPointSection>>>().run {
            addSource(favorites) {
                val map = mutableMapOf<String, MutableList<UkPointSection>>()
                it.forEach {
                    val key = it.url?.split("?")?.getOrNull(0) ?: ""
                    map.getOrPut(key) { mutableListOf() }.add(it)
                }

                postValue(map)
            }
            this
        }
    }
}
