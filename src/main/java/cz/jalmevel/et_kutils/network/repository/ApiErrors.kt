package cz.jalmevel.et_kutils.network.repository

import cz.jalmevel.et_kutils.network.api.ApiErrorResponse
import cz.jalmevel.et_kutils.network.vo.Status

/** HTTP 401 -> ERROR_AUTHORIZATION, no response -> ERROR_CONNECTION, any other error -> ERROR. */
internal fun ApiErrorResponse<*>.status(): Status = when (errorCode) {
    401 -> Status.ERROR_AUTHORIZATION
    null -> Status.ERROR_CONNECTION
    else -> Status.ERROR
}
