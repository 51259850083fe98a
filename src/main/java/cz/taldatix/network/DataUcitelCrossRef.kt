/*
 * Links one Data entry, by its dataId, to one teacher id.
 */
package cz.taldatix.network

data class DataUcitelCrossRef(
        val dataId: Long,
        val ucitelId: String)
