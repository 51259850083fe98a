/*
 * Pairs a status with data and an optional message. success and loading fix their status and leave
 * the message null, while error takes any Status from the caller, e.g. ERROR_CONNECTION.
 * observeOnceWhenFinished passes on LOADING values and stops after the first value of any other
 * status.
 */
package cz.jalmevel.et_kutils.network.vo

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Data with the status of its loading. */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(status: Status, message: String?, data: T?): Resource<T> = Resource(status, data, message)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}

/** Passes on LOADING values; removes itself after the first other value. */
fun <T> LiveData<Resource<T>>.observeOnceWhenFinished(owner: LifecycleOwner, observer: Observer<Resource<T>>) {
    observe(owner, object : Observer<Resource<T>> {
        override fun onChanged(value: Resource<T>) {
            // The observer is removed before the final value is handed on, so that value still
            // reaches it once.
            if (value.status != Status.LOADING) removeObserver(this)
            observer.onChanged(value)
        }
    })
}
