package cz.jalmevel.et_kutils.defects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** Converts lists of defects to JSON and back (drafts in prefs, a defect in fragment arguments). */
class DefectConvertors {
    private val adapter: JsonAdapter<List<Defect>> = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(Types.newParameterizedType(List::class.java, Defect::class.java))

    fun defectsFromJson(data: String?): List<Defect>? {
        if (data.isNullOrBlank()) return null
        return adapter.fromJson(data)
    }

    fun defectsToJson(defects: List<Defect>): String = adapter.toJson(defects)
}
