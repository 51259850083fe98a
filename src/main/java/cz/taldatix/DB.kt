package cz.taldatix

import cz.taldatix.data.ImporterDB

/** The app's content database (App.database); Java reads it as getDB(). */
val DB: ImporterDB
    get() = App.database
