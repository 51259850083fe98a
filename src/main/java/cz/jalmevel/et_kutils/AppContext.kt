package cz.jalmevel.et_kutils

import android.content.Context
import android.content.SharedPreferences

/** The application's context, set once by the Application class when the process starts. */
lateinit var appContext: Context

/** The app's default shared preferences. */
fun appPrefs(): SharedPreferences =
    appContext.getSharedPreferences(appContext.packageName + "_preferences", Context.MODE_PRIVATE)
