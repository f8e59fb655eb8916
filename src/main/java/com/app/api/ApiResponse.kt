/*
 * Holds a status code, message and payload; apiData returns the payload only when the code is 200,
 * otherwise it throws ApiException.
 */
package com.app.api

data class ApiResponse<T>(
    val code: Int,
    val message: String,
    val data: T?
) {

    fun apiData(): T? {
        if (code != 200) {
            throw ApiException(code, message)
        }
        return data?.let { it } ?: null
    }
}
