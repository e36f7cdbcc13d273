/*
 * Handles the positive button of the probe dialog by sending the dialog's text as a chat message
 * from whichever chat screens ActivityHolder holds. For the activity and for the fragment it
 * stores the dialog mode in ChatMqttClient.retryCount and hides the keyboard. Online, it saves the
 * message and starts a ChatSyncRequest; offline, it adds the message locally with msgStatus 2.
 * Either way a ChatSendTask then runs on a new thread, and the dialog is dismissed even when
 * neither screen is present.
 */
package com.miraro.chatbot.utils;

import android.content.DialogInterface;

import com.miraro.chatbot.ChatMainActivity;

import java.util.HashMap;

import app.billing.BillingRunnable;
import app.chatbot2.ChatSendTask;
import chatui.ChatFragment;
import app.analytics.store.ActivityHolder;
import app.analytics.store.AssetWriter;
import app.analytics.store.PairMaps;
import app.analytics.store.ThreadStarter;
import app.message.WelcomeConfig;
import app.chat.mqtt.ChatMqttClient;
import app.chat4.ChatSettings;
import app.chat2.ChatSyncRequest;

public class PingConfirmListener implements DialogInterface.OnClickListener {
    public final PingDialogRunnable owner;

    public PingConfirmListener(PingDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Text and mode come from the PingDialogRunnable that built the dialog, not from the
        // dialog's displayed text.
        String message= this.owner.message;
        int mode = this.owner.mode;

        //Activity的实例对象
        ChatMainActivity mActivityInstance = ActivityHolder.chatActivity;
        //Fragment的实例对象
        ChatFragment mFragmentInstance = ActivityHolder.chatFragment;

        if (mActivityInstance != null || mFragmentInstance != null) {
            if (mActivityInstance != null ) {
                // The same millisecond string is the map's timeStamp and, parsed back by
                // Long.valueOf, the ChatSyncRequest argument, so both refer to one instant.
                String mTimeStamp= String.valueOf(System.currentTimeMillis());
                // For traceroute results the mode is 1, passed in through showPingDialog.
                ChatMqttClient.retryCount = mode;

                HashMap<String, String> messageMap = new HashMap<>();
                messageMap.put("timeStamp", mTimeStamp);
                messageMap.put("msg", message);
                //隐藏虚拟键盘
                ActivityHelper.hideKeyboard(mActivityInstance);
                // Online path: persist the message map and then sync it on a thread started by
                // ThreadStarter.
                if (ChatMessageUtils.isNetworkAvailable(mActivityInstance)) {
                    AssetWriter.saveMessage(messageMap, mActivityInstance);
                    ChatSyncRequest runnable = new ChatSyncRequest(message, "0", Long.valueOf(mTimeStamp));
                    ThreadStarter.startThread(new BillingRunnable(runnable), "窗口一");
                } else {
                    messageMap.put("msgStatus", String.valueOf(2));
                    // Offline path needs ChatSettings.AppConfig.instance and its sessionData to be
                    // set, since they supply the channel name and avatar.
                    WelcomeConfig session = ChatSettings.AppConfig.instance.sessionData;
                    mActivityInstance.addMessage(session.channelName, session.channelAvatar, messageMap, 0);
                }

                //发送消息
                ChatSendTask sendTaskml=new ChatSendTask(0);
                // The send task starts on both the online and the offline path.
                Thread sendThread=new Thread(sendTaskml);
                sendThread.start();
            }

            // Not an else branch, so when both screens are registered the message is handled
            // twice, with two separate timestamps.
            if (mFragmentInstance != null ) {
                String mTimeStamp=String.valueOf(System.currentTimeMillis());
                ChatMqttClient.retryCount= mode;
                HashMap<String, String> messageMap= PairMaps.pairsToMap(
                        "timeStamp", mTimeStamp,
                        "msg", message
                );
                //隐藏虚拟键盘
                if ( mFragmentInstance.getActivity() != null) {
                    ActivityHelper.hideKeyboard(mFragmentInstance.getActivity());
                }
                if (ChatMessageUtils.isNetworkAvailable(mFragmentInstance.getActivity())) {
                    AssetWriter.saveMessage(messageMap, mFragmentInstance.getActivity());
                    ChatSyncRequest runnable = new ChatSyncRequest(message, "0", Long.valueOf(mTimeStamp));
                    ThreadStarter.startThread(new BillingRunnable(runnable), "窗口一");
                } else {
                    messageMap.put("msgStatus", String.valueOf(2));
                    WelcomeConfig session = ChatSettings.AppConfig.instance.sessionData;
                    mFragmentInstance.addMessage(session.channelName, session.channelAvatar, messageMap, 0);
                }

                //发送消息
                ChatSendTask sendTaskml=new ChatSendTask(0);
                Thread sendThread=new Thread(sendTaskml);
                sendThread.start();


            }

        }

        // Dismissing fires PingDialogRunnable's dismiss listener, which clears pingDialogShowing.
        dialog.dismiss();


    }
}
