/*
 * Runs a chat screen that switches between an entry mode and a conversation mode and keeps
 * incoming messages in in-memory lists that a list adapter draws. Network work is built as request
 * objects (sync, reply, feedback, logout), wrapped in a BillingRunnable and run on a new thread.
 * Screen changes are posted back with runOnUiThread. setViewState sets the mode flags: showState 3
 * with isFaqShown true lets updateAdapter redraw the chat, and showState 0 lets showFaqEntry show
 * the entry link. Shared static flags on other classes are reset in onViewCreated and onDestroy,
 * and onViewCreated must run before any method that touches views.
 */
package chatui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.material.datepicker.SharedObjectHolder;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.PhotoView.PhotoView;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.adapter.ABFaqAdapter;
import com.miraro.chatbot.utils.ActivityHelper;
import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.NetWorkStateReceiver;
import com.miraro.chatbot.utils.NetworkDiagnostics;
import com.miraro.chatbot.utils.PrefsStore;
import com.miraro.chatbot.utils.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.analytics.store.ActivityHolder;
import app.analytics.store.ThreadStarter;
import app.billing.BillingRunnable;
import app.chat.mqtt.ChatMqttClient;
import app.chat2.ChatReplyRequest;
import app.chat2.ChatSyncRequest;
import app.chat2.FeedbackRequest;
import app.chat2.LogoutRequest;
import app.chat4.ChatSettings;
import app.chatbot.ChatLauncher;
import app.chatbot.FaqLauncher;
import app.chatbot2.ChatBotController;
import app.chatui.BackHandledFragment;
import app.chatui.ChatListAdapter;
import app.daltelio.session.ChatSession;
import app.gift.model.GiftInfo;
import app.message.UploadMessage;
import app.providers.ProviderSelector;
import garrimex.view.EvaluationPanel;
import elva.startup.SdkStateTask;

public class ChatFragment extends BackHandledFragment {
    public LinearLayout albumParentLayout;
    public EditText inputEdit;
    public ImageButton sendButton;
    public ImageButton openAlbumButton;
    public ListView messageList;
    public ListView faqListView;
    public ProviderSelector faqDataSource;
    public ABFaqAdapter faqAdapter;
    public RelativeLayout inputLayout;
    public PhotoView photoView;
    public VideoView videoView;
    /**
     * Items for the FAQ adapter; nothing in this class adds to this list.
     */
    public List<GiftInfo> faqItems = new ArrayList<GiftInfo>();
    /**
     * Holds one question message per addMessageEntry call; exitChat passes it to
     * NetworkDiagnostics.pickMode to choose the logout mode.
     */
    public ArrayList<UploadMessage> messages = new ArrayList<UploadMessage>();
    /**
     * Holds its own copy of each message built in addMessageEntry; exitChat sends its original
     * data only when the bot is available.
     */
    public ArrayList<UploadMessage> unreadMessages = new ArrayList<UploadMessage>();
    /**
     * Collects the bot messages given to addBotMessages; their unique IDs go with the logout
     * requests.
     */
    public ArrayList<UploadMessage> faqMessages = new ArrayList<UploadMessage>();
    /**
     * The list that ChatListAdapter draws; addMessage and addSystemMessage append to it, and its
     * size drives hasNewMessages.
     */
    public ArrayList<UploadMessage> chatMessages = new ArrayList<UploadMessage>();
    /** Pushed forms, kept for the chat history. */
    public ArrayList<UploadMessage> messageHistory = new ArrayList<UploadMessage>();
    /**
     * Filled by parsePipeLists from a '|'-separated string; sendQuestion empties it together with
     * idList.
     */
    public ArrayList<String> pathList = new ArrayList<String>();
    public ArrayList<String> idList = new ArrayList<String>();
    /**
     * Snapshot of the chatMessages size taken in requestFaqList; hasNewMessages treats only
     * messages past this count as new.
     */
    public int unreadCount;
    public ImageView loadingAnim;
    /**
     * Last state passed to setViewState, including 4; refreshInputState hides the entry link while
     * it is 2.
     */
    public int viewState;
    public int faqType;
    public RelativeLayout contentLayout;
    public TextView titleView;
    public FrameLayout rootFrame;
    public ProgressBar loadingProgress;
    /**
     * 0 marks the entry mode and 3 the open conversation; restoreDraft and the unread-count writes
     * run only at 3.
     */
    public int showState;
    public View rootView;
    public NetWorkStateReceiver networkReceiver;
    public boolean userClicked = false;

    public boolean isFaqShown = false;
    public boolean isFaqVisible = false;
    public boolean showAlert = false;
    // flag used for updating the view
    public boolean isInitialized = false;
    public boolean flagEnabled = false;
    public boolean isAnswered = false;
    public boolean pendingFlag = false;
    public TextView conversationView;
    public ImageView redDotAlert;
    public ImageButton faqListButton;
    public boolean isLoading;
    private OPActivity.TouchEventListener touchCallback;
    //记录窗口转换
    public static boolean inProgress = false;

    /**
     * Static so the UI-thread runnables can hide the entry link and its red dot on a given
     * fragment instance.
     */
    public static void hideConversationViews(ChatFragment fragment) {
        fragment.conversationView.setVisibility(View.GONE);
        fragment.redDotAlert.setVisibility(View.GONE);
    }

    /**
     * Returns quietly when the fragment is detached or ensureConnected fails, so the timestamp is
     * saved only for a sync that is actually started. currentTimeStamp must be a decimal number
     * string, because Long.valueOf throws NumberFormatException on anything else.
     */
    public static void sendNoticeEvent(ChatFragment fragment, String message, String targetId, String currentTimeStamp) {
        if (fragment.getActivity() == null) {
            return;
        }
        ActivityHelper.hideKeyboard(fragment.getActivity());

        if (!ChatMessageUtils.ensureConnected(fragment.getActivity())) return;

        ActivityHolder.saveTimeStamp(currentTimeStamp);

        ChatSyncRequest request = new ChatSyncRequest(targetId, message, Long.valueOf(currentTimeStamp));
        BillingRunnable runnable = new BillingRunnable(request);
        ThreadStarter.startThread(runnable, "窗口一");
    }

    /**
     * Opens the conversation. showState is set to 3 first because restoreDraft returns early at
     * any other value. setViewState(2) falls into the default branch and sets isFaqShown to true.
     * updateAdapter comes after it because updateAdapter does nothing while isFaqShown is false.
     */
    public final void refreshView() {
        showState = 3;
        if (chatMessages.size() > 0) {
            // The appId of the newest chat message is stored as the chat timestamp; an empty list
            // stores nothing.
            ChatSession.getDefault().saveChatTimestamp(chatMessages.get(chatMessages.size() - 1).appId);
        }

        PrefsStore.putInt("unreadCount", ChatMessageUtils.countUnread(chatMessages, unreadCount));
        if (ChatBotController.botAvailable) {
            flagEnabled = true;
        } else {
            flagEnabled = false;
        }
        isLoading = true;
        restoreDraft();
        showAlbumButton();
        setViewState(2);
        updateAdapter();
        isInitialized = true;
        showAlert = false;
    }

    /**
     * Sends a type-1 logout and then finishes the host activity. pickMode gives the same result in
     * both branches, so only the unread payload differs: it is null when the bot is unavailable.
     */
    public final void exitChat() {
        isLoading = false;
        String mode;
        boolean isAvailable = ChatBotController.botAvailable;
        LogoutRequest request;
        if (isAvailable) {
            mode = NetworkDiagnostics.pickMode(messages);

            request = new LogoutRequest(1, mode, ChatMessageUtils2.toOriginalDataJsonArray(unreadMessages), ChatMessageUtils2.buildUniqueIdJsonArray(faqMessages));
        } else {
            mode = NetworkDiagnostics.pickMode(messages);
            request = new LogoutRequest(1, mode, null, ChatMessageUtils2.buildUniqueIdJsonArray(faqMessages));
        }
        BillingRunnable runnable = new BillingRunnable(request);
        new Thread(runnable, "窗口一").start();

        // Clears the global fragment reference before finishing, so later callbacks through
        // ActivityHolder no longer reach this instance.
        ActivityHolder.setChatFragment(null);

        getActivity().finish();
    }

    @Override
    public boolean handleBack() {
        if (getActivity() == null) return true;

        // when a video is viewing, go back to the chat window
        boolean handled = false;
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            showMainLayout();
        } else if (photoView == null || photoView.getVisibility() != View.VISIBLE) {
            handled = true;
        } else {
            showMainLayout();
        }


        if (handled) {
            // In entry mode with conversations enabled, back either returns from an opened
            // conversation to the entry screen or sends a type-2 logout and closes. In every other
            // case exitChat runs.
            if (isFaqShown) {
                EvaluationPanel.resetState();
                if (ConversationFlag.conversationEnabled) {
                    inProgress = false;
                    isLoading = false;
                    // isInitialized is set only by refreshView, so a conversation opened in this
                    // session returns to the entry view (setViewState(1)) instead of closing the
                    // activity.
                    if (isInitialized) {
                        userClicked = false;
                        inputEdit.setText("");
                        showState = 0;
                        setViewState(1);
                        refreshList();
                        setInputVisible(true);
                        showFaqEntry();
                        return true;
                    }
                    LogoutRequest request = new LogoutRequest(2, "", null, ChatMessageUtils2.buildUniqueIdJsonArray(faqMessages));

                    BillingRunnable runnable = new BillingRunnable(request);
                    new Thread(runnable, "窗口一").start();
                    ActivityHolder.setChatFragment(null);

                    getActivity().finish();
                    return true;
                }
            }
            exitChat();
        }

        return true;
    }

    /**
     * Does nothing when offline or before the input view exists. Otherwise it clears the text and
     * both attachment lists, then sends a reply request for the tag ID with the fixed arguments
     * "0" and true.
     */
    public void sendQuestion(String tagId) {

        if (!ChatMessageUtils.ensureConnected(getActivity())) return;

        if (inputEdit == null) return;
        inputEdit.setText("");

        pathList.clear();
        idList.clear();

        if (getActivity() != null) {
            ActivityHelper.hideKeyboard(getActivity());
        }
        ChatReplyRequest chatReplyRequest = new ChatReplyRequest(tagId, "0", true);

        BillingRunnable runnable = new BillingRunnable(chatReplyRequest);
        ThreadStarter.startThread(runnable, "窗口一");
    }

    public void onMessageReceived(Map<String, String> map) {
        // Channel name and avatar are read on the calling thread. The message is built on the UI
        // thread as type 0 and is dropped if the fragment is detached.
        final String name = ChatSettings.AppConfig.instance.sessionData.channelName;
        final String avatar = ChatSettings.AppConfig.instance.sessionData.channelAvatar;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addMessage(name, avatar, map, 0);
                }
            });
        }
    }

    /**
     * Acts only at showState 0. The red dot also needs showAlert, which only setViewState(3) sets,
     * and a config unread count above zero.
     */
    public final void showFaqEntry() {
        if (showState == 0) {
            conversationView.setVisibility(View.VISIBLE);
            conversationView.setText(ResourceUtil.getResourceId(getContext(), "string", "garrimex_goto_Elva"));
            if (showAlert && ChatSettings.AppConfig.instance.unreadCount > 0)
                redDotAlert.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns before any change when offline. Otherwise it sends the feedback request and
     * snapshots the chat size as unreadCount. For example, with 5 chat messages unreadCount
     * becomes 5, and hasNewMessages is true once a sixth arrives.
     */
    public void requestFaqList(int requestType, JSONArray items, String content) {

        if (!ChatMessageUtils.ensureConnected(getActivity())) {
            return;
        }

        EvaluationPanel.resetState();
        FeedbackRequest request = new FeedbackRequest(requestType, items, content);
        BillingRunnable runnable = new BillingRunnable(request);
        ThreadStarter.startThread(runnable, "窗口一");
        unreadCount = chatMessages.size();
        // this is displaying the FAQ list, set the window reference
        FAQActivity.returnWindow = 2;
        WebViewActivity.returnWindow = 2;
        // Clears hasTags. addSystemMessage sets it again, and when it is set, setViewState(1) is
        // redirected to state 3.
        ChatSettings.AppConfig.instance.hasTags = false;

    }

    /**
     * Posts RefreshTask only while isFaqShown is false. It is the counterpart of updateAdapter,
     * which works only while isFaqShown is true.
     */
    public final void refreshList() {
        if (!isFaqShown) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new RefreshTask(this));
            }
        }
    }

    /**
     * Click handler of the entry link. It opens the conversation through refreshView, stops any
     * animation on the clicked view, hides the FAQ list and loads the draft again.
     */
    public void onConversationShowClick(View view) {
        showState = 3;
        refreshView();
        if (view != null) {
            view.clearAnimation();
        }

        faqListView.setVisibility(View.GONE);
        userClicked = true;
        restoreDraft();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        int showStateType;
        if (arguments != null) {
            if (getActivity() != null) {
                ResourceUtil.setLocale(getActivity(), ActivityHelper.getChatLanguage(ChatSession.getDefault().getLanguage()));
            }
            showStateType = 0;
            if (arguments.containsKey("showType")) {
                showStateType = arguments.getInt("showType");
            }
            this.showState = showStateType;
            ChatSettings.AppConfig.instance.applyLaunchParams(arguments, showStateType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        // hides the keyboard when the user touches outside the focused input
        touchCallback = new OPActivity.TouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent motionEvent) {
                // Only ACTION_DOWN events outside the focused EditText hide the keyboard; touches
                // inside it keep the keyboard open.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getActivity() != null && ActivityHelper.isTouchOutsideEditText(getActivity().getCurrentFocus(), motionEvent)) {
                    Activity activity = ChatFragment.this.getActivity();
                    ActivityHelper.hideKeyboard(activity);
                }
            }
        };
        if (getActivity() != null) {
            ((OPActivity) getActivity()).touchEventListeners.add(touchCallback);
        }
        if (this.rootView == null) {
            return layoutInflater.inflate(ResourceUtil.getResourceId(getActivity(), "layout", "garrimex_op_main_message"), viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ChatSettings.AppConfig.instance.unreadCount = 0;
        videoView.stopPlayback();
        ChatMqttClient.initialized = false;
        ChatMessageUtils.messageSent = false;
        ChatBotController.pendingFlag = false;

        LogoutRequest request = new LogoutRequest(2, "", null, null);
        BillingRunnable runnable = new BillingRunnable(request);
        ThreadStarter.startThread(runnable, "窗口一");

        ChatSettings.AppConfig.instance.isTimerStarted = false;

        faqMessages.clear();
        chatMessages.clear();
        messages.clear();
        unreadMessages.clear();
        ChatMessageUtils.pendingMessages = "";
        NetworkDiagnostics.routeStatus = "0";
        NetworkDiagnostics.sendStatus = "0";
        NetworkDiagnostics.pingStatus = "0";

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && touchCallback != null) {
            ((OPActivity) getActivity()).touchEventListeners.remove(touchCallback);
        }
        ChatSettings.AppConfig.instance.isTimerStarted = false;
        NetworkDiagnostics.routeStatus = "0";
        NetworkDiagnostics.sendStatus = "0";
        NetworkDiagnostics.pingStatus = "0";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.rootView != null) return;

        this.rootView = view;
        // The timer flag ends up true exactly when no network is available.
        ChatSettings.AppConfig.instance.isTimerStarted = ChatMessageUtils.isNetworkAvailable(getActivity()) ? false : true;

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));


        //make sure the main window is referenced
        ActivityHolder.setChatFragment(this);
        ChatMqttClient.getInstance().chatWindowAttached = true;

        // Messages from an earlier chat are dropped so that a new screen starts with empty lists
        // and cleared send flags.
        faqMessages.clear();
        chatMessages.clear();
        messages.clear();
        unreadMessages.clear();

        ChatMessageUtils.pendingMessages = "";
        ChatMessageUtils.messageSent = false;
        ChatBotController.pendingFlag = false;

        NetworkDiagnostics.pingDialogShowing = false;

        faqDataSource = new ProviderSelector(0);
        faqAdapter = new ABFaqAdapter(getActivity());

        if (getActivity() != null) {
            // Header views are looked up in the activity's layout, not in rootView. Of these, only
            // faqListButton is null-checked before use.
            titleView = (TextView) getActivity().findViewById(ResourceUtil.getResourceId(getActivity(), "id", "garrimex_tv_op_title"));
            conversationView = (TextView) getActivity().findViewById(ResourceUtil.getResourceId(getActivity(), "id", "garrimex_tv_op_conversation"));
            conversationView.setOnClickListener(this::onConversationShowClick);
            redDotAlert = (ImageView) getActivity().findViewById(ResourceUtil.getResourceId(getActivity(), "id", "garrimex_iv_op_reddot_alert"));

            faqListButton = (ImageButton) getActivity().findViewById(ResourceUtil.getResourceId(getActivity(), "id", "garrimex_ib_op_faqlist"));
            loadingProgress = (ProgressBar) getActivity().findViewById(ResourceUtil.getResourceId(getActivity(), "id", "garrimex_pb_loading_op"));
        }

        albumParentLayout = (LinearLayout) ChatViewFinder.findView(this, "id", "garrimex_open_albumParent", this.rootView);
        messageList = (ListView) ChatViewFinder.findView(this, "id", "garrimex_msg_list", this.rootView);
        sendButton = (ImageButton) ChatViewFinder.findView(this, "id", "garrimex_input_send_btn", this.rootView);
        openAlbumButton = (ImageButton) ChatViewFinder.findView(this, "id", "garrimex_open_album", this.rootView);
        inputEdit = (EditText) ChatViewFinder.findView(this, "id", "garrimex_input_edit", this.rootView);
        contentLayout = (RelativeLayout) ChatViewFinder.findView(this, "id", "garrimex_rl_id1", this.rootView);
        inputLayout = (RelativeLayout) ChatViewFinder.findView(this, "id", "garrimex_rl_id2", this.rootView);
        rootFrame = (FrameLayout) ChatViewFinder.findView(this, "id", "garrimex_rl_id3", this.rootView);
        videoView = (VideoView) ChatViewFinder.findView(this, "id", "garrimex_videoView", this.rootView);
        loadingAnim = (ImageView) ChatViewFinder.findView(this, "id", "garrimex_load_vedio_anim", this.rootView);
        photoView = (PhotoView) ChatViewFinder.findView(this, "id", "garrimex_imageViewFull", this.rootView);
        faqListView = (ListView) ChatViewFinder.findView(this, "id", "garrimex_alert_faq", this.rootView);

        SharedObjectHolder uiConfig = ChatSettings.AppConfig.instance.resourceHolder;
        // new__4 is the preferred title, and case__4 is used only when it is null.
        String title = (String) uiConfig.new__4;
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText((String) uiConfig.case__4);
        }

        sendButton.setOnClickListener(new SendClickListener(this));
        openAlbumButton.setOnClickListener(new AlbumClickListener(this));
        photoView.tapEnabled = true;
        photoView.setOnClickListener(new PhotoClickListener(this));
        faqListView.setOnItemClickListener(new FaqItemClickListener(this));
        if (faqListButton != null) {
            // the head's FAQ list button opens the FAQ screen for the chat's user
            faqListButton.setOnClickListener(v -> {
                ChatLauncher.currentActivity = getActivity();
                new FaqLauncher(ChatSettings.AppConfig.instance.sessionData.userName,
                        ChatSettings.AppConfig.instance.sessionData.userId, new java.util.HashMap(), false, "", null).run();
            });
        }
        rootFrame.setOnClickListener(new RootClickListener(this));
        inputEdit.addTextChangedListener(new DraftWatcher(this));
        // restoreDraft acts only when showState is already 3. updateSendButton then sets the send
        // button to match the current text.
        restoreDraft();
        updateSendButton();

        int showState = this.showState;
        // showState 0 asks the bot for a welcome when one is available. showState 3 opens straight
        // into the conversation. Any other value starts no state task.
        if (showState == 0) {
            this.showState = 0;
            if (ChatBotController.botAvailable) {
                ChatBotController.requestWelcome();
            }
            SdkStateTask task = new SdkStateTask(0);
            new Thread(task, "窗口一").start();
        } else if (showState == 3) {

            this.showState = 3;
            showAlbumButton();
            userClicked = true;

            PrefsStore.putInt("unreadCount", ChatMessageUtils.countUnread(chatMessages, unreadCount));

            SdkStateTask task = new SdkStateTask(3);
            new Thread(task, "窗口一").start();
        }
    }

    /**
     * Returns false for a null or empty list. With a snapshot, only growth counts: with
     * unreadCount 3, size 4 gives true and size 3 gives false. Without a snapshot, two or more
     * messages give true.
     */
    public final boolean hasNewMessages() {
        ArrayList<UploadMessage> chatMessages = this.chatMessages;
        if (chatMessages == null || chatMessages.size() <= 0) {
            return false;
        }
        int size = this.chatMessages.size();
        if (this.unreadCount > 0) {
            return size > this.unreadCount;
        }
        if (size == 1) {
            UploadMessage uploadMessage = this.chatMessages.get(0);
            if (uploadMessage != null) {
                int fileSize = uploadMessage.fileSize;
                String name = uploadMessage.nickname;
                if (name == null) {
                    name = "";
                }
                // a lone system message does not count as new
                return !name.equalsIgnoreCase("System") && 1 != fileSize;
            }
        }
        return true;
    }

    /**
     * hasTags is set on the calling thread right away, so a setViewState(1) before the post runs
     * already redirects to state 3. The placeholder message is then appended on the UI thread.
     */
    public void addSystemMessage() {
        ChatSettings.AppConfig.instance.hasTags = true;
        isLoading = true;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UploadMessage uploadMessage = new UploadMessage();
                    uploadMessage.fileSize = 10;
                    uploadMessage.uploadType = 1;
                    chatMessages.add(uploadMessage);
                    updateAdapter();
                }
            });
        }
    }

    /**
     * viewState is stored before the branches, so state 4 is recorded even though it only
     * delegates to reloadView. Every value except 0, 1, 3 and 4 (for example 2) means conversation
     * mode and clears the config unread count.
     */
    public void setViewState(int state) {
        if (getActivity() != null) {
            ResourceUtil.setLocale(getActivity(), ActivityHelper.getChatLanguage(ChatSession.getDefault().getLanguage()));
        }
        this.viewState = state;

        if (state == 0) {
            showState = 0;
            isFaqShown = false;
            isFaqVisible = false;
        } else if (state == 1) {

            showState = 0;
            // With hasTags set, state 1 becomes state 3, and a zero unread count is raised to 1.
            // So setViewState(1) ends with viewState 3 and showAlert true, and showFaqEntry then
            // shows the red dot.
            if (ChatSettings.AppConfig.instance.hasTags) {

                if (ChatSettings.AppConfig.instance.unreadCount == 0) {
                    ChatSettings.AppConfig.instance.unreadCount = 1;
                }
                setViewState(3);
                return;
            }
            isFaqShown = false;
            isFaqVisible = true;

        } else if (state == 3) {


            showState = 0;
            isFaqVisible = true;
            isFaqShown = false;
            showAlert = true;
            isAnswered = true;

        } else if (state == 4) {
            reloadView();
            return;
        } else {

            showState = 3;
            isFaqShown = true;
            isFaqVisible = false;
            ChatSettings.AppConfig.instance.unreadCount = 0;
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ViewStateTask(this, state));
        }
    }

    /**
     * Builds the message from the map, appends it, updates the entry link, then redraws the list;
     * the redraw happens only in conversation mode.
     */
    public void addMessage(String name, String avatar, Map<String, String> map, int type) {

        UploadMessage createMessageFromMap = ChatMessageUtils2.buildMessageFromMap(name, avatar, map, type);
        chatMessages.add(createMessageFromMap);

        refreshFaqVisibility();

        updateAdapter();
    }

    /**
     * Loads the saved "draftTxt" only in the conversation mode and puts the cursor after its last
     * character.
     */
    public final void restoreDraft() {
        if (showState != 3) return;

        String path = PrefsStore.getString("draftTxt");
        inputEdit.setText(path);
        inputEdit.setSelection(path.length());
    }

    /**
     * Closes the photo and video overlays and the input and root layers and shows the main
     * content. Back, pause and resume all use it to reset the screen.
     */
    public final void showMainLayout() {
        contentLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        rootFrame.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
    }

    public void refreshInputState(final boolean show) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The MQTT flag and viewState are checked again on the UI thread because
                        // they may have changed since the post.
                        if (show && viewState != 2 && ChatMqttClient.initialized) {
                            showFaqEntry();

                        } else {
                            hideConversationViews(ChatFragment.this);
                        }
                    } catch (Exception e) {
                        // Exceptions are printed and swallowed, so a failed view update does not
                        // travel up the UI thread.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Only a non-empty list is stored and passed to the probe. A "Bot" entry of type 1 is posted
     * even when the list is null or empty.
     */
    public void addBotMessages(final Map<String, String> map, ArrayList<UploadMessage> botMessages) {
        if (botMessages != null && botMessages.size() > 0) {
            faqMessages.addAll(botMessages);

            NetworkDiagnostics.dispatchProbe(getActivity(), botMessages);
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addMessageEntry("Bot", "", map, 1);
                }
            });
        }
    }

    /**
     * Builds the message twice, so messages and unreadMessages hold separate objects with the same
     * content.
     */
    public void addMessageEntry(String name, String avatar, Map<String, String> map, int type) {
        messages.add(ChatMessageUtils2.buildQuestionMessage(name, avatar, map, type));
        unreadMessages.add(ChatMessageUtils2.buildQuestionMessage(name, avatar, map, type));
        refreshList();
    }

    public final void refreshFaqVisibility() {
        if (ConversationFlag.conversationEnabled) {
            // The entry link is shown only with conversations enabled and the MQTT client
            // initialized, and when the FAQ is visible, the feature is on, or there are new
            // messages.
            if ((isFaqVisible || ChatMessageUtils2.isFeatureEnabled() || hasNewMessages()) && ChatMqttClient.initialized) {
                refreshInputState(true);
            } else {
                refreshInputState(false);
            }
        } else {

            refreshInputState(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 1) {
                if (requestCode == 2) {
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                        StringBuffer stringBuffer = new StringBuffer(inputEdit.getText().toString());
                        stringBuffer.append(stringArrayListExtra.get(0));
                        inputEdit.setText(stringBuffer.toString());
                        inputEdit.setSelection(stringBuffer.length());
                        return;
                    }
                    return;
                }
                return;
            }
            ActivityHelper.handleMediaResult(getActivity(), intent, 3, requestCode, resultCode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        if (getActivity() != null) {
            // Applies the chat language again after each configuration change so the screen keeps
            // it.
            ResourceUtil.setLocale(getActivity(), ActivityHelper.getChatLanguage(ChatSession.getDefault().getLanguage()));
        }

    }


    @Override
    public void onPause() {
        super.onPause();

        showMainLayout();

        if (getActivity() != null) {
            // Unregisters the receiver from the application context it was registered on in
            // onResume. Unregistering through any other context would throw
            // IllegalArgumentException.
            getActivity().getApplicationContext().unregisterReceiver(this.networkReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showMainLayout();
        ActivityHolder.setChatFragment(this);


        refreshFaqVisibility();


        if (this.networkReceiver == null) {
            this.networkReceiver = new NetWorkStateReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (getActivity() != null) {
            getActivity().getApplicationContext().registerReceiver(this.networkReceiver, intentFilter);
        }
    }


    public void addNicknameMessage(final Map<String, String> map) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A missing nickname becomes an empty name instead of null.
                    String name = map.containsKey("nickname") ? map.get("nickname") : "";

                    addMessage(name, "", map, 1);
                }
            });
        }
    }

    /** Shows a form the agent pushed. */
    public void showFormChat(final Map<String, String> map) {
        // A pushed form goes through the same path as an agent message of type 1; it is not added
        // to messageHistory here.
        addNicknameMessage(map);
    }

    /**
     * split takes a regex, so the '|' is escaped to match it literally. "a.jpg|b.jpg" gives two
     * entries, and trailing empty parts are dropped, so "a|" gives one. A null or empty argument
     * leaves that list unchanged.
     */
    public void parsePipeLists(String paths, String ids) {
        if (paths != null && !paths.equals("")) {
            String[] parts = paths.split("\\|");
            pathList.clear();
            for (int index = 0; index < parts.length; index++) {
                pathList.add(parts[index]);
            }
        }
        if (ids != null && !ids.equals("")) {
            String[] parts = ids.split("\\|");
            idList.clear();
            for (String id : parts) {
                idList.add(id);
            }
        }
    }

    /**
     * Text that is empty or only whitespace disables the button and dims its background to alpha
     * 80 of 255. Any other text enables it at full alpha.
     */
    public final void updateSendButton() {
        String trim = inputEdit.getText().toString().trim();
        if (trim.length() == 0) {
            this.sendButton.setEnabled(false);
            this.sendButton.getBackground().setAlpha(80);
        } else {
            this.sendButton.setEnabled(true);
            this.sendButton.getBackground().setAlpha(255);
        }

    }

    public final void showAlbumButton() {
        albumParentLayout.setVisibility(View.VISIBLE);
        if (openAlbumButton.getVisibility() != View.VISIBLE) {
            openAlbumButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works only in conversation mode. Each pass stores the unread count when showState is 3, sets
     * a new ChatListAdapter over chatMessages and scrolls to the last row. An empty list leaves
     * the current adapter in place.
     */
    public void updateAdapter() {
        if (isFaqShown) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hideConversationViews(ChatFragment.this);

                            if (showState == 3) {

                                PrefsStore.putInt("unreadCount", ChatMessageUtils.countUnread(chatMessages, unreadCount));
                            }
                            if (chatMessages != null && chatMessages.size() > 0) {
                                EvaluationPanel.initialized = false;
                                messageList.setAdapter(new ChatListAdapter(getActivity(), chatMessages));
                                messageList.setSelection(chatMessages.size() - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Showing the input shows the album button only in conversation mode and hides it otherwise.
     * Hiding the input also hides the keyboard. The early returns skip setting the send button
     * when it already has the target visibility.
     */
    public void setInputVisible(final boolean visible) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (visible) {
                        if (isFaqShown) {
                            showAlbumButton();
                        } else {
                            albumParentLayout.setVisibility(View.GONE);
                            if (openAlbumButton.getVisibility() != View.GONE) {
                                openAlbumButton.setVisibility(View.GONE);
                            }
                        }
                        if (inputEdit.getVisibility() != View.VISIBLE) {
                            inputEdit.setVisibility(View.VISIBLE);
                        }
                        if (sendButton.getVisibility() == View.VISIBLE) {
                            return;
                        }
                    } else {
                        ActivityHelper.hideKeyboard(getActivity());
                        if (inputEdit.getVisibility() != View.GONE) {
                            inputEdit.setVisibility(View.GONE);
                        }
                        albumParentLayout.setVisibility(View.GONE);
                        if (openAlbumButton.getVisibility() != View.GONE) {
                            openAlbumButton.setVisibility(View.GONE);
                        }
                        if (sendButton.getVisibility() == View.GONE) {
                            return;
                        }
                    }
                    sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Runs refreshView on the UI thread with exceptions caught; setViewState(4) reaches the
     * conversation mode through this path.
     */
    public void reloadView() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        refreshView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
