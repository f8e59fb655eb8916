package com.netcore.model.result

/** Outcome of a remote call: the answer's data, or the failed code and its message. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val code: Int, val message: String) : ApiResult<Nothing>()
}
