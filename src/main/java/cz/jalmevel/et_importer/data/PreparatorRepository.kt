/*
 * Fetches a T from a URL and saves it through subclass hooks, in three ways: a silent import, an
 * interactive import with callbacks, and an import from a URL the caller gives. Each way reads the
 * first value of updateContentUrlLiveData, falls back to another URL if needed, then reads the
 * first response from importLiveDataCall and branches on success, error or empty. Successful
 * bodies are saved off the main thread. For error responses in the two interactive flows,
 * handleKnownErrors may offer a store-update dialog. Subclasses supply the call, the URLs and the
 * database write.
 */
package cz.jalmevel.et_importer.data

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData

import cz.jalmevel.et_importer.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.observeOnce
import cz.jalmevel.et_kutils.network.api.ApiEmptyResponse
import cz.jalmevel.et_kutils.network.api.ApiErrorResponse
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.coroutines.experimental.POOL

import pl.gumyns.retrofit_progress.ProgressListener

import timber.log.Timber

abstract class PreparatorRepository<T> {

    /**
     * Takes the final URL and an optional progress listener; the import methods react only to the
     * first response the returned LiveData emits.
     */
    abstract val importLiveDataCall: (String, ProgressListener?) -> LiveData<ApiResponse<T>>
    abstract val defaultUrl: String
    /**
     * A null or blank value makes importSilently and import fall back to defaultUrl.
     */
    abstract val updateContentUrlLiveData: LiveData<String?>

    /**
     * Every flow calls this on a background thread, so it may block but must not touch views.
     */
    abstract fun saveResponseToDB(response: T)

    fun importSilently() {
        // Posting to the main looper starts the LiveData observations below on the main thread,
        // whatever thread calls importSilently.
        Handler(Looper.getMainLooper()).post {
            updateContentUrlLiveData.observeOnce {
                val finalUrl = if (it.isNullOrBlank()) defaultUrl else it
                Timber.i("Silent update started from ${finalUrl}")

                // A listener that does nothing is passed, so download progress is ignored here.
                importLiveDataCall(finalUrl, ProgressListener { _, _ -> }).observeOnce {
                    val status = when (it) {
                        is ApiSuccessResponse -> {
                            // The save runs in the background and its result is not awaited, so
                            // the status is "OK" as soon as the response succeeds. A failed save
                            // shows a second notification later.
                            GlobalScope.async(POOL, CoroutineStart.DEFAULT) {
                                try {
                                    saveResponseToDB(it.body)
                                } catch (e: Exception) {
                                    Timber.e(e, "Silent update failed to save response")
                                    // Posted back to the main thread so showDebugNotif runs on the
                                    // same thread as the status notification.
                                    Handler(Looper.getMainLooper()).post {
                                        showDebugNotif("${finalUrl} -> ${e.message}")
                                    }
                                }
                            }
                            "OK"
                        }
                        is ApiErrorResponse -> it.errorMessage
                        is ApiEmptyResponse -> "EMPTY"
                    }
                    Timber.i("Silent update finished with status: ${status}")

                    showDebugNotif("${finalUrl} -> ${status}")
                }
            }
        }
    }

    /**
     * Does nothing by default. Overrides receive text such as "<url> -> OK" or "<url> -> EMPTY".
     */
    open fun showDebugNotif(status: String) {
    }

    /**
     * doAfter gets (null, null) after a successful save and (code, message) on error. On an empty
     * response, no callback runs.
     */
    fun import(activity: Activity, doAfter: (errorCode: Int?, errorMessage: String?) -> Unit, onSuccess: ((response: T) -> (Unit)), progressListener: ProgressListener? = null) {
        updateContentUrlLiveData.observeOnce {
            val finalUrl = if (it.isNullOrBlank()) defaultUrl else it
            importLiveDataCall(finalUrl, progressListener).observeOnce {
                when (it) {
                    is ApiSuccessResponse -> doAsync {
                        saveResponseToDB(it.body)
                        // Runs on the background thread after the save and before doAfter is
                        // posted to the UI thread.
                        onSuccess.invoke(it.body)
                        uiThread {
                            doAfter.invoke(null, null)
                        }
                    }
                    is ApiErrorResponse -> {
                        handleKnownErrors(activity, it.errorCode, it.errorMessage)
                        doAfter.invoke(it.errorCode, it.errorMessage)
                    }
                    is ApiEmptyResponse -> {
                    }
                }
            }
        }
    }

    fun importCustomUrl(url_: String, activity: Activity, error: ((errorCode: Int?, errorMessage: String?) -> (Unit)), success: ((response: T) -> (Unit)), progressListener: ProgressListener? = null, useUpdateUrl: Boolean = false) {
        updateContentUrlLiveData.observeOnce {
            // With a blank stored URL and useUpdateUrl false, url_ is used. A stored "x" is used
            // whatever the flag is. With useUpdateUrl true and a null stored URL, the result is
            // "".
            val finalUrl = if (it.isNullOrBlank() && !useUpdateUrl) url_ else it ?: ""
            importLiveDataCall(finalUrl, progressListener).observeOnce {
                when (it) {
                    is ApiSuccessResponse -> doAsync {
                        saveResponseToDB(it.body)
                        uiThread {
                            // The error callback with (null, null) signals success. It is posted
                            // to the UI thread, while success runs right away on the background
                            // thread, so success may run first.
                            error.invoke(null, null)
                        }
                        success.invoke(it.body)
                    }
                    is ApiErrorResponse -> {
                        handleKnownErrors(activity, it.errorCode, it.errorMessage)
                        error.invoke(it.errorCode, it.errorMessage)
                    }
                    is ApiEmptyResponse -> {
                    }
                }
            }
        }
    }

    fun handleKnownErrors(activity: Activity, errorCode: Int?, errorMessage: String) {
        when {
            // Only 404 gets special handling; any other code passes through with no dialog.
            errorCode == 404 -> {
                showUpdateDialog(activity)
            }
        }
    }

    companion object {
        fun showUpdateDialog(activity: Activity) {
            // Skips the dialog when the activity is finishing, so no dialog is attached to an
            // activity that is going away.
            if (!activity.isFinishing) {
                AlertDialog.Builder(activity)
                        .setTitle("")
                        .setMessage(appContext.getString(R.string.update_in_store_IM))
                        .setPositiveButton(appContext.getString(R.string.update_IM)) { dialog, which ->
                            val packageNameReplaced = activity.packageName.replace(".debug", "")
                            try {
                                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageNameReplaced")))
                            } catch (e: android.content.ActivityNotFoundException) {
                                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageNameReplaced")))
                            }
                        }
                        .setNegativeButton(appContext.getString(R.string.later_IM)) { dialog, which -> }
                        .show()
            }
        }
    }
}
