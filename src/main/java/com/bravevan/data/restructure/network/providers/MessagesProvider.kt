package com.bravevan.data.restructure.network.providers

import java.io.IOException
import java.net.SocketTimeoutException

interface MessagesProvider {
    fun getConnectionErrorMessage(): String
    fun getTimeoutErrorMessage(): String
    fun getUnexpectedErrorMessage(): String
}

/**
 * A timeout is also an IOException, so it is checked first.
 */
fun MessagesProvider.messageFor(throwable: Throwable): String = when (throwable) {
    is SocketTimeoutException -> getTimeoutErrorMessage()
    is IOException -> getConnectionErrorMessage()
    else -> getUnexpectedErrorMessage()
}
