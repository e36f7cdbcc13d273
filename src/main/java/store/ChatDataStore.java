/*
 * Removes a message from a chat list by its appId and refreshes the screen that owns the list, and
 * sends a message again. A local file that still exists goes through the media upload; otherwise
 * the text is added to the chat fragment and sent as a notice event.
 */
package store;

import android.app.Activity;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.utils.MediaUtils;

import app.chat4.ChatSettings;
import app.message.UploadMessage;
import app.message.WelcomeConfig;
import chatui.ChatFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Sending a failed chat message again: the failed entry leaves the list, then the message goes out
 * as new.
 */
public class ChatDataStore {

    /**
     * Removes only the first entry whose appId equals the given one, then stops; a null appId or a
     * null entry never matches, so the list stays unchanged.
     */
    private static void remove(ArrayList<UploadMessage> list, String appId) {
        for (Iterator<UploadMessage> it = list.iterator(); it.hasNext(); ) {
            UploadMessage m = it.next();
            if (m != null && appId != null && appId.equals(m.appId)) {
                it.remove();
                return;
            }
        }
    }

    public static void recordMessage(ChatMainActivity activity, String appId) {
        remove(activity.messages, appId);
        activity.notifyListChanged();
    }

    public static void recordFragmentMessage(ChatFragment fragment, String appId) {
        remove(fragment.chatMessages, appId);
        fragment.updateAdapter();
    }

    private static ChatFragment fragmentOf(ChatMainActivity activity, ChatFragment fragment) {
        // A fragment passed in explicitly is used first; otherwise the activity's chat fragment is
        // used, and if neither is given the result is null.
        return fragment != null ? fragment : activity != null ? activity.chatFragment() : null;
    }

    public static void sendEvent(String imgFlag, String contents, Activity activity, ChatMainActivity chatActivity, ChatFragment fragment) {
        ChatFragment f = fragmentOf(chatActivity, fragment);
        if (f == null) return;
        WelcomeConfig session = ChatSettings.AppConfig.instance.sessionData;
        // The local entry and the notice event get the same timestamp string, so both carry the
        // same value.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("msg", contents);
        map.put("timeStamp", timeStamp);
        f.addMessage(session.channelName, session.channelAvatar, map, 0);
        ChatFragment.sendNoticeEvent(f, imgFlag, contents, timeStamp);
    }

    public static void sendEventWithTag(String imgFlag, String contents, String localFilePath, Activity activity,
                                        ChatMainActivity chatActivity, ChatFragment fragment) {
        // A null path is replaced with an empty one so the File can be built; when nothing exists
        // at the path, the message is sent as text instead.
        File file = new File(localFilePath == null ? "" : localFilePath);
        if (file.exists()) {
            MediaUtils.sendFileMessage(activity, file, imgFlag, String.valueOf(System.currentTimeMillis()));
        } else {
            sendEvent(imgFlag, contents, activity, chatActivity, fragment);
        }
    }
}
