/*
 * Turns any object into a JSON string with Gson, using the object's runtime class and leaving out
 * null fields. Writer IO errors are rethrown as JsonIOException.
 */
package app.stats;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

public class JsonSerializer implements Serializer {
    public String serialize(Object obj) {
        Gson gson = new Gson();
        // A null argument throws NullPointerException here.
        Class cls = obj.getClass();
        StringWriter stringWriter = new StringWriter();
        try {
            if (false) {
                throw (IOException) null;
            }
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.setSerializeNulls(false);
            gson.toJson(obj, cls, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
