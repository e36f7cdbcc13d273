package app.analytics.store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.utils.HttpRequestSender;

import app.daltelio.session.ChatSession;
import app.res3.AppSession;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import chatui.ChatFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The help-desk screens that are open now, and the application context the help desk was started with.
 */
public class ActivityHolder {
    public static ChatMainActivity chatActivity;
    public static ChatFragment chatFragment;
    public static FAQActivity faqActivity;
    public static WebViewActivity webViewActivity;
    /** The help-desk screen in front (or the host of the chat fragment). */
    public static Activity currentActivity;
    /** The activity that hosts the chat fragment. */
    public static Activity backupActivity;
    public static Context context;

    /** Keeps the application context and points the help-desk requests at the SERVER_HOST setting. */
    public static void init(Context c) {
        if (context == null) {
            context = c.getApplicationContext();
            try {
                HttpRequestSender.serverBase = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SERVER_HOST");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Application getInstance() {
        return (Application) context.getApplicationContext();
    }

    public static void setChatFragment(ChatFragment fragment) {
        chatFragment = fragment;
        backupActivity = fragment != null ? fragment.getActivity() : null;
        if (fragment != null && fragment.getActivity() != null) {
            init(fragment.getActivity());
        }
    }

    public static void saveTimeStamp(String timeStamp) {
        ChatSession.getDefault().saveChatTimestamp(timeStamp);
    }

    /** A message still sending when its timer ran out is shown as failed. */
    public static void onExpired(String key) {
        ChatFragment fragment = chatFragment;
        if (fragment == null) return;
        for (app.message.UploadMessage m : fragment.chatMessages) {
            if (m != null && key.equals(m.appId) && m.version == 1) {
                m.version = 2;
                fragment.updateAdapter();
                return;
            }
        }
    }

    /** The file's text, "" when it cannot be read. */
    public static String readFile(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static int dpToPx(Context c, float dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static boolean isTablet(Context c) {
        return (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The install channel from the manifest's CHANNEL meta-data, or the given default. */
    public static String getChannel(Context c, String def) {
        try {
            String channel = c.getPackageManager()
                    .getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
            return channel == null || channel.isEmpty() ? def : channel;
        } catch (Exception e) {
            return def;
        }
    }

    /** Tells the server whether the user is online in IM (offline = false means he just came online). */
    public static void reportOnlineStatus(boolean offline, HttpCallback callback) {
        HttpClient.getInstance().get("User.SetOnlineStatus", "reportOnlineStatus")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("status", offline ? 0 : 1)
                .execute(callback);
    }

    /** Tells the server the user logged out of IM (kicked = another device took the login). */
    public static void notifyImLogout(boolean kicked, HttpCallback callback) {
        HttpClient.getInstance().get("User.ImLogout", "notifyImLogout")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("kicked", kicked ? 1 : 0)
                .execute(callback);
    }

    /** The IM card (name, avatar, vip...) of the users with these comma-separated ids. */
    public static void loadImUsers(String uids, HttpCallback callback) {
        HttpClient.getInstance().get("Im.GetImUserInfo", "getImUserInfo")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("uids", uids)
                .execute(callback);
    }

    public static void getUserInfo(String uid, HttpCallback callback) {
        loadImUsers(uid, callback);
    }

    public static void requestImUserInfo(String uid, HttpCallback callback) {
        loadImUsers(uid, callback);
    }

    /** Live.AnchorLaunch: the anchor calls user toUid; the answer names the room and the stream to push. */
    public static void requestAnchorCall(String toUid, HttpCallback callback) {
        HttpClient.getInstance().get("Live.AnchorLaunch", "chatAncToAudStart2")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("touid", toUid)
                .execute(callback);
    }

    /** Sends giftCount of gift giftId to liveUid in the chat or room the other ids name. */
    public static void sendGift(String liveUid, String sessionId, String type, String targetId, int giftId, String giftCount, HttpCallback callback) {
        HttpClient.getInstance().get("Live.SendGift", "sendGift")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("liveuid", liveUid)
                .params("sessionid", sessionId)
                .params("type", type)
                .params("targetid", targetId)
                .params("giftid", giftId)
                .params("giftcount", giftCount)
                .execute(callback);
    }

    /** The newest system notice (page p of the list). */
    public static void getSystemMessages(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Im.GetSysNotice", "getSystemMessageList")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("p", p)
                .execute(callback);
    }

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    public static void cancelRequest(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /** Asks for the gift panel's list (Live.getGiftList); the answer goes to callback. */
    public static void addListener(HttpCallback callback) {
        HttpClient.getInstance().get("Live.getGiftList", "getGiftList")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }

    /** Asks to go on from the match with touid in roomId into a paid call (type 2: from the match screen). */
    public static void sendMatchRequest(String touid, int type, String roomId, HttpCallback callback) {
        HttpClient.getInstance().get("Live.Checklive", "liveChecklive")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("liveuid", touid)
                .params("roomId", roomId)
                .params("type", type)
                .params("source", "match")
                .execute(callback);
    }

    /** Asks for a paid call with anchor touid (type: where it was asked from); the answer carries the room. */
    public static void requestAudienceCall(String touid, int type, HttpCallback callback) {
        HttpClient.getInstance().get("Live.Checklive", "liveChecklive")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("liveuid", touid)
                .params("type", type)
                .execute(callback);
    }
}
