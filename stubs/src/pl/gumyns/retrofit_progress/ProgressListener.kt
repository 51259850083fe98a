/*
 * Stand-in for pl.gumyns:retrofit-progress (not served): a download progress listener that a Retrofit
 * call takes as a @DownloadProgress header parameter.
 */
package pl.gumyns.retrofit_progress

fun interface ProgressListener {
    fun onProgress(bytesRead: Long, contentLength: Long)
}
