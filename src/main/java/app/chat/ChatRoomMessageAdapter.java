/*
 * Keeps the chat's ImMessageBean list and draws every row with one layout. The row's gravity
 * follows the sender, describe() turns the message type into the row text and may show the image
 * or add a click listener, and the status views follow the loading and send-fail flags. addMessage
 * appends a message and scrolls to it. Once a pending message's translation is done,
 * TranslateResultListener calls onMessageSent, which either sends the raw TIM message through a
 * C2C conversation or just refreshes the row. State lives on the shared beans, and rows are
 * refreshed by position.
 */
package app.chat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galnovo.im.bean.ImMessageBean;
import com.galnovo.im.bean.OfficialNotificationInfo;
import com.galnovo.im.bean.RobotInfoBean;
import com.galnovo.im.custom.ChatVoiceLayout;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

import app.call.ImMessageHandler;
import app.call.ImMessageHandler2;
import app.call.SendMessageCallback;
import app.common.DebouncedClickListener;
import app.common.StringResolver;
import app.image.ImageLoader;
import app.im.call.IdRes;
import app.im.call.LayoutRes;
import app.im.call.StringRes;

/**
 * The messages of a one-to-one chat (oldest first): text (with its translation), image, voice,
 * gift, the call, push and tip records and official notices, each on the side of its sender. It
 * also sends a message the chat room has checked: onMessageSent sends it through the IM
 * conversation, and is called again with the outcome.
 */
public class ChatRoomMessageAdapter extends RecyclerView.Adapter<ChatRoomMessageAdapter.Owner> {

    /** What the chat room does for the rows: a paid photo or video (TYPE_ROBOT) opens through it. */
    public interface Listener extends Callback {
        /**
         * Called when a TYPE_ROBOT row is tapped whose action is neither 32 nor 33.
         */
        void openPhotoMessage(RobotInfoBean bean);

        /**
         * Called when a TYPE_ROBOT row is tapped whose action is 32 or 33.
         */
        void openVideoMessage(RobotInfoBean bean);
    }

    /** Taps on the rows of an official notice. */
    public interface Callback {
    }

    public Context context;
    public Listener listener;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Oldest first. A row's position is its index here, which addMessage returns and onMessageSent
     * later uses to refresh the row.
     */
    public final List<ImMessageBean> messages = new ArrayList<>();
    public final String toUid;
    /**
     * Read only while binding, so rows show or hide translations only after they are bound again.
     */
    public boolean translateEnabled;
    public ValueAnimator animator;
    public ChatVoiceLayout playingVoiceLayout;

    public ChatRoomMessageAdapter(Context context, RecyclerView recyclerView, String toUid, Listener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        // Cast once at construction, so the RecyclerView must already carry a LinearLayoutManager
        // (or none, which leaves this null).
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.toUid = toUid;
        this.listener = listener;
    }

    /** Appends a message; returns its position, or -1 when there is no message or no list. */
    public int addMessage(ImMessageBean message) {
        // Nothing is added when either is null, so a caller must check for -1 before using the
        // returned position.
        if (message == null || recyclerView == null) {
            return -1;
        }
        messages.add(message);
        // The new message is always last, for example index 4 after the fifth message.
        int position = messages.size() - 1;
        notifyItemInserted(position);
        scrollToBottom();
        return position;
    }

    /**
     * A checked message that has not gone out is sent; once it went out (or failed) its row shows
     * that.
     */
    public void onMessageSent(ImMessageBean message, int position) {
        TIMMessage raw = message.getTimRawMessage();
        // Only a message whose TIM status is still Sending and whose loading flag is set gets
        // sent. Any other message skips to clearing loading and refreshing its row.
        if (raw != null && raw.status() == TIMMessageStatus.Sending && message.isLoading()) {
            // The conversation id comes from the shared handler's target, cast to
            // ImMessageHandler. With no target there is no conversation, and the message is marked
            // failed.
            Object target = ImMessageHandler2.getInstance().target;
            TIMConversation conversation = target == null ? null : TIMManager.getInstance()
                    .getConversation(TIMConversationType.C2C, ((ImMessageHandler) target).toConversationId(toUid));
            if (conversation != null) {
                // The early return keeps the loading flag set and skips the refresh.
                // MessageSendCallback receives this adapter, the message and its position for the
                // outcome.
                conversation.sendMessage(raw, new SendMessageCallback((ImMessageHandler) target,
                        new MessageSendCallback(this, message, position), System.currentTimeMillis(), true, raw, toUid));
                return;
            }
            // There is no conversation to send through, so the failure flag is set. Loading is
            // then cleared below, so the row shows the failure instead of the spinner.
            message.setSendFail(true);
        }
        message.setLoading(false);
        notifyItemChanged(position);
    }

    public void scrollToBottom() {
        // Does nothing on an empty list, where the last index would be -1.
        if (recyclerView != null && !messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    /** After a reload of the history: shows the newest message. */
    public void reset() {
        scrollToBottom();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public Owner onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Owner(this, LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_chat_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Owner holder, int position) {
        ImMessageBean message = messages.get(position);
        ((LinearLayout) holder.itemView).setGravity(message.isFromSelf() ? Gravity.END : Gravity.START);
        // Rows are recycled, so the image, the click listener and clickability left from an
        // earlier message are reset here. describe() may then set them again, and its
        // setOnClickListener makes the row clickable again.
        holder.image.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        holder.itemView.setClickable(false);
        holder.text.setText(describe(message, holder));
        // A translation shows only when translation is turned on and the message has non-empty
        // translated text.
        boolean showTranslation = translateEnabled && !TextUtils.isEmpty(message.getTranslateContent());
        holder.translation.setVisibility(showTranslation ? View.VISIBLE : View.GONE);
        holder.translation.setText(message.getTranslateContent());
        // Both status views follow the bean's flags, which onMessageSent changes before it
        // refreshes the row.
        holder.loading.setVisibility(message.isLoading() ? View.VISIBLE : View.GONE);
        holder.fail.setVisibility(message.isSendFail() ? View.VISIBLE : View.GONE);
    }

    private CharSequence describe(ImMessageBean message, Owner holder) {
        TIMMessage raw = message.getTimRawMessage();
        switch (message.getType()) {
            case ImMessageBean.TYPE_TEXT:
                // The text comes from the first element, but only when that element is a
                // TIMTextElem. Otherwise the row is blank.
                return raw != null && raw.getElement(0) instanceof TIMTextElem ? ((TIMTextElem) raw.getElement(0)).getText() : "";
            case ImMessageBean.TYPE_IMAGE:
                // An image row shows the picture loaded from the first element's local path and no
                // text.
                if (raw != null && raw.getElement(0) instanceof TIMImageElem) {
                    holder.image.setVisibility(View.VISIBLE);
                    ImageLoader.loadLocalFile(context, ((TIMImageElem) raw.getElement(0)).getPath(), holder.image);
                }
                return "";
            case ImMessageBean.TYPE_VOICE:
                // The label, a space, the duration and a trailing double quote mark, for example
                // the voice label followed by 5" for a duration of 5.
                return StringResolver.getString(StringRes.im_type_voice) + " " + message.getVoiceDuration() + "\"";
            case ImMessageBean.TYPE_GIFT:
                // The gift name is added after a space only when the message carries a gift bean.
                return StringResolver.getString(StringRes.im_type_gift)
                        + (message.getGiftBean() == null ? "" : " " + message.getGiftBean().getGiftName());
            case ImMessageBean.TYPE_ROBOT:
                final RobotInfoBean robot = message.getRobotInfoBean();
                if (robot == null) {
                    return "";
                }
                // actions 30 and 31 are a photo, 32 and 33 a video
                final boolean video = robot.getAction() == 32 || robot.getAction() == 33;
                // Only robot and system rows get a click listener. The listener is checked when
                // the tap happens, so with no listener a tap does nothing.
                holder.itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        if (video) {
                            listener.openVideoMessage(robot);
                        } else {
                            listener.openPhotoMessage(robot);
                        }
                    }
                });
                // The label is the video or the image string followed by the coin text, for
                // example the label then " 20" when getCoin() is "20". An empty coin adds nothing.
                return StringResolver.getString(video ? StringRes.im_type_video : StringRes.im_type_image)
                        + (TextUtils.isEmpty(robot.getCoin()) ? "" : " " + robot.getCoin());
            case ImMessageBean.TYPE_CHAT:
                return message.getChatInfoBean() == null ? "" : message.getChatInfoBean().getContent();
            case ImMessageBean.TYPE_CHAT_TIPS:
                return message.getChatTipsInfo() == null ? "" : message.getChatTipsInfo().getContent();
            case ImMessageBean.TYPE_PUSH_MESSAGE:
                return message.getPushMessageInfo() == null ? "" : message.getPushMessageInfo().getContent();
            case ImMessageBean.TYPE_SYSTEM:
                // The raw message's custom data must parse to an OfficialNotificationInfo, since
                // its content is read directly below.
                OfficialNotificationInfo notice = JSON.parseObject(ImMessageHandler.getCustomData(raw), OfficialNotificationInfo.class);
                holder.itemView.setOnClickListener(new ViewMoreClickListener(listener, notice));
                // When isShowViewMore is true, the view-more label follows the notice on a new
                // line.
                return notice.getContent() + (notice.isShowViewMore() ? "\n" + StringResolver.getString(StringRes.im_view_more) : "");
            // Any other type shows an empty row.
            default:
                return "";
        }
    }

    /** One row. */
    public static class Owner extends RecyclerView.ViewHolder {
        public final ChatRoomMessageAdapter outer;
        public final TextView text;
        public final ImageView image;
        public final TextView translation;
        public final View loading;
        public final View fail;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public Owner(ChatRoomMessageAdapter outer, View itemView) {
            super(itemView);
            this.outer = outer;
            text = itemView.findViewById(IdRes.text);
            image = itemView.findViewById(IdRes.img);
            translation = itemView.findViewById(IdRes.tv_translate);
            loading = itemView.findViewById(IdRes.loading);
            fail = itemView.findViewById(IdRes.tv_fail);
        }
    }
}
