/*
 * Decides when to run a traceroute or ping probe for chat messages and shows the dialog that
 * offers to send the result. parseConfig fills ChatMqttClient.sentIds and pendingIds from the
 * "traceroute" and "ping" fields of a JSON config. dispatchProbe and startInitProbes match those
 * lists against message titles or cached ids: a match in sentIds starts a traceroute, otherwise a
 * match in pendingIds starts a ping. Traceroute results reach showPingDialog, and the shared
 * pingDialogShowing flag keeps a second dialog from opening. pickMode turns a message list and the
 * static status strings into a one-character mode code.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import common2.MessageEncoder;
import app.message.UploadMessage;
import app.chat.mqtt.ChatMqttClient;
import probe.RequestRunner;
import probe.RequestTask;
import probe.TaskRunner;
import probe.TracerouteTask;
import app.chat4.ChatSettings;

public class NetworkDiagnostics {
    /**
     * routeStatus value that makes pickMode return at once.
     */
    public static final String RA1 = "3";
    public static final String NON = "0";

    /**
     * The status fields are strings compared with equals in pickMode, where pingStatus "8" and
     * sendStatus "7" choose their own codes.
     */
    public static  String pingStatus = NON;
    public static  String routeStatus = NON;
    public static  String sendStatus= NON;
    /** The kind of the last push from the agent ("8": a form). */
    public static String pushType = NON;


    /**
     * Set by PingDialogRunnable when it shows a dialog and cleared by that dialog's dismiss
     * listener.
     */
    public static boolean pingDialogShowing = false;
    /**
     * Also serves as the JSON key read by parseConfig and as the value stored in
     * ChatMqttClient.language for traceroute results.
     */
    public static  final String TRACEROUTE = "traceroute";
    public static final String PING = "ping";


    /**
     * Builds a RequestTask with argument 5 and queues it on AsyncTask's shared executor; errors
     * while building are logged and swallowed.
     */
    public static void startPing(final Activity activity) {
        Objects.requireNonNull(ChatSettings.AppConfig.instance);
        String realUrl = stripScheme("");
        if (!ChatMessageUtils2.isNullOrBlank(realUrl)) {
            try {
                MessageEncoder jsonObject = new MessageEncoder(11);
                RequestTask requestTask = new RequestTask(realUrl, 5, jsonObject, new RequestTask.RequestCallback() {


                });
                AsyncTask.execute(new RequestRunner(requestTask));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs a TracerouteTask on a new thread; since showPingDialog posts to the activity's UI
     * thread, the callback need not run there.
     */
    public static void startTraceroute(final Activity activity) {
        Objects.requireNonNull(ChatSettings.AppConfig.instance);
        String realUrl = stripScheme("");
        if (!ChatMessageUtils2.isNullOrBlank(realUrl)) {
            try {
                MessageEncoder jsonObject = new MessageEncoder(11);
                TracerouteTask task = new TracerouteTask(realUrl, jsonObject, new TracerouteTask.TracerouteCallback() {
                    @Override
                    public void onResult(TracerouteTask.TracerouteResult result) {
                        System.out.println("network++ TraceRoute类型");
                        // Records the probe kind in ChatMqttClient's static fields before the
                        // dialog appears.
                        ChatMqttClient.deviceToken = "network,traceroute";
                        ChatMqttClient.language = TRACEROUTE;
                        if (result != null) {
                            String res = result.resultText;
                            // When resultText is null, the text falls back to rawResult.toString()
                            // and is cached back on the result.
                            if (res == null) {
                                res = result.rawResult.toString();
                                result.resultText = res;
                            }
                            Objects.requireNonNull(ChatSettings.AppConfig.instance);
                            // Mode 1 travels into PingDialogRunnable and, if the user confirms,
                            // becomes ChatMqttClient.retryCount in PingConfirmListener.
                            showPingDialog(activity, res, 1);
                        }
                    }


                });
                Thread thread = new Thread(new TaskRunner(task));
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * messages must not be null because its size is read; matching ignores case and skips blank
     * titles and ids.
     */
    public  static void dispatchProbe(Activity activity, ArrayList<UploadMessage> messages) {


        boolean found = false;
        if (ChatMqttClient.sentIds != null && ChatMqttClient.sentIds.size() > 0 && messages.size() > 0) {
            // The break leaves only the inner loop, but found stays true, so the outcome is the
            // same as stopping at the first match.
            for (int i = 0, size = messages.size(); i < size; i++) {
                UploadMessage message = messages.get(i);
                if (message != null) {
                    if (ChatMessageUtils2.isNullOrBlank(message.chatTitle)) {
                        continue;
                    }
                    String uniqueId = message.chatTitle;
                    for (int j = 0, sSize = ChatMqttClient.sentIds.size(); j < sSize; j++) {
                        String sentId = ChatMqttClient.sentIds.get(j);
                        if (!ChatMessageUtils2.isNullOrBlank(sentId) && sentId.equalsIgnoreCase(uniqueId)) {
                            found = true;
                            break;
                        }
                    }
                }
            }
        }
        // Traceroute wins over ping. For example, a title "Net" with sentIds ["net"] starts a
        // traceroute when isConnecting is false; when isConnecting is true, the pendingIds check
        // runs instead.
        if (found && !ChatMqttClient.isConnecting) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 " + (""+"请求traceroute"));
            startTraceroute(activity);
        }
        else {
            if (ChatMqttClient.pendingIds != null && ChatMqttClient.pendingIds.size() > 0 && messages.size() > 0) {
                // Reset so that a sentIds match blocked by isConnecting cannot trigger a ping
                // without a match in pendingIds.
                found = false;
                for (int i = 0, size = messages.size(); i < size; i++) {
                    UploadMessage message = messages.get(i);
                    if (message != null) {
                        if (ChatMessageUtils2.isNullOrBlank(message.chatTitle)) {
                            continue;
                        }
                        String uniqueId = message.chatTitle;
                        for (int j = 0, sSize = ChatMqttClient.pendingIds.size(); j < sSize; j++) {
                            String sentId = ChatMqttClient.pendingIds.get(j);
                            if (!ChatMessageUtils2.isNullOrBlank(sentId) && sentId.equalsIgnoreCase(uniqueId)) {
                                found = true;
                                break;
                            }
                        }
                    }
                }
                // A ping also needs isLoggedIn to be false.
                if (found && !ChatMqttClient.isLoggedIn) {
                    System.out.println("network++ 存在网络标签和从未发送过客诉是 " + (""+"请求Ping"));
                    startPing(activity);
                }
            }

        }
    }
    /**
     * Applies the same traceroute-then-ping decision as dispatchProbe, but matches
     * ChatMqttClient.cachedIds instead of message titles; the labelled break ends both loops at
     * the first match.
     */
    public static void startInitProbes(final Activity activity) {
        boolean found = false;
        if (ChatMqttClient.sentIds != null && ChatMqttClient.sentIds.size() > 0
                && ChatMqttClient.cachedIds != null && ChatMqttClient.cachedIds.size() > 0
        ) {
            // 比较数据查看是否存在完全相同的一样的数据
            out:
            for (int i = 0, size = ChatMqttClient.cachedIds.size(); i < size; i++) {
                String title = ChatMqttClient.cachedIds.get(i);
                if (!ChatMessageUtils2.isNullOrBlank(title)) {
                    for (int j = 0, sSize = ChatMqttClient.sentIds.size(); j < sSize; j++) {
                        String sentId = ChatMqttClient.sentIds.get(j);
                        if (!ChatMessageUtils2.isNullOrBlank(sentId) && sentId.equalsIgnoreCase(title)) {
                            found = true;
                            break out;
                        }
                    }
                }


            }
        }
        if (found && !ChatMqttClient.isConnecting) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 " + ( "") + "请求init_traceroute");
            startTraceroute(activity);
        }
        else {
            if (ChatMqttClient.pendingIds != null && ChatMqttClient.pendingIds.size() > 0
                    && ChatMqttClient.cachedIds != null && ChatMqttClient.cachedIds.size() > 0
            ) {
                // Cleared for the same reason as in dispatchProbe, so only a pendingIds match can
                // start the ping.
                found = false;
                out:
                for (int i = 0, size = ChatMqttClient.cachedIds.size(); i < size; i++) {
                    String title = ChatMqttClient.cachedIds.get(i);
                    if (!ChatMessageUtils2.isNullOrBlank(title)) {
                        for (int j = 0, sSize = ChatMqttClient.pendingIds.size(); j < sSize; j++) {
                            String pendingId = ChatMqttClient.pendingIds.get(j);
                            if (!ChatMessageUtils2.isNullOrBlank(pendingId) && pendingId.equalsIgnoreCase(title)) {
                                found = true;
                                break out;
                            }

                        }
                    }


                }
                if (found && !ChatMqttClient.isLoggedIn) {
                    System.out.println("network++ 存在网络标签和从未发送过客诉是 " + ( "") + "请求init_Ping");
                    startPing(activity);
                }
            }
        }
    }

    /**
     * isSpeech becomes PingDialogRunnable's mode; exceptions from posting, such as a null
     * activity, are logged and not rethrown.
     */
    public static void showPingDialog(final Activity activity, final String resultText, final int isSpeech) {
        try {
            activity.runOnUiThread(new PingDialogRunnable(activity, resultText, isSpeech));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A blank or missing key leaves the existing list untouched, and invalid JSON is logged and
     * ignored. For example, {"traceroute":"a,b"} replaces sentIds with splitCommaList("a,b") and
     * keeps pendingIds.
     */
    public static void parseConfig(String result) {
        if (!ChatMessageUtils2.isNullOrBlank(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String rtt = jsonObject.optString(TRACEROUTE);
                String ping = jsonObject.optString(PING);
                if (!ChatMessageUtils2.isNullOrBlank(rtt)) {
                    ChatMqttClient.sentIds = ChatMessageUtils2.splitCommaList(rtt);
                }
                if (!ChatMessageUtils2.isNullOrBlank(ping)) {
                    ChatMqttClient.pendingIds = ChatMessageUtils2.splitCommaList(ping);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static String stripScheme(String url) {
        if (!ChatMessageUtils2.isNullOrBlank(url)) {
            if (url.contains("https://")) {
                url = url.replace("https://", "");
            }
            if (url.contains("http://")) {
                url = url.replace("http://", "");
            }
        }
        return url;
    }

    public static String pickMode(ArrayList<UploadMessage> messages) {
        // routeStatus "3" overrides everything else, including the message contents.
        if (routeStatus.equals(RA1)) {
            return routeStatus;
        }
        // A null list or one with fewer than two messages falls through and returns routeStatus;
        // elements must not be null because their fields are read.
        if (messages != null && messages.size() > 1) {
            boolean found = false;
            for (int i = 0, size = messages.size(); i < size; i++) {
                UploadMessage message = messages.get(i);
                int type = message.uploadType;
                if (1 == type || 2 == type || 3 == type) {
                    found = true;
                    break;
                }

            }
            // This branch is reached when some uploadType is 1, 2 or 3; any type 3 then yields "2"
            // ahead of both status strings.
            if (found) {
                found = false;
                for (int i = 0, size = messages.size(); i < size; i++) {
                    UploadMessage message = messages.get(i);
                    int type = message.uploadType;
                    if (3 == type) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    return "2";

                } else {

                    // Without a type 3, pingStatus "8" and then sendStatus "7" take precedence
                    // over the type checks.
                    if (pingStatus.equals("8")) {
                        return "8";
                    } else if (sendStatus.equals("7")) {
                        return "7";
                    } else {
                        found = false;
                        for (int i = 0, size = messages.size(); i < size; i++) {
                            UploadMessage message = messages.get(i);
                            int type = message.uploadType;
                            if (2 == type) {
                                found = true;
                                break;
                            }
                        }
                        // Example: two messages with types 1 and 2 and both statuses at "0" give
                        // "1"; types 1 and 1 give "5".
                        if (found) {
                            return "1";
                        } else {
                            return "5";
                        }

                    }
                }


            } else {
                // No uploadType in 1 to 3: the status strings are checked first, then width and
                // height.
                if (pingStatus.equals("8")) {
                    return "8";
                } else if (sendStatus.equals("7")) {
                    return "7";
                } else {
                    found = false;
                    for (int i = 0, size = messages.size(); i < size; i++) {
                        UploadMessage message = messages.get(i);
                        // This branch tests the width and height fields rather than uploadType:
                        // width 1 gives "4", otherwise height 1 gives "6", otherwise "0".
                        int type = message.width;
                        if (1 == type) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        return "4";
                    } else {

                        found = false;
                        for (int i = 0, size = messages.size(); i < size; i++) {
                            UploadMessage message = messages.get(i);
                            int type = message.height;
                            if (1 == type) {
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            return "6";
                        } else {
                            return "0";
                        }
                    }
                }
            }

        }

        // Also returned for short or null lists, so the result can be any value routeStatus holds.
        return routeStatus;
    }
}
