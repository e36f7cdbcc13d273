/*
 * Process-wide singleton that holds the login identity, cached user, config and level data,
 * location, and app state flags. It also holds static paths and values read from the manifest
 * meta-data and app directories. Most getters load lazily: while a field is empty, they read it
 * from `AppPrefs`, parse JSON with fastjson where needed, and keep the result in the field.
 * `setLoginInfo` stores and optionally persists uid and token, `loadLoginInfo` restores them, and
 * `clearLogin` wipes them. `getUid` and `getToken` treat an empty value or "-1" as not yet loaded.
 * The static initializers dereference `CommonAppContext.instance`, so that must be set before this
 * class is first touched.
 */
package app.res3;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miraro.chatbot.utils.PrefsWriter;
import com.galnovo.common.CommonAppContext;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.GlobalConfigBean;
import com.galnovo.common.bean.LevelBean;
import com.galnovo.common.bean.ReportOptionsBeanV2;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.bean.UserItemBean;
import com.galnovo.common.http.CommonHttpUtil;

import app.analytics.store.PairMaps;
import app.common.AppPrefs;
import app.common.AppUpdateHelper;
import app.common.StringResolver;
import app.stats.EventTracker;

import app.callback.ResultCallback;

import pathutil.PathHelper;

import fileutil.FileNameUtils;

import app.stats.event.TrackEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppSession {
  public static AppSession instance;

  public String token;
  public String uid;
  public String sessionKey;
  public UserBean user;

  public SparseArray<LevelBean> levels;
  public SparseArray<LevelBean> anchorLevels; // 主播等级配置
  public SparseArray<ReportOptionsBeanV2> reportOptions;
  public boolean inForeground;
  public ConfigBean config; // 服务器配置
  public boolean bootstrapped = false;
  public boolean refreshing = false;
  /** True while the caller's side of a 1v1 call is on screen. */
  public boolean audienceInCall = false;
  public boolean startupDone = false;
  public boolean sessionStarted = false;

  public String languageCode = "";
  public static String fallbackText;
  public static GlobalConfigBean globalConfig;
  public boolean initDone = false;

  /**
   * Static fields initialize in textual order when the class loads, so `readMetaData` runs here
   * once. The value is null when the package lookup fails or the key is absent.
   */
  public static final String serverHost = readMetaData("SERVER_HOST");
  /** The Qiniu upload host (host:port, over http) when set; otherwise the SDK looks the zone up. */
  public static final String qiniuUpHost = readMetaData("QINIU_UP_HOST");
  public static final String externalCacheDir =
      CommonAppContext.instance.getExternalCacheDir().getAbsolutePath();
  public static final String gifCacheDir =
      FileNameUtils.join(
          CommonAppContext.instance.getFilesDir().getAbsolutePath(), "/gif/");
  /** The device's advertising id; empty until one is known. */
  public static String idfa = "";
  public static final String voiceCacheDir =
      FileNameUtils.join(
          CommonAppContext.instance.getFilesDir().getAbsolutePath(),
          "/voice/");
  public static final String deviceId = AppUpdateHelper.getVersionName();
  public static final String deviceModel = Build.MODEL;
  public static final String osVersion = Build.VERSION.RELEASE;
  public static final String videoCacheDir =
      PathHelper.getCacheDirectory(externalCacheDir, "/", "oye", "/video/");
  public static final String musicCacheDir =
      PathHelper.getCacheDirectory(externalCacheDir, "/", "oye", "/music/");
  public static final String cameraCacheDir =
      PathHelper.getCacheDirectory(externalCacheDir, "/", "oye", "/camera/");
  /** The cache file the settings screen's "clear cache" deletes. */
  public static final String cacheFilePath = FileNameUtils.join(externalCacheDir, "/cache_file");
  /** A production build, where the host back door stays closed. */
  public static boolean gIsPrd;
  public String appName;
  public TrackEvent eventBus;
  public String cityName;
  public String reportReason;
  public double lat;
  public double lng;
  public Long lastRequestTime;


  public Boolean isVip;


  public Boolean notificationsEnabled;

  public Boolean soundEnabled;
  public int pendingCount;
  public static Boolean trueValue = true;
  public boolean userLoaded = false;
  public static boolean configLoaded = false;
  public static boolean locationLoaded = false;
  public boolean guideFinished = false;
  public String coverUri;
  public String nickname;
  public static boolean messageFlag = false;
  // When set, a network change starts no version update check (VersionCheckNetworkCallback).
  public static boolean suppressUpdateCheck = false;
  // Set once a version check has answered (VersionUpdateCheckService); later answers are ignored.
  public static boolean updateChecked = false;
  public List<UserItemBean> userItems;

  public AppSession() {
  }

  // Whole years between the given yyyy-MM-dd date and today, 0 if it can't be computed.
  public static int getAge(String birthday) {
    // A parse failure leaves `birthDate` null. `setTime(null)` then throws inside the second try,
    // so the method returns 0.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Date birthDate = null;
    try {
      birthDate = format.parse(birthday);
    } catch (ParseException e) {
    }
    int age = 0;
    try {
      Calendar now = Calendar.getInstance();
      now.setTime(new Date());
      Calendar birth = Calendar.getInstance();
      birth.setTime(birthDate);
      if (!birth.after(now)) {
        // A birthday not yet reached this year counts one year less: a birthday in December of
        // year Y checked in January of Y+24 gives 23. A future date gives 0.
        age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
            || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
          age--;
        }
      }
    } catch (Exception e) {
    }
    return age;
  }

  public double getLat() {
    // Zero doubles as "not loaded", so a real latitude of exactly 0 re-reads the preferences on
    // every call. An unparsable stored value is printed and the result stays 0.
    if (lat == 0) {
      String strLat = AppPrefs.getInstance().prefs.getString("locationLat", "");
      if (!TextUtils.isEmpty(strLat)) {
        try {
          lat = Double.parseDouble(strLat);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return lat;
  }


  public boolean pushEnabled;
  /** Tencent IM is set up (ImMessageHandler). */
  public boolean imInitialized;

  public ConfigBean getConfig() {
    if (config == null) {
      // Once a parse succeeds the config is cached. An empty preference leaves it null, so each
      // later call tries again.
      String tmp = AppPrefs.getInstance().prefs.getString("config", "");
      if (!TextUtils.isEmpty(tmp)) {
        config = JSON.parseObject(tmp, ConfigBean.class);
      }
    }
    return config;
  }

  public UserBean getUser() {
    if (user == null) {
      String strUser = AppPrefs.getInstance().prefs.getString("userInfo", "");
      if (!TextUtils.isEmpty(strUser)) {
        user = JSON.parseObject(strUser, UserBean.class);
      }
    }
    return user;
  }

  public String getAppName() {
    if (TextUtils.isEmpty(appName)) {
      // Looks up `app_name` by identifier in the named package. The resolved text is cached once
      // it is non-empty.
      appName =
          StringResolver.getString(
              CommonAppContext.instance
                  .getResources()
                  .getIdentifier("app_name", "string", "com.galnovo.flipmatch"));
    }
    return appName;
  }

  public LevelBean getLevel(int level) {
    // Anchor levels are filled lazily from the `levelanchor` array in the stored config JSON. A
    // missing array arrives as null and `setAnchorLevels` ignores it.
    if (anchorLevels == null) {
      String tmp = AppPrefs.getInstance().prefs.getString("config", "");
      if (!TextUtils.isEmpty(tmp)) {
        JSONObject json = JSON.parseObject(tmp);
        String array = json.getString("levelanchor");
        setAnchorLevels(array);
      }
    }
    if (anchorLevels == null) return null;
    if (anchorLevels.size() == 0) return null;
    // `SparseArray.get` returns null for a level with no entry.
    return anchorLevels.get(level);
  }


  public void setLoginInfo(String uid, String token, boolean needSave) {
    this.uid = uid;
    this.token = token;
    if (needSave) {
      // The uid and token are persisted only when asked. Without that, they live in memory for
      // this process only.
      HashMap params = PairMaps.pairsToMap("uid", uid, "token", token);
      AppPrefs.getInstance().saveLoginParams(params);
    }
    // 设置全局id
    EventTracker.userId = this.uid;

    // 记录登录的用户信息
    String requestUid = AppPrefs.getInstance().prefs.getString("last_login_uid", "");
    // Logging in as a different account clears the stored match state of the previous one, then
    // records the new uid. Logging in again as the same uid keeps that state.
    if (!requestUid.equals(uid)) {
      //清除缓存
      AppPrefs.getInstance().removeKeys("matchV3GenderSelectedOptionsPosition", "matchV3IsFirstTimeOpen", "lastEnterMatchTime");
      PrefsWriter.saveString(AppPrefs.getInstance().prefs, "last_login_uid", uid);
    }
  }

  public boolean isUserLoaded() {
    return userLoaded;
  }

  public boolean isInForeground() {
    return inForeground;
  }

  public static AppSession getInstance() {
    // The session is created on the first call. Later calls return the same object.
    if (instance == null) {
      synchronized (AppSession.class) {
        if (instance == null) {
          instance = new AppSession();
        }
      }
    }
    return instance;
  }

  public static String readMetaData(String key) {
    ApplicationInfo appInfo;
    String result = null;
    try {
      appInfo =
          CommonAppContext.instance
              .getPackageManager()
              .getApplicationInfo(
                  CommonAppContext.instance.getPackageName(), PackageManager.GET_META_DATA);

      result = appInfo.metaData.getString(key);

    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return result;
  }

  public String getLanguageCode() {
    // Maps the locale language to the code the app uses. For example, "zh" gives "zh-cn", "en"
    // gives "en-us", "in" gives "en-id", and "fr" passes through as "fr". Java reports Indonesian
    // as "in".
    Locale locale = CommonAppContext.instance.getResources().getConfiguration().locale;
    String language = locale.getLanguage();
    if ("zh".equals(language)) return "zh-cn";
    if ("en".equals(language)) return "en-us";
    if ("in".equals(language)) return "en-id";
    if ("hi".equals(language)) return "hi";
    return language;
  }

  public void clearLogin() {
    // The in-memory uid and token are cleared along with the stored login keys. The next `getUid`
    // or `getToken` call therefore reloads from the now-emptied preferences.
    uid = null;
    token = null;
    pushEnabled = false;
    EventTracker.userId = "";

    AppPrefs.getInstance().removeKeys("uid", "token", "userInfo",
        "txImUserSign", "jimLogin", "country_code", "is_finish_guide", "can_free_trail", "gender_index");
  }

  public String getCoinName() {
    ConfigBean config = getConfig();
    return config != null ? config.getCoinName() : "coin";
  }

  public final void loadLoginInfo() {
    String[] tmps = AppPrefs.getInstance().getValues("uid", "token");
    // If either stored value is empty, the fields keep whatever they held. When no values come
    // back at all, "-1" is set as a marker that `getUid` and `getToken` treat as not loaded, so
    // they retry on each call.
    if (tmps != null) {
      if (TextUtils.isEmpty(tmps[0]) || TextUtils.isEmpty(tmps[1])) return;
      uid = tmps[0];
      token = tmps[1];
    } else {
      uid = "-1";
      token = "-1";
    }
  }

  public String versionName;

  public String getVersionName() {
    // The version name is cached after the first successful lookup. A failure is printed and
    // returns null until a later call succeeds.
    if (TextUtils.isEmpty(versionName)) {
      try {
        PackageInfo packageInfo =
            CommonAppContext.instance
                .getPackageManager()
                .getPackageInfo(CommonAppContext.instance.getPackageName(), 0);
        versionName = packageInfo.versionName;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return versionName;
  }

  public void setAnchorLevels(String string) {
    // Empty text or an empty list keeps the current map. Otherwise the map's contents are
    // replaced, keyed by each bean's level, and a repeated level keeps the later bean.
    if (TextUtils.isEmpty(string)) return;
    List<LevelBean> list = JSON.parseArray(string, LevelBean.class);
    if (list == null || list.size() == 0) return;
    if (anchorLevels == null) {
      anchorLevels = new SparseArray<>();
    }
    anchorLevels.clear();
    for (LevelBean bean : list) {
      anchorLevels.put(bean.getLevel(), bean);
    }
  }

  public void setLevels(String string) {
    // Same rules as `setAnchorLevels`, applied to the user level table.
    if (TextUtils.isEmpty(string)) return;
    List<LevelBean> list = JSON.parseArray(string, LevelBean.class);
    if (list == null || list.size() == 0) return;
    if (levels == null) {
      levels = new SparseArray<>();
    }
    levels.clear();
    for (LevelBean bean : list) {
      levels.put(bean.getLevel(), bean);
    }
  }

  public ReportOptionsBeanV2 getReportOption(int position) {
    // Null until any option has been put. After that, null for positions never put.
    if (reportOptions == null) return null;
    return reportOptions.get(position);
  }

  public void putReportOption(int position, ReportOptionsBeanV2 option) {
    if (reportOptions == null) {
      reportOptions = new SparseArray<>();
    }
    reportOptions.put(position, option);
  }

  public void fetchConfig(ResultCallback<ConfigBean> callback) {
    ConfigBean config = getConfig();
    // A cached or stored config is delivered synchronously. Otherwise the callback is passed on to
    // the server request.
    if (config != null) {
      callback.onResult(config);
    } else {
      CommonHttpUtil.getConfig(callback);
    }
  }

  public String getToken() {
    // "-1" is the not-loaded marker set by `loadLoginInfo`.
    if (TextUtils.isEmpty(token) || "-1".equals(token)) {
      loadLoginInfo();
    }
    return token;
  }

  public String getUid() {
    if (TextUtils.isEmpty(uid) || "-1".equals(uid)) {
      loadLoginInfo();
    }
    return uid;
  }

  public String getCityName() {
    if (TextUtils.isEmpty(cityName)) {
      cityName = AppPrefs.getInstance().prefs.getString("locationCity", "");
    }
    // Never returns null, so callers can use the city name directly.
    return cityName != null ? cityName : "";
  }

  public double getLng() {
    // Same zero-as-unloaded rule as `getLat`, using the stored longitude.
    if (lng == 0) {
      String strLng = AppPrefs.getInstance().prefs.getString("locationLng", "");
      if (!TextUtils.isEmpty(strLng)) {
        try {
          lng = Double.parseDouble(strLng);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return lng;
  }
}
