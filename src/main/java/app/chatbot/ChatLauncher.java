/*
 * Opens the help web view: openWebView splits the caller's extras into on/off flags and the rest,
 * turns the rest into a JSON string, and posts a Runnable to the current activity's UI thread that
 * builds and starts the WebViewActivity intent. currentActivity is shared state that the other
 * launchers in this package also read, and it must be set before any launch, since when it is null
 * nothing is started.
 */
package app.chatbot;

import android.app.Activity;
import android.content.Intent;

import com.miraro.chatbot.WebViewActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.analytics.store.AssetWriter;
import app.chat4.ChatSettings;
import hooks.HookRegistry;

public class ChatLauncher {

    /**
     * Read when openWebView is called and again when its Runnable runs on the UI thread; a null
     * value at call time skips the launch.
     */
    public static Activity currentActivity;
    /**
     * extractFlags moves any of these six keys out of the caller's extras into the flag map.
     */
    public static final String[] flagKeys = new String[]{"hideSelferviceInterface", "hideContactCustomer", "showConversationFlag", "directConversation", "showContactButtonFlag", "hideContactButtonFlag"};
    /**
     * Built during class initialization, so its constructor's start time and engine checks run the
     * first time ChatLauncher is touched.
     */
    public static final LifecycleTracker lifecycleTracker = new LifecycleTracker();

    
    static {
        // Installs a Hook instance that overrides nothing of its own.
        HookRegistry.hook = new HookRegistry.Hook() {};
    }

    /**
     * Adds each entry as an extra; keys must be Strings and values Serializable, or the cast
     * throws. A null or empty map adds nothing, which lets callers pass the null that extractFlags
     * can return.
     */
    public static void copyExtras(Map extras, Intent intent) {
        if (extras != null && extras.size() != 0) {
            Map.Entry entry;
            for(Iterator iterator = extras.entrySet().iterator(); iterator.hasNext(); intent.putExtra((String)entry.getKey(), (Serializable)entry.getValue())) {
                entry = (Map.Entry)iterator.next();
            }
        }

    }

    public static void openWebView(final String url, HashMap extras, final String faqId, final String args, final int reqType, final int sourceType) {
        // When AssetWriter reports active but app config init is not done, the call returns
        // without launching anything.
        if (AssetWriter.isActive() && !ChatSettings.AppConfig.instance.isInitDone) {
        } else {
            // known flags travel as separate extras, the rest as JSON custom data
            final Map flags = extractFlags(extras);
            boolean hasExtras = false;
            final String customData;
            // Checked after extractFlags has removed flag keys from the caller's own map: for
            // {showConversationFlag=x, level=5} the flags get showConversationFlag=true and only
            // level goes through processMetadata into JSON; if only flag keys were given,
            // customData stays empty and is not sent.
            if (extras != null && extras.size() > 0) {
                extras = ChatSettings.AppConfig.instance.processMetadata(extras);
                hasExtras = true;
                customData = (new JSONObject(extras)).toString();
            } else {
                customData = "";
            }
            // Effectively-final copy so the anonymous Runnable can capture it.
            final boolean hasCustomData = hasExtras;

            if (currentActivity != null) {
                // Any exception while building or starting the intent is printed and swallowed, so
                // a failed launch reports nothing to the caller.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(ChatLauncher.currentActivity, WebViewActivity.class);
                            // showType 1 marks the web view; ChatMainLauncher sends 0 and
                            // FaqLauncher 2.
                            intent.putExtra("showType", 1);
                            intent.putExtra("url", url);
                            // Null faqId and args are sent as empty strings, so the activity gets
                            // both extras either way.
                            String value = faqId;
                            String argsValue = "";
                            if (value == null) {
                                value = "";
                            }

                            intent.putExtra("faqId", value);
                            value = args;
                            if (value != null) {
                                argsValue = value;
                            }

                            intent.putExtra("args", argsValue);
                            intent.putExtra("reqType", reqType);
                            intent.putExtra("sourceType", sourceType);
                            if (hasCustomData) {
                                intent.putExtra("customData", customData);
                            }

                            ChatLauncher.copyExtras(flags, intent);
                            ChatLauncher.currentActivity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

        }
    }

    /**
     * Returns null for null or empty extras, otherwise a map that may be empty. A key counts as
     * present when its value is non-null, whatever that value is, so a Boolean false still yields
     * true.
     */
    public static Map<String, Boolean> extractFlags(HashMap extras) {
        Map flags = null;
        if (extras != null && extras.size() != 0) {
            flags = new HashMap();
            String[] keys = flagKeys;
            int count = keys.length;

            for(int i = 0; i < count; ++i) {
                String key = keys[i];
                if (extras.get(key) != null) {
                    flags.put(key, true);
                    extras.remove(key);
                }
            }

        }

        return flags;
    }
}
