/*
 * A LiveData set to null through postValue, so observers get null only after the main thread
 * handles the post.
 */
package cz.jalmevel.et_kutils.network.util

import androidx.lifecycle.LiveData

/** A LiveData holding null. */
class AbsentLiveData<T> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> = AbsentLiveData()
    }
}
