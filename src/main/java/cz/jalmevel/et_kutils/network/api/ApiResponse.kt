package cz.jalmevel.et_kutils.network.api

import retrofit2.Response

/** The outcome of one Retrofit call. */
sealed class ApiResponse<T> {
    companion object {
        /** A call that got no response (no connection, timeout ...): no error code. */
        fun <T> create(error: Throwable): ApiErrorResponse<T> =
            ApiErrorResponse(null, error.message ?: "unknown error")

        fun <T> create(response: Response<T>): ApiResponse<T> {
            if (response.isSuccessful) {
                val body = response.body()
                return if (body == null || response.code() == 204) ApiEmptyResponse() else ApiSuccessResponse(body)
            }
            val errorText = response.errorBody()?.string()
            return ApiErrorResponse(response.code(), if (errorText.isNullOrEmpty()) response.message() else errorText)
        }
    }
}

class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

/** [errorCode] is the HTTP status, null when no response came. */
data class ApiErrorResponse<T>(val errorCode: Int?, val errorMessage: String) : ApiResponse<T>()
