package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.tasks.LazyTaskCache;
import errors.DataException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's remote switches (Firebase Remote Config keys such as "enable_new_user_package"), read
 * from FirebaseRemoteConfig.
 */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    /** Who hears of newly activated values. */
    public Listener listener;

    /** The cached payload of fetched values. */
    public LazyTaskCache lazyCache;

    public interface Listener {
        void update(List<Map<String, String>> values);
    }

    /** Each object of the array as a map of its values as strings. */
    public static List<Map<String, String>> toStringMaps(JSONArray array) throws JSONException, DataException {
        List<Map<String, String>> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                throw new DataException("Entry " + i + " is no object");
            }
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, object.getString(key));
            }
            result.add(values);
        }
        return result;
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public long getLong(String key) {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    public long getValue(String key) {
        return getLong(key);
    }

    public boolean isEnabled(String key) {
        return getLong(key) == 1L;
    }

    public boolean trackFlag(String key) {
        return isEnabled(key);
    }
}
