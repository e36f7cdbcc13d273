/*
 * Wraps an org.json JSONObject and keeps its text form from construction time in rawJson. Its
 * getters turn a missing key into null, or an empty list for getObjectList. A wrong type is turned
 * into the same result: the JSONException is printed and null is returned. This spares callers
 * from handling checked exceptions.
 */
package app.chat.mqtt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {

    /**
     * Snapshot of the JSON text taken in the constructor; later changes to json are not reflected
     * here. A null json makes the constructor throw a NullPointerException.
     */
    public String rawJson;

    public JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
        this.rawJson = json.toString();
    }

    public boolean has(String key) {
        try {
            return this.json.has(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public String getString(String key) {
        if (!has(key)) {
            return null;
        }
        try {
            return this.json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never returns null. If an element of the array is not an object, getJSONObject throws, the
     * exception is printed, and the list keeps only the elements before it.
     */
    public List<JsonWrapper> getObjectList(String key) {
        List<JsonWrapper> ret = new ArrayList<>();
        if (!has(key)) {
            return ret;
        }
        try {
            JSONArray arr = this.json.getJSONArray(key);
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    ret.add(new JsonWrapper(arr.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public Integer getInt(String key) {
        if (!has(key)) {
            return null;
        }
        try {
            return this.json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public JsonWrapper getObject(String key) {
        if (!has(key)) {
            return null;
        }
        try {
            JSONObject ret = this.json.getJSONObject(key);
            return new JsonWrapper(ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Long getLong(String key) {
        if (!has(key)) {
            return null;
        }
        try {
            return this.json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
