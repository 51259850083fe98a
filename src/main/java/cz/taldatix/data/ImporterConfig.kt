/*
 * Adapts the base importer client config in three places. Its HTTP client logs traffic through
 * Chucker and reports to the shared progress pool. Its TikXml parser gets a Commands adapter whose
 * delete callback runs against the Room database, and its Retrofit builder gains a progress
 * converter.
 */
package cz.taldatix.data

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.tickaroo.tikxml.TikXml

import cz.jalmevel.et_importer.data.BasePreparatorClientConfig
import cz.jalmevel.et_importer.data.model.Commands
import cz.jalmevel.et_importer.data.typeadapterxml.CommandsTypeAdapter
import cz.jalmevel.et_kutils.DevPrefs
import cz.jalmevel.et_kutils.appContext
import cz.taldatix.App

import androidx.sqlite.db.SimpleSQLiteQuery

import okhttp3.OkHttpClient

import pl.gumyns.retrofit_progress.ProgressConverterFactory
import pl.gumyns.retrofit_progress.ProgressInterceptor

import retrofit2.Retrofit

class ImporterConfig : BasePreparatorClientConfig() {

    /**
     * A getter, so every read builds a new OkHttpClient.
     */
    override val httpClient: OkHttpClient
        get() = OkHttpClient.Builder()
                .addNetworkInterceptor(ChuckerInterceptor(appContext))
                .addInterceptor(ProgressInterceptor(IAppClient.pool))
                .build()

    override fun interceptTikXml(builder: TikXml.Builder) {
        // Delete commands remove the row with the given guid from the named table
        builder.addTypeAdapter(Commands::class.java, CommandsTypeAdapter({ table, guid ->
            val tableName = table.toString().replace("\"", "\"\"")
            // Double quotes in the table name are doubled, so it stays one quoted identifier, and
            // guid is bound as a parameter; for example, my"t becomes "my""t".
            App.database.commandDao().delete(SimpleSQLiteQuery("DELETE FROM \"$tableName\" WHERE guid = ?", arrayOf<Any?>(guid)))
        }, httpClient))

        if (DevPrefs.isDevOrDebug()) {
            // In dev or debug builds, XML that the adapters leave unread is ignored instead of
            // raising an error.
            builder.exceptionOnUnreadXml(false)
        }
    }

    override fun interceptRetrofit(builder: Retrofit.Builder) {
        builder.addConverterFactory(ProgressConverterFactory(IAppClient.pool))
        // Added before the base call, so Retrofit tries this converter ahead of any that super
        // adds.
        super.interceptRetrofit(builder)
    }

}
