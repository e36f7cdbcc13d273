/*
 * Shows short toasts with the application context. A call from a thread other than the main one is
 * posted to the main thread. Every other public method forwards to show(CharSequence) or
 * show(int), and show(int) looks up the string and forwards too.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galnovo.common.CommonAppContext;

/** Short toasts from any thread, by text or string resource. */
public class ToastUtil {

    /**
     * One handler bound to the main looper is created when the class loads and is shared by all
     * calls.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        // Null or empty text returns before any toast is made.
        if (text == null || text.length() == 0) return;
        Context context = CommonAppContext.instance;
        // On the main thread the toast is shown at once, without waiting for a posted message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // The toast appears later, after the calling thread has moved on; text and context are
            // captured by the lambda.
            MAIN.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(int resId) {
        // An unknown id makes getString throw Resources.NotFoundException.
        show(CommonAppContext.instance.getString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showToastText(CharSequence text) {
        show(text);
    }

    public static void showErrorMessage(CharSequence text) {
        show(text);
    }

    public static void toast(int resId) {
        show(resId);
    }
}
