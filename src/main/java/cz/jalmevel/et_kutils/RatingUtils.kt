/*
 * Keeps a run count, the first-run time and a show-again flag in a private SharedPreferences file,
 * uses them to decide when to offer a rating prompt, and opens the app's store page. Calling
 * addRun on each launch feeds both the count and the first-run time that shouldShowDialog reads.
 * Calling setShowAgain(false) makes shouldShowDialog return false whatever the counters say.
 */
package cz.jalmevel.et_kutils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.SharedPreferences
import android.net.Uri

import java.util.Date

class RatingUtils {
    companion object {
        /**
         * Created on first use, so appContext must be ready before any member here is touched.
         */
        val prefs: SharedPreferences by lazy { appContext.getSharedPreferences("rateUtilsPreferences", Context.MODE_PRIVATE) }

        fun shouldShowDialog(afterDays: Int, afterRuns: Int, and: Boolean): Boolean {
            if (!getShowAgain())
                return false

            val runs = getRuns()
            // Before the first addRun no first-run time is stored, so the current time is used in
            // its place.
            val firstRun = getFirstRun() ?: Date()

            // With and true, both the run check and the day check must hold; otherwise either one
            // is enough, so afterRuns 5 with 5 stored runs returns true at once.
            if (and) {
                if ((runs >= afterRuns) && isBefore(firstRun, Date(), afterDays)) {
                    return true
                }
            } else if (runs >= afterRuns || isBefore(firstRun, Date(), afterDays)) {
                return true
            }

            return false
        }

        fun addRun() {
            val editor = prefs.edit()
            editor.putInt("runs", getRuns() + 1)
            editor.apply()
            saveFirstRun()
        }

        fun getRuns(): Int = prefs.getInt("runs", 0)

        private fun getShowAgain(): Boolean = prefs.getBoolean("showRateDialogAgain", true)

        fun setShowAgain(show: Boolean) {
            val editor = prefs.edit()
            editor.putBoolean("showRateDialogAgain", show)
            editor.apply()
        }

        private fun saveFirstRun() {
            if (getFirstRun() == null) {
                val editor = prefs.edit()
                editor.putLong("firstRun", Date().time)
                editor.apply()
            }
        }

        fun getFirstRun(): Date? {
            // A stored value of -1 marks a missing first run and yields null.
            val date = prefs.getLong("firstRun", -1)
            if (date == -1L)
                return null
            return Date(date)
        }

        fun rateAppOnStore(
            packageName: String = appContext.packageName
        ) {
            val uri = Uri.parse("market://details?id=$packageName")
            val goToMarket = Intent(ACTION_VIEW, uri)
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            try {
                appContext.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                appContext.startActivity(
                    Intent(
                        ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
