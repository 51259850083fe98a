/*
 * Turns shaking the device into a bug report. A ShakeDetector started in the constructor calls
 * hearShake, which on two shakes within a second saves a JPEG of screenshotView in the cache
 * directory. It then either asks through a yes/no dialog or goes straight to an email chooser
 * carrying the screenshot, device details and reportText. The shake counter and lastShakeTime are
 * state shared between hearShake and its delayed resets, and stop must be called to end listening.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View

import androidx.core.content.FileProvider

import com.squareup.seismic.ShakeDetector

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date

class ShakeReportUtil(val screenshotView: View, val context: Context,
                      val reportText: String? = null, val showDialog: Boolean = true,
                      val email: String = "support@app.example",
                      val shakeReportUtilDelegate: IShakeReportUtilDelegate? = null) :
    ShakeDetector.Listener {

    /**
     * Dialog texts are read from resources at construction and can be replaced before a shake
     * arrives.
     */
    var reportTitle: String = appContext.getString(R.string.report_send_kutils)
    var reportMessage: String = appContext.getString(R.string.report_send_q_kutils)
    var reportCancel: String = appContext.getString(R.string.report_cancel_kutils)
    var shake = 0
    var lastShakeTime: Date? = null
    private val sd = ShakeDetector(this)

    init {
        val sensorManager = appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        sd.start(sensorManager)
    }

    /** Stops listening for shakes: the screen that made this calls it when it is closed. */
    fun stop() {
        sd.stop()
    }

    override fun hearShake() {
        // Each shake schedules its own reset to 0 after 1000 ms on the current thread's looper, so
        // two shakes count only if the second comes before an earlier reset fires. A reset from an
        // older shake can also clear a newer one.
        shake++

        Handler().postDelayed({ shake = 0 }, TIME_TRASH_HOLD)
        if (shake >= SHAKES) {
            // Cooldown: a report in the last 1000 ms blocks another one. A null lastShakeTime
            // reads as 0, so the first report always passes.
            if ((lastShakeTime?.time ?: 0L) > Date().time - TIME_TRASH_HOLD)
                return
            // The screenshot is taken before the dialog appears, so it shows the screen as it was
            // when shaken.
            val file = ShakeReportUtil.takescreenshot(screenshotView).storeScreenshot()
            dialog(email, file)
            lastShakeTime = Date()
            shake = 0
        }
    }

    private fun dialog(recipient: String, screenshot: File) {
        if (showDialog) {
            context.showYesNoDialog(reportTitle,
                reportMessage,
                { _: DialogInterface, _: Int ->
                    sendEmail(recipient, screenshot)
                },
                { _: DialogInterface, _: Int ->
                    context.toast(reportCancel)
                })
        } else {
            sendEmail(recipient, screenshot)
        }
    }

    private fun sendEmail(recipient: String, screenshot: File?) {
        val subject: String = appContext.getString(R.string.report_subject_kutils)
        val message: String = appContext.getString(R.string.report_message_kutils) + " " +
                ShakeReportUtil.getInfo(context) + "  \n" + (reportText ?: "")
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.data = Uri.parse("mailto:")
        intent.type = "text/plain"
        // storeScreenshot deletes the file when writing fails, so the mail then goes without an
        // attachment.
        if (screenshot != null && screenshot.exists() && screenshot.canRead()) {
            val uris = java.util.ArrayList<Uri>()
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws.
            uris.add(
                FileProvider.getUriForFile(
                    appContext,
                    "cz.jalmevel.et_kutils.fileprovider", screenshot
                )
            )
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        context.startActivity(Intent.createChooser(intent, appContext.getString(R.string.chooser_kutils)))
        // Runs right after the chooser is started, not after the user actually sends anything.
        shakeReportUtilDelegate?.report()
    }


    companion object {
        const val SHAKES = 2
        /**
         * Window in milliseconds used both for resetting the shake count and for the report
         * cooldown.
         */
        const val TIME_TRASH_HOLD: Long = 1000

        fun takescreenshot(v: View): Bitmap {
            // The view's drawing cache is enabled only long enough to copy it into a new Bitmap.
            v.isDrawingCacheEnabled = true
            v.buildDrawingCache(true)
            val b = Bitmap.createBitmap(v.drawingCache)
            v.isDrawingCacheEnabled = false
            return b
        }

        private fun Bitmap.storeScreenshot(): File {
            val pathImage = appContext.cacheDir.absolutePath + "/"
            // Uses a fixed name, so each report overwrites the previous screenshot.
            val file = File(pathImage, "Report.jpg")
            var outputStream: OutputStream? = null
            try {
                outputStream = FileOutputStream(file)
                // A false result from compress is turned into an IOException so it takes the same
                // cleanup path; the file is then deleted but still returned.
                if (!this.compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
                    throw IOException("Screenshot could not be written")
                outputStream.flush()
            } catch (e: FileNotFoundException) {
                file.delete()
            } catch (e: IOException) {
                file.delete()
            } finally {
                try {
                    outputStream?.close()
                } catch (e: Exception) {
                }
            }
            return file
        }

        fun getInfo(context: Context): String {
            // Display size is written height first, for example 1920x1080.
            val strDevice =
                ("OS Version: " + Build.VERSION.RELEASE
                        + "\nSDK Version: " + Build.VERSION.SDK_INT
                        + "\nModel, Product : " + Build.MODEL + " "
                        + Build.PRODUCT + "\nDevice : " + Build.DEVICE
                        + "\nBrand : " + Build.BRAND
                        + "\nDisplay : " + Resources.getSystem().displayMetrics.heightPixels
                        + "x" + Resources.getSystem().displayMetrics.widthPixels
                        + "\nID : " + Build.ID
                        + "\nType : " + Build.TYPE
                        + "\nVersion code : " + context.packageManager.getPackageInfo(
                    context.packageName, 0
                ).versionCode
                        + "\nVersion name : " + context.packageManager.getPackageInfo(
                    context.packageName, 0
                ).versionName
                        + "\nApplication ID : " + context.packageName
                        + "\n")
            return strDevice
        }
    }

}
