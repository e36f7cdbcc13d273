/*
 * Static helpers that build chat UploadMessage objects from server key/value maps, turn message
 * and gift lists into JSON arrays, and handle small string tasks. The three builders follow one
 * pattern: copy known map keys into message fields and, only when httpPostFlag is 1, also read
 * comment, start and link fields and pass the action and reply strings to the chat activity and
 * fragment held in ActivityHolder. buildQuestionMessage fills chatTitle/retryCount and
 * fileName/extension, which buildUniqueIdJsonArray and toOriginalDataJsonArray later read back.
 * Several helpers read global state (ChatContext.currentUrl, ChatSettings, ActivityHolder), and
 * some change the list they are given. isNullOrBlank is the blank test used throughout.
 */
package com.miraro.chatbot.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import app.analytics.store.ActivityHolder;
import app.chat4.ChatSettings;
import app.gift.model.GiftInfo;
import app.message.MessageGroup;
import app.message.UploadMessage;
import garrimex.view.ChatContext;
import chatui.ChatFragment;
import com.miraro.chatbot.ChatMainActivity;
import timer.CancelableTimerTask;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChatMessageUtils2 {

    /**
     * Collects distinct tag entries as JSON objects {"name": chatTitle, "id": retryCount}. The
     * caller's list is edited in place: later entries with a retryCount already seen are removed,
     * so the first one wins. Returns null for an empty list or when anything throws, a null list
     * included; a non-empty list whose titles are all blank gives an empty array.
     */
    public static JSONArray buildUniqueIdJsonArray(ArrayList<UploadMessage> list) {
        try {

            // The inner loop walks j down from the end, so removing index j never shifts an index
            // still to be visited; for example ids [5,7,5,5] become [5,7].
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    UploadMessage temp1 = list.get(i);
                    UploadMessage temp2 = list.get(j);
                    if (temp1.retryCount == temp2.retryCount) {
                        list.remove(j);
                    }
                }
            }
            int size1 = list.size();
            if (size1 > 0) {
                JSONArray idArray = new JSONArray();
                for (int i = 0; i < size1; i++) {
                    UploadMessage demOrderMessage = list.get(i);
                    // Entries without a title are dropped only here, after deduplication.
                    if (!isNullOrBlank(demOrderMessage.chatTitle)) {
                        JSONObject item = new JSONObject();
                        item.put("name", demOrderMessage.chatTitle);
                        item.put("id", demOrderMessage.retryCount);
                        idArray.put(item);
                    }
                }
                return idArray;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null or empty map, or when building fails. Entry order follows the map's
     * iteration, so EvaluationPanel's LinkedHashMap gives selection order.
     */
    public static JSONArray mapToJsonArray(HashMap<String, MessageGroup.MessageGroupItem> photoArray) {
        if (null != photoArray && photoArray.size() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                int index = 0;
                for (MessageGroup.MessageGroupItem find : photoArray.values()) {
                    // Null values are skipped and index advances only for written entries, so the
                    // array has no gaps: {a: item, b: null, c: item} fills indices 0 and 1.
                    if (find == null) {
                        continue;
                    }
                    JSONObject jo = new JSONObject();
                    jo.put("id", find.itemId);
                    jo.put("msg", find.text);
                    jsonArray.put(index, jo);
                    index++;
                }
                return jsonArray;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Ranks gifts by how many pieces their senderName splits into when cut by
     * ChatContext.currentUrl used as a regex, then sorts highest rank first. The rank is stored on
     * each GiftInfo, so the input objects are changed; the returned list is new and is empty for
     * null or empty input.
     */
    public static List<GiftInfo> sortByKeywordCount(List refer) {

        List<GiftInfo> ranks = new ArrayList<GiftInfo>();
        if (refer != null && refer.size() > 0) {
            for (int i = 0; i < refer.size(); i++) {
                GiftInfo saleProduct = (GiftInfo) refer.get(i);
                String title = saleProduct.senderName;

                // The rank stays -1 when split throws, for example on a null senderName, a null
                // keyword or an invalid regex, so such items sort last.
                int count = -1;
                String keywords = ChatContext.currentUrl;
                if (!isNullOrBlank(keywords)) {
                    // Only an exact "?" is escaped; any other keyword is used as a regex as it
                    // stands.
                    if (keywords.equals("?")) {
                        keywords = keywords.replace("?", "\\?");
                    }
                }
                try {
                    // Example: senderName "red-rose-red" with keyword "red" splits into "",
                    // "-rose-" and a trailing "" that String.split drops, giving rank 2.
                    count = title.split(keywords).length;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                saleProduct.rank = count;
                ranks.add(saleProduct);
            }
            // Descending by rank; Collections.sort is stable, so gifts with equal ranks keep their
            // input order.
            Collections.sort(ranks, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    GiftInfo p1 = (GiftInfo) o1;
                    GiftInfo p2 = (GiftInfo) o2;
                    return p1.rank < p2.rank ? 1 : (p1.rank == p2.rank ? 0 : -1);
                }
            });
        }
        return ranks;
    }

    /**
     * Removes, in place, later GiftInfo entries whose giftName equals an earlier one and returns
     * the same list; walking j from the end keeps removals from skipping items, so names
     * [A,B,A,C,B] become [A,B,C].
     */
    public static List removeDuplicateByKey(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                GiftInfo key_1 = (GiftInfo) list.get(i);
                GiftInfo key_2 = (GiftInfo) list.get(j);
                if (key_1.giftName.equals(key_2.giftName)) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * thumbPath holds sMsgId, platform holds content or "" when blank, and fileSize records
     * httpPostFlag for later checks. Numeric keys are parsed without a catch, so a non-numeric
     * msgStatus, commentStatus or startFlag throws NumberFormatException to the caller.
     */
    public static UploadMessage buildMessageFromMap(String content, String sMsgId,
                                                    Map<String, String> messageMap, int httpPostFlag) {
        UploadMessage message = new UploadMessage();
        message.thumbPath = sMsgId;
        if (!isNullOrBlank(content)) {
            message.platform = content;
        } else {
            message.platform = "";
        }

        if (messageMap.containsKey("template")) {
            String template = messageMap.get("template");
        }

        if (messageMap.containsKey("localFilePath")) {
            String localFilePath = messageMap.get("localFilePath");
            if (!isNullOrBlank(localFilePath)) {
                message.localFilePath = localFilePath;
            }
        }
        if (messageMap.containsKey("msgStatus")) {
            String msgStatus = messageMap.get("msgStatus");
            if (!isNullOrBlank(msgStatus)) {
                // The msgStatus value is kept in version.
                message.version = Integer.valueOf(msgStatus);
            }
        }
        if (messageMap.containsKey("GMName")) {
            message.nickname = messageMap.get("GMName");
        }
        if (messageMap.containsKey("timeStamp")) {
            // The timeStamp value fills both appId and msgId.
            message.appId = messageMap.get("timeStamp");
            message.msgId = messageMap.get("timeStamp");
        }
        if (1 == httpPostFlag) {
            if (messageMap.containsKey("commentStatus")) {
                message.uploadType = Integer.parseInt(messageMap.get("commentStatus"));
            } else {
                message.uploadType = 0;
            }
            // msgType and signature are set only when both keys are present; startFlag alone still
            // leaves msgType at 0.
            if (messageMap.containsKey("startFlag") &&
                    messageMap.containsKey("startStr")) {
                message.msgType = Integer.parseInt(messageMap.get("startFlag"));
                message.signature = messageMap.get("startStr");
            } else {
                message.msgType = 0;
            }

            String titleBegin = messageMap.get("urlTitle");
            String titleEnd = messageMap.get("urlContent");
            // The first link needs both title and content non-empty; progress = 1 marks it,
            // sessionId holds the title and avatarUrl the content.
            if (titleBegin != null &&
                    !titleBegin.equals("") &&
                    titleEnd != null &&
                    !titleEnd.equals("")) {
                message.progress = 1;
                message.sessionId = titleBegin;
                message.avatarUrl = titleEnd;
            }

            String url2_title = messageMap.get("url2Title");
            String url2_url = messageMap.get("url2Content");
            String url2_mark = messageMap.get("url2Id");
            // The second link is marked by width = 1 and needs title and content; url2Id is copied
            // even when the key is absent, leaving clientType null.
            if (url2_title != null &&
                    !url2_title.equals("") &&
                    url2_url != null &&
                    !url2_url.equals("")
            ) {
                message.width = 1;
                message.tag = url2_title;
                message.userId = url2_url;
                message.clientType = url2_mark;
            }
            // Each held screen, activity and fragment alike, gets the action and reply strings,
            // which are null when their keys are missing.
            if (ActivityHolder.chatActivity != null) {
                ChatMainActivity ls = ActivityHolder.chatActivity;
                ls.parsePipeLists(messageMap.get("actionStr"),
                        messageMap.get("replyStr"));
            }
            if (ActivityHolder.chatFragment != null) {
                ActivityHolder.chatFragment.parsePipeLists(messageMap.get("actionStr"),
                        messageMap.get("replyStr"));
            }
        }

        // This runs for every flag value; height = 1 marks that both strings are non-empty.
        if (messageMap.containsKey("actionStr") &&
                messageMap.containsKey("replyStr")) {
            String actionStr = messageMap.get("actionStr");
            String replyStr = messageMap.get("replyStr");
            if (!actionStr.equals("") &&
                    !replyStr.equals("")) {
                message.height = 1;
                message.channelId = actionStr;
                message.language = replyStr;
            }
        }

        String contents = messageMap.get("msg");
        message.contents = contents;
        if (messageMap.containsKey("imgFlag")) {
            message.imgFlag = messageMap.get("imgFlag");
            if (contents != null && contents.startsWith("file://")) {
                String value = ChatValueStore.getStringValue(contents);
                if (TextUtils.isEmpty(value)) {
                    message.uploading = true;
                } else {
                    message.localFilePath = contents;
                }
            }
        }else{
            if(contents != null && contents.startsWith("https://")){
                if(contents.endsWith(".mp4") || contents.endsWith(".3gp")){
                    message.imgFlag = "2";
                }else{
                    message.imgFlag = "0";
                }
            }else{
                message.imgFlag = "0";
            }
        }
        message.fileSize = httpPostFlag;
        return message;
    }

    /**
     * True only when the session subtitle is exactly "1"; null or any other value gives false.
     */
    public static boolean isFeatureEnabled() {
        String subTitle = ChatSettings.AppConfig.instance.sessionData.subtitle;
        return subTitle != null && subTitle.equals("1");
    }

    /**
     * Unlike the other builders, platform takes content unchanged (null stays null), thumbPath is
     * set only for a non-empty sMsgId, and msgStatus, GMName and localFilePath are not read; it
     * adds question, tag, originalData and similar-match fields.
     */
    public static UploadMessage buildQuestionMessage(String content, String sMsgId,
                                                     Map<String, String> messageMap, int httpPostFlag) {

        UploadMessage message = new UploadMessage();
        message.platform = content;
        if (messageMap.containsKey("template")) {
            String template = messageMap.get("template");
        }

        if (messageMap.containsKey("pushFormChat")) {
            isNullOrBlank(messageMap.get("pushFormChat"));
        }

        // fileName ends as the question text or "", never null.
        if (messageMap.containsKey("question")) {
            String question = messageMap.get("question");
            if (!isNullOrBlank(question)) {
                message.fileName = question;
            } else {
                message.fileName = "";
            }
        } else {
            message.fileName = "";
        }


        if (messageMap.containsKey("replyType")) {
            String replyType = messageMap.get("replyType");
            // A replyType of "1" changes the shared static NetworkDiagnostics.routeStatus to "3",
            // a side effect beyond the returned message.
            if (replyType != null && replyType.equals("1")) {
                NetworkDiagnostics.routeStatus = "3";
            }
        }

        if (messageMap.containsKey("timeStamp")) {
            message.appId = messageMap.get("timeStamp");
            message.msgId = messageMap.get("timeStamp");
        }
        // sMsgId must not be null here, as equals is called on it.
        if (!sMsgId.equals("")) {
            message.thumbPath = sMsgId;
        }
        if (1 == httpPostFlag) {
            if (messageMap.containsKey("commentStatus")) {
                message.uploadType = Integer.parseInt(messageMap.get("commentStatus"));
            } else {
                message.uploadType = 0;
            }
            if (messageMap.containsKey("startFlag") &&
                    messageMap.containsKey("startStr")) {
                message.msgType = Integer.parseInt(messageMap.get("startFlag"));
                message.signature = messageMap.get("startStr");
            } else {
                message.msgType = 0;
            }

            if (messageMap.containsKey("alicekmType")) {
                String alice_km_type = messageMap.get("alicekmType");
            }
            if (messageMap.containsKey("alicekmId")) {
                String alice_km_id = messageMap.get("alicekmId");
            }

            String titleBegin = messageMap.get("urlTitle");
            String titleEnd = messageMap.get("urlContent");
            if (titleBegin != null &&
                    !titleBegin.equals("") &&
                    titleEnd != null &&
                    !titleEnd.equals("")) {
                message.progress = 1;
                message.sessionId = titleBegin;
                message.avatarUrl = titleEnd;
            }

            String url2_title = messageMap.get("url2Title");
            String url2_url = messageMap.get("url2Content");
            String url2_type = messageMap.get("url2Type");
            String url2_mark = messageMap.get("url2Id");
            // This second link also needs a non-empty url2Type, which is stored in sendTime.
            if (url2_title != null &&
                    !url2_title.equals("") &&
                    url2_url != null &&
                    !url2_url.equals("") &&
                    url2_type != null &&
                    !url2_type.equals("")) {
                message.width = 1;
                message.tag = url2_title;
                message.userId = url2_url;
                message.clientType = url2_mark;
                message.sendTime = url2_type;
            }
            if (ActivityHolder.chatActivity != null) {
                ChatMainActivity ls = ActivityHolder.chatActivity;
                ls.parsePipeLists(messageMap.get("actionStr"),
                        messageMap.get("replyStr"));
            }
            if (ActivityHolder.chatFragment != null) {
                ChatFragment msg = ActivityHolder.chatFragment;
                msg.parsePipeLists(messageMap.get("actionStr"),
                        messageMap.get("replyStr"));
            }
        }

        if (messageMap.containsKey("actionStr") &&
                messageMap.containsKey("replyStr")) {
            String actionStr = messageMap.get("actionStr");
            String replyStr = messageMap.get("replyStr");
            if (!actionStr.equals("") &&
                    !replyStr.equals("")) {
                message.height = 1;
                message.channelId = actionStr;
                message.language = replyStr;
            }
        }

        // tagName and tagId become chatTitle and retryCount, the pair buildUniqueIdJsonArray emits
        // as name and id; a non-numeric tagId throws NumberFormatException.
        if (messageMap.containsKey("tagName") && messageMap.containsKey("tagId")) {
            String tagName = messageMap.get("tagName");
            String tagId = messageMap.get("tagId");
            if (!isNullOrBlank(tagName) && !isNullOrBlank(tagId)) {
                message.chatTitle = tagName;
                message.retryCount = Integer.valueOf(tagId);
            }
        }
        String contents = messageMap.get("msg");
        message.contents = contents;
        if (messageMap.containsKey("imgFlag")) {
            message.imgFlag = messageMap.get("imgFlag");
            if (contents != null && contents.startsWith("file://")) {
                String value = ChatValueStore.getStringValue(contents);
                if (TextUtils.isEmpty(value)) {
                    message.uploading = true;
                } else {
                    message.localFilePath = contents;
                }
            }
        }else{
            if(contents != null && contents.startsWith("https://")){
                if(contents.endsWith(".mp4") || contents.endsWith(".3gp")){
                    message.imgFlag = "2";
                }else{
                    message.imgFlag = "0";
                }
            }else{
                message.imgFlag = "0";
            }
        }
        // A non-blank originalData goes to extension, which toOriginalDataJsonArray parses as
        // JSON; when it is blank, fileName is cleared instead, which leaves the message out of
        // that array.
        if (messageMap.containsKey("originalData")) {
            String originalData = messageMap.get("originalData");
            if (!isNullOrBlank(originalData)) {
                message.extension = originalData;
            } else {
                message.fileName = "";
            }
        }
        // isSimilarMatch is copied to summary, or "" when blank.
        if (messageMap.containsKey("isSimilarMatch")) {
            String originalData = messageMap.get("isSimilarMatch");
            if (!isNullOrBlank(originalData)) {
                message.summary = originalData;
            } else {
                message.summary = "";
            }
        }
        message.fileSize = httpPostFlag;
        return message;
    }

    /**
     * Same mapping as buildMessageFromMap, except version comes from the msgStatus argument,
     * timerTask is kept in extraData, and no localFilePath key is read.
     */
    public static UploadMessage buildMessage(String content, String sMsgId,
                                             Map<String, String> messageMap, int httpPostFlag,
                                             int msgStatus, CancelableTimerTask timerTask) {
        UploadMessage message = new UploadMessage();
        message.thumbPath = sMsgId;
        message.version = msgStatus;
        message.extraData = timerTask;
        if (!isNullOrBlank(content)) {
            message.platform = content;
        } else {
            message.platform = "";
        }

        if (messageMap.containsKey("template")) {
            String template = messageMap.get("template");
        }

        if (messageMap.containsKey("GMName")) {
            message.nickname = messageMap.get("GMName");
        }
        if (messageMap.containsKey("timeStamp")) {
            message.appId = messageMap.get("timeStamp");
            message.msgId = messageMap.get("timeStamp");
        }
        if (1 == httpPostFlag) {
            if (messageMap.containsKey("commentStatus")) {
                message.uploadType = Integer.parseInt(messageMap.get("commentStatus"));
            } else {
                message.uploadType = 0;
            }
            if (messageMap.containsKey("startFlag") &&
                    messageMap.containsKey("startStr")) {
                message.msgType = Integer.parseInt(messageMap.get("startFlag"));
                message.signature = messageMap.get("startStr");
            } else {
                message.msgType = 0;
            }

            String titleBegin = messageMap.get("urlTitle");
            String titleEnd = messageMap.get("urlContent");
            if (titleBegin != null &&
                    !titleBegin.equals("") &&
                    titleEnd != null &&
                    !titleEnd.equals("")) {
                message.progress = 1;
                message.sessionId = titleBegin;
                message.avatarUrl = titleEnd;
            }

            String url2_title = messageMap.get("url2Title");
            String url2_url = messageMap.get("url2Content");
            String url2_mark = messageMap.get("url2Id");
            if (url2_title != null &&
                    !url2_title.equals("") &&
                    url2_url != null &&
                    !url2_url.equals("")
            ) {
                message.width = 1;
                message.tag = url2_title;
                message.userId = url2_url;
                message.clientType = url2_mark;
            }
            if (ActivityHolder.chatActivity != null) {
                ChatMainActivity ls = ActivityHolder.chatActivity;
                ls.parsePipeLists(messageMap.get("actionStr"),
                        messageMap.get("replyStr"));
            }
            if (ActivityHolder.chatFragment != null) {
                ActivityHolder.chatFragment.parsePipeLists(messageMap.get("actionStr"),
                        messageMap.get("replyStr"));
            }
        }

        if (messageMap.containsKey("actionStr") &&
                messageMap.containsKey("replyStr")) {
            String actionStr = messageMap.get("actionStr");
            String replyStr = messageMap.get("replyStr");
            if (!actionStr.equals("") &&
                    !replyStr.equals("")) {
                message.height = 1;
                message.channelId = actionStr;
                message.language = replyStr;
            }
        }

        String contents = messageMap.get("msg");
        message.contents = contents;
        if (messageMap.containsKey("imgFlag")) {
            message.imgFlag = messageMap.get("imgFlag");
            if (contents != null && contents.startsWith("file://")) {
                String value = ChatValueStore.getStringValue(contents);
                if (TextUtils.isEmpty(value)) {
                    message.uploading = true;
                } else {
                    message.localFilePath = contents;
                }
            }
        }else{
            if(contents != null && contents.startsWith("https://")){
                if(contents.endsWith(".mp4") || contents.endsWith(".3gp")){
                    message.imgFlag = "2";
                }else{
                    message.imgFlag = "0";
                }
            }else{
                message.imgFlag = "0";
            }
        }
        message.fileSize = httpPostFlag;
        return message;
    }

    /**
     * Returns the parsed extension JSON objects of messages with a non-blank fileName. Only lists
     * of at least two messages are scanned, so a single message, a null or empty list, or no
     * qualifying message gives null. One extension that is not JSON object text makes the whole
     * call return null through the catch.
     */
    public static JSONArray toOriginalDataJsonArray(ArrayList<UploadMessage> list) {
        try {
            ArrayList<UploadMessage> adAdapterList = new ArrayList<UploadMessage>();
            if (null != list && list.size() > 1) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    UploadMessage UploadMessage = list.get(i);
                    if (!isNullOrBlank(UploadMessage.fileName)) {
                        adAdapterList.add(UploadMessage);
                    }
                }
            }
            int size1 = adAdapterList.size();
            if (size1 > 0) {
                JSONArray idArray = new JSONArray();
                // j counts only written entries, so the array indices stay dense.
                int j = 0;
                for (int i = 0; i < size1; i++) {
                    UploadMessage demOrderMessage = adAdapterList.get(i);
                    if (!isNullOrBlank(demOrderMessage.fileName)) {
                        idArray.put(j++, new JSONObject((demOrderMessage.extension)));
                    }
                }
                return idArray;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * trim removes every character up to U+0020, so "  \t" counts as blank.
     */
    public static boolean isNullOrBlank(String uid) {
        if (null == uid || uid.trim().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Colors every case-insensitive regex match of highlight in content with an opaque foreground
     * span; only an exact "?" is escaped. A null or invalid pattern is caught and the text comes
     * back without spans. Example: content "Hi hi" with highlight "hi" gets spans [0,2) and [3,5).
     */
    public static SpannableString highlightMatches(String content, String highlight) {
        if (!isNullOrBlank(highlight)) {
            if (highlight.equals("?")) {
                highlight = highlight.replace("?", "\\?");
            }
        }
        SpannableString spanable = new SpannableString(content);
        try {
            Pattern p = Pattern.compile(highlight, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(spanable);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spanable.setSpan(new ForegroundColorSpan(0xfff59701), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return spanable;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or "" for null or blank
     * input.
     */
    public static String md5Hex(String src) {
        if (!isNullOrBlank(src)) {
            MessageDigest md5;
            try {
                md5 = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("Huh, MD5 should be supported?", e);
            }
            byte[] hash;
            try {
                hash = md5.digest(src.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Huh, UTF-8 should be supported?", e);
            }
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // toHexString drops leading zeros, so a byte 0x0a would give "a"; the padding
                // keeps two characters per byte.
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } else {
            return "";
        }
    }

    /**
     * Two nulls compare as false, so a missing value never counts as equal.
     */
    public static boolean equalsNonNull(String uid, String targetUid) {
        if (null == uid ||
                null == targetUid) {
            return false;
        }
        return uid.equals(targetUid);
    }

    /**
     * 截取前三个元素返回
     */
    public static List firstThree(
            List list) {
        // A list longer than three gets a new list of its first three GiftInfo items; a list of
        // three or fewer comes back as the same instance, so later changes by the caller reach it.
        ArrayList list2=new ArrayList<GiftInfo>();
        if(list.size()>3){
            for(int i=0;i<3;i++){
                GiftInfo info=(GiftInfo)list.get(i);
                list2.add(info);
            }
            return list2;
        }
        return list;
    }

    /**
     * 将字符串按逗号分割
     */
    public static ArrayList<String> splitCommaList(String content) {
        // Returns null, not an empty list, for blank input; pieces are not trimmed and
        // String.split drops trailing empty ones, so "a, b,," gives ["a", " b"], while text
        // without a comma gives a one-element list.
        ArrayList<String> list=null;
        if(!isNullOrBlank(content)){
            if(content.contains(",")){
                String[] contentArray=content.split(",");
                list=new ArrayList<String>(Arrays.asList(contentArray));
            }else{
                list=new ArrayList<String>();
                list.add(content);
            }
        }
        return  list;
    }

}
