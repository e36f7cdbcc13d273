/*
 * Fetches SDK startup configuration from an init endpoint and copies it into static state shared
 * by the chat, MQTT and FAQ components. run resets two flags and calls initialize. initialize
 * posts device and app parameters through requestInit, retries once at the same URL on an empty
 * reply, and hands off to SendRequestProxyTask if the reply is still empty. A non-empty reply is
 * read into this object's fields by parseConfig and then applied by applyConfig, which also starts
 * FAQ requests and downloads, so parseConfig must come first. When the reply gives a nonzero
 * period, run then schedules a periodic stat task on the supplied timer.
 */
package elva.startup;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.material.datepicker.SharedObjectHolder;
import com.miraro.chatbot.core.http.SendDauStatTask;
import com.miraro.chatbot.core.sfsapi.SendRequestProxyTask;
import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.CrmPushRegistrar;
import com.miraro.chatbot.utils.DeviceInfoJson;
import com.miraro.chatbot.utils.DownloadUtil;
import com.miraro.chatbot.utils.FaqUpdater;
import com.miraro.chatbot.utils.HttpRequestSender;
import com.miraro.chatbot.utils.MediaUtils;
import com.miraro.chatbot.utils.NetworkDiagnostics;
import com.miraro.chatbot.utils.ReportUtils;
import com.miraro.chatbot.utils.ChatMessageUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

import app.chat.mqtt.ChatMqttClient;
import app.chat.mqtt.MqttManager;
import app.chat.mqtt.TopicName;
import app.chat4.ChatSettings;
import app.chatbot2.ChatBotController;
import app.chatbot2.FaqRequestTask;
import app.daltelio.session.ChatSession;

public class ElvaInitTask implements Runnable {
    /**
     * Filled by requestInit and reused as-is by the retry in initialize.
     */
    public Map<String,String> requestParams;
    public String svrIp;
    public String svrPort;
    public String faqData;
    public String faqYYData;
    public String operFileName;
    public String faqDataForm;
    public String faqFileName;
    public String faqAimlFileName;
    public String storyAimlPath;
    public String faqAimlPath;
    public String upload;
    public String showUrl;
    public String point;
    public String gameInfo;
    public String vipChatDomain;
    public String cdnUrl;
    public String apiDomain;
    public long initPeriod;
    public Context context;
    public Timer timer;

    public String storyAimlFileName;

    public boolean setCrmToken;

    public String topic;

    public String pushServer;
    public boolean openPushServer;

    public ElvaInitTask(Context context, Timer timer){
        this.context = context;
        this.timer = timer;
    }

    public final String requestInit(){
        // The map is created once and its keys are overwritten on each call, so repeated runs
        // reuse the same instance.
        if (requestParams == null) requestParams = new HashMap<>();

        ChatSettings settings = ChatSettings.AppConfig.instance;
        SharedObjectHolder holder = settings.resourceHolder;
        // Kept in a field because initialize passes it to ReportUtils after a reply arrives.
        gameInfo = DeviceInfoJson.buildDeviceInfo(context);
        requestParams.put("appId", holder.getAppId());
        requestParams.put("appKey", (String) holder.do__5);
        requestParams.put("domain", (String) holder.if__4);
        requestParams.put("deviceid", settings.metadataHolder.deviceId);
        requestParams.put("sdkVersion", "1.7.4");
        requestParams.put("sdkVersionDetail", "1.7.4.5");
        requestParams.put("gameInfo", gameInfo);
        requestParams.put("lan", ChatSession.getDefault().getLanguage());
        HttpRequestSender sender = new HttpRequestSender("https://support.example/elva/api/init");
        sender.sendPostForm(requestParams);
        return sender.readResponse();
    }

    public final void parseConfig(JSONObject jsonObject) {
        svrIp = jsonObject.optString("svrip");
        faqData = jsonObject.optString("faqdata");
        faqYYData = jsonObject.optString("faqYYdata");
        faqDataForm = jsonObject.optString("faqdataForm");
        svrPort = jsonObject.optString("svrport");
        upload = jsonObject.optString("upload");
        showUrl = jsonObject.optString("show_url");
        point = jsonObject.optString("point");
        apiDomain = jsonObject.optString("apiDomain");
        vipChatDomain = jsonObject.optString("vipChatDomain");

        // Double quotes are stripped from file names, so a value of "\"faq.json\"" becomes
        // faq.json.
        faqFileName = jsonObject.optString("faqFileName").replace("\"", "");
        operFileName = jsonObject.optString("OperFileName").replace("\"", "");
        storyAimlFileName = jsonObject.optString("storyAimlFileName").replace("\"", "");
        faqAimlFileName = jsonObject.optString("faqAimlFileName").replace("\"", "");
        topic = jsonObject.optString("topic");
        setCrmToken = jsonObject.optBoolean("isSetCrmToken");
        // The paths are derived only after the file names are set; the flag is true for the story
        // file and false for the FAQ file.
        storyAimlPath = DownloadUtil.buildStoryOrFaqName(this.storyAimlFileName, true);
        faqAimlPath = DownloadUtil.buildStoryOrFaqName(faqAimlFileName, false);
        cdnUrl = jsonObject.optString("cdnUrl");
        // optLong gives 0 when the key is missing, and 0 disables the periodic task in run.
        initPeriod = jsonObject.optLong("initPeriod");
        NetworkDiagnostics.parseConfig(jsonObject.optString("networkCheckSetting"));
        jsonObject.optBoolean("isUnreadMessage");
        jsonObject.optLong("unreadMessageTime");
        ChatSettings.initialized = jsonObject.optBoolean("isOpenUploadLogFile");

        pushServer = jsonObject.optString("pushServer");
        openPushServer = jsonObject.optBoolean("isOpenPushServer");

        boolean videoEnable = jsonObject.optBoolean("isOpenVideoUpload", false);
        int maxSize = jsonObject.optInt("videoUploadSizeLimit", 0);

        // older servers send the limit under a capitalized key
        if(maxSize == 0) {
            // If neither key is present, the limit stays 0.
            maxSize = jsonObject.optInt("VideoUploadSizeLimit", 0);
        }

        MediaUtils.enabled = videoEnable;
        MediaUtils.maxSize = maxSize;
    }

    public final void applyConfig() {
        // A blank CDN URL falls back to a fixed default before the downloads below use it.
        if (ChatMessageUtils2.isNullOrBlank(cdnUrl))
            cdnUrl = "https://cdn.support.example/Elva";
        // This host is also the one CrmTokenTask builds its URL from.
        ChatMqttClient.userToken = ChatMessageUtils2.isNullOrBlank(apiDomain) ? "support.example" : apiDomain;

        ChatMessageUtils2.isNullOrBlank(vipChatDomain);
        Map<String, ?> domainMap = ChatMqttClient.domainMap;
        TopicName.topicRoot = topic;
        ChatMqttClient.faqUrl = showUrl;
        ChatMqttClient.host = svrIp;
        // optString gives "" for a missing svrport, so parseInt throws here. initialize catches
        // the exception, and the assignments, FAQ thread and downloads after this line are
        // skipped.
        ChatMqttClient.port = Integer.parseInt(svrPort);
        ChatMqttClient.pendingFlag = setCrmToken;
        ChatMqttClient.accessToken = upload;
        ChatMqttClient.sessionKey = faqData;
        ChatMqttClient.uid = faqYYData;
        ChatMqttClient.nonce = faqDataForm;
        ChatMqttClient.signature = point;

        MqttManager.pending = openPushServer;

        // pushServer has the form "host:port"
        if(!ChatMessageUtils2.isNullOrBlank(pushServer)){
            // Splitting "push.host:1883" gives statusText "push.host" and stateCode 1883. With no
            // colon the MqttManager fields are left unchanged, and a non-numeric port throws and
            // ends applyConfig.
            String[] pushTxt = pushServer.split("\\:");
            if(pushTxt.length>=2){
                MqttManager.statusText = pushTxt[0];
                MqttManager.stateCode = Integer.parseInt(pushTxt[1]);
            }
        }

        // The FAQ request runs on its own thread, in parallel with the setup below.
        new Thread(new FaqRequestTask(2)).start();

        // Settings are initialised only after the static connection fields above are assigned.
        ChatSettings.AppConfig.instance.init();

        CrmPushRegistrar.registerPushIfNeeded();

        FaqUpdater.downloadFaqAttachment(cdnUrl, faqAimlFileName, storyAimlPath, faqAimlPath);
        FaqUpdater.updateFaqFiles(cdnUrl, faqFileName);
        FaqUpdater.updateFaqOpFiles(cdnUrl,operFileName);
        FaqUpdater.downloadFaqPackage(cdnUrl, storyAimlFileName, storyAimlPath, faqAimlPath);
    }

    public final void initialize(){
        try {
            String result = requestInit();
            // An empty first reply triggers one more post with the same parameters.
            if (TextUtils.isEmpty(result)) {
                HttpRequestSender sendServer = new HttpRequestSender("https://support.example/elva/api/init");
                System.out.println("Elva sendHttpRequest SDK_INIT_URL_FALLBACK is:https://support.example/elva/api/init");
                sendServer.sendPostForm(requestParams);
                result = sendServer.readResponse();
                if(TextUtils.isEmpty(result)) {
                    // If both replies are empty, the proxy task runs on its own thread and nothing
                    // is parsed. initPeriod keeps its earlier value, zero on a first run, so run
                    // schedules nothing then.
                    SendRequestProxyTask task = new SendRequestProxyTask(context);
                    Thread t1 = new Thread(task, "窗口一");
                    t1.start();
                    return;
                }
            }
            // A malformed reply throws JSONException here; the catch below ends initialisation
            // without applying anything.
            JSONObject jsonObject = new JSONObject(result);
            System.out.println("Elva sendHttpRequest result:"+result);

            ReportUtils.parseDeviceInfo(gameInfo);

            parseConfig(jsonObject);

            applyConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            // Both flags are cleared before initialisation starts.
            ChatMqttClient.reconnectPending = false;
            ChatBotController.botAvailable = false;
            initialize();
            // initPeriod is set by parseConfig during initialize. For example, 300 seconds gives a
            // first run after 300000 ms and then one every 300000 ms. A negative value makes
            // schedule throw.
            if (initPeriod != 0 && timer != null) {
                SendDauStatTask sendDauStatTask = new SendDauStatTask(context);
                timer.schedule(sendDauStatTask, 1000 * initPeriod, 1000 * initPeriod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
