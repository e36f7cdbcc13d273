/*
 * Receives the result of a message-push request and does nothing with it on success.
 */
package com.galnovo.main.activity

import com.galnovo.common.http.HttpCallback

class MessagePushCallback:HttpCallback(){
    override fun onSuccess(code: Int, msg: String, data: Array<out String>?) {
    }
}
