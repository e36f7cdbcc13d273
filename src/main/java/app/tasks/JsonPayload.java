package app.tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A fetched configuration: its entries as a JSON array; kept on disk as {"entries": [...]}. */
public class JsonPayload {
    public final JSONArray json;

    public JsonPayload(JSONArray json) {
        this.json = json;
    }

    public static JsonPayload fromJson(JSONObject object) throws JSONException {
        return new JsonPayload(object.getJSONArray("entries"));
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("entries", json);
    }
}
