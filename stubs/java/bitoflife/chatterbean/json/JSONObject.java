// Stand-in for ChatterBean's bundled org.json copy (bitoflife.chatterbean.json): hands on to Android's org.json.
package bitoflife.chatterbean.json;

public class JSONObject {
    final org.json.JSONObject o;

    public JSONObject() {
        o = new org.json.JSONObject();
    }

    public JSONObject(String source) throws JSONException {
        try {
            o = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    JSONObject(org.json.JSONObject o) {
        this.o = o;
    }

    public JSONObject put(String key, Object value) throws JSONException {
        try {
            if (value instanceof JSONObject) value = ((JSONObject) value).o;
            else if (value instanceof JSONArray) value = ((JSONArray) value).a;
            o.put(key, value);
            return this;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public Object opt(String key) {
        return o.opt(key);
    }

    public String optString(String key) {
        return o.optString(key);
    }

    public boolean has(String key) {
        return o.has(key);
    }

    @Override
    public String toString() {
        return o.toString();
    }
}
