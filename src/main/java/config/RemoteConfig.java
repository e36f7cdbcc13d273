package config;

/**
 * The app's remote switches (Firebase Remote Config keys such as "enable_new_user_package").
 * Nothing can fetch them here, so every key reads as its default: 0, off.
 */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public long getLong(String key) {
        return 0L;
    }

    public long getValue(String key) {
        return getLong(key);
    }

    public boolean isEnabled(String key) {
        return getLong(key) == 1L;
    }
}
