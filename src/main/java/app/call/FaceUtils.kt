package app.call

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.galnovo.common.CommonAppContext

/** Emoji in typed text: the face's name (e.g. "[smile]") shown as its picture. */
object FaceUtils {
    /** [face] as text drawn with the drawable [resId], sized to 20 dp; the bare name when there is no such drawable. */
    @JvmStatic
    fun getFaceSpan(face: String?, resId: Int): CharSequence {
        val text = face ?: return ""
        val context = CommonAppContext.instance
        val drawable = (if (resId != 0) ContextCompat.getDrawable(context, resId) else null) ?: return text
        val size = (20 * context.resources.displayMetrics.density).toInt()
        drawable.setBounds(0, 0, size, size)
        val span = SpannableString(text)
        span.setSpan(ImageSpan(drawable), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
