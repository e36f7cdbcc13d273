/*
 * Turns a request failure into one log line naming its kind and carrying its message.
 */
package com.galnovo.common.http

import com.alibaba.fastjson.JSONException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException

/**
 * Names the kind of a request failure for logs and error callbacks.
 */
object HttpExceptionUtil {
    fun getExceptionTypeMsg(exception: Throwable?): String {
        // Known network and parse failures get a short label. Any other throwable is named by its
        // simple class name, and null gets "unknown".
        val type = when (exception) {
            is SocketTimeoutException -> "timeout"
            is UnknownHostException -> "unknown host"
            is UnknownServiceException -> "unknown service"
            is SocketException -> "socket error"
            is JSONException -> "bad json"
            null -> "unknown"
            else -> exception.javaClass.simpleName
        }
        // The message is added even when it is null, so a SocketTimeoutException without one ends
        // in "timeout: null".
        return "网络请求错误---->$type: ${exception?.message}"
    }
}
