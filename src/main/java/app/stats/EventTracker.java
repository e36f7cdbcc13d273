/*
 * Collects analytics events in a static queue and mirrors them to AppsFlyer. init must run once
 * before anything else: it stores the context, serializer, uploader and app identity, and wires
 * the uploader's OkHttp client and failed-batch set. Every public entry point funnels into
 * buildAndEnqueue. That method stamps device, install and attribution fields on the event, then
 * appends the event's string form to pendingEvents for UploadWorker and logs it to AppsFlyer, each
 * step gated by its own flag.
 */
package app.stats;

import android.content.Context;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.galnovo.filppark.statisticslib.AfTemplateImpl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import app.stats.event.CallAnswerEvent;
import app.stats.event.TrackEvent;
import app.prefs.PrefsHelper;
import okhttp3.OkHttpClient;

public class EventTracker {
    /**
     * Created by init. UploadWorker polls this queue, so the worker must not start before init has
     * run.
     */
    public static LinkedBlockingDeque<String> pendingEvents;
    public static AfTemplateImpl appsFlyerTemplate;
    public static String userId = "";
    public static String appVersion = "";
    public static String appName = "";
    /**
     * When true, each event built without error is also sent to AppsFlyer.
     */
    public static boolean statsEnabled = true;
    /**
     * When false, built events are not queued for upload.
     */
    public static boolean queueEnabled = true;
    public static String uploadUrl = "";
    /**
     * Maximum number of events UploadWorker takes in one upload round.
     */
    public static int batchSize = 100;
    public static Integer channel;
    public static Context appContext;
    public static Serializer serializer;
    public static Uploader uploader;
    /**
     * Pause in milliseconds between UploadWorker rounds.
     */
    public static long flushIntervalMs = 2500;

    static {
        new ArrayList<String>() {
            {
                add("ShowVIPPurchasePage");
                add("ShowCoinPurchasePage");
                add("PaymentStart");
                add("PaymentCancel");
                add("ClickCall");
                add("SendCall");
                add("FinishCall");
                add("StartMatch");
                add("ClickAnchorProfile");
            }
        };
    }

    public static void init(Context context, Serializer eventSerializer, Uploader eventUploader, AfTemplateImpl template, String name, String version, Integer appChannel, String url) throws Exception {
        // All five fields must still be null. A second call finds them set and throws, so init
        // works only once per process.
        if (appContext == null && serializer == null && uploader == null && appsFlyerTemplate == null && channel == null) {
            appContext = context;
            pendingEvents = new LinkedBlockingDeque<>();
            serializer = eventSerializer;
            uploader = eventUploader;
            appsFlyerTemplate = template;
            appName = name;
            appVersion = version;
            channel = appChannel;
            uploadUrl = url;
            // The uploader must be an EventUploader, or this cast throws ClassCastException. Its
            // client gets 12-second connect and read timeouts and the stats interceptor.
            EventUploader httpUploader = (EventUploader) eventUploader;
            httpUploader.httpClient = new OkHttpClient.Builder()
                    .connectTimeout(12L, TimeUnit.SECONDS)
                    .readTimeout(12L, TimeUnit.SECONDS)
                    .addInterceptor(new StatsUploadInterceptor(httpUploader))
                    .build();
            // upload writes failed batches into this set, so it must exist before the first
            // upload.
            httpUploader.failedBatches = new CopyOnWriteArraySet<>();
            return;
        }
        throw new Exception("Non-repeatable initialization");
    }

    public static void logAppsFlyerEvent(final String name, String paramsJson) {
        AfTemplateImpl template = appsFlyerTemplate;
        // Parsing requires serializer to be the JsonSerializer set in init. The JSON is turned
        // into a Map<String, Object> through the EventParamsMap type token.
        JsonSerializer jsonSerializer = (JsonSerializer) serializer;
        Objects.requireNonNull(jsonSerializer);
        Map params = (Map) new Gson().fromJson(paramsJson, new EventParamsMap(jsonSerializer).getType());
        // Throws NullPointerException when init has not supplied a template.
        Objects.requireNonNull(template);
        AppsFlyerLib.getInstance().logEvent(template.context, name, params);
    }

    public static void buildAndEnqueue(TrackEvent eventData) {
        // Any exception is swallowed and the event is dropped silently. For example, appContext is
        // still null before init.
        try {
            Locale locale = appContext.getResources().getConfiguration().locale;
            String name = appName;
            String version = appVersion;
            String id = userId;
            String androidId = Settings.System.getString(appContext.getContentResolver(), "android_id");
            if (androidId == null) {
                androidId = "";
            }

            Integer channel = EventTracker.channel;
            // Attribution values come from stored preferences and fall back to the given default
            // when absent.
            String campaign = PrefsHelper.getValue(appContext, "af:af_campaign", "").toString();
            String status = PrefsHelper.getValue(appContext, "af:af_status", "").toString();
            String mediaSource = PrefsHelper.getValue(appContext, "af:media_source", "").toString();
            String adId = PrefsHelper.getValue(appContext, "googleAdvertisingId", "").toString();
            String installTime = PrefsHelper.getValue(appContext, "af:install_time", "").toString();
            // A null locale gives an empty country code.
            String countryCode = locale != null ? locale.getCountry() : "";

            eventData.app_name = name;
            eventData.app_version = version;
            eventData.user_id = id;
            eventData.mac = "";
            eventData.android_id = androidId;
            eventData.app_channel = channel;
            eventData.af_campaign = campaign;
            eventData.af_status = status;
            eventData.af_media_source = mediaSource;
            eventData.advertising_id = adId;
            eventData.install_time = installTime;
            eventData.country = countryCode;

            // Queuing and AppsFlyer logging are independent. With queueEnabled false, the event
            // still reaches AppsFlyer when statsEnabled is true.
            if (queueEnabled) {
                pendingEvents.add(eventData.toString());
            }
            if (statsEnabled) {
                logAppsFlyerEvent(eventData.biz_action, eventData.toParamsJson());
            }
        } catch (Exception e) {
        }
    }

    /**
     * track, enqueue, addClickEvent and build all behave identically: each passes the event
     * straight to buildAndEnqueue.
     */
    public static void track(TrackEvent eventData) {
        buildAndEnqueue(eventData);
    }

    public static void enqueue(TrackEvent eventData) {
        buildAndEnqueue(eventData);
    }

    public static void addClickEvent(TrackEvent eventData) {
        buildAndEnqueue(eventData);
    }

    public static void build(TrackEvent eventData) {
        buildAndEnqueue(eventData);
    }

    public static void reportResult(boolean success, String roomId, String targetId, String reason) {
        // reportResult(true, ...) records "success" and reportResult(false, ...) records "failed".
        // The fourth event argument is always "network".
        String status = success ? "success" : "failed";

        CallAnswerEvent answerEvent = new CallAnswerEvent(
                "",
                roomId,
                status,
                "network",
                targetId,
                reason
        );

        buildAndEnqueue(answerEvent);
    }
}
