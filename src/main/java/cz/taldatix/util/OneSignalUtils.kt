/*
 * Keeps a local list of OneSignal tag keys whose value is 1 and sends tag changes to OneSignal.
 * loadSubscribedSegments fills the list asynchronously from OneSignal's tags. Until its callback
 * runs, the list is null and sendTag updates only the remote tags. The subscribe and unsubscribe
 * calls keep the list in step with what they send.
 */
package cz.taldatix.util

import com.onesignal.OneSignal
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class OneSignalUtils {

    companion object {
    }

    object OneSignalHandler {
        private var subscribedSegments: MutableList<String>? = null

        fun getSubscribedSegments(): List<String>? {
            // An empty list is reported as null, the same as a list that was never loaded.
            return if (subscribedSegments.isNullOrEmpty()) null else subscribedSegments
        }

        fun loadSubscribedSegments() {
            OneSignal.getTags { tags ->
                subscribedSegments = ArrayList()
                val keys = tags?.keys()
                if (tags != null && keys != null) {
                    try {
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // Only the string "1" counts; any other value, numeric 1 included, is
                            // skipped.
                            if (tags[key] == "1") {
                                subscribedSegments!!.add(key)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: ClassCastException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        fun unsubscribeSegment(tag: String) {
            sendTag(tag, 0)
        }

        fun subscribeSegment(tag: String) {
            sendTag(tag, 1)
        }

        /**
         * The lang tag is sent to OneSignal but is not tracked in the local list.
         */
        fun subscribeLangSegment(lang: String) {
            val data = JSONObject()
            try {
                data.put("lang", lang)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            OneSignal.sendTags(data)
        }

        fun sendTag(tag: String, value: Int) {
            val data = JSONObject()
            try {
                data.put(tag, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            OneSignal.sendTags(data)
            // A value of 0 removes the tag; any other value adds it once, because the contains
            // check prevents duplicates.
            if (value == 0) {
                subscribedSegments?.remove(tag)
            } else if (subscribedSegments?.contains(tag) == false) {
                subscribedSegments?.add(tag)
            }
        }
    }
}
