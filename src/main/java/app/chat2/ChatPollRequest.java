/*
 * Applies a poll reply to whichever chat screens are open, the activity and the fragment held in
 * ActivityHolder. attach reads re_type, which defaults to 1. Type 2 records session data and moves
 * both screens into state 2. Type 1 records session data, may pass the msgs list to
 * handleMessages, and refreshes the screens when the session is active. handleMessages turns each
 * entry into a string map for the screens, using the instance fields as scratch storage that it
 * resets after each bot message; both attach paths end by clearing resetFlag.
 */
package app.chat2;

import app.analytics.store.ActivityHolder;
import app.chat.mqtt.JsonWrapper;
import app.chat4.ChatSettings;
import app.chatbot2.ChatBotController;
import app.message.WelcomeConfig;
import chatui.ChatFragment;
import chatui.ChatFragmentMessageTask;
import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.ShowMessageTask;
import com.miraro.chatbot.utils.ChatMessageUtils;
import holder.AbstractDataHolder;

import java.util.HashMap;
import java.util.Map;

public class ChatPollRequest extends AbstractDataHolder {
    public String urlContent;
    public String urlTitle;
    public String message;
    public Long timeMillis;
    /**
     * Derived from alicekm in handleMessages: "0" when the type is not faq, "1" for faq with no
     * vote or an unknown vote, "2" for isLike "1" and "3" for isLike "2".
     */
    public String commentStatus = "0";
    public String template;
    public String url2Title;
    public String url2Content;
    public String url2Type;
    public String url2Id;
    public String actionStr;
    public String replyStr;
    /**
     * Unlike the other message fields, this one is not reset after each message, so a later entry
     * without isSimilarMatch reuses the last value seen.
     */
    public String isSimilarMatch = "";
    public long messageId;

    @Override
    public void attach(JsonWrapper json) {
        // A reply without re_type takes the type 1 message path.
        int type= 1;
        boolean hasMessages;
        if(json.getInt("re_type")!=null){
            type = json.getInt("re_type");
        }
        ChatMainActivity activity = ActivityHolder.chatActivity;
        ChatFragment fragment = ActivityHolder.chatFragment;
        // Screens are touched only while the activity is not finished and the fragment is not in
        // progress; the session data is recorded either way.
        if (type ==2) {
            ChatSession.getInstance().handleSessionData(json, false);
            if (activity != null && !activity.finished) {
                if (activity.messages.size() > 0) {
                    // Saves the appId of the newest message as the chat timestamp; the size check
                    // keeps an empty list from reading index -1.
                    app.daltelio.session.ChatSession.getDefault().saveChatTimestamp(activity.messages.get(activity.messages.size() - 1).appId);
                }
                activity.setState(2);
                activity.refreshMessages();
                // canReply is used up here: if it was set, waitingForReply becomes true and
                // canReply is cleared, so a second type 2 reply in a row leaves waitingForReply
                // false.
                if (activity.canReply) {
                    activity.waitingForReply = true;
                    activity.canReply = false;
                } else {
                    activity.waitingForReply = false;
                }
                activity.needRefresh = false;
            }
            if (fragment != null  && !ChatFragment.inProgress) {
                if (fragment.chatMessages.size() > 0) {
                    app.daltelio.session.ChatSession.getDefault().saveChatTimestamp(fragment.chatMessages.get(fragment.chatMessages.size() - 1).appId);
                }
                fragment.setViewState(2);
                fragment.updateAdapter();
                // Same hand-off as for the activity: flagEnabled is used up and turned into
                // isInitialized.
                if (fragment.flagEnabled) {
                    fragment.isInitialized = true;
                    fragment.flagEnabled = false;
                } else {
                    fragment.isInitialized = false;

                }
                fragment.showAlert = false;
            }
        }
        else if(type ==1){
            // The id is also kept in a local because handleMessages sets messageId to 0 after each
            // bot message, and the timestamp below needs the original value.
            messageId = ChatSession.getInstance().handleSessionData(json, true);
            long sessionMessageId = messageId;
            // Entries in msgs are handled only when none has been sent by the user; when the bot
            // is available they are also held back while pendingFlag is set, which handleMessages
            // sets after showing a message.
            if (!ChatBotController.botAvailable) {
                hasMessages = json.has("msgs") && !ChatMessageUtils.messageSent;
            } else {
                hasMessages = (json.has("msgs") && !ChatMessageUtils.messageSent && !ChatBotController.pendingFlag);
            }
            if (hasMessages) {
                handleMessages(json, activity, fragment);
            }
            // Flags are set before notifyChanged and reloadView so the refreshed screens see them.
            if (ChatSettings.AppConfig.instance.sessionActive) {
                app.daltelio.session.ChatSession.getDefault().saveChatTimestamp(Long.toString(sessionMessageId));
                if (activity != null) {
                    activity.dirty = true;
                }
                if (fragment != null) {
                    fragment.isLoading = true;
                }
                if (activity != null) {
                    activity.notifyChanged();
                }
                if (fragment != null) {
                    fragment.reloadView();
                }
            }
        }
        // Cleared after either branch and for any other re_type as well.
        ChatSettings.AppConfig.instance.resetFlag = false;
    }

    /**
     * Walks every non-null entry in msgs. A non-empty question is shown as a plain message on the
     * UI thread; a non-empty msg is built into a full map and shown. An entry with both goes
     * through both paths.
     */
    public final void handleMessages(JsonWrapper json, ChatMainActivity activity, ChatFragment fragment) {
        boolean hasAnotherWelcomeText = ChatSettings.AppConfig.instance.sessionData.hasAnotherWelcomeText();
        String msgArray = json.getString("msgs");
        // The raw msgs string is kept in pendingMessages only when there is no other welcome text
        // and the string is not empty.
        if (!hasAnotherWelcomeText && msgArray.length() > 0) {
            ChatMessageUtils.pendingMessages = msgArray;
        }
        java.util.List<JsonWrapper> messages = json.getObjectList("msgs");
        for (int i = 0; i < messages.size(); i++) {
            JsonWrapper obj = messages.get(i);
            if (obj == null) {
                continue;
            }
            if(obj.has("question") && !obj.getString("question").equals("")){
                String questionTxt = obj.getString("question");
                // The map holds just msg; imgFlag "1" is added whenever the entry has an imgFlag
                // key, whatever its value.
                HashMap<String, String> msg = com.appsflyer.internal.SingleEntryMap.of("msg", questionTxt);
                if(obj.has("imgFlag")){
                    msg.put("imgFlag","1");
                }
                if (activity != null) {
                    WelcomeConfig welcome = ChatSettings.AppConfig.instance.sessionData;
                    String channelName = welcome.channelName;
                    String sender = welcome.channelAvatar;
                    // Posted through runOnUiThread with the channel name and avatar from
                    // sessionData.
                    activity.runOnUiThread(new ShowMessageTask(activity, channelName, sender, msg));
                }
                if (fragment != null) {
                    WelcomeConfig welcome = ChatSettings.AppConfig.instance.sessionData;
                    String channelName = welcome.channelName;
                    String sender = welcome.channelAvatar;
                    // A fragment no longer attached to an activity gets no question message.
                    if (fragment.getActivity() != null)
                        fragment.getActivity().runOnUiThread(new ChatFragmentMessageTask(fragment, channelName, sender, msg));
                }
            }
            if(obj.has("msg") && !obj.getString("msg").equals("") )
            {
                if (obj.has("isSimilarMatch")) {
                    isSimilarMatch = obj.getString("isSimilarMatch");
                }
                    // Example: alicekm {type:"faq", isLike:"2"} gives commentStatus "3". With no
                    // alicekm or no type, commentStatus keeps its value, "0" after the reset
                    // below.
                    if (obj.has("alicekm")) {
                        JsonWrapper kmObj = obj.getObject("alicekm");
                        if (kmObj.has("type")) {
                            if (kmObj.getString("type").equals("faq")) {
                                if (kmObj.has("isLike")) {
                                    String isLike = kmObj.getString("isLike");
                                    switch (isLike) {
                                        case "1":
                                            commentStatus = "2";
                                            break;
                                        case "2":
                                            commentStatus = "3";
                                            break;
                                        default:
                                            commentStatus = "1";
                                            break;
                                    }
                                } else {
                                    commentStatus = "1";
                                }
                            } else {
                                commentStatus = "0";
                            }
                        }
                    }
                message = obj.getString("msg");
                timeMillis = obj.getLong("timeMillis");
                // A missing timeMillis falls back to the current time.
                if (timeMillis == null) timeMillis = System.currentTimeMillis();
                JsonWrapper urlObj = obj.getObject("url");
                // Without a url object these fields keep their current values: "" after a reset,
                // or null for the first message this instance handles.
                if (urlObj != null) {
                    urlTitle = urlObj.getString("title");
                    urlContent = urlObj.getString("content");
                }
                if(obj.has("template")){
                    template = obj.getString("template");
                }
                JsonWrapper url2Obj = obj.getObject("url2");
                if (url2Obj != null) {
                    url2Title = url2Obj.getString("title");
                    url2Content = url2Obj.getString("content");
                    url2Type = url2Obj.getString("type");
                    url2Id = url2Obj.getString("id");
                }
                // Each action and reply is followed by "|": actions a/x and b/y give actionStr
                // "a|b|" and replyStr "x|y|".
                StringBuilder sbActionStr = new StringBuilder();
                StringBuilder sbreplyStr = new StringBuilder();
                java.util.List<JsonWrapper> actionObjects = obj.getObjectList("actions");
                for (int j = 0; j < actionObjects.size(); j++) {
                    JsonWrapper actionObj = actionObjects.get(j);
                    if (actionObj != null) {
                        sbActionStr.append(actionObj.getString("action"));
                        sbActionStr.append("|");
                        sbreplyStr.append(actionObj.getString("reply"));
                        sbreplyStr.append("|");
                    } }
                    actionStr = sbActionStr.toString();
                    replyStr = sbreplyStr.toString();

                // Set before display; in attach it stops later polls from handling msgs while the
                // bot is available.
                ChatBotController.pendingFlag = true;
                HashMap<String,String> msg = new HashMap<>();
                msg.put("timeStamp",Long.toString(timeMillis));
                msg.put("msg",message);
                msg.put("commentStatus",commentStatus);
                msg.put("template",template);
                msg.put("urlTitle",urlTitle);
                msg.put("urlContent",urlContent);
                msg.put("url2Title",url2Title);
                msg.put("url2Content",url2Content);
                msg.put("url2Type",url2Type);
                msg.put("url2Id",url2Id);
                msg.put("actionStr",actionStr);
                msg.put("replyStr",replyStr);
                msg.put("isSimilarMatch",isSimilarMatch);
                // The same map goes to both screens with no tags.
                if(activity!=null)
                    activity.showMessage(msg,null);
                if(fragment!=null)
                fragment.addBotMessages(msg,null);
                // Resets the scratch fields so the next entry does not inherit this one's url,
                // template or actions.
                messageId = 0;
                timeMillis = 0L;
                commentStatus = "0";
                urlTitle = "";
                urlContent = "";
                message = "";
                url2Title = "";
                url2Content = "";
                url2Type = "";
                url2Id = "";
                actionStr = "";
                replyStr = "";
                template = "";
            }
        }
    }
    /**
     * Uses the caller's map as the request params under the tag "login".
     */
    public ChatPollRequest(Map<String, Object> paramMap) {
        params = paramMap;
        tag = "login";
    }
}
