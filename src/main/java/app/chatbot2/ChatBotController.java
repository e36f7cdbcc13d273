/*
 * Wraps a chat bot engine: initBot sets the engine up, creates the bot from the configured bot
 * name, and fetches a welcome reply. handleUserMessage and requestWelcome turn the bot's XML
 * answer into JSON and reshape it into an object holding a one-entry result array. They pass the
 * result on to ChatReplyHolder, or hand the raw question to the chat screen when no usable reply
 * comes back. The parse methods and the add helpers share the static resultJson, and the welcome
 * methods read the static hasValidMessage right after a parse sets it. A parse method must
 * therefore run before any add helper.
 */
package app.chatbot2;

import android.support.v4.media.TextBuilder;

import bitoflife.chatterbean.AliceBot;
import bitoflife.chatterbean.AliceBotMother;
import bitoflife.chatterbean.json.JSONException;
import bitoflife.chatterbean.json.JSONObject;
import bitoflife.chatterbean.json.XML;

import app.analytics.store.ActivityHolder;
import app.chat4.ChatSettings;
import chatui.ChatFragment;
import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.ErrorLogger;
import elva.startup.SdkStateTask;

import org.json.JSONArray;

public class ChatBotController {

    /**
     * Shared engine factory; initBot calls setUp on it before asking it for a bot instance.
     */
    public static AliceBotMother aliceBotMother = new AliceBotMother();
    public static AliceBot aliceBot;
    /**
     * Set true only by a successful initBot; every failure path in this class sets it back to
     * false.
     */
    public static boolean botAvailable;
    /**
     * Rebuilt as a fresh object by buildResponse, parseWelcome and parseResponse before the add
     * helpers run, and the helpers write into whatever object it holds at that moment.
     */
    public static JSONObject resultJson;//返回结果json
    /**
     * Set true when the last parsed reply had a non-empty msg and false otherwise; loadWelcome and
     * requestWelcome check it just after parsing.
     */
    public static boolean hasValidMessage;
    public static boolean pendingFlag;

    /**
     * 通过机器人的回复获取
     */
    public static void handleUserMessage(String question) {
        // The outer try covers the bot call and the inner try covers XML conversion and parsing,
        // so either failure only marks the bot unavailable. A null from parseResponse means no
        // usable reply, such as an empty msg, a wildcard alicekm match or a parse error. In that
        // case the question itself goes to whichever chat screens are open.
        try {
            if (aliceBot != null) {
                String answerXml = aliceBot.respondXml(question);
                try {
                    JSONObject answerObject = XML.toJSONObject(answerXml);
                    JSONObject resultObj = parseResponse(answerObject, question);
                    if (resultObj != null) {
                        // The reply is logged before the holder parses it and updates the chat
                        // screens.
                        ErrorLogger.logError("elvaLog", ""
                                + resultObj.toString());
                        ChatReplyHolder.getInstance().handleResponse(resultObj.toString(), question);
                    } else {
                        ChatMainActivity chatMainActivity = ActivityHolder.chatActivity;
                        ChatFragment chatFragment = ActivityHolder.chatFragment;
                        if (chatMainActivity != null) {
                            chatMainActivity.showQuestion(question);
                        }
                        if (chatFragment != null) {
                            chatFragment.sendQuestion(question);
                        }
                    }
                } catch (Exception e) {
                    botAvailable = false;
                    e.printStackTrace();
                }
            } else {
                botAvailable = false;
            }
        } catch (Exception e) {
            botAvailable = false;
            e.printStackTrace();
        }
    }

    /**
     * Uses buildResponse, which never returns null and keeps wildcard matches, instead of
     * parseWelcome. The result is re-read with org.json, and a non-empty result array is stored as
     * a string in ChatMessageUtils.pendingMessages for later display.
     */
    public static void loadWelcome() {
        try {
            if (aliceBot != null) {
                String welcomeXml = aliceBot.respondXml("DEFAULTWELCOMETEXT");
                try {
                    JSONObject welcomeObj = buildResponse(XML.toJSONObject(welcomeXml));
                    ErrorLogger.logError("Elva", "" + welcomeObj.toString());
                    if (hasValidMessage) {
                        // resets the shared reply state
                        ChatReplyHolder.getInstance();
                        String welcomeStr = welcomeObj.toString();
                        try {
                            org.json.JSONObject welcomeJson = new org.json.JSONObject(welcomeStr);
                            // A missing array key or a parse error leaves pendingMessages
                            // unchanged; the exception is only printed.
                            if (welcomeJson.has("")) {
                                JSONArray welcomeArray = welcomeJson.optJSONArray("");
                                if (welcomeArray.length() > 0) {
                                    ChatMessageUtils.pendingMessages = welcomeArray.toString();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        botAvailable = false;
                    }
                } catch (Exception e) {
                    botAvailable = false;
                    e.printStackTrace();
                }
            } else {
                botAvailable = false;
            }
        } catch (Exception e) {
            botAvailable = false;
            e.printStackTrace();
        }
    }

    /**
     * setUp must come before newInstance. A blank bot name or a null instance leaves no bot and
     * marks it unavailable. The welcome is loaded only after a bot was created.
     */
    public static void initBot(String patternPath, String hyphenPath) {
        aliceBotMother.setUp();
        try {
            // 拿到自定义的 name
            String name = ChatSettings.AppConfig.instance.resourceHolder.botName;
            if (!ChatMessageUtils2.isNullOrBlank(name)) {
                aliceBot = aliceBotMother.newInstance(name, patternPath, hyphenPath);
                if (aliceBot != null) {
                    ErrorLogger.logError("Elva", "");
                    botAvailable = true;
                    loadWelcome();
                } else {
                    ErrorLogger.logError("Elva", "");
                    botAvailable = false;
                }
            } else {
                ErrorLogger.logError("Elva", "");
                botAvailable = false;
            }
        } catch (Exception e) {
            ErrorLogger.logError("Elva", "");
            botAvailable = false;
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the alicekm type is "wildcard", which tells the parse methods to drop the
     * whole reply. For example, alicekm {"type":"wildcard"} gives null, parseResponse returns
     * null, and handleUserMessage forwards the question instead. Otherwise it copies the type and
     * one more field into resultJson. It returns resultJson even when alicekm is absent.
     */
    public static JSONObject filterAlicekm(JSONObject itemObj) throws JSONException {
        String alicekmStr = itemObj.optString("alicekm");
        if (alicekmStr != null && !alicekmStr.equals("")) {
            JSONObject obj = new JSONObject(alicekmStr);
            JSONObject temp = new JSONObject();
            String type = obj.optString("type");
            if(type.equals("wildcard")){
                return null;
            }
            temp.put("type", obj.optString("type"));
            temp.put("", obj.optString(""));
            resultJson.put("alicekm", temp);
        }
        return resultJson;
    }

    /**
     * Same copy as filterAlicekm but with no wildcard check, so buildResponse keeps wildcard
     * replies.
     */
    public static void addAlicekm(JSONObject itemObj) throws JSONException {
        String alicekmStr = itemObj.optString("alicekm");
        if (alicekmStr != null && !alicekmStr.equals("")) {
            JSONObject obj = new JSONObject(alicekmStr);
            JSONObject temp = new JSONObject();
            temp.put("type", obj.optString("type"));
            temp.put("", obj.optString(""));
            resultJson.put("alicekm", temp);
        }
    }

    /**
     * A reply that parses with a message is recorded through sendRecord with isAnswer false, which
     * posts record type 1. A null reply or one without a message marks the bot unavailable and
     * starts an SdkStateTask with argument 0 on its own thread.
     */
    public static void requestWelcome() {
        try {
            if (aliceBot != null) {
                String welcomeXml = aliceBot.respondXml("DEFAULTWELCOMETEXT");
                try {
                    JSONObject welcomeObj = parseWelcome(XML.toJSONObject(welcomeXml));
                    if (welcomeObj != null) {
                        ErrorLogger.logError("elvaLog", "" + welcomeObj.toString());
                        if (hasValidMessage) {
                            ChatReplyHolder.getInstance().sendRecord(false, welcomeObj.toString());
                        } else {
                            botAvailable = false;
                            Thread thread = new Thread(new SdkStateTask(0), "");
                            thread.start();
                        }
                    } else {
                        botAvailable = false;
                        Thread thread = new Thread(new SdkStateTask(0), "");
                        thread.start();
                    }
                } catch (Exception e) {
                    botAvailable = false;
                    e.printStackTrace();
                }
            } else {
                botAvailable = false;
            }
        } catch (Exception e) {
            botAvailable = false;
            e.printStackTrace();
        }
    }

    /**
     * Unlike the parse methods, it returns an empty object instead of null when there is no
     * message. It adds no timestamp, tags or wildcard filtering.
     */
    public static JSONObject buildResponse(JSONObject responseJson) {
        JSONObject answerData = new JSONObject();
        bitoflife.chatterbean.json.JSONArray resultArr = new bitoflife.chatterbean.json.JSONArray();
        String welcomeMsg = responseJson.optString("");
        try {
            if (welcomeMsg != null && !welcomeMsg.equals("")) {
                // resultJson is recreated only when there is reply text, so the add helpers below
                // always write into this reply's object.
                resultJson = new JSONObject();
                JSONObject itemObj = new JSONObject(welcomeMsg);
                String msg = itemObj.optString("msg");
                if (msg != null && !msg.equals("")){
                    hasValidMessage = true;
                    resultJson.put("msg", msg);
                    addAlicekm(itemObj);
                    addUrl(itemObj);
                    addUrl2(itemObj);
                    addActions(itemObj);
                    resultArr.put(resultJson);
                    answerData.put("", resultArr);
                    return answerData;
                }
            }
            hasValidMessage = false;
        } catch (Exception e) {
            ErrorLogger.logError("elvaLog", "");
            hasValidMessage = false;
            botAvailable = false;
            e.printStackTrace();
        }
        return answerData;
    }

    /**
     * answerData stays null unless a message is present. A wildcard alicekm returns null at once.
     * Malformed nested JSON in any helper falls into the catch, which marks the bot unavailable.
     */
    public static JSONObject parseWelcome(JSONObject responseJson) {
        ErrorLogger.logError("elvaLog", TextBuilder.begin("")
                .append(responseJson.toString()).toString());
        bitoflife.chatterbean.json.JSONArray succJsonArray = new bitoflife.chatterbean.json.JSONArray();
        String welcomeMsg = responseJson.optString("");
        JSONObject answerData = null;
        try {
            if (welcomeMsg != null && !welcomeMsg.equals("")) {
                resultJson = new JSONObject();
                JSONObject itemObj = new JSONObject(welcomeMsg);
                String msg = itemObj.optString("msg");
                if (msg != null && !msg.equals("")){
                    answerData = new JSONObject();
                    hasValidMessage = true;
                    resultJson.put("msg", msg);
                    resultJson.put("timeMillis", System.currentTimeMillis());
                    if (filterAlicekm(itemObj) == null) {
                        return null;
                    }
                    addUrl(itemObj);
                    addUrl2(itemObj);
                    addActions(itemObj);
                    addTags(itemObj);
                    // resultJson is added to the array only after every helper has filled it, so
                    // the single entry is complete.
                    succJsonArray.put(resultJson);
                    answerData.put("", succJsonArray);
                    return answerData;
                }
            }
            hasValidMessage = false;
        } catch (Exception e) {
            ErrorLogger.logError("elvaLog", "");
            hasValidMessage = false;
            botAvailable = false;
            e.printStackTrace();
        }
        return answerData;
    }

    /**
     * Same steps as parseWelcome, and it also stores the user's question in the entry. The catch
     * resets answerData because the exception can come after answerData was already created.
     */
    public static JSONObject parseResponse(JSONObject responseJson, String question) {
        ErrorLogger.logError("elvaLog", TextBuilder.begin("")
                .append(responseJson.toString()).toString());
        bitoflife.chatterbean.json.JSONArray succJsonArray = new bitoflife.chatterbean.json.JSONArray();
        String welcomeMsg = responseJson.optString("");
        JSONObject answerData = null;
        try {
            if (welcomeMsg != null && !welcomeMsg.equals("")) {
                resultJson = new JSONObject();
                JSONObject itemObj = new JSONObject(welcomeMsg);
                String msg = itemObj.optString("msg");
                if (msg != null && !msg.equals("")){
                    answerData = new JSONObject();
                    hasValidMessage = true;
                    resultJson.put("msg", msg);
                    resultJson.put("timeMillis", System.currentTimeMillis());
                    resultJson.put("question", question);
                    if (filterAlicekm(itemObj) == null) {
                        return null;
                    }
                    addUrl(itemObj);
                    addUrl2(itemObj);
                    addActions(itemObj);
                    addTags(itemObj);
                    succJsonArray.put(resultJson);
                    answerData.put("", succJsonArray);
                    return answerData;
                }
            }
            hasValidMessage = false;
        } catch (Exception e) {
            ErrorLogger.logError("elvaLog", "");
            hasValidMessage = false;
            botAvailable = false;
            answerData = null;
            e.printStackTrace();
        }
        return answerData;
    }

    /**
     * The XML conversion can give a single tag as one object instead of an array. A value starting
     * with "{" is wrapped in brackets, so "{...}" becomes "[{...}]" of length 1. Each entry is
     * written at its source index j rather than appended. Entries with an empty inner tag are
     * skipped.
     */
    public static void addTags(JSONObject itemObj) throws JSONException {
        String tagsStr = itemObj.optString("tags");
        if (tagsStr != null && !tagsStr.equals("")) {
            JSONObject tagsObj = new JSONObject(tagsStr);
            String tagStr = tagsObj.optString("tag");
            if (tagStr != null && !tagStr.equals("")) {
                bitoflife.chatterbean.json.JSONArray tagsArray = new bitoflife.chatterbean.json.JSONArray(tagStr.startsWith("{") ? "[" + tagStr + "]" : tagStr);
                bitoflife.chatterbean.json.JSONArray temp = new bitoflife.chatterbean.json.JSONArray();
                for (int j = 0; j < tagsArray.length(); j++) {
                    JSONObject tag = new JSONObject();
                    String tagInnerStr = tagsArray.getJSONObject(j).optString("tag");
                    if (tagInnerStr != null && !tagInnerStr.equals("")) {
                        JSONObject actionInnerObj = new JSONObject(tagInnerStr);
                        tag.put("name", actionInnerObj.optString("name"));
                        tag.put("", actionInnerObj.optString(""));
                        temp.put(j, tag);
                    }
                }
                resultJson.put("tags", temp);
            }
        }
    }

    /**
     * Keeps only title and content from the url object; a url value that is not valid JSON throws
     * to the calling parse method.
     */
    public static void addUrl(JSONObject itemObj) throws JSONException {
        String urlStr = itemObj.optString("url");
        if (urlStr != null && !urlStr.equals("")) {
            JSONObject urlObj = new JSONObject(urlStr);
            JSONObject temp = new JSONObject();
            temp.put("title", urlObj.optString("title"));
            temp.put("content", urlObj.optString("content"));
            resultJson.put("url", temp);
        }
    }

    /**
     * Like addUrl, and also copies type and one more field.
     */
    public static void addUrl2(JSONObject itemObj) throws JSONException {
        String urlStr = itemObj.optString("url2");
        if (urlStr != null && !urlStr.equals("")) {
            JSONObject urlObj = new JSONObject(urlStr);
            JSONObject temp = new JSONObject();
            temp.put("title", urlObj.optString("title"));
            temp.put("content", urlObj.optString("content"));
            temp.put("type", urlObj.optString("type"));
            temp.put("", urlObj.optString(""));
            resultJson.put("url2", temp);
        }
    }

    /**
     * Handles a single action and a list the same way addTags does. Each inner action's "name" is
     * stored under "action", and ChatReplyHolder.parseActions later joins these values with "|".
     */
    public static void addActions(JSONObject itemObj) throws JSONException {
        String actionsStr = itemObj.optString("actions");
        if (actionsStr != null && !actionsStr.equals("")) {
            JSONObject actionsObj = new JSONObject(actionsStr);
            String actionStr = actionsObj.optString("action");
            if (actionStr != null && !actionStr.equals("")) {
                bitoflife.chatterbean.json.JSONArray actionsArray = new bitoflife.chatterbean.json.JSONArray(actionStr.startsWith("{") ? "[" + actionStr + "]" : actionStr);
                bitoflife.chatterbean.json.JSONArray temp = new bitoflife.chatterbean.json.JSONArray();
                for (int j = 0; j < actionsArray.length(); j++) {
                    JSONObject action = new JSONObject();
                    String actionInnerStr = actionsArray.getJSONObject(j).optString("action");
                    if (actionInnerStr != null && !actionInnerStr.equals("")) {
                        JSONObject actionInnerObj = new JSONObject(actionInnerStr);
                        action.put("action", actionInnerObj.optString("name"));
                        action.put("reply", actionInnerObj.optString("reply"));
                        temp.put(j, action);
                    }
                }
                resultJson.put("actions", temp);
            }
        }
    }
}
