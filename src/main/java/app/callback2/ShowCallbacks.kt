package app.callback2

import android.util.Log
import android.webkit.ValueCallback

/** What a preloaded page answers to onShow(), when it comes to the front (SHOW) or is uncovered again (BACK_SHOW). */
enum class ShowCallbacks : ValueCallback<String> {
    SHOW, BACK_SHOW;

    override fun onReceiveValue(value: String?) {
        Log.d("CrmPreload", "$name -> $value")
    }
}
