@file:JvmName("DatabaseSisKt")

package cz.taldatix.data

import cz.jalmevel.et_kutils.appContext

val Any.dbSis: DatabaseSis
    get() = DatabaseSis.getDatabase(appContext)
