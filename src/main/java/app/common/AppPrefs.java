package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnovo.common.CommonAppContext;

import java.util.Map;

/**
 * The app's own settings file: login info (uid, token), is_finish_guide, config, pending
 * purchases and the like. prefs, preferences, sharedPreferences and sp are the same file.
 */
public class AppPrefs {

    public static final AppPrefs instance = new AppPrefs(CommonAppContext.instance);

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences sp;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        preferences = prefs;
        sharedPreferences = prefs;
        sp = prefs;
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    public static AppPrefs instance() {
        return instance;
    }

    public static AppPrefs get() {
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putStrings(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> e : values.entrySet()) editor.putString(e.getKey(), e.getValue());
        editor.apply();
    }

    public void saveLoginParams(Map<String, String> params) {
        putStrings(params);
    }

    /** Purchase token to own order id, kept until the server has confirmed the purchase. */
    public void saveOrderId(String purchaseToken, String orderId) {
        putString(purchaseToken, orderId);
    }

    public void savePendingPurchase(String purchaseToken, String objectId) {
        putString(purchaseToken, objectId);
    }

    public void savePendingOrder(String purchaseToken, String accountId) {
        putString(purchaseToken, accountId);
    }

    public void savePurchaseSku(String purchaseToken, String productId) {
        putString(purchaseToken, productId);
    }

    public void removeKeys(String... keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) editor.remove(key);
        editor.apply();
    }

    /** The stored values in key order ("" where absent). */
    public String[] getStringArray(String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) values[i] = prefs.getString(keys[i], "");
        return values;
    }

    public String[] getLoginInfo(String... keys) {
        return getStringArray(keys);
    }

    /** Like {@link #getStringArray} but null when none of the keys is stored. */
    public String[] getValues(String... keys) {
        for (String key : keys) {
            if (prefs.contains(key)) return getStringArray(keys);
        }
        return null;
    }
}
