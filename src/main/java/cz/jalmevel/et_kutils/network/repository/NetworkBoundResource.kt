/*
 * Drives a database-backed resource through a MediatorLiveData. The constructor starts the first
 * database read, then either keeps following the database or fetches from the network. The result
 * goes LOADING, then SUCCESS or an error status, each carrying the latest stored data. The save
 * runs on a shared background thread, and the follow-up query is posted back to the main thread
 * because MediatorLiveData sources are added there.
 */
package cz.jalmevel.et_kutils.network.repository

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cz.jalmevel.et_kutils.network.api.ApiEmptyResponse
import cz.jalmevel.et_kutils.network.api.ApiErrorResponse
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.network.vo.Resource
import java.util.concurrent.Executors

/**
 * A resource kept in the database and refreshed from the network: the stored data first, then,
 * when [shouldFetch] says so, the call's result saved by [saveCallResult] (off the main thread) and
 * read back through [loadFromDb]. A failed call gives its error status with the stored data.
 */
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor() {
    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        // Only the first database emission decides whether to fetch. The source is removed at once
        // so that later emissions don't run the decision again.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                // With no fetch, the same source is added back, so each later database change is
                // reported as SUCCESS.
                result.addSource(dbSource) { newData -> setValue(Resource.success(newData)) }
            }
        }
    }

    private fun setValue(newValue: Resource<ResultType>) {
        // Equal Resources (data class equality) are skipped, so a database that emits the same
        // rows again doesn't notify observers twice.
        if (result.value != newValue) result.value = newValue
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType?>) {
        val apiResponse = createCall()
        // While the call runs, database changes come through as LOADING with the stored data.
        result.addSource(dbSource) { newData -> setValue(Resource.loading(newData)) }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            // Both sources are dropped before branching. Success and empty reload from a fresh
            // loadFromDb query so the saved rows are read. An error adds the old source back so
            // its data travels with the error status.
            when (response) {
                is ApiSuccessResponse -> diskIO.execute {
                    saveCallResult(response.body)
                    // addSource needs the main thread, so the fresh query is posted there once the
                    // save has finished.
                    mainThread.post {
                        result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
                    }
                }
                is ApiEmptyResponse -> result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
                is ApiErrorResponse -> result.addSource(dbSource) { newData ->
                    setValue(Resource.error(response.status(), response.errorMessage, newData))
                }
            }
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType?>

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    private companion object {
        // Shared by every instance and single-threaded, so saves from different resources run one
        // at a time, in order.
        val diskIO = Executors.newSingleThreadExecutor()
        val mainThread = Handler(Looper.getMainLooper())
    }
}
