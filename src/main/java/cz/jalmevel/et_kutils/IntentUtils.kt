/*
 * Builds dial, mail and map intents, and startSafe starts any intent, returning false instead of
 * throwing when no app handles it.
 */
package cz.jalmevel.et_kutils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtils {
    /** Starts [intent]; false when no app handles it. */
    fun startSafe(ctx: Context, intent: Intent): Boolean = try {
        // NEW_TASK lets ctx be a non-Activity context such as the application context.
        ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    /**
     * ACTION_DIAL only fills in the dialler, so no call permission is needed.
     */
    fun callPhoneNumber(number: String): Intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))

    fun sendEmail(address: String): Intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))

    /** A map app's view of the point, labelled [label]. */
    fun showOnMap(lat: Double, lon: Double, label: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lon?q=$lat,$lon(${Uri.encode(label)})"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
