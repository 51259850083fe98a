package cz.jalmevel.et_kutils.network.vo

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    /** No response came (no connection). */
    ERROR_CONNECTION,
    /** The server refused the user (HTTP 401). */
    ERROR_AUTHORIZATION
}
