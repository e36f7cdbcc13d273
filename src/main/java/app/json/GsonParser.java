package app.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Reads JSON text into the given (generic) type with Gson. */
public class GsonParser {

    public <T> T parseList(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
