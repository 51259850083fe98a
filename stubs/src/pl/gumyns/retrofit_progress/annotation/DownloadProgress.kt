/*
 * Stand-in for pl.gumyns:retrofit-progress (not served): marks the header parameter that carries a
 * ProgressListener.
 */
package pl.gumyns.retrofit_progress.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class DownloadProgress
