package cz.jalmevel.et_importer.data.typeconverterxml

import com.tickaroo.tikxml.TypeConverter
import cz.jalmevel.et_importer.data.type.StringPath
import okhttp3.OkHttpClient

/**
 * StringPath converter for TikXml: the text, passed through [intercept] (the client config's
 * interceptStringPath), becomes the path. [httpClient] is the importer's client the config hands in.
 */
internal class StringPathTypeConverter(
    val httpClient: OkHttpClient,
    val intercept: (String?) -> String
) : TypeConverter<StringPath> {
    override fun read(value: String?): StringPath? =
        if (value.isNullOrBlank()) null else StringPath(intercept(value))

    override fun write(value: StringPath?): String? = value?.value
}
