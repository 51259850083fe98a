/*
 * Stand-in for pl.gumyns:retrofit-progress (not served): turns a @DownloadProgress ProgressListener
 * parameter into the header value (its id in the pool) that ProgressInterceptor reads.
 */
package pl.gumyns.retrofit_progress

import java.lang.reflect.Type
import pl.gumyns.retrofit_progress.annotation.DownloadProgress
import retrofit2.Converter
import retrofit2.Retrofit

class ProgressConverterFactory(private val pool: ProgressListenerPool) : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? =
        if (type == ProgressListener::class.java && annotations.any { it is DownloadProgress })
            Converter<ProgressListener, String> { pool.add(it) }
        else null
}
