package cz.jalmevel.et_importer.data.typeconverterxml

import java.text.SimpleDateFormat
import java.util.Locale

/** The preparator's date format: dd.MM.yyyy HH:mm:ss. */
internal fun createDf() = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US)
