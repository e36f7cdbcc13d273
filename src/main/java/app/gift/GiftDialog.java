/*
 * Shows a bottom-sheet gift picker where the user chooses a gift and a count, then either sends
 * the gift through ActivityHolder or, in ask mode, sends a custom IM message asking the other side
 * to send that gift. Setup happens in onActivityCreated, which reads the arguments, binds the
 * views and hands a GiftListCallback to ActivityHolder, so the pager, page indicators and coin
 * balance are filled once gift data arrives. A send answer goes to GiftSendCallback, which updates
 * the balance, starts a five-second combo countdown run by countdownHandler and sets the shared
 * sending flag back. onDestroy cancels pending requests and drops references, so late callbacks
 * find mContext null and return.
 */
package app.gift;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.analytics.store.ActivityHolder;
import app.dialog3.BaseDialogFragment;
import app.callback.ImResultReporter;
import app.chat.ChatGiftAdapter;
import chat.GiftPagerAdapter;
import chat.GiftPagerAdapter.OnCountSelectedListener;
import app.common.DensityUtil;
import app.common.ToastUtil;
import app.call.ImMessageHandler2;
import app.im.call.DrawableRes;
import app.im.call.IdRes;
import app.im.call.LayoutRes;
import app.im.call.StringRes;
import res.StyleRes;
import app.res3.AppSession;
import listener.ItemClickListener;
import app.text.TextFormatUtil;

import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.ChatGiftBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.im.adapter.ChatGiftCountAdapter;

import java.util.Locale;

public class GiftDialog extends BaseDialogFragment implements View.OnClickListener, ItemClickListener, OnCountSelectedListener {

    public static final int INITIAL_COUNT = 0;

    public String liveUid;
    public String chatTargetId;
    public String chatSessionId;
    public String firebaseType;
    public Drawable sendBackground;
    public Drawable sendBackgroundAlt;
    public ChatGiftBean selectedGift;
    public ViewPager viewPager;
    public GiftPagerAdapter giftAdapter;
    public TextView coinText;
    public View loadingView;
    public View arrowView;
    public RadioGroup indicatorGroup;
    public View sendButton;
    public View sendGroupButton;
    public TextView lianText;
    public View sendLianView;
    public TextView chooseButton;
    public PopupWindow countPopup;
    public GiftDialogListener listener;
    /**
     * Count picked from the popup list. It is kept as text and parsed to an int only when
     * GiftSendCallback reports a send, falling back to 1 if parsing fails.
     */
    public String giftCount = "1";
    /**
     * True while no send request is pending. It blocks a new send only when closeAfterSuccess is
     * set; otherwise the click check ignores it.
     */
    public boolean sending = true;
    public TextView topText;
    public boolean isAsk; //自定义消息，是否是请求礼物消息页面
    /**
     * Seconds left on the combo countdown. GiftSendCallback sets it to 5, and each handler message
     * takes one away.
     */
    public int countdown;
    public Handler countdownHandler;
    /**
     * Set on the first successful send of a countdown run, so the button swap happens once per
     * run; resetSendButtons clears it.
     */
    public boolean countdownStarted;
    public String chatParamType;
    public boolean closeAfterSuccess;
    /**
     * Created on the first non-ask send and reused after that, so the context it gets is fixed by
     * the value closeAfterSuccess had at that moment.
     */
    public HttpCallback sendCallback;

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return StyleRes.dialog2;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_chat_gift;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(StyleRes.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are optional. With no bundle every id stays null and both flags stay false, so
        // send clicks do nothing because liveUid is empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveUid = bundle.getString("liveUid");
            chatSessionId = bundle.getString("chatSessionId");
            chatParamType = bundle.getString("chatParamType");
            chatTargetId = bundle.getString("chatTargetId");
            firebaseType = bundle.getString("firebase_type");
            isAsk = bundle.getBoolean("chatisask");
            closeAfterSuccess = bundle.getBoolean("needCloseAfterSuccess");
        }
        coinText = (TextView) mRootView.findViewById(IdRes.coin);
        loadingView = mRootView.findViewById(IdRes.loading);
        arrowView = mRootView.findViewById(IdRes.arrow);
        sendButton = mRootView.findViewById(IdRes.btn_send);
        sendGroupButton = mRootView.findViewById(IdRes.btn_send_group);
        sendLianView = mRootView.findViewById(IdRes.btn_send_lian);
        chooseButton = (TextView) mRootView.findViewById(IdRes.btn_choose);
        lianText = (TextView) mRootView.findViewById(IdRes.lian_text);
        sendBackground = mContext.getDrawable(DrawableRes.bg_chat_gift_send);
        sendBackgroundAlt = mContext.getDrawable(DrawableRes.bg_chat_gift_send_2);
        topText = (TextView) findViewById(IdRes.tv_top);
        // Ask mode hides the coin balance and changes the top title; send clicks then take the IM
        // message path instead of a paid send.
        if (isAsk) {
            coinText.setVisibility(View.GONE);
            topText.setText(StringRes.ask_for_gift);
        }

        viewPager = (ViewPager) mRootView.findViewById(IdRes.viewPager);
        // Keeps up to five pages on each side of the current one alive, so swiping between gift
        // pages does not rebuild them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // GiftListCallback adds the indicator buttons in page order, so the child at the
                // page position is that page's indicator. The null check covers the time before
                // indicatorGroup is bound below.
                if (indicatorGroup != null) {
                    ((RadioButton) indicatorGroup.getChildAt(position)).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        indicatorGroup = (RadioGroup) mRootView.findViewById(IdRes.radio_group);
        sendButton.setOnClickListener(this);
        sendLianView.setOnClickListener(this);
        chooseButton.setOnClickListener(this);
        coinText.setOnClickListener(this);

        // Runs the combo countdown, one second per message 100. Example: GiftSendCallback sets
        // countdown to 5 and posts message 100 after 1000 ms. At 1 s the label is updated with 4
        // and another message is posted, and so on, until the fifth message brings it to 0 and
        // resetSendButtons swaps the buttons back.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                --countdown;
                if (countdown == 0) {
                    resetSendButtons();
                } else {
                    if (lianText != null) {
                        TextFormatUtil.setSecondsText(new StringBuilder(), countdown, "s", lianText);
                        if (countdownHandler != null) {
                            // Each step posts the next one. After onDestroy the handler field is
                            // null, so the chain stops there.
                            countdownHandler.sendEmptyMessageDelayed(100, 1000);
                        }
                    }
                }
            }
        };

        // Registers the callback that builds the pager and indicators. It checks isAdded and
        // mContext, so an answer that arrives after destruction is dropped.
        ActivityHolder.addListener(new GiftListCallback(this));
    }

    @Override
    public void onClick(View v) {
        final int vid = v.getId();
        if (vid == IdRes.btn_send || vid == IdRes.btn_send_lian) {
            // With closeAfterSuccess set, a click is ignored while a send is pending (sending is
            // false). Without it, sends may overlap.
            if (!closeAfterSuccess || sending) {
                // Nothing happens until a recipient id is present and a gift has been selected.
                if (!TextUtils.isEmpty(liveUid) && selectedGift != null) {
                    // Ask mode with a session id sends no paid request; instead it builds a custom
                    // IM message naming the gift and count and sends it to liveUid. Ask mode
                    // without a session id falls through to the normal send.
                    if (isAsk && !TextUtils.isEmpty(chatSessionId)) {
                        int giftId = selectedGift.getId();
                        String uid = liveUid;
                        String sid = chatSessionId;
                        String giftCount = this.giftCount;
                        ImResultReporter callback = new ImResultReporter(uid, "action:53", "未知在那个界面，此处为礼物对话框请求对方赠送礼物消息");
                        UserBean me = AppSession.getInstance().getUser();
                        if (me != null) {
                            // The payload carries method, action as a byte, the user's id, the
                            // session id under zego_room_id, the gift id, the count text, the
                            // platform and the app version. It is sent only when a user is logged
                            // in.
                            JSONObject obj = JsonUtils.createJsonObject("method", "matchV3");
                            obj.put("action", Byte.valueOf((byte) 53));
                            obj.put("id", me.getId());
                            obj.put("zego_room_id", sid);
                            obj.put("gift_id", Integer.valueOf(giftId));
                            obj.put("gift_count", giftCount);
                            obj.put("platform", "Android");
                            obj.put("version", AppSession.getInstance().getVersionName());
                            ImMessageHandler2.getInstance().sendCustomMessage(uid, obj.toJSONString(), false, callback);
                        }
                        // The waiting toast is shown even when no user is logged in and nothing
                        // was sent.
                        ToastUtil.show(getString(StringRes.ask_for_gift_wait_for_reaponse));
                    } else {
                        // Cleared before the request. GiftSendCallback sets it back on every
                        // answer, and onError sets it back on a network error.
                        sending = false;
                        if (sendCallback == null) {
                            sendCallback = new GiftSendCallback(this, closeAfterSuccess ? this.mContext : null);
                        }
                        // The count goes out in its text form, and the answer arrives in
                        // sendCallback.
                        ActivityHolder.sendGift(liveUid, chatSessionId, chatParamType, chatTargetId, selectedGift.getId(), giftCount, sendCallback);
                    }
                }
            }
        } else if (vid == IdRes.btn_choose) {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            // A new popup is inflated on every click of the count button. Its list adapter reports
            // picks back through onItemClick.
            View layout = inflater.inflate(LayoutRes.view_gift_count, null);
            RecyclerView recyclerView = (RecyclerView) layout.findViewById(IdRes.recyclerView);
            recyclerView.setHasFixedSize(true);
            // Reverse layout fills the count list from the bottom upward.
            LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, true);
            recyclerView.setLayoutManager(manager);
            ChatGiftCountAdapter adapter = new ChatGiftCountAdapter(mContext);
            adapter.mListener = this;
            recyclerView.setAdapter(adapter);
            // The popup is focusable and 70 dp wide. The empty ColorDrawable background, together
            // with outside-touchable, lets a tap outside close it.
            countPopup = new PopupWindow(layout, DensityUtil.dpToPx(70), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            countPopup.setBackgroundDrawable(new ColorDrawable());
            countPopup.setOutsideTouchable(true);

            Locale locale = Locale.getDefault();
            int layoutDirection = TextUtils.getLayoutDirectionFromLocale(locale);
            // In right-to-left locales the popup is anchored to the left edge instead of the
            // right. It is offset sideways by 10 dp plus the send button's width and raised 40 dp
            // from the bottom. Example: if dpToPx(10) gives 20 px and the send button is 100 px
            // wide, the offset is 120 px.
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                countPopup.showAtLocation(chooseButton, Gravity.BOTTOM | Gravity.LEFT,
                        DensityUtil.dpToPx(10) + sendButton.getWidth(), DensityUtil.dpToPx(40));
            } else {
                countPopup.showAtLocation(chooseButton, Gravity.BOTTOM | Gravity.RIGHT,
                        DensityUtil.dpToPx(10) + sendButton.getWidth(), DensityUtil.dpToPx(40));
            }
        } else if (vid == IdRes.coin) {
            // Tapping the coin balance closes the dialog and tells the listener.
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    public void onDestroy() {
        // sending is set back here because GiftSendCallback returns early once the dialog is
        // detached, which would otherwise leave it false.
        sending = true;
        listener = null;
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        countdownHandler = null;
        if (countPopup != null) {
            countPopup.dismiss();
        }
        // Cancels pending requests tagged getGiftList and sendGift.
        ActivityHolder.cancelRequest("getGiftList");
        ActivityHolder.cancelRequest("sendGift");
        // Each gift page's adapter loses its selected-item animation, its gift list and its
        // listeners, so none of them keep pointing back at this dialog.
        if (giftAdapter != null && giftAdapter.recyclerViews != null) {
            for (RecyclerView recyclerView : giftAdapter.recyclerViews) {
                ChatGiftAdapter adapter = (ChatGiftAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    if (adapter.selectedView != null) {
                        adapter.selectedView.clearAnimation();
                    }
                    if (adapter.gifts != null) {
                        adapter.gifts.clear();
                    }
                    adapter.itemClickListener = null;
                    adapter.selectionListener = null;
                }
            }
        }
        // Both callbacks test mContext, so clearing it makes them drop answers that arrive after
        // destruction.
        mContext = null;
        super.onDestroy();
    }

    /**
     * Called by the count list. The item text becomes giftCount and is shown on the choose button,
     * then the popup closes.
     */
    @Override
    public void onItemClick(Object count, int position) {
        String text = (String) count;
        giftCount = text;
        chooseButton.setText(text);
        if (countPopup != null) {
            countPopup.dismiss();
        }
    }

    /**
     * Ends the combo countdown: it clears the flag, drops any pending tick and swaps the combo
     * view back for the normal send group. It is called when the count reaches zero, and by
     * GiftSendCallback on a failed send.
     */
    public final void resetSendButtons() {
        countdownStarted = false;
        if (countdownHandler != null) {
            countdownHandler.removeMessages(100);
        }
        if (sendLianView != null && sendLianView.getVisibility() == View.VISIBLE) {
            sendLianView.setVisibility(View.INVISIBLE);
        }
        if (sendGroupButton != null && sendGroupButton.getVisibility() != View.VISIBLE) {
            sendGroupButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Told about each successful send, with the gift, the parsed count and the new coin text, and
     * about closing through the coin balance.
     */
    public interface GiftDialogListener {
        void onGiftSent(ChatGiftBean gift, int sentCount, String coin);

        void onClose();
    }
}
