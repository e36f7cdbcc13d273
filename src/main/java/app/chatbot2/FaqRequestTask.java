/*
 * Runs one of four background jobs picked by the mode given to the constructor: mode 0 posts a
 * chatbot message as JSON, while mode 1, mode 2 and every other value each fetch an FAQ list by
 * form POST and load it through a ProviderSelector. For the FAQ modes, run calls
 * buildRequestParams and then postFaqRequest, which picks the mode's URL, sends the form and hands
 * the reply to parseFaqResponse. A false result from that chain triggers one retry with the
 * language forced to "en". The language field is shared by all these steps: the String constructor
 * stores the chatbot message JSON in it, and buildRequestParams overwrites it with the session
 * language. Each FAQ mode has its own completion flag on ChatSettings.AppConfig.instance and its
 * own saved faqkey.
 */
package app.chatbot2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import bitoflife.chatterbean.AliceBotMother;

import app.chat.mqtt.ChatMqttClient;
import app.providers.ProviderSelector;
import app.daltelio.session.ChatSession;
import app.chat4.ChatSettings;
import app.analytics.store.ActivityHolder;

import com.miraro.chatbot.FaqLoadedTask;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.utils.ActivityHelper;
import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.ErrorLogger;
import com.miraro.chatbot.utils.HttpRequestSender;
import com.miraro.chatbot.utils.PrefsStore;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqRequestTask implements Runnable {
    /**
     * Picks the branch in run, buildRequestParams, postFaqRequest and parseFaqResponse: 1 and 2
     * have their own branches, 0 has one only in run, and every other value, negatives included,
     * takes the default branches.
     */
    public final int mode;
    /**
     * For mode 0 this holds the message JSON text that sendChatbotMessage parses. For the FAQ
     * modes buildRequestParams writes the session language here, and the English retry then
     * replaces it with that language's locale tag.
     */
    public String language;

    /**
     * Leaves language null; the FAQ branches fill it in buildRequestParams before anything reads
     * it.
     */
    public FaqRequestTask(int mode) {
        this.mode = mode;
    }

  
    /**
     * Fixes mode to 0, so run only sends a chatbot message; the argument has to be JSON object
     * text, because sendChatbotMessage parses it as the message body.
     */
    public FaqRequestTask(String language) {
        this.mode = 0;
        this.language = language;
    }


    @Override
    public void run() {
        switch (mode) {
            case 1: {
                try {
                    // Example: a session language of "vi" is posted first as l=vi. If parsing
                    // reports false, the tag of "vi" is not "en", so the same map is posted again
                    // with l=en. When the tag is "en" or "EN", no retry happens.
                    Map params = buildRequestParams();
                    // gọi lần đầu với ngôn ngữ hiện tại
                    boolean success = postFaqRequest(params);

                    // nếu fail, thử lại bằng tiếng Anh
                    if (!success) {
                        // Chuẩn hoá
                        language = ActivityHelper.toLocaleTag(language);
                        // Kiểm tra nếu đã là "en" thì không lặp lại
                        if (!language.toLowerCase().equals("en")) {
                            // Thay vào params để fallback sang tiếng Anh
                            params.put("l", "en");
                            // The result of this second attempt is ignored; the finally block sets
                            // the flag either way.
                            postFaqRequest(params);
                        }
                    }
                } catch (Exception e) {
                    // An exception from the first attempt, such as a JSONException for a reply
                    // without "faqlist", skips the English retry entirely.
                    e.printStackTrace();
                } finally {
                    // Runs even when a request throws, so faqLoaded is true after every mode-1
                    // run. parseFaqResponse sets it false before loading, so it reads false only
                    // during the load.
                    ChatSettings.AppConfig.instance.faqLoaded  = true;
                }
                break;
            }

            case 2: {
                try {
                    // Same first-try and English-retry sequence as mode 1, using the mode-2 URL
                    // and the key stored under "faqDbKeyForm".
                    Map params = buildRequestParams();
                    // gọi lần đầu với ngôn ngữ hiện tại
                    boolean success = postFaqRequest(params);

                    // nếu fail, thử lại bằng tiếng Anh
                    if (!success) {
                        // Chuẩn hoá
                        language = ActivityHelper.toLocaleTag(language);
                        // Kiểm tra nếu đã là "en" thì không lặp lại
                        if (!language.toLowerCase().equals("en")) {
                            // Thay vào params để fallback sang tiếng Anh
                            params.put("l", "en");
                            postFaqRequest(params);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Set true on every exit, just as parseFaqResponse's mode-2 branch clears it
                    // before loading.
                    ChatSettings.AppConfig.instance.faqOpLoaded =true;
                }
                break;
            }

            // Mode 0 sets no loaded flag and returns at once; an empty reply is simply not
            // printed.
            case 0: {
                try {
                    String responseStr = sendChatbotMessage();
                    if (!TextUtils.isEmpty(responseStr)) {
                        System.out.println("Elva SendChatbotMsgTask responseStr:" + responseStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            default: {
                try {
                    // Default branch: same sequence again, using the "faqYYDbKey" key and the
                    // faqYYLoaded flag.
                    Map params = buildRequestParams();
                    // gọi lần đầu với ngôn ngữ hiện tại
                    boolean success = postFaqRequest(params);

                    // nếu fail, thử lại bằng tiếng Anh
                    if (!success) {
                        // Chuẩn hoá
                        language = ActivityHelper.toLocaleTag(language);
                        // Kiểm tra nếu đã là "en" thì không lặp lại
                        if (!language.toLowerCase().equals("en")) {
                            // Thay vào params để fallback sang tiếng Anh
                            params.put("l", "en");
                            postFaqRequest(params);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ChatSettings.AppConfig.instance.faqYYLoaded =true;
                }
                break;
            }
        }
    }


    /**
     * Takes ChatMqttClient.userToken as the host when it is not blank, or a fixed default host
     * otherwise, then posts a JSON body and returns the raw reply text. Any failure, including a
     * language value that is not JSON object text, is printed and returned as an empty string,
     * which run treats as nothing to print.
     */
    public String sendChatbotMessage() {
        String url = "https://" +
                (ChatMessageUtils2.isNullOrBlank(ChatMqttClient.userToken) ? "garrimex.net" : ChatMqttClient.userToken) +
                "/elva/api/sdk/chatbot";
        ChatSettings settings = ChatSettings.AppConfig.instance;
        String playerId = settings.sessionData.playerId;
        // A session without a player id sends the device id in both deviceId and playerId.
        if (ChatMessageUtils2.isNullOrBlank(playerId))
            playerId = settings.metadataHolder.deviceId;
        try {
            JSONObject json = new JSONObject();
            json.put("appId", settings.resourceHolder.getAppId());
            json.put("language", ChatSession.getDefault().getLanguage());
            json.put("deviceId", settings.metadataHolder.deviceId);
            json.put("playerId", playerId);
            // The SDK version strings are the same literals that buildRequestParams puts in every
            // FAQ form.
            json.put("platform", 2);
            json.put("sdkVersion", "1.7.4");
            json.put("sdkVersionDetail", "1.7.4.5");
            // The message object comes from the language field, not from the session language sent
            // two lines above under "language".
            JSONObject messageJson = new JSONObject(language);
            json.put("message", messageJson);
            HttpRequestSender sender = new HttpRequestSender(url);
            sender.sendPostJson(json);
            return sender.readResponse();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Posts a FaqLoadedTask to the UI thread of the FAQ screen held in ActivityHolder.faqActivity;
     * when no screen is held, it does nothing.
     */
    public void refreshFaqActivity() {
        FAQActivity activity = ActivityHolder.faqActivity;
        if (activity != null) {
            activity.runOnUiThread(new FaqLoadedTask(activity));
        }
    }
    /**
     * Unlike refreshFaqActivity, this calls onFaqLoadFailed directly on the current thread, with
     * no runOnUiThread. parseFaqResponse calls it in mode 1 when the reply is blank.
     */
    public void reloadFaqActivity() {
        FAQActivity activity =  ActivityHolder.faqActivity;
        if (activity != null) {
            activity.onFaqLoadFailed();
        }
    }

    /**
     * Returns a new form map for each call and also resets language to the session language, which
     * the English retry in run later turns into a locale tag.
     */
    public Map buildRequestParams( )  {
        Map params;
        switch (mode) {
            case 1: {
                language    = ChatSession.getDefault().getLanguage();
                params = new HashMap();
                params.put("appid", ChatSettings.AppConfig.instance.resourceHolder.getAppId());
                params.put("l", language);
                // Mode 1 always sends faqkey "0".
                params.put("faqkey", "0");
                params.put("sdkVersion", "1.7.4");
                params.put("sdkVersionDetail", "1.7.4.5");

                return params;
            }
            case 2: {
                language    = ChatSession.getDefault().getLanguage();

                params = new HashMap();
                params.put("appid", ChatSettings.AppConfig.instance.resourceHolder.getAppId());
                params.put("l", language);
                SharedPreferences prefs = PrefsStore.prefs;
                // Sends the key that an earlier mode-2 load saved under "faqDbKeyForm". It sends
                // "0" before any save, and an empty string when PrefsStore.prefs is null.
                params.put("faqkey", prefs != null ? prefs.getString("faqDbKeyForm", "0") : "");
                params.put("sdkVersion", "1.7.4");
                params.put("sdkVersionDetail", "1.7.4.5");

                return params;
            }
            // The default branch also covers mode 0, although run never calls this method in that
            // mode.
            default:{
                language    = ChatSession.getDefault().getLanguage();
                com.google.android.material.datepicker.SharedObjectHolder phoneInfoHolder = ChatSettings.AppConfig.instance.resourceHolder;
                params = new HashMap();
                params.put("appid",phoneInfoHolder.getAppId());
                params.put("l", language);
                SharedPreferences prefs = PrefsStore.prefs;
                // Same key rule as mode 2, reading the key that a default-mode load saved under
                // "faqYYDbKey".
                params.put("faqkey", prefs != null ? prefs.getString("faqYYDbKey", "0") : "");
                params.put("sdkVersion", "1.7.4");
                params.put("sdkVersionDetail", "1.7.4.5");

                return params;
            }
        }
    }

    /**
     * Mỗi mode sẽ có 1 URL riêng
     */
    public boolean postFaqRequest(Map params) throws JSONException {
        final String url;
        // When the mode's ChatMqttClient field is not blank (sessionKey for mode 1, nonce for mode
        // 2, uid otherwise), its value is used as the whole URL, not just a host. Otherwise a
        // fixed default URL for that mode is used.
        switch (mode) {
            case 1:
                url = ChatMessageUtils2.isNullOrBlank(ChatMqttClient.sessionKey)
                        ? "https://garrimex.net/elva/api/faqs"
                        : ChatMqttClient.sessionKey;
                break;
            case 2:
                url = ChatMessageUtils2.isNullOrBlank(ChatMqttClient.nonce)
                        ? "https://garrimex.net/elva/api/faqs2"
                        : ChatMqttClient.nonce;
                break;
            default:
                url = ChatMessageUtils2.isNullOrBlank(ChatMqttClient.uid)
                        ? "https://garrimex.net/elva/api/faqs1"
                        : ChatMqttClient.uid;
                break;
        }
        HttpRequestSender sender = new HttpRequestSender(url);
        sender.sendPostForm(params);
        String response = sender.readResponse();
        // This boolean decides whether run tries again in English.
        return parseFaqResponse(response);
    }

    /**
     * Parse JSON và lưu FAQ tùy mode
     */
    public boolean parseFaqResponse(String text) throws JSONException {
        // Returns the provider's loadArray result when a list is loaded. Modes 2 and default also
        // return true when isrefresh is "0", and every mode returns false on a blank reply. A
        // reply that lacks "faqlist" or "faqkey", or "isrefresh" outside mode 1, throws
        // JSONException back to run.
        switch (mode) {
            case 1: {
                // Stays false for a blank reply, so run retries in English even though
                // reloadFaqActivity has already reported the failure.
                boolean loaded = false;
                if (!ChatMessageUtils2.isNullOrBlank(text)) {
                    JSONObject faqObj = new JSONObject(text);

                    if (faqObj.has("msgs")) {
                        JSONArray pendingArr = faqObj.optJSONArray("msgs");
                        // Only a non-empty "msgs" array replaces ChatMessageUtils.pendingMessages.
                        // An empty one leaves the previous value.
                        if (pendingArr.length() > 0) {
                            ChatMessageUtils.pendingMessages = pendingArr.toString();
                        }
                        LinkedList<HashMap> entries = ErrorLogger.logHistory;
                        ErrorLogger logger = ErrorLogger.InstanceHolder.INSTANCE;
                        pendingArr.toString();
                    }

                    JSONArray faqlistArr = faqObj.getJSONArray("faqlist");
                    if (faqlistArr != null) {
                        ChatSettings settings = ChatSettings.AppConfig.instance;
                        // Mark as “not yet loaded”
                        settings.faqLoaded = false;
                        AliceBotMother botMother = ChatBotController.aliceBotMother;

                        // The selector built with byte 0 loads the list, and its boolean becomes
                        // this branch's result.
                        loaded = new ProviderSelector((byte) 0).loadArray(faqlistArr);

                        ChatSession.getDefault();
                        // The key, the isFirstinit flag and the language are saved even when
                        // loadArray returns false.
                        PrefsStore.putString(
                                "faqDbKey",
                                faqObj.getString("faqkey")
                        );
                        // Records the session's faqLanguage under "sqliteFaqLanguage" as the
                        // language of the list just stored.
                        String lang = settings.sessionData.faqLanguage;
                        PrefsStore.putBoolean("isFirstinit", true);
                        PrefsStore.putString("sqliteFaqLanguage", lang);
                    }
                    // Reached for any non-blank reply that parsed, whatever loadArray returned, so
                    // the screen is refreshed even after a failed load.
                    refreshFaqActivity();
                } else {
                    reloadFaqActivity();
                }
                return loaded;
            }

            case 2: {
                if (!ChatMessageUtils2.isNullOrBlank(text)) {
                    JSONObject faqObj = new JSONObject(text);
                    // When isrefresh is "0", nothing is loaded or saved, and true is returned,
                    // which also stops run's English retry.
                    if (ChatMessageUtils2.equalsNonNull("0", faqObj.getString("isrefresh"))) {
                        return true;
                    }
                    JSONArray faqlistArr = faqObj.getJSONArray("faqlist");
                    if (faqlistArr != null) {
                        // Cleared before loading; run's finally block sets it back to true.
                        ChatSettings.AppConfig.instance.faqOpLoaded = false;
                        boolean loaded = new ProviderSelector((byte) 1).loadArray(faqlistArr);
                        ChatSession.getDefault();
                        // The returned key is what buildRequestParams sends on the next mode-2
                        // request.
                        PrefsStore.putString(
                                "faqDbKeyForm",
                                faqObj.getString("faqkey")
                        );
                        return loaded;
                    }
                }
                // Blank replies return false, which sends run into the English retry.
                return false;
            }

            default: {
                if (!ChatMessageUtils2.isNullOrBlank(text)) {
                    JSONObject faqObj = new JSONObject(text);
                    // Same isrefresh shortcut as mode 2.
                    if (ChatMessageUtils2.equalsNonNull("0", faqObj.getString("isrefresh"))) {
                        return true;
                    }
                    JSONArray faqlistArr = faqObj.getJSONArray("faqlist");
                    if (faqlistArr != null) {
                        ChatSettings settings = ChatSettings.AppConfig.instance;
                        settings.faqYYLoaded = false;
                        // Same load-and-save sequence as mode 2 on selector byte 2; this branch
                        // also records faqLanguage under "sqliteFaqOPLanguage".
                        boolean loaded = new ProviderSelector((byte) 2).loadArray(faqlistArr);
                        ChatSession.getDefault();
                        PrefsStore.putString(
                                "faqYYDbKey",
                                faqObj.getString("faqkey")
                        );
                        PrefsStore.putString("sqliteFaqOPLanguage", settings.sessionData.faqLanguage);
                        return loaded;
                    }
                    ProviderSelector rerank = new ProviderSelector((byte) 2);
                    if (rerank.checkAvailable()) {
                        rerank.reader.clearSections();
                    }
                }
                return false;
            }
        }
    }
}
