package cz.jalmevel.et_kutils

import okhttp3.MediaType
import okhttp3.RequestBody

//converts String to RequestBody using MediaType.parse("text/plain")
fun String.toPlainTextRequestBody(): RequestBody {
    return RequestBody.create(MediaType.parse("text/plain"), this)
}

//converts Long to RequestBody using MediaType.parse("text/plain")
fun Long.toPlainTextRequestBody(): RequestBody {
    return this.toString().toPlainTextRequestBody()
}
