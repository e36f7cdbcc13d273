/*
 * Static helpers used across the app. One builds chat metadata and posts a chat launcher onto the
 * UI thread of the current activity. Others set an online-state label and background, log Firebase
 * Analytics events, throttle clicks, divide with fixed decimal rounding, build rounded
 * GradientDrawable backgrounds, clamp numbers and close streams. The only mutable state the class
 * owns is lastClickTime, which is shared by every caller of canClick. The other helpers read
 * singletons such as AppSession, CommonAppContext.instance and ChatLauncher.currentActivity.
 */
package app.common;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnovo.common.CommonAppContext;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.analytics.store.AssetWriter;
import app.chat4.ChatSettings;
import app.chatbot.ChatLauncher;
import app.chatbot.ChatMainLauncher;
import app.res3.AppSession;
import app.res3.DrawableIds;
import app.res3.StringIds;
import callbacks.BundleBuilder;

public class AppHelper {

    /**
     * When reportToChatAI is false, metadata stays empty and the fixed JSON with serverId
     * "app-mark" is sent. When it is true, metadata holds one entry whose value maps the tag key
     * to a list containing "vip". That map passes through ChatLauncher.extractFlags and
     * processMetadata before it is serialised. Nothing is launched unless the guard below passes
     * and an activity is current.
     */
    public static void reportGarriMex(boolean reportToChatAI) {

        HashMap<String, Object> handlerArgs = new HashMap<>();

        ArrayList<String> serverIds = new ArrayList<>();
        serverIds.add("vip");

        handlerArgs.put("elva-tags", serverIds);

        HashMap<String, Object> metadata = new HashMap<>();

        if (reportToChatAI) {
            metadata.put("elva-custom-metadata", handlerArgs);
        }

        // Both values are read before the guard, and getUser() is dereferenced, so AppSession must
        // already hold a user or this throws.
        String userNiceName = AppSession.getInstance().getUser().getUserNiceName();
        String uid = AppSession.getInstance().getUid();
        Activity activity = ChatLauncher.currentActivity;

        // Launching is allowed when AssetWriter is not ready, or when ChatSettings init has
        // finished; if AssetWriter is ready and init is not done, the call returns silently.
        if (!AssetWriter.isReady() || ChatSettings.AppConfig.instance.isInitDone) {

            String metadataJson;
            if (metadata.size() > 0) {
                ChatLauncher.extractFlags(metadata);
                HashMap<String, Object> extra = ChatSettings.AppConfig.instance.processMetadata(metadata);
                JSONObject jsonObject = new JSONObject(extra);
                metadataJson = jsonObject.toString();
            } else {
                metadataJson = "{\"serverId\":\"" + "app-mark" + "\"}";
            }

            // The current activity is read into a local, so the null check and runOnUiThread use
            // the same reference even if the static field changes meanwhile.
            Activity current = ChatLauncher.currentActivity;
            if (current != null) {
                current.runOnUiThread(new ChatMainLauncher("GarriMex", userNiceName, uid, "app-mark", "1", "", metadataJson));
            }

        }

    }
    /**
     * Only states 3 (online), 2 (talking) and 0 (offline) are handled. Any other value, for
     * example 1, leaves both views showing whatever they showed before.
     */
    public static void updateOnlineState(TextView tvOnline, View lyOnline, int onlineState) {
        if (onlineState == 3) {
            tvOnline.setText(StringIds.user_home_online_state_online);
            lyOnline.setBackground(CommonAppContext.instance.getDrawable(DrawableIds.user_state_online_bg));
        } else if (onlineState == 2) {
            tvOnline.setText(StringIds.user_home_online_state_talking);
            lyOnline.setBackground(CommonAppContext.instance.getDrawable(DrawableIds.user_state_taliking_bg));
        } else if (onlineState == 0) {
            tvOnline.setText(StringIds.user_home_online_state_offline);
            lyOnline.setBackground(CommonAppContext.instance.getDrawable(DrawableIds.user_state_offline_bg));
        }
    }

    /**
     * A feedbackType of 1 selects the first label and any other value selects the second; the
     * label is logged under "method".
     */
    public static void sendLikeEvent(int feedbackType) {
        Bundle payload = new Bundle();
        payload.putString("method",
                feedbackType == 1 ? "\u559c\u6b22" : "\u4e0d\u559c\u6b22"
        );
        FirebaseAnalytics.getInstance(CommonAppContext.instance).logEvent("fire_profile_click_like", payload);
    }

    /**
     * Both values are logged as strings, and the currency name is fixed to "coin" for every call.
     */
    public static void logVirtualCurrencySpend(String itemName, String value) {
        Bundle payload = BundleBuilder.bundleOf(
                "item_name",
                itemName,
                "value",
                value
        );
        payload.putString("virtual_currency_name", "coin");
        FirebaseAnalytics.getInstance(CommonAppContext.instance).logEvent("spend_virtual_currency", payload);
    }

    public static void logVipPurchase(String price, String itemId, String currency, String paymentType) {
        Bundle payload = BundleBuilder.bundleOf(
                "price",
                price,
                "item_id",
                itemId
        );
        payload.putString("currency", currency);
        payload.putString("payment_type", paymentType);
        FirebaseAnalytics.getInstance(CommonAppContext.instance).logEvent(
                "fire_popup_vip_purchase_pay",
                payload
        );
    }

    // 防止快速点击
    public static long lastClickTime;
    /**
     * The timestamp is shared process-wide, so an accepted click on one button blocks clicks on
     * every other button for 500 ms. Example: with lastClickTime at 1000, a call at 1400 has
     * elapsed 400, returns false and leaves the timestamp unchanged. A call at 1500 has elapsed
     * 500 and passes. Because the field starts at 0, the first call always passes.
     */
    public static boolean canClick() {
            long now = System.currentTimeMillis();
            long elapsed = now - lastClickTime;
            if (elapsed < 500) { // 限制 500ms
                return false;
            }
            lastClickTime = now;
            return true;
    }

    /**
     * 对两个数值进行除法运算,可选定制精确度.
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示精确到小数点以后几位
     */
    public static double divide2(double v1, double v2, int scale) {
        // A negative scale is rethrown unchecked through sneakyThrow; the outer throw only exists
        // so the compiler sees that this branch ends.
        if (scale < 0) {
            throw sneakyThrow(new IllegalAccessException("\u7cbe\u786e\u5ea6\u4e0d\u80fd\u5c0f\u4e8e0"));
        }
        //  BigDecimal是Java中用于高精度计算的类
        BigDecimal decimal = BigDecimal.valueOf(v1);
        // valueOf goes through the double's shortest string form, so 0.1 becomes exactly 0.1
        // rather than its binary expansion. Example: divide2(2, 3, 2) gives 0.67 with half-up
        // rounding. A zero divisor makes BigDecimal.divide throw ArithmeticException.
        BigDecimal decimal1 = BigDecimal.valueOf(v2);
        /*
          divide() 方法用于执行除法，参数 decimal1 是除数，
          scale 指定保留的小数位数，BigDecimal.ROUND_HALF_UP
          表示“四舍五入”规则。
          doubleValue() 将结果转换为 double 类型并返回
         */
        return decimal.divide(decimal1, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked Throwable propagates
        // unchanged with no ClassCastException; the method never actually returns.
        throw (T) thrown;
    }

    /**
     * 设置圆角背景
     */
    public static void setRoundedBackground(View view,float radius,int color) {
        // A new drawable is created on each call and replaces any existing background; radius is
        // in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /**
     * min is tested first, so if min is greater than max, values below min give min and all others
     * give max. A NaN value fails both comparisons and is returned as NaN.
     */
    public static float clampFloat(float value, float min, float max) {
        float result;
        if (value < min) {
            result = min;
        }else{
            result = value > max ? max : value;
        }
        return result;
    }

    /**
     * 设置带边框的背景
     */
    public static void setRoundedBorderBackground(View view,float radius,int color, int strokeWidth,int strokeColor) {
        // Stroke width and corner radius are in pixels, and the stroke is drawn inside the view's
        // bounds along with the fill.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /**
     * A null argument is ignored. An IOException is only printed, but other runtime exceptions
     * from close() still propagate.
     */
    public static void closeQuietly(Closeable closeable){
        //判断想要关闭的东西，现在是否为 null
        if (closeable!=null) {
            try {
                //执行关闭
                closeable.close();
            }catch (IOException ioe){
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Same rule as clampFloat; for example clampInt(120, 0, 100) returns 100 and clampInt(-5, 0,
     * 100) returns 0.
     */
    public static int clampInt(int value, int min, int max) {
        int ret;
        if (value < min) {
            ret= min;
        }else{
            ret = value > max ? max : value;
        }
        return ret;
    }

}
