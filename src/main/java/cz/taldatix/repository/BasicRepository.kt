/*
 * Exposes dashboard and bottom-navigation sections from the local database, and fetches floor
 * details from the Meridian client without caching them.
 */
package cz.taldatix.repository

import androidx.lifecycle.LiveData
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.repository.NetworkOnlyResource
import cz.jalmevel.et_kutils.network.util.AbsentLiveData
import cz.jalmevel.et_kutils.network.vo.Resource
import cz.taldatix.data.getDb
import cz.taldatix.model.Section
import cz.taldatix.network.EternalClient
import cz.taldatix.network.Floor

object BasicRepository {

    /**
     * If getDb() or the DAO is null, this returns AbsentLiveData instead of a query.
     */
    fun getDashboardSections(): LiveData<List<Section>> =
            getDb()?.sectionDao()?.loadDashboardAsLiveData()
                    ?: AbsentLiveData.create()

    fun getBottomNavigationsSections(): LiveData<List<Section>?> =
            getDb()?.sectionDao()?.loadBottomNavigationAsLiveData()
                    ?: AbsentLiveData.create()

    /**
     * NetworkOnlyResource wraps the call's result in a Resource without storing it.
     */
    fun floorInfo(id: String): LiveData<Resource<Floor>> = object : NetworkOnlyResource<Floor>() {
        override fun createCall(): LiveData<ApiResponse<Floor>> {
            return EternalClient.instanceMeridian.floorInfo(id)
        }
    }.asLiveData()


}
