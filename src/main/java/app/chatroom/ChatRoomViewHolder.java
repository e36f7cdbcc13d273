/*
 * Drives one private chat screen with a single peer, whose user record arrives through setArgs
 * before initView runs. initView finds the views, loads the chat history into
 * ChatRoomMessageAdapter, builds the emoji and common-words panels, and registers on the event
 * bus. Text, voice and image sends share one path: each builds a TIM message, stores it in
 * pendingMessage, and calls sendMessage, which asks the server whether sending is allowed;
 * imCheckCallback then shows the message or sends the user to the VIP or recharge page. Going to
 * that page sets sendPending, so the next onResume polls VIP status through RefreshHandler.
 * releaseAll undoes the recorder, player, adapter, IM and bus setup.
 */
package app.chatroom;

import app.event.EventBusHelper;
import app.util.ProcessResultUtil;
import app.call.FaceUtils;
import app.call.ImMessageHandler;
import app.call.ImMessageHandler2;
import app.call.VoiceRecorder;
import app.callback.Flagged;
import app.callback.Tagged;
import app.chat.ChatRoomMessageAdapter;
import app.chat.TranslateCallback;
import app.chat.TranslateResultListener;
import app.chat.VipUtils;
import app.chat.ui.FacePagerAdapter;
import app.click.ChatRoomHolder;
import app.click.ConfigFlags;
import app.click.PicturePermissionCallback;
import app.click.VoicePermissionCallback;
import app.common.AppPrefs;
import app.common.AppRouter;
import app.common.DebouncedClickListener;
import app.common.FileNameGenerator;
import app.common.ImagePicker;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.common.ViewHelper;
import app.dialog3.ReportDialog;
import app.dialog3.SingleButtonDialog;
import app.dialog3.VipRechargeSuccessDialog;
import app.gift.GiftDialog;
import app.gift.GiftImagePopup;
import app.gift.view.GiftView;
import app.base.BaseViewHolder;
import app.im.call.DrawableRes;
import app.im.call.IdRes;
import app.im.call.LayoutRes;
import app.im.call.StringRes;
import listener.FacePanelListener;
import app.match.FacePageChangeListener;
import app.res3.AppSession;
import app.stats.EventTracker;
import app.stats.event.AnalyticsEvent;
import app.stats.event.AnalyticsEvent2;
import app.stats.event.ClickEvent;
import app.stats.event.SpmEvent;
import app.stats.event.TrackEvent;
import app.util.EditTextUtils;
import app.util.UserUtils;
import ixvotro.ChatMediaHelper;
import ixvotro.PhotoPurchaseCallback;
import ixvotro.VideoPurchaseCallback;
import ui.recycler.BaseItemAdapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lzy.okgo.request.GetRequest;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.ChatReceiveGiftBean;
import com.galnovo.common.bean.CommonWordsBean;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.PhotoBean;
import com.galnovo.common.bean.ReportOptionsBeanV2;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.bean.VideoBean;
import com.galnovo.common.event.BlackEvent;
import com.galnovo.common.event.ChatPlayVideoEvent;
import com.galnovo.common.event.ChatViewPhotoEvent;
import com.galnovo.common.event.FollowEvent;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.im.activity.ChatRoomActivity;
import com.galnovo.im.bean.ImMessageBean;
import com.galnovo.im.bean.RobotInfoBean;
import com.galnovo.im.custom.SendCircleView;
import com.galnovo.im.custom.VoiceCircleView;
import com.galnovo.im.event.CommonWordsAddEvent;
import com.galnovo.im.event.CommonWordsListEvent;
import com.galnovo.im.event.ImRemoveAllMsgEvent;
import com.galnovo.im.utils.VoiceMediaPlayerUtil;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomViewHolder extends BaseViewHolder implements View.OnClickListener, FacePanelListener, ChatRoomMessageAdapter.Listener {

    /**
     * Shows the chat messages with a vertical LinearLayoutManager; its touch listener also closes
     * the keyboard or emoji panel when the list is pressed.
     */
    public RecyclerView messageList;
    public ImageView userRoleImg;
    public ImageView certificationIcon;
    public EditText inputEdit;
    /**
     * True while the peer is on the block list. It starts from setArgs, BlackEvent updates it, and
     * it picks the first label of the more-options menu.
     */
    public boolean blacked;
    public ImageView faceBtn;
    public View facePanel;
    public ViewGroup faceContainer;
    public InputMethodManager inputMethodManager;
    public ChatRoomMessageAdapter chatAdapter;
    /**
     * Created lazily in onResume and dropped in onDetach; it drives the VIP-status polling loop
     * together with retryCount.
     */
    public RefreshHandler refreshHandler;

    /**
     * Built once in initView and passed to every Im.Check request, so each send attempt ends in
     * this one callback, which reads pendingMessage.
     */
    public HttpCallback imCheckCallback;
    public ReportOptionsBeanV2 reportOptions;

    public ImageView userVipImg;
    public ImageView userStateImg;
    public TextView userNameTv;
    public TextView userStateTv;
    /**
     * Set whenever a send or translate tap is turned away and the user is sent to the VIP or
     * recharge page; onResume checks it once, starts VIP polling and clears it.
     */
    public boolean sendPending;

    public ImageView wordsBtn;
    public SendCircleView sendBtn;
    public ImageView translateBtn;
    /**
     * Number of VIP polls already scheduled in the current polling round; refreshVipState stops
     * rescheduling once it reaches 9 and then resets it to 0.
     */
    public int retryCount;

    public String targetUid;
    /**
     * Read once when the holder is built; initView uses it with the peer id to decide whether
     * sending is restricted.
     */
    public boolean adminMode = ConfigFlags.isEnabled();
    public ReportDialog chatRoomInfo;
    /**
     * When true, text, voice, image and translation need VIP2 status. initView sets it to true and
     * then clears it for the config flag or the two reserved peer ids.
     */
    public boolean imRestricted;


    public boolean reportFlag;

    /**
     * Main-thread handler for the 60-second recording limit and the 200 ms panel delays.
     * finishVoiceRecord clears every callback on it, and releaseAll sets it to null so later posts
     * are skipped.
     */
    public Handler handler;

    public TextView voiceRecordButton;
    public VoiceCircleView voiceCircleView;
    public VoiceRecorder voiceRecorder;
    public VoiceMediaPlayerUtil voiceMediaPlayer;
    public Drawable voiceRecordBgNormal;
    public Drawable voiceRecordBgPressed;
    public String pressSayText;
    public String unpressStopText;
    /**
     * File of the current or most recent recording, together with its length in milliseconds;
     * deleteVoiceFile resets both.
     */
    public File voiceFile;
    public long voiceDuration;
    public ConstraintLayout tipBecomeVipLayout;

    public LinearLayout voiceRightLayout;

    public Tagged chatRoomListener;
    /**
     * The message waiting for the Im.Check answer; each sender overwrites it before calling
     * sendMessage, and imCheckCallback adds it to the adapter only when the check returns code 0.
     */
    public ImMessageBean pendingMessage;
    public ViewGroup wordsContainer;
    public View wordsPanel;
    public RecyclerView wordsList;
    public BaseItemAdapter<CommonWordsBean> commonWordsAdapter;
    /**
     * Local copy of the common-phrases list, replaced by the list event and grown at index 0 by
     * the add event so that it stays in order with the adapter.
     */
    public List<CommonWordsBean> commonWords;
    public Group wordsBodyGroup;
    public Group noWordsGroup;

    public UserBean userBean;

    public GiftImagePopup popupWindow;

    /**
     * Starts as the VIP2 state in setArgs; the translate button flips it and copies it into the
     * adapter.
     */
    public boolean translateEnabled;

    @Override
    public int getLayoutId() {
        return LayoutRes.view_chat_room1;
    }

    /**
     * Built on first use by ensureChatMediaHelper, so only chats that open a robot photo or video
     * create it.
     */
    public ChatMediaHelper mediaHelper;

    /**
     * Receives the delayed poll messages sent by onResume and refreshVipState. It holds the holder
     * only through a WeakReference, so a queued message does not keep a closed chat screen in
     * memory.
     */
    public static class RefreshHandler extends Handler {
        public WeakReference<ChatRoomViewHolder> activityRef;

        public RefreshHandler(ChatRoomViewHolder activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The holder may already be collected by the time a delayed message arrives; in that
            // case the poll is dropped.
            ChatRoomViewHolder chatRoomActivity = activityRef.get();
            if (chatRoomActivity != null) {
                Context context = chatRoomActivity.context;
                // Polls only while the activity is alive and the user is not VIP2 yet; once VIP2
                // is reached, the next message ends the loop without scheduling another.
                if (context != null && !((Activity) context).isFinishing() && !VipUtils.isVip2()) {
                    chatRoomActivity.refreshVipState(true);
                }
            }
        }
    }

    public ChatRoomViewHolder(Context mContext, ViewGroup adListContainer, UserBean userBean, boolean adminMode, boolean isAnchor, boolean isWeatherOfficialAndIsFree) {
        super(mContext, adListContainer, userBean, adminMode, isAnchor, isWeatherOfficialAndIsFree);
    }

    @Override
    public void setArgs(Object... objects) {
        // objects[0] must be the peer's UserBean and objects[2] a Boolean block flag; the peer id
        // stored here is what every send, event filter and history request compares against.
        userBean = (UserBean) objects[0];
        translateEnabled = VipUtils.isVip2();
        targetUid = userBean.getId();
        ((Boolean) objects[1]).booleanValue();
        blacked = (Boolean) objects[2];
        ((Boolean) objects[3]).booleanValue();
    }

    @Override
    public void initView() {
        // Restricted by default; the check below lifts the restriction for the admin configuration
        // flag and for the two reserved peer ids.
        imRestricted = true;
        this.inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        faceContainer = (ViewGroup) this.findView(IdRes.face_container);
        wordsContainer = (ViewGroup) this.findView(IdRes.words_container);
        messageList = (RecyclerView) this.findView(IdRes.recyclerView);
        messageList.setHasFixedSize(true);
        messageList.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));//线性布局
        // The messages with the peer: the adapter shows them, and the IM history fills it.
        chatAdapter = new ChatRoomMessageAdapter(this.context, messageList, targetUid, this);
        messageList.setAdapter(chatAdapter);
        // History loads only when the IM handler singleton has a target; otherwise the list starts
        // empty and fills from incoming message events.
        Flagged im = (Flagged) ImMessageHandler2.getInstance().target;
        if (im != null) {
            ((ImMessageHandler) im).getChatMessageList(targetUid, new MessageListCallback(this));
        }
        userRoleImg = (ImageView) this.findView(IdRes.user_role_img);
        certificationIcon = (ImageView) this.findView(IdRes.certification_icon);
        userVipImg = (ImageView) this.findView(IdRes.user_vip_img);
        userStateImg = (ImageView) this.findView(IdRes.user_state_img);
        userNameTv = (TextView) this.findView(IdRes.user_name_tv);
        userStateTv = (TextView) this.findView(IdRes.user_state_tv);
        faceBtn = (ImageView) this.findView(IdRes.btn_face);
        wordsBtn = (ImageView) this.findView(IdRes.iv_words);
        voiceCircleView = (VoiceCircleView) this.findView(IdRes.voice_circle_view);
        ConstraintLayout bottomMenuLayout = (ConstraintLayout) this.findView(IdRes.bottom_menu_layout);
        this.voiceRightLayout = (LinearLayout) this.findView(IdRes.voice_right_layout);
        tipBecomeVipLayout = (ConstraintLayout) this.findView(IdRes.tip_become_vip_layout);
        this.findView(IdRes.btn_close_follow).setOnClickListener(this);
        ((TextView) this.findView(IdRes.become_vip_tv)).setOnClickListener(this);
        // 官方号或已开放配置时不限制发送
        if (adminMode || "admin".equals(this.targetUid) || "administrator".equals(this.targetUid)) {
            imRestricted = false;
        }
        // Enlarges the tappable area of the role icon by 20 so the small icon is easier to hit.
        ViewHelper.expandTouchArea(this.userRoleImg, 20);
        this.userRoleImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reserved system accounts have no user home page, so the tap is ignored for them.
                if (!"administrator".equals(targetUid) && !"admin".equals(targetUid)) {
                    AppRouter.navigateToUserHome(targetUid, false, "ChatRoomViewHolder");
                }
            }
        });
        this.translateBtn = (ImageView) this.findView(IdRes.iv_translate);
        // The translate icon starts selected when sending is unrestricted or the user is VIP2; the
        // setArgs flag, by contrast, follows VIP2 status alone.
        this.translateBtn.setSelected(!imRestricted || VipUtils.isVip2());//VIP2可以选择翻译
        this.translateBtn.setOnClickListener(this);
        //inputEdit
        this.inputEdit = (EditText) this.findView(IdRes.edit);
        ConfigBean config = AppSession.getInstance().getConfig();
        this.inputEdit.requestFocus();//获取光标
        // The hint text comes from the shared server config, so getConfig must already be loaded
        // before this view is built.
        this.inputEdit.setHint(config.getImTip());
        this.inputEdit.setHorizontallyScrolling(false);
        // Together with the line above, this lets the single edit field wrap onto any number of
        // lines instead of scrolling sideways.
        this.inputEdit.setMaxLines(Integer.MAX_VALUE);
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The send button's selected look follows whether the field holds any text;
                // sendText itself checks emptiness again.
                ChatRoomViewHolder.this.sendBtn.setSelected(!TextUtils.isEmpty(text));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        this.inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is consumed; other editor actions return false
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    ChatRoomViewHolder.this.sendText();
                    return true;
                } else {
                    return false;
                }
            }
        });
        this.inputEdit.setOnClickListener(this);
        //btn_voice_record_edit
        this.voiceRecordButton = (TextView) this.findView(IdRes.btn_voice_record_edit);
        // The hold-to-talk control is optional in the layout; without it no recording listener is
        // installed, and finishVoiceRecord skips all of its work.
        if (this.voiceRecordButton != null) {
            this.voiceRecordBgNormal = this.context.getDrawable(DrawableRes.bg_chat_voice_record_0);
            this.voiceRecordBgPressed = this.context.getDrawable(DrawableRes.bg_chat_voice_record_1);
            this.pressSayText = StringResolver.getString((StringRes.im_press_say));
            this.unpressStopText = StringResolver.getString((StringRes.im_unpress_stop));
            voiceRecordButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for every event keeps the gesture on this view, so the
                    // matching UP or CANCEL reaches it and stops the recording.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            //语音处理
                            finishVoiceRecord(ChatRoomViewHolder.this);
                            break;
                        case MotionEvent.ACTION_DOWN: {
                            //开始录音，设置背景，定时 1 分钟自动停止录音
                            ChatRoomViewHolder holder = ChatRoomViewHolder.this;
                            TextView recordButton = holder.voiceRecordButton;
                            if (recordButton != null) {
                                recordButton.setBackground(holder.voiceRecordBgPressed);
                                holder.voiceRecordButton.setText(holder.unpressStopText);
                                if (holder.voiceRecorder == null) {
                                    holder.voiceRecorder = new VoiceRecorder();
                                }
                                // Each press records into a fresh .m4a file under the session's
                                // music cache directory, which is created when it does not exist
                                // yet.
                                File cacheDir = new File(AppSession.musicCacheDir);
                                if (!cacheDir.exists()) {
                                    cacheDir.mkdirs();
                                }
                                File file = holder.voiceFile = new File(cacheDir, FileNameGenerator.generateName() + ".m4a");
                                VoiceRecorder recorder = holder.voiceRecorder;
                                recorder.path = file.getAbsolutePath();
                                // Recording starts on the recorder's own executor, so the touch
                                // event returns at once while the recorder is prepared.
                                recorder.executor.submit(recorder.task);
                                Handler holderHandler = holder.handler;
                                if (holderHandler != null) {
                                    // The RestoreRunnable is posted 60000 ms after the press;
                                    // releasing the button first clears it in finishVoiceRecord.
                                    holderHandler.postDelayed(new RestoreRunnable(holder), 60000L);
                                }
                            }
                            break;
                        }
                    }
                    return true;
                }
            });
        }
        //btn_back
        this.findView(IdRes.btn_back).setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        if (AppSession.getInstance().getUser().isAlAuth()) {//常用语
            wordsBtn.setOnClickListener(this);
        }
        //view_chat_room_btn_send
        this.sendBtn = (SendCircleView) this.findView(IdRes.view_chat_room_btn_send);
        this.sendBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Logs the send tap, then sends; the debounced listener drops quick repeat taps so
                // one press cannot send twice.
                ChatEventUtil.postEvent("01010060404", 18);
                ChatRoomViewHolder.this.sendText();
            }
        });
        this.voiceCircleView.setOnClickListener(this);
        this.findView(IdRes.bottom_picture_img).setOnClickListener(this);
        this.findView(IdRes.bottom_camera_img).setOnClickListener(this);
        this.findView(IdRes.bottom_present_img).setOnClickListener(this);
        this.findView(IdRes.bottom_video_img).setOnClickListener(new CallClickListener(this));
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes only a press that actually closed something, so ordinary scrolls and
                // presses still reach the list. Because of the short-circuit, the emoji panel is
                // tried only when the keyboard call reports nothing to hide.
                return event.getAction() == MotionEvent.ACTION_DOWN && (ChatRoomViewHolder.this.hideKeyboard() || ChatRoomViewHolder.this.hideFacePanel());
            }
        });
        this.imCheckCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ChatRoomViewHolder holder = ChatRoomViewHolder.this;
                String text = null;
                // Code 0 means the server allows the send: a text message also clears the input,
                // and the message is shown as loading in the adapter.
                if (code == 0) {
                    ImMessageBean message = holder.pendingMessage;
                    if (message != null) {
                        if (message.getType() == 1) {
                            holder.inputEdit.setText("");
                        }
                        ChatRoomMessageAdapter adapter = holder.chatAdapter;
                        if (adapter != null) {
                            ImMessageBean sending = holder.pendingMessage;
                            sending.setLoading(true);
                            int position = adapter.addMessage(sending);
                            // addMessage returns -1 when it does not add the message; nothing more
                            // happens then, so the message is neither translated nor marked sent.
                            if (position != -1) {
                                if (sending.isNeedTranslate()) {
                                    TranslateResultListener resultListener = new TranslateResultListener(adapter, sending, position);
                                    TIMElem element = sending.getTimRawMessage().getElement(0);
                                    if (element instanceof TIMTextElem) {
                                        text = ((TIMTextElem) element).getText();
                                    }
                                    if (!TextUtils.isEmpty(text)) {
                                        // 去掉表情占位后再翻译
                                        String plainText = text.replaceAll("\\[([\u4e00-\u9fa5\\w])+\\]", "");
                                        String[] texts = {plainText};
                                        long startTime = System.currentTimeMillis();
                                        CommonHttpUtil.translateText(texts, sending.getTargetLanguage(),
                                                new TranslateCallback(adapter, plainText, sending, startTime, resultListener));
                                    } else {
                                        // A text with nothing left to translate goes straight to
                                        // the listener with a failed result, so the message is
                                        // still finished.
                                        resultListener.onTranslated(false);
                                    }
                                } else {
                                    adapter.onMessageSent(sending, position);
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(StringResolver.getString(StringRes.im_msg_send_failed));
                    }
                } else {
                    // Code 900 opens recharge, while code 1003 opens the VIP page and marks
                    // sendPending for polling on return; both then close the keyboard. Any other
                    // code only shows the server's message.
                    if (code == 900) {
                        AppRouter.navigateToRecharge("screen_chat_room_send_message", "recharge", "message_M", 0, null);
                    } else {
                        if (code != 1003) {
                            ToastUtil.showToast(msg);
                            return;
                        }
                        AppRouter.navigateToVip("message_M_SendM", 1);
                        holder.sendPending = true;
                    }
                    holder.hideKeyboard();
                }
            }
        };
        EventBusHelper.getInstance().register(this);
        // Created after the bus registration; the voice, panel and release paths all check it for
        // null, because releaseAll clears it.
        handler = new Handler();
        // Reserved system accounts get no options menu and no input bar, so the user can only read
        // those chats. INVISIBLE keeps the menu's space in the header.
        if ("admin".equals(targetUid) || "administrator".equals(targetUid)) {
            this.findView(IdRes.btn_option_more).setVisibility(View.INVISIBLE);
            this.findView(IdRes.bottom).setVisibility(View.GONE);

        } else {
            //btn_option_more
            this.findView(IdRes.btn_option_more).setOnClickListener(this);
        }
        // The emoji panel is inflated only once; a second initView keeps the existing one.
        if (this.facePanel == null) {
            //view_chat_face
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View faceView = inflater.inflate(LayoutRes.view_chat_face, this.faceContainer, false);
            RadioGroup radioGroup = (RadioGroup) faceView.findViewById(IdRes.radio_group);
            ViewPager viewPager = (ViewPager) faceView.findViewById(IdRes.viewPager);
            // Keeps up to 10 pages on each side of the current page in memory, so swiping between
            // emoji pages does not rebuild them.
            viewPager.setOffscreenPageLimit(10);
            FacePagerAdapter pagerAdapter = new FacePagerAdapter(this.context, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new FacePageChangeListener(radioGroup));
            int pageCount = pagerAdapter.getCount();
            for (int index = 0; index < pageCount; ++index) {
                RadioButton indicator = (RadioButton) inflater.inflate(LayoutRes.view_chat_indicator, radioGroup, false);
                // Indicator ids are index + 10000, so page 2 gets id 10002, which lets the page
                // listener map pages to radio buttons without clashing with layout ids.
                indicator.setId(index + 10000);
                if (index == 0) {
                    indicator.setChecked(true);
                }
                radioGroup.addView(indicator);
            }
            this.facePanel = faceView;
            this.faceContainer.addView(faceView);
        }
        // The phrases panel is inflated only once; the list request after it runs on every
        // initView.
        if (this.wordsPanel == null) {
            View wordsRootView = LayoutInflater.from(this.context).inflate(LayoutRes.view_chat_words, this.wordsContainer, false);
            //init wordsList
            this.wordsList = (RecyclerView) wordsRootView.findViewById(IdRes.recyclerView);
            this.wordsList.setLayoutManager(new LinearLayoutManager(this.context));
            this.commonWordsAdapter = new WordsAdapter(this, this.context, LayoutRes.item_chat_words);
            this.commonWordsAdapter.onItemClickListener = new WordItemClickListener(this);
            this.wordsList.setAdapter(this.commonWordsAdapter);
            View addView = wordsRootView.findViewById(IdRes.view_add);
            View manageView = wordsRootView.findViewById(IdRes.view_manage);
            Button addBtn = (Button) wordsRootView.findViewById(IdRes.btnAdd);
            // The header add view and the empty-state add button share one listener, so both open
            // the same add flow.
            AddCommonWordsClickListener addCommonWordsClickListener = new AddCommonWordsClickListener(this);
            addView.setOnClickListener(addCommonWordsClickListener);
            addBtn.setOnClickListener(addCommonWordsClickListener);
            manageView.setOnClickListener(new ManageCommonWordsClickListener(this));
            this.wordsBodyGroup = (Group) wordsRootView.findViewById(IdRes.group_body);
            this.noWordsGroup = (Group) wordsRootView.findViewById(IdRes.group_no_words);
            this.wordsPanel = wordsRootView;
            this.wordsContainer.addView(wordsRootView);
        }
        // Requests the saved phrases; the panel stays in its layout state until the result
        // arrives.
        CommonHttpUtil.getCommonWordsList(new CommonWordsCallback(this));
    }

    public final boolean isFacePanelShown() {
        ViewGroup container = this.faceContainer;
        // Visible and INVISIBLE both count as shown; only GONE counts as hidden.
        return container != null && container.getVisibility() != View.GONE;
    }

    public final boolean isWordsPanelShown() {
        ViewGroup container = this.wordsContainer;
        return container != null && container.getVisibility() != View.GONE;
    }

    /**
     * Returns whether it actually hid the panel, which lets the list touch listener consume a
     * press only when something closed.
     */
    public final boolean hideFacePanel() {
        if (isFacePanelShown()) {
            faceContainer.setVisibility(View.GONE);
            faceBtn.setSelected(false);
            return true;
        }
        return false;
    }

    public final boolean hideWordsPanel() {
        if (isWordsPanelShown()) {
            wordsContainer.setVisibility(View.GONE);
            wordsBtn.setSelected(false);
            return true;
        }
        return false;
    }

    //处理语音
    public static void finishVoiceRecord(ChatRoomViewHolder holder) {
        //录音结束，设置背景，更新按钮文案，删除语音文件(时长2秒内)或者构建语音消息并发送
        Handler holderHandler = holder.handler;
        ImMessageBean bean = null;
        if (holderHandler != null) {//清除消息和回调
            // Passing null clears every pending callback, including the 60-second limit and any
            // 200 ms panel reveal still waiting.
            holderHandler.removeCallbacksAndMessages(null);
        }
        TextView recordButton = holder.voiceRecordButton;
        if (recordButton != null) {
            recordButton.setBackground(holder.voiceRecordBgNormal);
            holder.voiceRecordButton.setText(holder.pressSayText);
            VoiceRecorder recorder = holder.voiceRecorder;
            long duration;
            // Only a recorder that is still recording is stopped and timed; otherwise the duration
            // counts as 0 and the file is discarded as too short.
            if (recorder.recording) {//录音完毕时将录音设置为false，设置时长
                recorder.recording = false;
                try {
                    recorder.mediaRecorder.setOnErrorListener(null);
                    recorder.mediaRecorder.setOnInfoListener(null);
                    recorder.mediaRecorder.setPreviewDisplay(null);
                    recorder.mediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                duration = System.currentTimeMillis() - recorder.startTime;
            } else {
                duration = 0L;
            }
            holder.voiceDuration = duration;//录音时长
            // Recordings under 2000 ms are rejected and their file is deleted; for example, a 1500
            // ms press only shows a toast.
            if (duration < 2000L) {//若是录音短暂过少
                ToastUtil.showToast(StringResolver.getString(StringRes.im_record_audio_too_short));
            } else {//构建语音消息并发送
                Flagged target = (Flagged) ImMessageHandler2.getInstance().target;
                File file = holder.voiceFile;
                long recordDuration = holder.voiceDuration;
                if (target != null) {
                    TIMMessage message = new TIMMessage();
                    TIMSoundElem soundElem = new TIMSoundElem();
                    soundElem.setPath(file.getAbsolutePath());
                    // The SDK duration is in whole seconds, so 3700 ms is sent as 3.
                    soundElem.setDuration(recordDuration / 1000L);
                    if (message.addElement(soundElem) == 0) {
                        bean = new ImMessageBean(AppSession.getInstance().getUid(), message, 3, true);
                    }
                }
                holder.pendingMessage = bean;
                if (bean != null) {
                    // When allowed, the method returns right away so the recorded file is kept for
                    // the send. A restricted user goes to the VIP page instead and the file is
                    // deleted below.
                    if (!holder.imRestricted || VipUtils.isVip2()) {
                        holder.sendMessage("voice");
                        return;
                    }
                    AppRouter.navigateToVip("message_M_SendM", 1);
                    holder.sendPending = true;
                }
            }
            // Reached for short recordings, restricted users and failed message builds, so a file
            // is removed whenever it will not be sent.
            holder.deleteVoiceFile();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_back) {
            EventTracker.buildAndEnqueue(new ClickEvent("01010060101", 18));
            hideKeyboard();
            Tagged listener = this.chatRoomListener;
            if (listener != null) {
                ((ChatRoomHolder) listener).activity.onBackPressed();
            }
        } else if (id == IdRes.btn_send) {
            sendText();
        } else if (id == IdRes.btn_face) {
            // The face button is a toggle; its selected state decides whether the panel opens or
            // whether the keyboard comes back.
            this.faceBtn.setSelected(!this.faceBtn.isSelected());
            if (this.faceBtn.isSelected()) {
                TrackEvent event = new SpmEvent("01010060403", null);
                event.biz_action = "ClickSPM";
                EventTracker.buildAndEnqueue(event);
                // When the phrases panel is open, the emoji panel replaces it at once. Otherwise
                // it appears after 200 ms while the keyboard closes.
                if (isWordsPanelShown()) {
                    if (!isFacePanelShown()) {
                        this.faceContainer.setVisibility(View.VISIBLE);
                        scrollToBottom();
                    }
                    hideWordsPanel();
                } else {
                    Handler holderHandler = this.handler;
                    if (holderHandler != null) {
                        holderHandler.postDelayed(new RevealRunnable(this), 200L);
                    }
                }
                hideKeyboard();
                // Leaving voice mode brings the text field back and hides the hold-to-talk button,
                // because emoji can only be typed into text.
                if (this.voiceCircleView.isSelected()) {
                    this.voiceCircleView.setSelected(false);
                    if (this.inputEdit.getVisibility() != View.VISIBLE) {
                        this.inputEdit.setVisibility(View.VISIBLE);
                        this.inputEdit.requestFocus();
                    }
                    if (voiceRecordButton.getVisibility() == View.VISIBLE) {
                        voiceRecordButton.setVisibility(View.GONE);
                    }
                }
            } else {
                hideFacePanel();
                InputMethodManager imm = this.inputMethodManager;
                if (imm != null) {
                    EditText editText = this.inputEdit;
                    if (editText != null) {
                        // Closing the panel forces the soft keyboard open on the text field, so
                        // input continues without a second tap.
                        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        this.inputEdit.requestFocus();
                    }
                }
            }
        } else if (id == IdRes.edit) {
            hideFacePanel();
            hideWordsPanel();
        } else if (id == IdRes.voice_circle_view) {
            ChatEventUtil.postEvent("01010060401", 18);
            // Both the selected state and the view's own state are flipped, so the two always
            // change together; the switch to voice input is left to the permission callback.
            this.voiceCircleView.setSelected(!this.voiceCircleView.isSelected());
            this.voiceCircleView.setCurState(!this.voiceCircleView.getCurState());
            Tagged listener = this.chatRoomListener;
            if (listener != null) {
                ChatRoomHolder roomHolder = (ChatRoomHolder) listener;
                ChatRoomActivity activity = roomHolder.activity;
                VoicePermissionCallback permissionCallback = new VoicePermissionCallback(roomHolder);
                ProcessResultUtil resultUtil = activity.permissionHelper;
                if (resultUtil != null) {
                    // Audio recording needs storage and microphone permissions; the request goes
                    // through the activity's helper and is skipped if that helper is missing.
                    resultUtil.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}, permissionCallback);
                }
            }
        } else if (id == IdRes.bottom_picture_img) {
            if (this.chatRoomListener != null) {
                ChatEventUtil.postEvent("01010060502", 18);
                ChatRoomActivity activity = ((ChatRoomHolder) this.chatRoomListener).activity;
                ProcessResultUtil resultUtil = activity.permissionHelper;
                if (resultUtil != null) {
                    resultUtil.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, new PicturePermissionCallback(activity));
                }
            }
        } else if (id == IdRes.bottom_camera_img) {
            if (this.chatRoomListener != null) {
                ChatEventUtil.postEvent("01010060501", 18);
                ImagePicker imagePicker = ((ChatRoomHolder) this.chatRoomListener).activity.permissionHelper;
                if (imagePicker != null) {
                    imagePicker.openCamera(false);
                }
            }
        } else if (id == IdRes.btn_close_follow) {
            ChatEventUtil.postEvent("01010060105", 18);
            tipBecomeVipLayout.setVisibility(View.GONE);
        } else if (id == IdRes.become_vip_tv) {
            EventTracker.buildAndEnqueue(new ClickEvent("01010060201", 18));
            AppRouter.navigateToVip("message_M_Popup", 0);
        } else if (id == IdRes.btn_option_more) {
            // The list has exactly two entries: a block label that follows the current block
            // state, then report; ReportMenuClickListener receives the pick.
            List<Integer> options = new ArrayList<>();
            options.add(this.blacked ? StringRes.black_ing : StringRes.black);
            options.add(StringRes.report);
            DialogUitl.createCancelableListDialog(context, options.toArray(new Integer[options.size()]), true, false, new ReportMenuClickListener(this))
                    .show();
        } else if (id == IdRes.bottom_present_img) {
            ChatEventUtil.postEvent("01010060504", 18);
            Tagged listener = this.chatRoomListener;
            if (listener != null) {
                ChatRoomHolder roomHolder = (ChatRoomHolder) listener;
                UserBean toUser = roomHolder.activity.userBean;
                if (toUser != null) {
                    // Logs the gift tap with the peer id, using an empty string when the id is
                    // null.
                    EventTracker.buildAndEnqueue(new AnalyticsEvent2("01010060504", "", toUser.getId() != null ? toUser.getId() : "",
                            15));
                    GiftDialog giftDialog = new GiftDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("liveUid", roomHolder.activity.userBean.getId());
                    // The gift dialog is opened in chat mode with a fixed session id of "0"; the
                    // activity is set as its listener for gift results.
                    bundle.putString("chatSessionId", "0");
                    bundle.putString("chatParamType", "chat");
                    bundle.putString("firebase_type", "screen_message_send_gift");
                    giftDialog.setArguments(bundle);
                    ChatRoomActivity activity = roomHolder.activity;
                    giftDialog.listener = activity;
                    giftDialog.show(activity.getSupportFragmentManager(), "ChatGiftDialogFragment");
                }
            }
        } else if (id == IdRes.iv_translate) {
            // Restricted non-VIP2 users are sent to the VIP page with entry 3 instead of toggling
            // translation, and are marked for polling on return.
            if (imRestricted && !VipUtils.isVip2()) {
                AppRouter.navigateToVip("message_M_SendM", 3);
                sendPending = true;
            } else if (this.chatAdapter != null) {
                this.translateBtn.setSelected(!this.translateBtn.isSelected());
                translateEnabled = !translateEnabled;
                boolean enabled = translateEnabled;
                ChatRoomMessageAdapter adapter = this.chatAdapter;
                adapter.translateEnabled = enabled;
                // Redraws every row, since translation affects how each visible message is shown.
                adapter.notifyDataSetChanged();
                if (!translateEnabled) {
                    SingleButtonDialog.Companion.newInstance("", StringResolver.getString(StringRes.translation_has_been_turned_off),
                            StringResolver.getString(StringRes.confirm))
                            .show(((ChatRoomActivity) context).getSupportFragmentManager(), "CommonSingleButtonDialog");
                }
            }
        } else if (id == IdRes.iv_words) {
            this.wordsBtn.setSelected(!this.wordsBtn.isSelected());
            // Works like the face toggle: opening phrases while emoji are shown swaps the panels
            // at once, and otherwise waits 200 ms for the keyboard to close.
            if (this.wordsBtn.isSelected()) {
                if (isFacePanelShown()) {
                    if (!isWordsPanelShown()) {
                        wordsContainer.setVisibility(View.VISIBLE);
                        scrollToBottom();
                    }
                    hideFacePanel();
                } else {
                    Handler holderHandler = this.handler;
                    if (holderHandler != null) {
                        holderHandler.postDelayed(new ShowPanelRunnable(this), 200L);
                    }
                }
                hideKeyboard();
            } else {
                hideWordsPanel();
                InputMethodManager imm = this.inputMethodManager;
                if (imm != null) {
                    EditText editText = this.inputEdit;
                    if (editText != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        this.inputEdit.requestFocus();
                    }
                }
            }
        }
    }

    public final void sendText() {
        //发送文本消息
        String content = EditTextUtils.getText(inputEdit);
        // Checks in order: empty text, then the send restriction, then message building, so a
        // restricted user with an empty field sees only the empty toast.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(StringRes.content_empty);
        } else if (imRestricted && !VipUtils.isVip2()) {
            AppRouter.navigateToVip("message_M_SendM", 1);
            sendPending = true;
        } else {
            // True when the text holds nothing but bracketed emoji tokens; for example,
            // "[smile][ok]" leaves an empty string and is never translated.
            boolean onlyFaces = TextUtils.isEmpty(content.replaceAll("\\[([\u4e00-\u9fa5\\w])+\\]", ""));
            boolean needTranslate = false;
            // Translation is requested only when the peer has a system language set, the peer's
            // record is VIP, and that language differs from the device's; for example, peer "en"
            // and device "es".
            if (!onlyFaces) {
                String systemLanguage = userBean.getSystemLanguage();
                if (!TextUtils.isEmpty(systemLanguage)) {
                    String language = Locale.getDefault().getLanguage();
                    if (userBean.isVip() && !systemLanguage.equals(language)) {
                        needTranslate = true;
                    }
                }
            }
            Flagged target = (Flagged) ImMessageHandler2.getInstance().target;
            ImMessageBean bean = null;
            if (target != null) {
                TIMMessage tIMMessage = new TIMMessage();
                TIMTextElem textElem = new TIMTextElem();
                textElem.setText(content);
                if (tIMMessage.addElement(textElem) == 0) {
                    if (!TextUtils.isEmpty(null)) {
                        TIMTextElem emptyElem = new TIMTextElem();
                        emptyElem.setText(null);
                        tIMMessage.addElement(emptyElem);
                    }
                    // Sender name, avatar and a non-robot sender marker follow the text as extra
                    // text elements, so the receiver gets them inside the same message.
                    TIMTextElem nickNameElem = new TIMTextElem();
                    nickNameElem.setText("nickName:" + AppSession.getInstance().getUser().getUserNiceName());
                    tIMMessage.addElement(nickNameElem);
                    TIMTextElem avatarElem = new TIMTextElem();
                    avatarElem.setText("avatar:" + AppSession.getInstance().getUser().getAvatarThumb());
                    tIMMessage.addElement(avatarElem);
                    TIMTextElem senderElem = new TIMTextElem();
                    senderElem.setText("sender:norobot");
                    tIMMessage.addElement(senderElem);
                    // Type 1 is what imCheckCallback checks to clear the input field after a
                    // successful check.
                    bean = new ImMessageBean(AppSession.getInstance().getUid(), tIMMessage, 1, true);
                }
            }
            if (bean == null) {
                ToastUtil.showToast(StringRes.im_msg_send_failed);
            } else {
                bean.setNeedTranslate(needTranslate);
                // The target language is stored even when translation is off; the check callback
                // reads it only when needTranslate is set.
                bean.setTargetLanguage(userBean.getSystemLanguage());
                pendingMessage = bean;
                sendMessage("text");
            }
        }
    }

    public final void deleteVoiceFile() {
        File file = voiceFile;
        if (file != null && file.exists()) {
            // The existence check keeps a missing file from counting; the duration is reset as
            // well, so no earlier length stays behind.
            voiceFile.delete();
        }
        voiceFile = null;
        voiceDuration = 0L;
    }

    public final void sendMessage(String messageType) {
        // Nothing is checked or sent until the IM SDK is initialised; the user sees a fixed
        // message instead.
        if (!AppSession.getInstance().imInitialized) {
            ToastUtil.showToast("IM\u6682\u672a\u63a5\u5165\uff0c\u65e0\u6cd5\u4f7f\u7528");
            return;
        }
        if (pendingMessage != null) {
            try {
                // An analytics failure is caught so it cannot stop the send check that follows.
                EventTracker.buildAndEnqueue(new AnalyticsEvent("01010060000", messageType, this.targetUid, 17));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 先校验是否可以发送，结果在 imCheckCallback 中处理
            ((GetRequest) ((GetRequest) ((GetRequest) HttpClient.getInstance().get("Im.Check", "checkIm")
                    .params("uid", AppSession.getInstance().getUid(), new boolean[0]))
                    .params("token", AppSession.getInstance().getToken(), new boolean[0]))
                    .params("touid", this.targetUid, new boolean[0])).execute(this.imCheckCallback);
        } else {
            ToastUtil.showToast(StringRes.im_msg_send_failed);
        }
    }

    public final void refreshVipState(final boolean showDialog) {
        CommonHttpUtil.getMyVip(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a code-0 answer with a JSON payload in info[0] updates the stored VIP
                // state; other answers leave it unchanged.
                if (code == 0 && info != null && info.length > 0) {
                    JSONObject object = JSON.parseObject(info[0]);
                    int isVip = object.getIntValue("isvip");
                    Context context = ChatRoomViewHolder.this.context;
                    // The success dialog appears only on a polling call, while the activity lives,
                    // when the server says isvip is 1 but the local VIP2 check is still false.
                    if (context != null && !((Activity) context).isFinishing() && showDialog && 1 == isVip
                            && !VipUtils.isVip2()) {
                        new VipRechargeSuccessDialog()
                                .show(((AbsActivity) ChatRoomViewHolder.this.context).getSupportFragmentManager(),
                                        "VipRechargeSuccessDialog");
                        Handler refresh = ChatRoomViewHolder.this.refreshHandler;
                        if (refresh != null) {
                            // When the answer arrives after the next poll was scheduled below,
                            // this cancels that poll and resets the counter, which ends the round.
                            refresh.removeCallbacksAndMessages(null);
                        }
                        ChatRoomViewHolder.this.retryCount = 0;
                    }
                    // Whatever the dialog outcome, the new isvip value is saved on the session
                    // user and written to preferences as JSON.
                    AppSession.getInstance().getUser().setIsvip(object.getIntValue("isvip"));
                    AppPrefs prefs = AppPrefs.getInstance();
                    String userJson = JSON.toJSONString(AppSession.getInstance().getUser());
                    com.miraro.chatbot.utils.NullSafePrefsWriter.saveString(prefs.sharedPreferences, "userInfo", userJson);
                }
            }

            @Override
            public void onFinish() {
            }
        });
        // Each polling call schedules the next poll 1000 ms later, at most 9 times in a row.
        // Starting from 0, this gives 10 requests in about 10 seconds before the counter resets.
        if (showDialog) {
            // 最多轮询 9 次
            if (retryCount < 9) {
                Handler refresh = this.refreshHandler;
                if (refresh != null) {
                    refresh.sendEmptyMessageDelayed(0, 1000L);
                }
                retryCount++;
            } else {
                retryCount = 0;
            }
        }
    }

    @Override
    public void onResume() {
        // sendPending means the user just came back from the VIP or recharge page, so polling
        // starts one second after resume to pick up a purchase.
        if (this.sendPending) {
            if (this.refreshHandler == null) {
                this.refreshHandler = new RefreshHandler(this);
            }
            this.refreshHandler.sendEmptyMessageDelayed(0, 1000L);
            this.sendPending = false;
        }

        if (this.voiceMediaPlayer != null) {
            this.voiceMediaPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        if (this.voiceMediaPlayer != null) {
            this.voiceMediaPlayer.pause();
        }
    }

    @Override
    public void onDetach() {
        // Stops any queued polls and drops the handler; a later resume with sendPending builds a
        // new one.
        Handler refresh = this.refreshHandler;
        if (refresh != null) {
            refresh.removeCallbacksAndMessages(null);
            this.refreshHandler = null;
        }
        CommonHttpUtil.cancel("getAnchorCheck");
    }

    public void releaseAll() {
        // Cancels by tag the send check and a charge-send request, so their callbacks do not reach
        // a screen that is being torn down.
        CommonHttpUtil.cancel("checkIm");
        CommonHttpUtil.cancel("chargeSendIm");
        Handler holderHandler = this.handler;
        if (holderHandler != null) {
            holderHandler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        VoiceRecorder recorder = this.voiceRecorder;
        if (recorder != null) {
            MediaRecorder mediaRecorder = recorder.mediaRecorder;
            if (mediaRecorder != null) {
                // Stop can throw when recording never started; release runs in finally, so the
                // native recorder is freed either way.
                try {
                    mediaRecorder.setOnErrorListener(null);
                    recorder.mediaRecorder.setOnInfoListener(null);
                    recorder.mediaRecorder.setPreviewDisplay(null);
                    recorder.mediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mediaRecorder.release();
                }
            }
            ExecutorService executor = recorder.executor;
            if (executor != null) {
                // shutdownNow interrupts a recording task that is still running on the recorder's
                // executor.
                executor.shutdownNow();
            }
        }
        this.voiceRecorder = null;
        VoiceMediaPlayerUtil player = this.voiceMediaPlayer;
        if (player != null) {
            player.release();
        }
        this.voiceMediaPlayer = null;
        ChatRoomMessageAdapter adapter = this.chatAdapter;
        if (adapter != null) {
            ValueAnimator animator = adapter.animator;
            if (animator != null) {
                animator.cancel();
            }
            // The animator is cancelled and the adapter's references to context, listener and
            // views are cut, so the adapter no longer points back into the screen.
            adapter.context = null;
            adapter.listener = null;
            adapter.recyclerView = null;
            adapter.layoutManager = null;
        }
        this.chatAdapter = null;
        Flagged target = (Flagged) ImMessageHandler2.getInstance().target;
        if (target != null) {
            ((ImMessageHandler) target).exitChatRoom();
        }
        EventBusHelper.getInstance().unregister(this);
        chatRoomListener = null;
        PopupWindow popup = this.popupWindow;
        if (popup != null) {
            popup.dismiss();
        }
        this.popupWindow = null;
    }

    @Override
    public void onFaceSelected(String faceId, int spanLength) {
        EditText editText = this.inputEdit;
        if (editText != null) {
            // The emoji span goes in at the cursor position rather than at the end of the text.
            editText.getText().insert(this.inputEdit.getSelectionStart(), FaceUtils.getFaceSpan(faceId, spanLength));
        }
    }

    @Override
    public void onDeleteClicked() {
        EditText editText = this.inputEdit;
        if (editText != null) {
            int selectionStart = editText.getSelectionStart();
            String text = this.inputEdit.getText().toString();
            if (selectionStart > 0) {
                int previous = selectionStart - 1;
                // 光标前是表情时整段删除
                if ("]".equals(text.substring(previous, selectionStart))) {
                    int lastIndexOf = text.lastIndexOf("[", selectionStart);
                    if (lastIndexOf >= 0) {
                        this.inputEdit.getText().delete(lastIndexOf, selectionStart);
                        return;
                    }
                }
                // Reached for plain characters and for a "]" with no "[" before it; one character
                // is removed. At cursor 0 nothing happens.
                this.inputEdit.getText().delete(previous, selectionStart);
            }
        }
    }

    public final boolean hideKeyboard() {
        InputMethodManager imm = this.inputMethodManager;
        if (imm != null) {
            EditText editText = this.inputEdit;
            if (editText != null) {
                // Returns true as soon as the hide request is made, whether or not the keyboard
                // was showing.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                return true;
            }
        }
        return false;
    }

    public void scrollToBottom() {
        ChatRoomMessageAdapter adapter = this.chatAdapter;
        if (adapter != null) {
            adapter.scrollToBottom();
        }
    }

    public void setWordsVisible(boolean shown) {
        // INVISIBLE keeps the list's space in the layout while the empty-state group is shown
        // instead.
        wordsBodyGroup.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        noWordsGroup.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageBean(final ImMessageBean bean) {
        // The bus carries messages for every conversation; only those from this peer are shown
        // here.
        if (!bean.getUid().equals(this.targetUid)) {
            return;
        }
        // Incoming messages are ignored while either session flag is set.
        if (AppSession.getInstance().bootstrapped || AppSession.getInstance().refreshing) {
            return;
        }
        if (this.chatAdapter != null) {
            try {
                AnalyticsEvent2 event = new AnalyticsEvent2(
                    "01010060000",
                    bean.getUid() != null ? bean.getUid() : "",
                    String.valueOf(bean.getType()),
                    11
                );
                EventTracker.buildAndEnqueue(event);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.chatAdapter.addMessage(bean);
            // Clears this conversation after showing the message, since the user is already
            // looking at it.
            ImMessageHandler2.getInstance().clearConversation(this.targetUid, false);
        }
        Context context = this.context;
        if (context instanceof ChatRoomActivity && bean.getGiftBean() != null) {
            ChatRoomActivity activity = (ChatRoomActivity) context;
            ChatReceiveGiftBean giftBean = bean.getGiftBean();

            // Animated gifts play only when the activity is not paused and the gift's gif flag is
            // 1; the GiftView is created on first use inside the activity's bottom container.
            if (!activity.isPaused && giftBean.getGif() == 1) {
                if (activity.roomState == null) {
                    activity.roomState = new GiftView(activity.mContext, activity.bottomContainer);
                    activity.roomState.create();
                }
                activity.roomState.addGift(giftBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImRemoveAllMsgEvent(final ImRemoveAllMsgEvent event) {
        // The clear happens in place on the adapter's own list, so the adapter does not need a new
        // list.
        if (event.getToUid().equals(targetUid)) {
            ChatRoomMessageAdapter adapter = this.chatAdapter;
            if (adapter != null) {
                List<ImMessageBean> messages = adapter.messages;
                if (messages != null) {
                    messages.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackEvent(final BlackEvent event) {
        if (event.getToUid().equals(targetUid)) {
            blacked = event.getIsBlack() == 1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatCommonWordsEventEvent(final CommonWordsListEvent event) {
        commonWords = event.getList();
        // The event list must be an ArrayList for this cast; the adapter and the local copy then
        // both reflect the server list.
        commonWordsAdapter.refreshList((ArrayList<CommonWordsBean>) commonWords);
        // An empty list shows the empty state with its add button instead of the list body.
        setWordsVisible(commonWords.size() > 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonWordsAddEvent(final CommonWordsAddEvent event) {
        if (commonWords == null) {
            commonWords = new ArrayList<>();
        }
        setWordsVisible(true);
        // The new phrase goes to index 0 of both the local copy and the adapter, keeping them in
        // the same order, and the list scrolls to show it.
        commonWords.add(0, event.getBean());
        commonWordsAdapter.insertItem(0, event.getBean());
        wordsList.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(final FollowEvent event) {
        if (event.getToUid().equals(targetUid)) {
            event.getIsAttention();
        }
    }

    /** A photo of this chat that may be seen now (own, visible or just paid) opens in the view-once screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatViewPhotoEvent(final ChatViewPhotoEvent event) {
        PhotoBean photo = event.getPhoto();
        // Hands the photo's id, thumb, price, owner and duration to the photo screen with
        // "chat_room" as the source.
        AppRouter.navigateToWelsaRioPhoto(true, photo.getId(), photo.getThumb(), photo.getCoin(), photo.getUid(),
                photo.getDuration(), "chat_room");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatPlayVideoEvent(final ChatPlayVideoEvent event) {
        VideoBean video = event.getVideo();
        AppRouter.navigateToWelsaRioVideo(true, video.getId(), video.getThumb(), video.getHref(), video.getCoin(),
                video.getUid(), video.getDuration(), "chat_room");
    }

    public final void ensureChatMediaHelper() {
        if (mediaHelper == null) {
            mediaHelper = new ChatMediaHelper(context, userBean);
            // When a photo or video is unlocked, the matching robot message's canSee is updated in
            // place. The loop checks only type-8 messages and stops at the first one whose media
            // id matches.
            mediaHelper.listener = new ChatMediaHelper.UnlockListener() {
                public void onCanSeeChanged(String mediaId, int canSee) {
                    ChatRoomMessageAdapter adapter = ChatRoomViewHolder.this.chatAdapter;
                    if (!TextUtils.isEmpty(mediaId)) {
                        int size = adapter.messages.size();
                        for (int index = 0; index < size; index++) {
                            ImMessageBean message = adapter.messages.get(index);
                            if (8 == message.getType() && mediaId.equals(message.getRobotInfoBean().getMediaId())) {
                                message.getRobotInfoBean().setCanSee(canSee);
                                return;
                            }
                        }
                    }
                }
            };
        }
    }

    public void openPhotoMessage(final RobotInfoBean bean) {
        ensureChatMediaHelper();
        PhotoBean photoBean = new PhotoBean();
        // Own media is always visible and belongs to the current user; peer media keeps the
        // server's visibility flag, and robot actions 30 and 31 are logged as free or private
        // photo clicks.
        if (bean.isFromSelf()) {
            photoBean.setCansee(1);
            photoBean.setUid(AppSession.getInstance().getUid());
        } else {
            photoBean.setCansee(bean.getCanSee());
            photoBean.setUid(targetUid);
            Bundle bundle = new Bundle();
            bundle.putString("item_id", bean.getMediaId());
            if (30 == bean.getAction()) {
                FirebaseAnalytics.getInstance(context).logEvent("fire_message_click_rb_free_photo", bundle);
            } else if (31 == bean.getAction()) {
                FirebaseAnalytics.getInstance(context).logEvent("fire_message_click_rb_private_photo", bundle);
            }
        }
        photoBean.setCoin(bean.getCoin());
        photoBean.setId(bean.getMediaId());
        photoBean.setIsprivate(bean.getIsPrivate());
        photoBean.setThumb(bean.getThumb());
        photoBean.setDuration(bean.getDuration());
        ChatMediaHelper helper = this.mediaHelper;
        // Visible or own photos open at once; any other photo is checked on the server first, and
        // PhotoPurchaseCallback handles the result.
        if (UserUtils.isSelf(photoBean.getUid()) || photoBean.isCanSee()) {
            helper.viewPhoto(photoBean);
        } else {
            CommonHttpUtil.checkPhotoCanSee(photoBean.getId(), photoBean.getUid(), new PhotoPurchaseCallback(helper, photoBean));
        }
    }

    public void openVideoMessage(final RobotInfoBean bean) {
        ensureChatMediaHelper();
        VideoBean videoBean = new VideoBean();
        if (bean.isFromSelf()) {
            videoBean.setCansee(1);
            videoBean.setUid(AppSession.getInstance().getUid());
        } else {
            videoBean.setCansee(bean.getCanSee());
            videoBean.setUid(targetUid);
            Bundle bundle = new Bundle();
            bundle.putString("item_id", bean.getMediaId());
            // Actions 32 and 33 are logged as free or private video clicks; other actions log
            // nothing.
            if (32 == bean.getAction()) {
                FirebaseAnalytics.getInstance(context).logEvent("fire_message_click_rb_free_video", bundle);
            } else if (33 == bean.getAction()) {
                FirebaseAnalytics.getInstance(context).logEvent("fire_message_click_rb_private_video", bundle);
            }
        }
        videoBean.setCoin(bean.getCoin());
        videoBean.setId(bean.getMediaId());
        videoBean.setThumb(bean.getThumb());
        videoBean.setIsprivate(bean.getIsPrivate());
        videoBean.setHref(bean.getVideoUrl());
        videoBean.setDuration(bean.getDuration());
        ChatMediaHelper helper = this.mediaHelper;
        // Own videos are not passed to the helper; the event loops back through the bus to
        // onChatPlayVideoEvent with the current user attached.
        if (UserUtils.isSelf(videoBean.getUid())) {
            videoBean.setUserBean(AppSession.getInstance().getUser());
            EventBusHelper.getInstance().post(new ChatPlayVideoEvent(videoBean));
        } else if (videoBean.isCanSee()) {
            helper.playVideo(videoBean);
        } else {
            CommonHttpUtil.checkVideoCanSee(videoBean.getId(), videoBean.getUid(), new VideoPurchaseCallback(helper, videoBean));
        }
    }

    public void openUrl(final String url) {
        // The url must already have a query string, since parameters are added with "&"; for
        // example, "page?id=5" becomes "page?id=5&platform=Android".
        String fullUrl = url + "&platform=Android";
        String apiHost = AppSession.serverHost;
        // A host containing the first marker adds env=test and one containing the second adds
        // env=pre; other hosts add nothing.
        if (apiHost.contains("apitest.chatapp.example")) {
            fullUrl = fullUrl + "&env=test";
        } else if (apiHost.contains("apipre.chatapp.example")) {
            fullUrl = fullUrl + "&env=pre";
        }
        AppRouter.openWebView(fullUrl, "official_message", "official_message");
    }

    public void sendImage(String imagePath) {
        // An empty path is ignored without any message, unlike the text path, which shows a toast.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (imRestricted && !VipUtils.isVip2()) {
            AppRouter.navigateToVip("message_M_SendM", 1);
            sendPending = true;
        } else {
            Flagged target = (Flagged) ImMessageHandler2.getInstance().target;
            ImMessageBean bean = null;
            if (target != null) {
                TIMMessage message = new TIMMessage();
                TIMImageElem imageElem = new TIMImageElem();
                imageElem.setPath(imagePath);
                if (message.addElement(imageElem) == 0) {
                    // Image messages carry the sender name and avatar after the image but no
                    // sender marker, unlike text messages; type 2 marks them as images.
                    TIMTextElem nickNameElem = new TIMTextElem();
                    nickNameElem.setText("nickName:" + AppSession.getInstance().getUser().getUserNiceName());
                    message.addElement(nickNameElem);
                    TIMTextElem avatarElem = new TIMTextElem();
                    avatarElem.setText("avatar:" + AppSession.getInstance().getUser().getAvatarThumb());
                    message.addElement(avatarElem);
                    bean = new ImMessageBean(AppSession.getInstance().getUid(), message, 2, true);
                }
            }
            if (bean == null) {
                ToastUtil.showToast(StringRes.im_msg_send_failed);
                return;
            }
            pendingMessage = bean;
            sendMessage("image");
        }
    }
}
