/*
 * Merges incoming items into stored ones by guid. Existing rows are loaded in chunks and updated
 * from the matching incoming items. They are then written back through insert, together with the
 * new items.
 */
package cz.jalmevel.et_importer.data.dao

import cz.jalmevel.et_importer.data.model.IUpdatable

abstract class IUpdatableBaseDao<T : IUpdatable<T>> : IBaseDao<T> {

    abstract fun getList(guids: List<Long>): List<T>

    fun insertOrUpdate(itemsList: List<T>?) {
        if (itemsList == null) return

        val list: MutableList<T> = mutableListOf()

        // Example with 2000 guids: the range is 0..1980 step 990, which gives chunks 0–990,
        // 990–1980 and 1980–2000. With no guids there is one getList call on an empty list.
        val guids = itemsList.map { it.getUpdatableGuid() }
        // Existing items are loaded in chunks of 990 guids
        (0..(guids.size - guids.size % 990) step 990)
            .forEach {
                list.addAll(
                    getList(guids.subList(it, minOf(it + 990, guids.size)))
                )
            }

        val existsList = list.map { it.getUpdatableGuid() }

        val toInsert = itemsList.filterNot { existsList.contains(it.getUpdatableGuid()) }
        val toUpdate = itemsList.filter { existsList.contains(it.getUpdatableGuid()) }

        // If the input holds the same guid twice, each existing item is updated from the first
        // match.
        list.forEach { existing ->
            toUpdate.firstOrNull { existing.getUpdatableGuid() == it.getUpdatableGuid() }?.let { updated ->
                existing.updateFrom(updated)
            }
        }

        insert(toInsert)
        insert(list)
    }
}
