/*
 * Handles the setAttention response by reading it as a Number; the resulting Int is not kept.
 */
package com.galnovo.main.activity

import app.callback.ResultCallback

class AttentionCallback : ResultCallback<Any>() {

    override fun onResult(data: Any) {
        (data as Number).toInt()
    }
}
