/*
 * Builds one settings object for analytics from the application context, an optional RemoteConfig
 * and a session id. When a config is given, its fields are copied over the defaults, and a
 * collection flag is read from its extras bundle. With no config, enabled stays true,
 * sessionTimeout is 0, collectionEnabled stays null and the string fields stay null.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Objects;

import app.analytics.store.RemoteConfig;

public final class AnalyticsSettings {
  public String appVersion;
  /**
   * Stays null when there is no config or the config has no extras bundle, so null is a third
   * state besides true and false.
   */
  public Boolean collectionEnabled;
  public boolean enabled = true;
  public String gmpAppId;
  public String appId;
  public long sessionTimeout;
  public String appInstanceId;
  public final Long sessionId;
  public final Context appContext;
  public RemoteConfig settings;

  public AnalyticsSettings(Context context, RemoteConfig settings, Long sessionId) {
    super();
    // The application context is stored instead of the caller's context; requireNonNull throws
    // with the message "null reference" if it is missing.
    Context applicationContext = context.getApplicationContext();
    Objects.requireNonNull(applicationContext, "null reference");
    this.appContext = applicationContext;
    this.sessionId = sessionId;
    if (settings != null) {
      this.settings = settings;
      this.appId = settings.appId;
      this.appInstanceId = settings.appInstanceId;
      this.gmpAppId = settings.gmpAppId;
      // This overwrites the default of true, so a config always decides the enabled value.
      this.enabled = settings.enabled;
      this.sessionTimeout = settings.sessionTimeout;
      this.appVersion = settings.appVersion;
      Bundle extras = settings.extras;
      if (extras != null) {
        // An extras bundle without this key yields true.
        Boolean defaultEnabled = extras.getBoolean("dataCollectionDefaultEnabled", true);
        this.collectionEnabled = defaultEnabled;
      }
    }
  }
}
