package app.json

import com.alibaba.fastjson.JSONObject

/** Starts a JSON message (an IM signal) with its first field. */
object JsonBuilder {
    @JvmStatic
    fun of(key: String, value: Any?): JSONObject = JSONObject().apply { put(key, value) }
}
