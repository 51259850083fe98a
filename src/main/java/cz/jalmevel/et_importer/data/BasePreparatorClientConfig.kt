/*
 * Builds the Retrofit client for the import server, with an HTTP client and a TikXml parser that
 * are created lazily and shared. Reading retrofit builds tikXml, which in turn builds httpClient,
 * and that same httpClient also backs the StringPath converter. Subclasses change the setup
 * through the open hooks and properties.
 */
package cz.jalmevel.et_importer.data

import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.converter.htmlescape.HtmlEscapeStringConverter
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory
import cz.jalmevel.et_importer.data.type.StringPath
import cz.jalmevel.et_importer.data.typeconverterxml.BooleanConverter
import cz.jalmevel.et_importer.data.typeconverterxml.DateTypeConverter
import cz.jalmevel.et_importer.data.typeconverterxml.FloatConverter
import cz.jalmevel.et_importer.data.typeconverterxml.IntConverter
import cz.jalmevel.et_importer.data.typeconverterxml.LongConverter
import cz.jalmevel.et_importer.data.typeconverterxml.StringPathTypeConverter
import cz.jalmevel.et_kutils.network.util.LiveDataCallAdapterFactory
import java.util.Date
import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BasePreparatorClientConfig {
    /**
     * Called last in the tikXml builder, after every default converter is registered, so the
     * builder it gets already holds them.
     */
    open fun interceptTikXml(builder: TikXml.Builder) {}

    /**
     * Applied by the StringPath converter to each value; by default a null value becomes an empty
     * string.
     */
    open fun interceptStringPath(value: String?): String {
        return value.orEmpty()
    }

    open fun interceptRetrofit(builder: Retrofit.Builder) {}

    open val httpClient: OkHttpClient by lazy {
        createHttpClient()
    }

    open val tikXml: TikXml by lazy {
        TikXml.Builder().apply {
            // Unknown XML elements are skipped instead of failing the parse.
            exceptionOnUnreadXml(false)
            addTypeConverter(String::class.java, HtmlEscapeStringConverter())
            // Every converter here is non-strict, so a bad value is logged and read as null. Long,
            // Int and Boolean are registered under both their boxed and primitive classes so that
            // either field type resolves; Float is registered only as boxed.
            addTypeConverter(Float::class.javaObjectType, FloatConverter(false))
            addTypeConverter(Date::class.java, DateTypeConverter(false))
            addTypeConverter(Long::class.javaObjectType, LongConverter(false))
            addTypeConverter(Long::class.java, LongConverter(false))
            addTypeConverter(Int::class.javaObjectType, IntConverter(false))
            addTypeConverter(Int::class.java, IntConverter(false))
            addTypeConverter(Boolean::class.javaObjectType, BooleanConverter(false))
            addTypeConverter(Boolean::class.java, BooleanConverter(false))
            addTypeConverter(StringPath::class.java, StringPathTypeConverter(httpClient) { interceptStringPath(it) })
            interceptTikXml(this)
        }.build()
    }

    open val retrofit: Retrofit by lazy {
        Retrofit.Builder().apply {
            baseUrl("http://import-server.example/data/")
            addConverterFactory(TikXmlConverterFactory.create(tikXml))
            addCallAdapterFactory(LiveDataCallAdapterFactory())
            client(httpClient)
            // Runs after the defaults, so a subclass can set another base URL or client or add
            // more factories.
            interceptRetrofit(this)
        }.build()
    }
}
