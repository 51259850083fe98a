/*
 * Runs on the IntentService worker thread, one intent at a time. Each intent that carries a
 * receiver is answered exactly once, with either success or failure. An intent without a receiver
 * is dropped unanswered.
 */
package cz.jalmevel.et_kutils

import android.app.IntentService
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.ResultReceiver
import java.io.IOException
import java.util.Locale

/**
 * Looks up the address of the location in [LOCATION_DATA_EXTRA] with [Geocoder] and hands it to
 * the [RECEIVER] under [RESULT_DATA_KEY]: [SUCCESS_RESULT] with the address lines, or
 * [FAILURE_RESULT] with the reason.
 */
class FetchAddressIntentService : IntentService("FetchAddressIntentService") {

    companion object {
        const val SUCCESS_RESULT = 0
        const val FAILURE_RESULT = 1
        const val RECEIVER = "cz.jalmevel.cityguide.locationaddress.RECEIVER"
        const val RESULT_DATA_KEY = "cz.jalmevel.cityguide.locationaddress.RESULT_DATA_KEY"
        const val LOCATION_DATA_EXTRA = "cz.jalmevel.cityguide.locationaddress.LOCATION_DATA_EXTRA"
    }

    override fun onHandleIntent(intent: Intent?) {
        val receiver = intent?.getParcelableExtra<ResultReceiver>(RECEIVER) ?: return
        val location = intent.getParcelableExtra<Location>(LOCATION_DATA_EXTRA)
            ?: return deliver(receiver, FAILURE_RESULT, "No location data provided")

        val addresses = try {
            // Asks for at most one address. Geocoder throws IOException when its service or the
            // network is unavailable, and IllegalArgumentException for out-of-range coordinates.
            Geocoder(this, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
        } catch (e: IOException) {
            return deliver(receiver, FAILURE_RESULT, "Service not available")
        } catch (e: IllegalArgumentException) {
            return deliver(receiver, FAILURE_RESULT, "Invalid latitude or longitude used")
        }

        // A null list and an empty list both mean no address.
        val address = addresses?.firstOrNull()
            ?: return deliver(receiver, FAILURE_RESULT, "No address found")
        // maxAddressLineIndex is -1 when the address has no lines. That gives an empty range and
        // an empty success message.
        val lines = (0..address.maxAddressLineIndex).map { address.getAddressLine(it) }
        // Lines are joined with ", ", so two lines become "line0, line1".
        deliver(receiver, SUCCESS_RESULT, lines.joinToString(", "))
    }

    private fun deliver(receiver: ResultReceiver, resultCode: Int, message: String) {
        receiver.send(resultCode, Bundle().apply { putString(RESULT_DATA_KEY, message) })
    }
}
