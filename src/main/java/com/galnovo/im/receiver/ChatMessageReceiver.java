/*
 * Handles an incoming broadcast by its "type" extra: for "chat" it turns the sender uid into a
 * chat id and opens the chat room, and for "user_online_reminder" it posts an event on the event
 * bus. Both actions run only while the three AppSession flags bootstrapped, refreshing and
 * startupDone are all false.
 */
package com.galnovo.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnovo.common.CommonAppContext;
import com.galnovo.im.activity.ChatRoomActivity;
import com.galnovo.im.event.UserOnlineReminderEvent;

import app.event.EventBusHelper;
import app.res3.AppSession;

public class ChatMessageReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      String type = intent.getExtras().getString("type");
      if (type != null) {
         switch (type) {
         case "chat":
            // -1000 marks a missing uid, so a chat broadcast without one does nothing.
            int uid = intent.getExtras().getInt("uid", -1000);
            if (uid != -1000) {
               String chatId;
               // Two negative uids map to fixed ids (-1 to "admin", -2 to "administrator"); any
               // other uid becomes its decimal text, e.g. 42 becomes "42".
               if (-1 == uid) {
                  chatId = "admin";
               } else if (-2 == uid) {
                  chatId = "administrator";
               } else {
                  chatId = String.valueOf(uid);
               }

               if (!AppSession.getInstance().bootstrapped && !AppSession.getInstance().refreshing && !AppSession.getInstance().startupDone) {
                  ChatRoomActivity.launchFromNotification(CommonAppContext.instance, chatId);
               }
            }
            break;
         case "user_online_reminder":
            if (!AppSession.getInstance().bootstrapped && !AppSession.getInstance().refreshing && !AppSession.getInstance().startupDone) {
               EventBusHelper.getEventBus().post(new UserOnlineReminderEvent());
            }
            break;
         default:
            break;
         }
      }

   }
}
