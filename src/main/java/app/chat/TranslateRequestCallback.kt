/*
 * Receives one translation request's result and passes the translation, or null, to a
 * ResultCallback, storing accepted text on the bean. Errors and non-empty results also enqueue a
 * tracking event with the milliseconds since startTime, the device language and the bean's target
 * language.
 */
package app.chat

import android.text.TextUtils
import app.stats.EventTracker
import app.callback.ResultCallback
import com.galnovo.common.http.TranslateCallback
import com.galnovo.im.bean.ImMessageBean
import kotlin.jvm.internal.Ref
import java.util.Locale
import app.stats.event.DeviceInfoRequest
import app.stats.event.PlayStateChangeEvent

class TranslateRequestCallback(
    private val textRef: Ref.ObjectRef<String>,
    private val bean: ImMessageBean,
    private val callback: ResultCallback<String>,
    private val startTime: Long
) : TranslateCallback() {

    /**
     * The caller gets null before tracking runs. Any exception from building or enqueueing the
     * event is printed, not thrown.
     */
    override fun onError(errorMessage: String?) {
        callback.onResult(null)
        try {
            val fail = DeviceInfoRequest(
                "01010000000",
                System.currentTimeMillis() - startTime,
                Locale.getDefault().language,
                bean.targetLanguage,
                errorMessage
            )
            EventTracker.buildAndEnqueue(fail)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("ReplaceCallWithBinaryOperator")
    override fun onSuccess(list: List<String>?) {
        // Only the first entry counts, and it must be non-empty and differ from the stripped
        // source text. The event is sent even when that entry is rejected, but not for a null or
        // empty list.
        if (!list.isNullOrEmpty()) {
            val translatedText = list[0]
            if (!TextUtils.isEmpty(translatedText)
                        && translatedText.equals(textRef.element).not()) {
                bean.translateContent = translatedText
                callback.onResult(translatedText)
            } else {
                callback.onResult(null)
            }
            val success = PlayStateChangeEvent(
                "01010000000",
                System.currentTimeMillis() - startTime,
                Locale.getDefault().language,
                bean.targetLanguage
            )
            EventTracker.buildAndEnqueue(success)
        } else {
            callback.onResult(null)
        }
    }
}
