/*
 * Unchecked exception that carries a numeric status code along with its message.
 */
package com.app.api

class ApiException(var code: Int, override var message: String) : RuntimeException()
