package cz.jalmevel.et_kutils.defects

import android.content.SharedPreferences
import androidx.core.content.edit
import cz.jalmevel.et_kutils.appPrefs

/**
 * Stores the unsent defects (drafts, one per defect id) and the thumbnails of sent defects by the
 * guid the server gave them.
 */
object DefectsPrefs {
    private const val IN_COMPLETE_DEFECTS = "IN_COMPLETE_DEFECTS"
    private const val THUMBNAIL = "DEFECT_THUMBNAIL_"

    private val prefs: SharedPreferences
        get() = appPrefs()

    val inCompleteDefects: List<Defect>?
        get() = DefectConvertors().defectsFromJson(prefs.getString(IN_COMPLETE_DEFECTS, null))

    /** Saves [defect] as a draft, replacing an earlier draft of the same defect. */
    fun addUnCompleteDefect(defect: Defect) {
        save((inCompleteDefects ?: emptyList()).filter { it.id != defect.id } + defect)
    }

    /** Removes the draft of [defect], if there is one. */
    fun deleteInCompleteDefects(defect: Defect) {
        save((inCompleteDefects ?: return).filter { it.id != defect.id })
    }

    private fun save(defects: List<Defect>) {
        prefs.edit { putString(IN_COMPLETE_DEFECTS, DefectConvertors().defectsToJson(defects)) }
    }

    fun saveThumbnailForDefect(guid: Long, path: String) {
        prefs.edit { putString(THUMBNAIL + guid, path) }
    }

    fun getThumbnailForDefect(guid: Long): String? = prefs.getString(THUMBNAIL + guid, null)
}
