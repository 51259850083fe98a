package cz.jalmevel.et_importer.data.type

/** A path or address of a file (an image) as the import gives it. */
data class StringPath(val value: String)
