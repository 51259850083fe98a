/*
 * Stand-in for pl.gumyns:retrofit-progress (not served): holds the listeners of calls in flight under
 * the ids their request headers carry.
 */
package pl.gumyns.retrofit_progress

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class ProgressListenerPool {
    private val listeners = ConcurrentHashMap<String, ProgressListener>()
    private val nextId = AtomicLong()

    fun add(listener: ProgressListener): String =
        nextId.incrementAndGet().toString().also { listeners[it] = listener }

    fun remove(id: String): ProgressListener? = listeners.remove(id)
}
