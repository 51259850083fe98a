package cz.jalmevel.et_importer.data.model

/** An imported row that a new import updates in place (matched by its guid). */
interface IUpdatable<T> {
    fun getUpdatableGuid(): Long

    /** Copies the imported values of [other] into this row. */
    fun updateFrom(other: T)
}
