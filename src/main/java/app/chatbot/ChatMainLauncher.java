/*
 * Runnable that starts ChatMainActivity with showType 0, copying its seven constructor strings
 * into intent extras under fixed keys. It uses ChatLauncher.currentActivity as both context and
 * starter at the moment run() executes, so that field must be set by then; any exception,
 * including one from a null activity, is printed and swallowed.
 */
package app.chatbot;

import android.content.Intent;

import com.miraro.chatbot.ChatMainActivity;

public final class ChatMainLauncher implements Runnable {
    public final String conversationFlag;
    public final String parseId;
    public final String customData;
    public final String userName;
    public final String userId;
    public final String serverId;
    public final String npcName;

    @Override
    public void run() {
        try {
            Intent intent = new Intent(ChatLauncher.currentActivity, ChatMainActivity.class);
            intent.putExtra("showType", 0);
            intent.putExtra("npcName", this.npcName);
            intent.putExtra("userName", this.userName);
            intent.putExtra("userId", this.userId);
            intent.putExtra("serverId", this.serverId);
            // The conversation flag goes out as a String here, whereas ChatLauncher's flag map
            // sends Boolean true under this same key.
            intent.putExtra("showConversationFlag", this.conversationFlag);
            intent.putExtra("parseId", this.parseId);
            intent.putExtra("customData", this.customData);
            ChatLauncher.currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ChatMainLauncher(String npcName, String userName, String userId, String serverId, String conversationFlag, String parseId, String customData) {
        this.npcName = npcName;
        this.userName = userName;
        this.userId = userId;
        this.serverId = serverId;
        this.conversationFlag = conversationFlag;
        this.parseId = parseId;
        this.customData = customData;
    }
}
