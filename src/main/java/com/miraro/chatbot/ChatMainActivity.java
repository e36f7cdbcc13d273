/*
 * Keeps the chat screen's shared lists and flags, and forwards each call to the ChatFragment
 * currently in front, so callers holding this activity reach the fragment. Every forwarder goes
 * through chatFragment(), which yields null unless OPActivity's selectedFragment is a
 * ChatFragment. In that case the call does nothing. Several methods are plain aliases: setState,
 * showMessages, notifyChanged, refreshList, refreshMessages and updateViews each repeat another
 * member.
 */
package com.miraro.chatbot;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.miraro.chatbot.PhotoView.PhotoView;

import app.message.UploadMessage;
import chatui.ChatFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * The customer-service chat as opened from the app (launch extras showType, userName, userId,
 * serverId, parseId, customData). The chat runs in the ChatFragment this screen holds; the fragment
 * registers itself in ActivityHolder.chatFragment, while ActivityHolder.chatActivity stays unset so
 * that no message is handled twice. The members below serve the callers' activity branches and hand
 * on to that fragment.
 */
public class ChatMainActivity extends OPActivity {
    /**
     * messages and the three fields below it refer to one list object, so an item added through
     * any of them shows in all four. Assigning a new list to one of these fields breaks that
     * sharing.
     */
    public ArrayList<UploadMessage> messages = new ArrayList<>();
    public ArrayList<UploadMessage> messageItems = messages;
    public ArrayList<UploadMessage> messageList = messages;
    public ArrayList<UploadMessage> chatMessages = messages;
    /**
     * These three are separate lists of their own.
     */
    public ArrayList<UploadMessage> messageHistory = new ArrayList<>();
    public ArrayList<UploadMessage> faqMessages = new ArrayList<>();
    public ArrayList<UploadMessage> pendingList = new ArrayList<>();
    public PhotoView photoView;
    public View placeholderView;
    public View contentLayout;
    public View videoLayout;
    public VideoView videoView;
    public ImageView loadingImage;
    public ListView messageListView;
    public int showType;
    public boolean activityStarted;
    public boolean evaluationPending;
    public boolean needRefresh;
    /**
     * canReply is the only flag that starts true; every other flag here starts false.
     */
    public boolean canReply = true;
    public boolean waitingForReply;
    public boolean faqShowing;
    public boolean faqShown;
    public boolean sending;
    public boolean loading;
    public boolean replying;
    public boolean finished;
    public boolean dirty;

    /**
     * selectedFragment is whatever OPActivity.setSelectedFragment last stored; a fragment of
     * another type, or none, gives null.
     */
    public ChatFragment chatFragment() {
        return selectedFragment instanceof ChatFragment ? (ChatFragment) selectedFragment : null;
    }

    public void setStatus(int state) {
        if (chatFragment() != null) chatFragment().setViewState(state);
    }

    public void setState(int state) {
        setStatus(state);
    }

    public void addMessage(String name, String avatar, Map<String, String> map, int type) {
        if (chatFragment() != null) chatFragment().addMessage(name, avatar, map, type);
    }

    public void parsePipeLists(String paths, String ids) {
        if (chatFragment() != null) chatFragment().parsePipeLists(paths, ids);
    }

    /**
     * Calls the fragment's setInputVisible, so this controls whether the input is shown.
     */
    public void setInputEnabled(boolean enabled) {
        if (chatFragment() != null) chatFragment().setInputVisible(enabled);
    }

    /**
     * The map and tags go to addBotMessages unchanged; showMessages below makes the same call.
     */
    public void showMessage(HashMap<String, String> map, ArrayList<UploadMessage> tags) {
        if (chatFragment() != null) chatFragment().addBotMessages(map, tags);
    }

    public void showMessages(HashMap<String, String> map, ArrayList<UploadMessage> tags) {
        showMessage(map, tags);
    }

    public void showQuestion(String question) {
        if (chatFragment() != null) chatFragment().sendQuestion(question);
    }

    /**
     * The rating, options and text are passed unchanged to the fragment's requestFaqList.
     */
    public void submitRating(int rating, JSONArray options, String text) {
        if (chatFragment() != null) chatFragment().requestFaqList(rating, options, text);
    }

    public void notifyListChanged() {
        if (chatFragment() != null) chatFragment().updateAdapter();
    }

    public void notifyChanged() {
        notifyListChanged();
    }

    public void refreshList() {
        notifyListChanged();
    }

    /**
     * refresh calls the fragment's refreshView, while notifyListChanged only updates its list
     * adapter; updateViews is the same as refresh.
     */
    public void refresh() {
        if (chatFragment() != null) chatFragment().refreshView();
    }

    public void refreshMessages() {
        notifyListChanged();
    }

    public void updateViews() {
        refresh();
    }

    public void closeChat() {
        if (chatFragment() != null) chatFragment().exitChat();
    }
}
