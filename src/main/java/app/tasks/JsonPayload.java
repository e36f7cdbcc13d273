package app.tasks;

import org.json.JSONArray;

/** A fetched configuration: its entries as a JSON array. */
public class JsonPayload {
    public final JSONArray json;

    public JsonPayload(JSONArray json) {
        this.json = json;
    }
}
