@file:JvmName("DatabaseKt")

package cz.taldatix.data

import cz.jalmevel.et_kutils.appContext

val Any.db: ImporterDB
    get() = ImporterDB.getDatabase(appContext)
