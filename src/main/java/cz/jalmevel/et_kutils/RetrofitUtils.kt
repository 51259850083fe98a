package cz.jalmevel.et_kutils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

//converts String to RequestBody with the media type "text/plain"
fun String.toPlainTextRequestBody(): RequestBody {
    return RequestBody.create("text/plain".toMediaTypeOrNull(), this)
}

//converts Long to RequestBody with the media type "text/plain"
fun Long.toPlainTextRequestBody(): RequestBody {
    return this.toString().toPlainTextRequestBody()
}
