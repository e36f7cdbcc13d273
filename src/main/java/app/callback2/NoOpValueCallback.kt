package app.callback2

import android.webkit.ValueCallback

/** For page scripts whose result nobody reads (onHide()). */
object NoOpValueCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
    }
}
