@file:JvmName("DatabaseKt")

package cz.taldatix.data

import cz.jalmevel.et_kutils.appContext

val Any.db: ImporterDB
    get() = ImporterDB.getDatabase(appContext)

/** The form the callers use: `getDb()` (receiver optional, as `Any.db` reads from Java). */
@JvmName("getDbOf")
fun getDb(receiver: Any? = null): ImporterDB = ImporterDB.getDatabase(appContext)
