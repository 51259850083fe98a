// Stand-in for the OneSignal 4.x SDK (com.onesignal.OneSignal), because the served AAR cannot be
// used: it needs firebase-messaging, play-services and work-runtime, and it keeps tags and the
// device's player id on OneSignal's own servers. Here they are kept on the device
// (SharedPreferences): initWithContext registers the device under a new player id once, the
// tags sent are kept as strings ("" deletes one) and getTags answers them.
package com.onesignal

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject
import java.util.UUID

object OneSignal {
    private const val PREFS = "onesignal_standin"
    private const val USER_ID = "userId"
    private const val TAGS = "tags"
    private var prefs: SharedPreferences? = null

    fun interface OSGetTagsHandler {
        fun tagsAvailable(tags: JSONObject?)
    }

    class OSDeviceState internal constructor(val userId: String?)

    @JvmStatic
    fun initWithContext(context: Context) {
        val p = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!p.contains(USER_ID)) p.edit().putString(USER_ID, UUID.randomUUID().toString()).apply()
        prefs = p
    }

    /** Null until initWithContext, as the SDK answers before it is initialised. */
    @JvmStatic
    fun getDeviceState(): OSDeviceState? = prefs?.let { OSDeviceState(it.getString(USER_ID, null)) }

    @JvmStatic
    fun sendTags(keyValues: JSONObject) {
        val p = prefs ?: return
        val tags = JSONObject(p.getString(TAGS, "{}")!!)
        keyValues.keys().forEach { key ->
            val value = keyValues.opt(key)?.toString().orEmpty()
            if (value.isEmpty()) tags.remove(key) else tags.put(key, value)
        }
        p.edit().putString(TAGS, tags.toString()).apply()
    }

    /** Answers the device's tags, or null before initWithContext. */
    @JvmStatic
    fun getTags(handler: OSGetTagsHandler) {
        handler.tagsAvailable(prefs?.getString(TAGS, "{}")?.let { JSONObject(it) })
    }
}
