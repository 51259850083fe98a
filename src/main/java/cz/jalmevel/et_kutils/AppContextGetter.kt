/*
 * Java-callable getter for appContext; it throws before appContext is set.
 */
@file:JvmName("AppContextGetter")

package cz.jalmevel.et_kutils

import android.content.Context

fun getAppContext(): Context = appContext
