// Stand-in for ChatterBean's bundled org.json copy (bitoflife.chatterbean.json): hands on to Android's org.json.
package bitoflife.chatterbean.json;

public class JSONArray {
    final org.json.JSONArray a;

    public JSONArray() {
        a = new org.json.JSONArray();
    }

    public JSONArray(String source) throws JSONException {
        try {
            a = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray put(Object value) {
        if (value instanceof JSONObject) value = ((JSONObject) value).o;
        else if (value instanceof JSONArray) value = ((JSONArray) value).a;
        a.put(value);
        return this;
    }

    public JSONArray put(int index, Object value) throws JSONException {
        if (value instanceof JSONObject) value = ((JSONObject) value).o;
        else if (value instanceof JSONArray) value = ((JSONArray) value).a;
        try {
            a.put(index, value);
            return this;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(a.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int length() {
        return a.length();
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
