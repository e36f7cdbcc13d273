/*
 * Sends a user's chat message under the tag alice.message.chat and turns the bot's reply into a
 * display map for the open chat screens. The constructor builds the params. attach ignores replies
 * carrying feedback, copies the reply into the instance fields, joins the actions and collects the
 * tags. It then starts a FaqRequestTask thread with the raw JSON and either shows the map directly
 * or hands it to a ChatTask thread when url2 is present with a type other than "9".
 */
package app.chat2;

import app.analytics.store.ActivityHolder;
import app.chat.mqtt.JsonWrapper;
import app.chatbot2.FaqRequestTask;
import app.message.UploadMessage;
import chatui.ChatFragment;
import chatbot.feedback.ChatTask;
import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import holder.AbstractDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChatReplyRequest extends AbstractDataHolder {
    public String msg = "";
    public Long timeMillis;
    public String commentStatus = "0";
    public String template;
    public String urlTitle = "";
    public String urlContent = "";
    public String url2Title = "";
    public String url2Content = "";
    public String url2Type = "";
    public String url2Id = "";
    public String actionStr = "";
    public String replyStr = "";
    public String replyType;
    public String question = "";
    public String alicekmType = "";
    public String alicekmId = "";
    public String originalData = "";
    public String isSimilarMatch = "";
    public JsonWrapper url2Object;
    public ArrayList<UploadMessage> tags = new ArrayList<>();


    /**
     * img is compared with "1", so it must not be null; imgFlag is sent only for "1", and
     * answer_type wildcard only when flag is true.
     */
    public ChatReplyRequest(String message, String img, boolean flag) {
        params = new HashMap<String, Object>();
        params.put("msg", message);
        if (img.equals("1")) {
            params.put("imgFlag", img);
        }
        if (flag) {
            params.put("answer_type", "wildcard");
        }
        tag = "alice.message.chat";
    }

    @Override
    public void attach(JsonWrapper json) {
        // Returning here leaves every field as the previous reply set it.
        if (json.has("feedback")) {
            return;
        }
        // Cleared first so tags from an earlier attach on this object are not shown again.
        tags.clear();
        originalData = json.rawJson;
        if (json.has("isSimilarMatch")) {
            isSimilarMatch = json.getString("isSimilarMatch");
        }
        if (json.has("alicekm")) {
            JsonWrapper alicekmObj = json.getObject("alicekm");
            if (alicekmObj != null && alicekmObj.has("type")) {
                alicekmType = alicekmObj.getString("type");
                alicekmId = alicekmObj.getString("id");
                // Only "faq" or not is recorded here; isLike is not read on this path. Without a
                // type, commentStatus keeps its value.
                commentStatus = alicekmObj.getString("type").equals("faq") ? "1" : "0";
            }
        }
        JsonWrapper alicekmObject = json.getObject("alicekm");
        String alicekmObjectType;
        // replyType is "1" only for an alicekm type of wildcard; a missing alicekm or type gives
        // "0".
        if (alicekmObject != null && (alicekmObjectType = alicekmObject.getString("type")) != null && alicekmObjectType.equals("wildcard")) {
            replyType = "1";
        } else {
            replyType = "0";
        }
        msg = json.getString("msg");
        question = json.getString("question");
        timeMillis = json.getLong("timeMillis");
        JsonWrapper url = json.getObject("url");
        if (url != null) {
            urlTitle = url.getString("title");
            urlContent = url.getString("content");
        }
        if(json.has("template")){
            template = json.getString("template");
        }
        url2Object = json.getObject("url2");
        if (url2Object != null) {
            url2Title = url2Object.getString("title");
            url2Content = url2Object.getString("content");
            url2Type = url2Object.getString("type");
            url2Id = url2Object.getString("id");
        }
        StringBuilder actionListString = new StringBuilder();
        StringBuilder replyListString = new StringBuilder();
        List<JsonWrapper> actionObjects = json.getObjectList("actions");
        // "|" is added only between items: a/x and b/y give "a|b" and "x|y", with no trailing
        // separator.
        for (int j = 0; j < actionObjects.size(); j++) {
            JsonWrapper actionObject = actionObjects.get(j);
            if (actionObject != null) {
                actionListString.append(actionObject.getString("action"));
                if(j!=actionObjects.size()-1){

                actionListString.append("|");
                }
                replyListString.append(actionObject.getString("reply"));
                if(j!=actionObjects.size()-1){

                replyListString.append("|");
                }
            }
        }
        actionStr = actionListString.toString();
        replyStr = replyListString.toString();
        List<JsonWrapper> tagObjects = json.getObjectList("tags");
        for (int j = 0; j < tagObjects.size(); j++) {
            JsonWrapper tagObject = tagObjects.get(j);
            // Each tag becomes an UploadMessage, with the name in chatTitle and the numeric id in
            // retryCount.
            if (tagObject != null) {
                UploadMessage uploadMessage = new UploadMessage();
                uploadMessage.chatTitle = tagObject.getString("name");
                uploadMessage.retryCount = tagObject.getInt("id");
                tags.add(uploadMessage);
            }
        }

        // The raw reply is handed to FaqRequestTask on its own thread when it is not blank.
        if (!ChatMessageUtils2.isNullOrBlank(originalData)) {
            new Thread(new FaqRequestTask(originalData)).start();
        }

        HashMap<String, String> msg = new HashMap<>();
        msg.put("timeStamp", Long.toString(timeMillis));
        msg.put("msg", this.msg);
        msg.put("commentStatus", commentStatus);
        msg.put("template", template);
        msg.put("urlTitle", urlTitle);
        msg.put("urlContent", urlContent);
        msg.put("url2Title", url2Title);
        msg.put("url2Content", url2Content);
        msg.put("url2Type", url2Type);
        msg.put("url2Id", url2Id);
        msg.put("actionStr", actionStr);
        msg.put("replyStr", replyStr);
        msg.put("replyType", replyType);
        msg.put("question", question);
        msg.put("alicekmType", alicekmType);
        msg.put("alicekmId", alicekmId);
        msg.put("originalData", originalData);
        msg.put("isSimilarMatch", isSimilarMatch);
        if (tags != null && tags.size() > 0) {
            // Only the last tag's name and id go into the map; the full list goes to the screens
            // with it.
            UploadMessage tag = tags.get(tags.size() - 1);
            msg.put("tagName", tag.chatTitle);
            msg.put("tagId", String.valueOf(tag.retryCount));
        }

        ChatMainActivity activity = ActivityHolder.chatActivity;
        ChatFragment fragment = ActivityHolder.chatFragment;
        if (activity != null) {
            // With url2 present and url2Type not "9", display is left to a ChatTask thread. When
            // both screens are open, two such threads get the same map.
            if(url2Object!=null && !ChatMessageUtils2.equalsNonNull("9", url2Type)){
                ChatTask task = new ChatTask(msg);
                new Thread(task, "窗口一").start();
            }else {
                activity.showMessage(msg, tags);
            }
        }
        if (fragment != null) {
            if(url2Object!=null && !ChatMessageUtils2.equalsNonNull("9", url2Type)){
                ChatTask task = new ChatTask(msg);
                new Thread(task, "窗口一").start();
            }else {
            fragment.addBotMessages(msg, tags);
            }
        }
    }
}
