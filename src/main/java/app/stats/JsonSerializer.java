package app.stats;

import b7.final__2;

import java.io.IOException;
import java.io.StringWriter;

public class JsonSerializer implements Serializer {
    public String serialize(Object obj) {
        b7.goto__2 gson = new b7.goto__2();
        Class cls = obj.getClass();
        StringWriter stringWriter = new StringWriter();
        try {
            if (false) {
                throw (IOException) null;
            }
            i7.for__2 jsonWriter = new i7.for__2(stringWriter);
            jsonWriter.catch__3 = false;
            gson.try__4(obj, cls, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            throw new final__2(e);
        }
    }
}
