/*
 * Wraps the two event calls of the shared instance2 client in NetworkOnlyResource objects, so
 * callers observe a LiveData of Resource built from the network reply.
 */
package cz.taldatix.data

import androidx.lifecycle.LiveData

import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.repository.NetworkOnlyResource
import cz.jalmevel.et_kutils.network.vo.Resource

object EventRepository {

    fun loadEvents(): LiveData<Resource<List<Event>>> {
        return object : NetworkOnlyResource<List<Event>>() {
            override fun createCall(): LiveData<ApiResponse<List<Event>>> {
                // No url is passed, so the IAppClient default chooses the test or production path
                // at the moment the call is created.
                return IAppClient.instance2.loadEventlist()
            }
        }.asLiveData()
    }

    fun sendRegistration(registrationReq: RegistrationReq): LiveData<Resource<RegistrationResponse>> {
        return object : NetworkOnlyResource<RegistrationResponse>() {
            override fun createCall(): LiveData<ApiResponse<RegistrationResponse>> {
                return IAppClient.instance2.sendReservation(body = registrationReq)
            }
        }.asLiveData()
    }

}
