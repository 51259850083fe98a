/*
 * Wraps one network call in a Resource LiveData. It starts as LOADING with no data, and the call's
 * first ApiResponse becomes SUCCESS (the body, or null when empty) or an error whose status comes
 * from status(). The source is removed after that first response, so the value set then is the
 * last one.
 */
package cz.jalmevel.et_kutils.network.repository

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cz.jalmevel.et_kutils.network.api.ApiEmptyResponse
import cz.jalmevel.et_kutils.network.api.ApiErrorResponse
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.network.vo.Resource

/** A resource read from the network only: LOADING, then the result of [createCall]. */
abstract class NetworkOnlyResource<T> @MainThread constructor() {
    private val result = MediatorLiveData<Resource<T>>()

    init {
        result.value = Resource.loading(null)
        // createCall runs in the init block, before a subclass's own property initializers have
        // run.
        val apiResponse = createCall()
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.value = when (response) {
                is ApiSuccessResponse -> Resource.success(response.body)
                is ApiEmptyResponse -> Resource.success(null)
                is ApiErrorResponse -> Resource.error(response.status(), response.errorMessage, null)
            }
        }
    }

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<T>>

    fun asLiveData(): LiveData<Resource<T>> = result
}
