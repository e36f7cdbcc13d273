/*
 * Keeps one shared ZEGO Express engine in a static field, so the whole app uses a single instance.
 * initLiveEngine creates the engine once, turns on hardware codecs and sends the time taken to
 * analytics. loginRoom, logOutRoom and setZegoEngineCallback pass calls to the engine only when it
 * exists; otherwise they do nothing or return false. release logs out of the room and destroys the
 * engine, so a later initLiveEngine builds a new one.
 */
package com.galnovo.common.zego;

import com.galnovo.common.CommonAppContext;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import app.stats.EventTracker;

import app.stats.event.AnalyticsEvent2;

/**
 * Live SDK 管理类
 */
public class LiveEngineManager {

    private static final String TAG          = "LiveEngineManager";
    public static final  long   APP_ID       = 0L;  // 请向ZEGO即构技术支持获取您的AppID
    public static final String APP_SIGN    = "YOUR_APP_SIGN";    // 请向ZEGO即构技术支持获取您的AppSign

    //zego SDK引擎单例
    private static ZegoExpressEngine sZegoExpressEngine;

    /**
     * @param logPath 日志路径
     * @param logSize 日志大小
     */
    public static void setLiveEngineContextEx(String logPath, long logSize) {

        // setLogConfig is static and takes no engine, so it does not depend on sZegoExpressEngine
        // having been created.
        ZegoLogConfig logConfig = new ZegoLogConfig();
        logConfig.logPath = logPath;
        logConfig.logSize = logSize;
        ZegoExpressEngine.setLogConfig(logConfig);

        String.format("setSDKContext");
    }

    /**
     * 获取 zego SDK 引擎
     */
    public static ZegoExpressEngine getZegoExpressEngine() {
        return sZegoExpressEngine;
    }

    /**
     * 初始化SDK
     */
    public static boolean initLiveEngine(long appId, String appSign, boolean isTestEnv, IZegoEventHandler eventHandler) {
        long startTime = System.currentTimeMillis();
        // The check outside the lock skips locking once an engine exists. The recheck inside the
        // lock stops two threads from both calling createEngine. Hardware codecs are turned on
        // only on the path that found no engine.
        if (sZegoExpressEngine == null) {
            synchronized (LiveEngineManager.class) {
                if (null == sZegoExpressEngine) {
                    sZegoExpressEngine = ZegoExpressEngine.createEngine(appId, appSign, isTestEnv, ZegoScenario.LIVE, CommonAppContext.instance, eventHandler);
                }
                //启用硬编硬解(特定平台机型支持)
                if (sZegoExpressEngine != null) {
                    sZegoExpressEngine.enableHardwareDecoder(true);
                    sZegoExpressEngine.enableHardwareEncoder(true);
                }
            }
        }
        // 埋点统计初始化耗时
        long endTime = System.currentTimeMillis();
        // The time is measured and reported on every call. A call that finds the engine already
        // built reports a near-zero time with status true.
        long timeInterval = endTime - startTime;
        String code = "01010000000";
        String event = "after_init";
        String status = sZegoExpressEngine == null ? "false" : "true"; // 初始化结果
        String category = "";
        String value = String.valueOf(timeInterval);
        String ex1 = "";
        AnalyticsEvent2 analyticsEvent = new AnalyticsEvent2(code, event, status, category, value, ex1);
        EventTracker.buildAndEnqueue(analyticsEvent);
        return sZegoExpressEngine != null ?  true : false;
    }

    /**
     * 登出房间
     */
    public static void logOutRoom(final String roomID) {
        if (sZegoExpressEngine != null) {
            sZegoExpressEngine.logoutRoom(roomID);
        }
    }

    /**
     * 登录房间
     */
    public static boolean loginRoom(String roomID, ZegoUser user) {
        // True only means an engine existed to take the call.
        if (sZegoExpressEngine != null) {
            sZegoExpressEngine.loginRoom(roomID, user);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 释放SDK
     */
    public static void release(final String roomID) {
        // Logout runs first because it needs the live engine. After destroy the field is set to
        // null, so loginRoom and setZegoEngineCallback return false until initLiveEngine runs
        // again.
        logOutRoom(roomID);
        //销毁SDK
        synchronized (LiveEngineManager.class) {
            if (null != sZegoExpressEngine) {
                ZegoExpressEngine.destroyEngine(null);
                sZegoExpressEngine = null;
            }
        }

    }

    /**
     * 设置回调
     */
    public static boolean setZegoEngineCallback(IZegoEventHandler eventHandler) {
        if (sZegoExpressEngine != null) {
            sZegoExpressEngine.setEventHandler(eventHandler);
            return true;
        } else {
            return false;
        }
    }

}
