@file:JvmName("DatabaseSisKt")

package cz.taldatix.data

import cz.jalmevel.et_kutils.appContext

val Any.dbSis: DatabaseSis
    get() = DatabaseSis.getDatabase(appContext)

/** The form the callers use: `getDbSis()` (receiver optional, as `Any.dbSis` reads from Java). */
@JvmName("getDbSisOf")
fun getDbSis(receiver: Any? = null): DatabaseSis = DatabaseSis.getDatabase(appContext)
