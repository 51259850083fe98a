package cz.jalmevel.et_importer.data

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/** The importer's default HTTP client. */
fun createHttpClient(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(30L, TimeUnit.SECONDS)
    .readTimeout(60L, TimeUnit.SECONDS)
    .build()
