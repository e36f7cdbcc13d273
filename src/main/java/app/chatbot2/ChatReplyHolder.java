/*
 * Holds the fields of one bot reply in a single shared instance and delivers them to the chat
 * screens. handleResponse takes the JSON made by ChatBotController and handles each result entry
 * that has a message. For each one it clears the fields, fills them through the parse methods, and
 * then calls notifyListeners. notifyListeners builds a string map, starts a FaqRequestTask with
 * the raw entry, and passes the map and tag list to the open activity and fragment. sendRecord
 * separately posts a welcome or answer record.
 */
package app.chatbot2;

import app.analytics.store.ActivityHolder;
import app.chat.mqtt.JsonWrapper;
import app.chat2.ChatPollRequest;
import app.chat4.ChatSettings;
import app.message.UploadMessage;
import chatui.ChatFragment;
import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.utils.ChatMessageUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatReplyHolder {

    /**
     * "1" or "0", set by parseAlicekm from the alicekm type and reset to "0" by getInstance.
     */
    public String commentStatus = "0";
    public String msg;
    public String urlTitle;
    public String urlContent;
    public String url2Title;
    public String url2Content;
    public String url2Type;
    public String url2Extra;
    public String actionStr;
    public String replyStr;
    public String alicekmType;
    public String alicekmId;
    public String timeStamp;
    public String template;
    /**
     * Filled by parseTags; getInstance does not reset it, so handleResponse clears it itself.
     */
    public ArrayList<UploadMessage> tags = new ArrayList<UploadMessage>();

    public static ChatReplyHolder instance;
    public String originalData;

    /**
     * Creates the instance on first use, then clears every string field on each call, so any
     * caller wipes the reply currently held. The tags list is the only field it leaves alone.
     */
    public static ChatReplyHolder getInstance() {
        if (instance == null) {
            instance = new ChatReplyHolder();
        }
        instance.commentStatus = "0";
        instance.msg = "";
        instance.urlTitle = "";
        instance.urlContent = "";
        instance.url2Title = "";
        instance.url2Content = "";
        instance.url2Type = "";
        instance.url2Extra = "";
        instance.actionStr = "";
        instance.replyStr = "";
        instance.alicekmType = "";
        instance.alicekmId = "";
        instance.timeStamp = "";
        instance.originalData = "";
        instance.template = "";
        return instance;
    }

    /**
     * Appends to tags instead of replacing them. Each tag's name goes into chatTitle and its
     * integer id into retryCount.
     */
    public final void parseTags(JsonWrapper resultJson) {
        List<JsonWrapper> tagList = resultJson
                .getObjectList("tags");
        for (int j = 0; j < tagList.size(); j++) {
            JsonWrapper tag = tagList.get(j);
            if (tag != null) {
                UploadMessage uploadMessage = new UploadMessage();
                String name = tag.getString("name");
                int id = tag.getInt("");
                uploadMessage.chatTitle = name;
                uploadMessage.retryCount = id;
                tags.add(uploadMessage);
            }
        }
    }

    /**
     * Only JSONException is caught. Entries without a non-empty msg are skipped, and each kept
     * entry triggers its own notifyListeners call.
     */
    public void handleResponse(String responseString, String question) {
        try {
            JSONObject responseJson = new JSONObject(responseString);
            JsonWrapper responseJson2 = new JsonWrapper(responseJson);
            List<JsonWrapper> res = responseJson2
                    .getObjectList("");
            if (res.size() > 0) {
                for (int i = 0; i < res.size(); i++) {
                    JsonWrapper resultJson = res.get(i);
                    if (resultJson != null && resultJson.has("msg") && !resultJson.getString("msg").equals("")) {
                        // Each result starts from cleared fields and tags, so nothing of the one before reaches it.
                        getInstance();
                        tags.clear();
                        originalData = resultJson.rawJson;
                        parseAlicekm(resultJson);
                        parseUrls(resultJson);
                        JsonWrapper url2 = resultJson
                                .getObject("url2");
                        if (url2 != null) {
                            url2Title = url2.getString("title");
                            url2Content = url2.getString("content");
                            url2Type = url2.getString("type");
                            url2Extra = url2.getString("");
                        }
                        parseActions(resultJson, i);
                        parseTags(resultJson);
                        notifyListeners(question);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A FaqRequestTask runs on its own thread whenever the raw entry is non-blank. Only the last
     * tag's name and id go into the map, while the screens also receive the full tag list.
     */
    public final void notifyListeners(String question) {
        if(!ChatMessageUtils2.isNullOrBlank(originalData)){
            new Thread(new FaqRequestTask(originalData)).start();
        }
        HashMap<String, String> message = new HashMap<String, String>();
        message.put("timeStamp", timeStamp);
        message.put("msg", msg);
        message.put("commentStatus", commentStatus);
        message.put("template", template);
        message.put("urlTitle", urlTitle);
        message.put("urlContent", urlContent);
        message.put("url2Title", url2Title);
        message.put("url2Content", url2Content);
        message.put("", url2Type);
        message.put("", url2Extra);
        message.put("actionStr", actionStr);
        message.put("replyStr", replyStr);
        message.put("question", question);
        message.put("alicekmType", alicekmType);
        message.put("alicekmId", alicekmId);
        message.put("originalData", originalData);
        if(tags != null && tags.size() > 0){
            UploadMessage uploadMessage = tags.get(tags.size() - 1);
            message.put("tagName", uploadMessage.chatTitle);
            message.put("tagId", String.valueOf(uploadMessage.retryCount));
        }
        ChatMainActivity chatMainActivity = ActivityHolder.chatActivity;
        ChatFragment chatFragment = ActivityHolder.chatFragment;
        if (chatMainActivity != null) {
            chatMainActivity.showMessages(message, tags);
        }
        if (chatFragment != null) {
            chatFragment.addBotMessages(message, tags);
        }
    }

    /**
     * The record type is 2 for an answer and 1 otherwise. A request is built and the result
     * attached only while the session data reports not ready; otherwise nothing is sent.
     */
    public void sendRecord(boolean isAnswer, String result) {
        try {
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("type", isAnswer ? 2 : 1);
            if (!ChatSettings.AppConfig.instance.sessionData.isReady()) {
                ChatPollRequest request = new ChatPollRequest(dataMap);
                request.attach(new JsonWrapper(new JSONObject(result)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * msg and timeStamp are always overwritten. The url fields and template keep their reset
     * values when the entry lacks them.
     */
    public final void parseUrls(JsonWrapper resultJson) {
        msg = resultJson.getString("msg");
        timeStamp = resultJson.getString("timeMillis");
        JsonWrapper urlJson = resultJson.getObject("url");
        if (urlJson != null) {
            urlTitle = urlJson.getString("title");
            urlContent = urlJson.getString("content");
        }
        if (resultJson.has("template")) {
            template = resultJson.getString("template");
        }
    }

    /**
     * Joins the actions and their replies with "|" in list order; for example, actions A and B
     * with replies X and Y give actionStr "A|B" and replyStr "X|Y". An empty list gives empty
     * strings.
     */
    public final void parseActions(JsonWrapper resultJson, int index) {
        StringBuilder action = new StringBuilder();
        StringBuilder reply = new StringBuilder();
        List<JsonWrapper> actionList = resultJson
                .getObjectList("actions");
        for (int j = 0; j < actionList.size(); j++) {
            JsonWrapper actionJsonObject = actionList.get(j);
            if (actionJsonObject != null) {
                action.append(actionJsonObject.getString("action"));
                if (j != actionList.size() - 1) {
                    action.append("|");
                }
                reply.append(actionJsonObject.getString("reply"));
                if (j != actionList.size() - 1) {
                    reply.append("|");
                }
            }
        }
        actionStr = action.toString();
        replyStr = reply.toString();
    }

    /**
     * Fields change only when alicekm exists and has a type; otherwise they keep the values
     * getInstance reset.
     */
    public final void parseAlicekm(JsonWrapper resultJson) {
        if (resultJson.has("alicekm")) {
            JsonWrapper alicekmObj = resultJson.getObject("alicekm");
            if (alicekmObj != null && alicekmObj.has("type")) {
                alicekmType = alicekmObj.getString("type");
                alicekmId = alicekmObj.getString("");
                commentStatus = alicekmObj.getString("type").
                        equals("") ? "1" : "0";
            }
        }
    }
}
