package app.chat2;

import com.miraro.chatbot.AddMediaMessageRunnable;
import com.miraro.chatbot.AddMessageRunnable;
import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.ShowEvaluationRunnable;
import com.miraro.chatbot.utils.ErrorLogger;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.ImageUtils;
import com.miraro.chatbot.utils.MediaExtensions;

import app.analytics.store.ActivityHolder;
import app.analytics.store.AssetWriter;
import app.chat.mqtt.ChatMqttClient;
import app.chat.mqtt.JsonWrapper;
import app.chat4.ChatSettings;
import app.message.MessageGroup;
import app.message.UploadMessage;
import app.message.UploadRecord;
import app.message.WelcomeConfig;
import chatui.ChatFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-load history state in public flags that handleSessionData fills from the history and
 * then reads to pick the view status.
 */
public class ChatSession {

    public String lastMsg;
    public String lastSent;
    public long lastMsgTime = 0;
    public int replyState = -1;
    public int unreadCount = 0;
    public boolean needEvaluation = false;
    public boolean storeReview = false;
    public boolean hasPending = false;
    public boolean transferred = false;

    public static String mediaHosts;
    public static ChatSession chatSession = null;

    // 获取实例.
    public static ChatSession getInstance() {
        if (null == chatSession) {
            chatSession = new ChatSession();
        }

        chatSession.lastMsgTime = 0;
        chatSession.replyState = -1;
        chatSession.unreadCount = 0;
        chatSession.needEvaluation = false;
        chatSession.storeReview = false;
        chatSession.hasPending = false;
        chatSession.transferred = false;
        chatSession.lastSent = "";
        chatSession.lastMsg = "";

        return chatSession;
    }

    static {
        // Joins the image extensions into a regex alternation, e.g. jpg and png give "jpg|png",
        // used as the tail of the embedded media URL pattern.
        StringBuffer imageExt = new StringBuffer();
        for (String ext : MediaExtensions.imageExtensions) {
            if (imageExt.length() > 0) {
                imageExt.append("|");
            }
            imageExt.append(ext);
        }
        mediaHosts = imageExt.toString();
    }

    /**
     * Appends locally held messages to the remote history. When both UIs exist, the fragment's
     * list replaces the activity's. A parse failure stops the remaining entries, but entries
     * already added stay in keys and recordMap.
     */
    public final void prependHistory(List<Long> keys, Map<Long, UploadRecord> recordMap) {
        try {
            ArrayList<UploadMessage> locals = new ArrayList<>();
            ChatMainActivity mainActivity = ActivityHolder.chatActivity;
            ChatFragment chatFragment = ActivityHolder.chatFragment;

            if (mainActivity != null) {
                locals = AssetWriter.copyMessages(mainActivity.messages);
            }

            if (chatFragment != null) {
                locals = AssetWriter.copyMessages(chatFragment.chatMessages);
            }

            // 去掉本地最后一条重复的消息
            if (locals.size() > 0) {
                // 本地最后一条消息是否存在于远程记录中 如果存在去掉本地最后一条消息
                if (keys.size() > 0 && recordMap.containsKey(keys.get(keys.size() - 1))) {
                    // 远程最后一条消息
                    UploadRecord remoteRecord = recordMap.get((keys.get(keys.size() - 1)));

                    // keys must already be sorted, so its last entry is the newest remote record.
                    // The local tail is dropped only when both texts are non-blank and equal.
                    if (remoteRecord != null) {
                        lastMsg = remoteRecord.path;
                        UploadMessage messageLocal = locals.get(locals.size() - 1);

                        if (messageLocal != null) {
                            lastSent = messageLocal.contents;
                            if (!ChatMessageUtils2.isNullOrBlank(lastMsg) && !ChatMessageUtils2.isNullOrBlank(lastSent)) {
                                if (lastMsg.equals(lastSent)) {
                                    locals.remove((locals.size() - 1));
                                }
                            }
                        }
                    }
                }

                // Set only when there is at least one local message.
                ChatSettings.AppConfig.instance.isVisible = true;
                int localSize = locals.size();

                if (localSize > 0) {
                    for (int index = 0; index < localSize; index++) {
                        UploadRecord record = new UploadRecord();
                        UploadMessage message = locals.get(index);

                        if (message != null) {
                            // appId must parse as a long and serves as both map key and sort
                            // timestamp. Token -1 marks a user-side record, which dispatchMessages
                            // sends through the media-splitting path, and state 2 is passed on as
                            // msgStatus.
                            record.bytesSent = Long.parseLong(message.appId);
                            record.path = message.contents;
                            record.state = 2;
                            record.key = message.localFilePath;
                            // 为了保持界面上的显示正确.
                            record.token = "-1";
                            record.url = "";

                            recordMap.put(Long.parseLong(message.appId), record);
                            keys.add(Long.parseLong(message.appId));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 发送欢迎消息.
    public final void sendWelcomeMessage(JsonWrapper params, ChatMainActivity chatActivity, ChatFragment chatFragment) {
        String title = "vip_wlcm_msg";

        if (params.has(title)) {
            String getWelcomeMsg = params.getString(title);

            if (getWelcomeMsg != null) {
                HashMap<String, String> map = com.appsflyer.internal.SingleEntryMap.of("msg", getWelcomeMsg);
                map.put("timeStamp", Long.toString(System.currentTimeMillis()));
                map.put("GMName", "");
                map.put("nickname", "");

                if (chatActivity != null) {
                    if (chatActivity.messages != null) {
                        chatActivity.messages.clear();
                    }
                    // Only the add is posted to the UI thread; the clear above runs on the
                    // caller's thread.
                    chatActivity.runOnUiThread(new AddMessageRunnable(chatActivity, map));
                }

                if (chatFragment != null) {
                    if (chatFragment.chatMessages != null) {
                        chatFragment.chatMessages.clear();
                    }
                    chatFragment.addNicknameMessage(map);
                }
            }
        }
    }

    /**
     * label is a plain numeric key, e.g. "5000", used as both timestamp and map key; token -1
     * marks a user-side message. A non-numeric label or missing value is logged and skipped.
     */
    public final void addTextMessage(JSONObject response, String label, List<Long> keys, Map<Long, UploadRecord> recordMap) {
        try {
            ChatSettings.AppConfig.instance.isVisible = true;
            String msg = response.getString(label);
            UploadRecord record = new UploadRecord();

            record.bytesSent = Long.parseLong(label);
            record.path = msg;
            record.token = "-1";
            record.url = "";

            recordMap.put(Long.parseLong(label), record);
            keys.add(Long.parseLong(label));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * label has the form "<timestamp>|<agent>", e.g. "5000|a1": 5000 becomes the key and a1 the
     * token. The agent's nickname goes into url, or "" when it is missing or blank.
     */
    public final void addMappedMessage(JSONObject response, String label, String[] tokens, List<Long> keys, Map<Long, UploadRecord> recordMap, Map<String, String> nicknameMap) {
        try {
            String msg = response.getString(label);
            UploadRecord record = new UploadRecord();

            record.bytesSent = Long.parseLong(tokens[0]);
            record.path = msg;
            record.token = tokens[1];

            String nickname = nicknameMap.get(tokens[1]);

            record.url = ChatMessageUtils2.isNullOrBlank(nickname) ? "" : nickname;
            recordMap.put(Long.parseLong(tokens[0]), record);
            keys.add(Long.parseLong(tokens[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the keys, derives reply and unread state, then posts the welcome message followed by
     * every history record to the UI.
     */
    public final void dispatchMessages(List<Long> keys, Map<Long, UploadRecord> recordMap, JsonWrapper params, ChatMainActivity chatActivity, ChatFragment chatFragment) {

        // Keys from prependHistory arrive unsorted; ascending order makes the last key the newest
        // message, which the state checks below rely on.
        Collections.sort(keys);

        long lastTimeStamp = app.daltelio.session.ChatSession.getDefault().getChatTimestamp();
        int size = keys.size();

        // 此处为聊天记录的最后一条消息状态.
        if (size > 0) {
            // replyState stays -1 when there is no history or the newest key has no record.
            UploadRecord lastRecord = recordMap.get(keys.get(size - 1));
            if (lastRecord != null) {
                if (lastRecord.token.equals("-1")) {
                    // 最后一条消息未回复.
                    replyState = 0;
                } else {
                    // 最后一条消息已回复.
                    replyState = 1;
                }
            }
        }

        // Because && short-circuits, lastMsgTime is assigned only when keys is non-empty and
        // replyState is not 0; otherwise it keeps its previous value.
        if ((keys.size() > 0) && (replyState != 0) && (lastTimeStamp < (lastMsgTime = keys.get(keys.size() - 1)))) {
            hasPending = true;
            int unreadCount = 0;
            int startIndex = keys.size() - 1;

            // Counts agent replies newer than the stored chat timestamp, walking back from the
            // newest and stopping at the first user message or older one. E.g. keys 10, 20, 30, 40
            // with tokens -1, a, a, a and a stored stamp of 25 give 2.
            for (int i = startIndex; i > -1; i--) {
                long time = keys.get(i);
                if (time > lastTimeStamp) {
                    if (!recordMap.get(keys.get(i)).token.equals("-1")) {
                        unreadCount++;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            this.unreadCount = unreadCount;
        } else {
            hasPending = false;
        }

        int keySize = keys.size();

        // 先把欢迎消息放进界面.
        sendWelcomeMessage(params, chatActivity, chatFragment);

        if (keySize != 0) {
            // Set whenever any history exists; handleSessionData then shows status 4.
            transferred = true;

            for (int i = 0; i < keys.size(); i++) {
                UploadRecord record = recordMap.get(keys.get(i));
                // Token -1 records are user-side and may carry media; all others are agent
                // replies.
                if (record.token.equals("-1")) {
                    ArrayList<Map<String, String>> data = new ArrayList<>();

                    if (!ChatMessageUtils2.isNullOrBlank(record.path)) {

                        String msg = record.path;
                        HashMap<String, String> yuqingMap = new HashMap<>();
                        if (ImageUtils.isImageFile(record.path)
                                && (ImageUtils.isHttpUrl(record.path) || record.path.startsWith("file://"))) {
                            yuqingMap.put("imgFlag", "1");
                        } else if (ImageUtils.isVideoFile(record.path)
                                && (ImageUtils.isHttpUrl(record.path) || record.path.startsWith("file://"))) {
                            yuqingMap.put("imgFlag", "2");
                        } else {
                            Pattern pattern = Pattern.compile(android.support.v4.media.TextBuilder.begin("(http:|https:){1}(//){1}((?!\").)*?.(")
                                    .append(mediaHosts).append(")").toString());
                            Matcher matcher = pattern.matcher(record.path);
                            int imageSeq = 1;
                            while (matcher.find()) {
                                //保持所有的图片Url 调整每条图片消息时间戳
                                String imgUrl = matcher.group();
                                HashMap<String, String> imgMap = com.appsflyer.internal.SingleEntryMap.of("msg", imgUrl);
                                // Each extracted image gets the record's timestamp plus its order,
                                // e.g. base 5000 with two URLs gives 5001 and 5002. Its URL in the
                                // text becomes "[media]".
                                Long timeStamp = record.bytesSent + imageSeq;
                                imgMap.put("timeStamp", String.valueOf(timeStamp));
                                imgMap.put("imgFlag", "1");
                                imageSeq++;
                                msg = msg.replace(imgUrl, "[media]");
                                data.add(imgMap);
                            }
                        }
                        // The text item is added after its images, so it is delivered last. A
                        // blank path leaves data empty and nothing is shown.
                        yuqingMap.put("msg", msg);
                        yuqingMap.put("timeStamp", Long.toString(record.bytesSent));
                        yuqingMap.put("localFilePath", record.key);
                        yuqingMap.put("msgStatus", String.valueOf(record.state));
                        data.add(yuqingMap);
                    }

                    for (Map<String, String> param : data) {
                        if (chatActivity != null) {
                            // sessionData must be set whenever an activity is attached.
                            WelcomeConfig sessionData = ChatSettings.AppConfig.instance.sessionData;
                            String channelName = sessionData.channelName;
                            String nickName = sessionData.title;
                            chatActivity.runOnUiThread(new AddMediaMessageRunnable(chatActivity, channelName, nickName, param));
                        }

                        if (chatFragment != null) {
                            chatFragment.onMessageReceived(param);
                        }
                    }
                } else {
                    HashMap<String, String> contentMap = new HashMap<>();
                    contentMap.put("msg", record.path);
                    contentMap.put("timeStamp", Long.toString(record.bytesSent));
                    contentMap.put("GMName", record.token);
                    contentMap.put("nickname", record.url);
                    // 是否存在图片链接
                    contentMap.put("imgFlag", "0");
                    if (ImageUtils.isImageFile(record.path) && ImageUtils.isHttpUrl(record.path)) {
                        contentMap.put("imgFlag", "1");
                    }
                    if (chatActivity != null) {
                        chatActivity.runOnUiThread(new AddMessageRunnable(chatActivity, contentMap));
                    }
                    if (chatFragment != null) {
                        chatFragment.addNicknameMessage(contentMap);
                    }
                }
            }
        }
    }

    /**
     * Applies the evaluation config, loads history into whichever UI is attached, then sets the
     * view status. Returns lastMsgTime, which only dispatchMessages updates (it stays 0 after
     * getInstance otherwise).
     */
    public long handleSessionData(JsonWrapper params, boolean agentOnline) {
        if (params.has("evaluation")) {
            JsonWrapper evaluation = params.getObject("evaluation");
            int detailStar = evaluation.getInt("detailStar");
            String tip = evaluation.getString("tip");
            String dislike = evaluation.getString("dislike");
            String like = evaluation.getString("like");
            String new_cov = evaluation.getString("new_cov");

            MessageGroup chatMessageHolder = new MessageGroup(tip, dislike, like, new_cov, detailStar);

            ArrayList<JsonWrapper> jsonDetails = (ArrayList<JsonWrapper>) (ArrayList) evaluation.getObjectList("detail");
            for (JsonWrapper json : jsonDetails) {
                int id = json.getInt("id");
                String msg = json.getString("msg");
                // items stays null when detail is empty.
                if (chatMessageHolder.items == null) {
                    chatMessageHolder.items = new ArrayList<>();
                }
                chatMessageHolder.items.add(new MessageGroup.MessageGroupItem(id, msg));
            }

            // ChatMqttClient.initialized is set only when an evaluation config was received.
            ChatSettings.AppConfig.instance.chatMessageHolder = chatMessageHolder;
            // 可以初始化tag
            ChatMqttClient.initialized = true;
        } else {
            ErrorLogger.logError("Elva", "not params.containsKey(\"evaluation\")!");
        }

        // 此处为加载聊天记录数据.
        ChatMainActivity chatActivity = ActivityHolder.chatActivity;
        ChatFragment chatFragment = ActivityHolder.chatFragment;

        // History loads only when a UI is attached and chat_private is non-empty; otherwise no
        // status is set.
        if ((chatActivity != null || chatFragment != null)) {
            if (params.has("chat_private") && !params.getString("chat_private").equals("")) {

                String attach = params.getString("chat_private");

                try {
                    JSONObject response = new JSONObject(attach);
                    String attachNicknames = response.optString("assigneeinfo");
                    List<Long> keys = new ArrayList<>();
                    Map<String, String> nicknameMap = new HashMap<>();
                    Map<Long, UploadRecord> recordMap = new HashMap<>();

                    try {
                        // Nicknames are parsed in their own try, so a malformed assigneeinfo
                        // leaves the map empty while history still loads.
                        if (!ChatMessageUtils2.isNullOrBlank(attachNicknames)) {
                            JSONArray nicknameArray = new JSONArray(attachNicknames);

                            for (int i = 0; i < nicknameArray.length(); i++) {
                                JSONObject object = (JSONObject) nicknameArray.get(i);
                                String agent = object.optString("username");
                                String nickname = object.optString("nickname");

                                nicknameMap.put(agent, nickname);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Iterator<String> i = response.keys();

                    while (i.hasNext()) {
                        String label = i.next();

                        // flag or evaluation_flag sets needEvaluation by presence alone;
                        // storeReview counts only when it is "yes".
                        if (label.equals("ticketid")) {
                            continue;
                        } else if (label.equals("flag") || label.equals("evaluation_flag")) {
                            needEvaluation = true;
                        } else if (label.equals("storeReview")) {
                            String rate = response.getString(label);
                            if (rate.equals("yes")) {
                                storeReview = true;
                            } else {
                                storeReview = false;
                            }
                        } else if (Pattern.compile("^[\\d]+$").matcher(label).matches() || Pattern.compile("^[\\d]+$").matcher(label.split("\\|")[0]).matches()) {
                            String[] tokens = label.split("\\|");

                            if (tokens.length == 1) {
                                addTextMessage(response, label, keys, recordMap);
                            } else if (tokens.length == 2) {
                                addMappedMessage(response, label, tokens, keys, recordMap, nicknameMap);
                            }
                        }
                    }

                    // Must be sorted before prependHistory, which takes the last key as the newest
                    // remote message.
                    Collections.sort(keys);

                    prependHistory(keys, recordMap);

                    dispatchMessages(keys, recordMap, params, chatActivity, chatFragment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // after history...
                boolean needEvaluate = needEvaluation;
                boolean invokeEvaluate = storeReview;

                boolean needPending = hasPending;
                int pending = unreadCount;

                // 最后一条消息回复状态
                int preReplyState = replyState;

                // hasCustomData mirrors storeReview; FeedbackRequest reads it to decide whether to
                // show the rate prompt after an evaluation.
                if (needEvaluate) {
                    if (invokeEvaluate) {
                        ChatSettings.AppConfig.instance.hasCustomData = true;
                    } else {
                        ChatSettings.AppConfig.instance.hasCustomData = false;
                    }
                    if (chatActivity != null) {
                        ChatSettings.AppConfig.instance.hasTags = true;
                        chatActivity.evaluationPending = true;
                        chatActivity.runOnUiThread(new ShowEvaluationRunnable(chatActivity));
                    }
                    if (chatFragment != null) {
                        chatFragment.addSystemMessage();
                    }
                }

                boolean changeToHuman = false;

                ChatSettings appConfig = ChatSettings.AppConfig.instance;

                // A null subtitle leaves changeToHuman false; only "1" enables it.
                if (appConfig.sessionData.subtitle != null) {
                    if (appConfig.sessionData.subtitle.equals("1")) {
                        changeToHuman = true;
                    } else {
                        changeToHuman = false;
                    }
                }
                // Status is 4 whenever history was shown or agent replies are pending. It is 1
                // only for an online agent in human mode or after an agent reply, and 0 otherwise.
                // Only the pending branch publishes the unread count.
                if (!needPending && !transferred) {
                    if (changeToHuman || preReplyState == 1) {
                        if (agentOnline) {
                            updateStatus(chatActivity, chatFragment, 1);
                        } else {
                            updateStatus(chatActivity, chatFragment, 0);
                        }
                    } else {
                        updateStatus(chatActivity, chatFragment, 0);
                    }
                } else {
                    if (transferred) {
                        if (chatActivity != null) {
                            chatActivity.setStatus(4);
                        }
                        if (chatFragment != null) {
                            chatFragment.setViewState(4);
                        }
                    } else {
                        appConfig.unreadCount = pending;
                        if (chatActivity != null) {
                            chatActivity.setStatus(4);
                        }
                        if (chatFragment != null) {
                            chatFragment.setViewState(4);
                        }
                    }
                }
            }
        }

        return lastMsgTime;
    }

    /**
     * Split history message if it contains media
     */
    public static List<Map<String, String>> buildMessageList(String msg, long timeStamp) {
        ArrayList<Map<String, String>> data = new ArrayList<>();
        Map<String, String> yuqingMap = new HashMap<>();
        data.add(yuqingMap);
        yuqingMap.put("timeStamp", Long.toString(timeStamp));
        if (ImageUtils.isImageFile(msg) && ImageUtils.isHttpUrl(msg)) {
            yuqingMap.put("imgFlag", "1");
        } else {
            Pattern pattern = Pattern.compile(android.support.v4.media.TextBuilder.begin("(http:|https:){1}(//){1}((?!\").)*?.(")
                    .append(mediaHosts).append(")").toString());
            Matcher matcher = pattern.matcher(msg);
            int imageSeq = 1;
            while (matcher.find()) {
                //保持所有的图片Url 调整每条图片消息时间戳
                String imgUrl = matcher.group();
                Map<String, String> imgMap = com.appsflyer.internal.SingleEntryMap.of("msg", imgUrl);
                Long tmpTimeStamp = imageSeq + timeStamp;
                imgMap.put("timeStamp", String.valueOf(tmpTimeStamp));
                imgMap.put("imgFlag", "1");
                imageSeq++;
                msg = msg.replace(imgUrl, "[image]");
                data.add(imgMap);
            }
        }

        yuqingMap.put("msg", msg);

        return data;
    }

    /**
     * Applies the same status to whichever of the two UIs is attached.
     */
    public final void updateStatus(ChatMainActivity chatActivity, ChatFragment chatFragment, int status) {
        if (chatActivity != null) {
            chatActivity.setStatus(status);
        }

        if (chatFragment != null) {
            chatFragment.setViewState(status);
        }
    }
}
