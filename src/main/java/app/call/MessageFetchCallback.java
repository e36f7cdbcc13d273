/*
 * Turns a page of fetched IM messages into ImMessageBean rows and hands them to a ResultCallback.
 * Each message is classified with the handler's getMessageType. Custom messages (type 0) have
 * their JSON payload parsed and routed by its "method" field to a row type from 5 to 11, while
 * other types become rows of that same type. Most branches drop messages with no sender id and
 * flag the user's own failed sends. The handler also supplies the cancel and refuse labels that
 * rewrite call summaries.
 */
package app.call;

import android.text.TextUtils;

import app.common.StringResolver;
import app.im.call.StringRes;
import app.callback.ResultCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.ChatReceiveGiftBean;
import com.galnovo.im.bean.ChatInfoBean;
import com.galnovo.im.bean.ImMessageBean;
import com.galnovo.im.bean.PushMessageInfo;
import com.galnovo.im.bean.RobotInfoBean;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉取历史消息回调
 */
public class MessageFetchCallback implements TIMValueCallBack {

    /**
     * Supplies sender ids, message types and the call-summary labels used while building rows.
     */
    public final ImMessageHandler chatManager;
    public final ResultCallback callback;

    public MessageFetchCallback(ImMessageHandler chatManager, ResultCallback callback) {
        this.chatManager = chatManager;
        this.callback = callback;
    }

    /**
     * On error, callback receives an empty list.
     */
    @Override
    public void onError(int i, String s) {
        if (this.callback != null) {
            this.callback.onResult(new ArrayList<ImMessageBean>());
        }
    }

    @Override
    public void onSuccess(Object data) {
        // A null or empty list returns here without invoking the callback at all; only onError
        // delivers an empty list.
        List<TIMMessage> messages = (List<TIMMessage>) data;
        if (messages == null || messages.size() <= 0) {
            return;
        }

        ArrayList<ImMessageBean> result = new ArrayList<>();
        // Walks the list from its last element to its first, so the rows come out in the reverse
        // of the order the SDK handed them over.
        for (int i = messages.size() - 1; i >= 0; i--) {
            TIMMessage message = messages.get(i);
            String senderId = this.chatManager.getSenderId(message);
            int type = this.chatManager.getMessageType(message);
            // 自定义消息
            if (type == 0) {
                String customData = ImMessageHandler.getCustomData(message);
                // A custom message with an empty payload is dropped without a row.
                if (!TextUtils.isEmpty(customData)) {
                    // Any exception while parsing or converting one message is printed and that
                    // message is skipped; the loop goes on with the next one.
                    try {
                        JSONObject jsonObject = JSON.parseObject(customData);
                        if (jsonObject == null) {
                            continue;
                        }
                        String method = jsonObject.getString("method");
                        if ("livehandle".equals(method)) {
                            // 忽略直播操作消息
                        } else if ("sendgift".equals(method)) {
                            if (TextUtils.isEmpty(senderId)) {
                                continue;
                            }
                            boolean isSelfMsg = message.isSelf();
                            ImMessageBean messageBean = new ImMessageBean(senderId, message, 5, isSelfMsg);
                            messageBean.setGiftBean(jsonObject.toJavaObject(ChatReceiveGiftBean.class));
                            // A row is marked failed only when it is the user's own message and
                            // the SDK reports SendFail.
                            if (isSelfMsg && message.status() == TIMMessageStatus.SendFail) {
                                messageBean.setSendFail(true);
                            }
                            result.add(messageBean);
                        } else if ("call".equals(method)) {
                            if (TextUtils.isEmpty(senderId)) {
                                continue;
                            }
                            boolean isSelfMsg = message.isSelf();
                            ImMessageBean messageBean = new ImMessageBean(senderId, message, 6, isSelfMsg);

                            ChatInfoBean chatInfoBean = jsonObject.toJavaObject(ChatInfoBean.class);
                            // These actions produce no row at all. Only 1, 3, 5, 7, 8 and 9 are
                            // rewritten below, and any other action keeps its content unchanged.
                            byte action = chatInfoBean.getAction();
                            if (action == 0 || action == 2
                                    || action == 4 || action == 6 || action == 10
                                    || action == 11 || action == 12) {
                                continue;
                            }
                            if (action == 1 || action == 3) {
                                // Cancel and refuse texts depend on direction: label 1 of each
                                // pair for the user's own message, label 2 for one received.
                                chatInfoBean.setContent(isSelfMsg ? this.chatManager.chatCancelLabel1 : this.chatManager.chatCancelLabel2);
                            } else if (action == 5 || action == 7) {
                                chatInfoBean.setContent(isSelfMsg ? this.chatManager.chatRefuseLabel1 : this.chatManager.chatRefuseLabel2);
                            } else if (action == 8 || action == 9) {
                                String chatTxt = chatInfoBean.getContent();
                                // Wrapping is skipped when the content already holds a
                                // call-duration label in one of the listed languages, so a
                                // duration is not wrapped twice. Otherwise the content is inserted
                                // into the chat_duration_2 format string. A null content throws
                                // here and the catch skips the message.
                                if (! ( chatTxt.contains("Call duration") || chatTxt.contains("Duración de la llamada")
                                || chatTxt.contains("कॉल अवधि") || chatTxt.contains("Durasi panggilan")
                                || chatTxt.contains("Tempoh panggilan") || chatTxt.contains("Duração da chamada")
                                || chatTxt.contains("ระยะเวลาการโทร") || chatTxt.contains("Arama süresi")
                                 || chatTxt.contains("通话时长") ))
                                {
                                    chatInfoBean.setContent(String.format(StringResolver.getString(StringRes.chat_duration_2), chatInfoBean.getContent()));
                                }
                            }
                            messageBean.setChatInfoBean(chatInfoBean);
                            if (isSelfMsg && message.status() == TIMMessageStatus.SendFail) {
                                messageBean.setSendFail(true);
                            }
                            result.add(messageBean);
                        } else if ("message_push".equals(method)) {
                            if (TextUtils.isEmpty(senderId)) {
                                continue;
                            }
                            boolean isSelfMsg = message.isSelf();
                            ImMessageBean messageBean = new ImMessageBean(senderId, message, 7, isSelfMsg);
                            messageBean.setPushMessageInfo(jsonObject.toJavaObject(PushMessageInfo.class));
                            if (isSelfMsg && message.status() == TIMMessageStatus.SendFail) {
                                messageBean.setSendFail(true);
                            }
                            result.add(messageBean);
                        } else if ("robot".equals(method)) {
                            if (TextUtils.isEmpty(senderId)) {
                                continue;
                            }
                            boolean isSelfMsg = message.isSelf();
                            ImMessageBean messageBean = new ImMessageBean(senderId, message, 8, isSelfMsg);
                            messageBean.setRobotInfoBean(jsonObject.toJavaObject(RobotInfoBean.class));
                            result.add(messageBean);
                        } else if ("chat_tips".equals(method)) {
                            // Unlike the branches above, chat tips and official notifications are
                            // added even when the sender id is empty.
                            boolean isSelfMsg = message.isSelf();
                            ImMessageBean messageBean = new ImMessageBean(senderId, message, 9, isSelfMsg);
                            // The tips payload is read with the same ChatInfoBean shape used for
                            // call messages.
                            messageBean.setChatTipsInfo(jsonObject.toJavaObject(ChatInfoBean.class));
                            result.add(messageBean);
                        } else if ("official_notification".equals(method)) {
                            // An official notice; its row reads the notice from the message.
                            result.add(new ImMessageBean(senderId, message, 10, message.isSelf()));
                        } else if ("normal_system_business_push".equals(method)) {
                            if (TextUtils.isEmpty(senderId)) {
                                continue;
                            }

                            // Of these business pushes only action 71 yields a row (type 11);
                            // every other action is dropped.
                            ChatInfoBean chatInfoBean = jsonObject.toJavaObject(ChatInfoBean.class);
                            byte action = chatInfoBean.getAction();
                            if (action == 71) {
                                boolean isSelfMsg = message.isSelf();
                                ImMessageBean messageBean = new ImMessageBean(senderId, message, 11, isSelfMsg);
                                result.add(messageBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Non-custom messages keep their SDK-derived type as the row type and are dropped
                // when no sender id resolves.
                if (TextUtils.isEmpty(senderId)) {
                    continue;
                }
                boolean isSelfMsg = message.isSelf();
                ImMessageBean messageBean = new ImMessageBean(senderId, message, type, isSelfMsg);
                if (isSelfMsg && message.status() == TIMMessageStatus.SendFail) {
                    messageBean.setSendFail(true);
                }
                result.add(messageBean);
            }
        }

        // The callback gets the list even when every message was filtered out, so it may be empty.
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }
}
