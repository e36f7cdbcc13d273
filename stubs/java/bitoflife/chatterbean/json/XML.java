// Stand-in for ChatterBean's bundled org.json copy (bitoflife.chatterbean.json): a small XML to JSON converter.
// Each element becomes a key (repeated elements an array), attributes become keys, text becomes the value
// (or "content" beside attributes/children).
package bitoflife.chatterbean.json;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XML {

    public static JSONObject toJSONObject(String xml) throws JSONException {
        try {
            XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
            p.setInput(new StringReader(xml));
            org.json.JSONObject root = new org.json.JSONObject();
            while (p.next() != XmlPullParser.END_DOCUMENT) {
                if (p.getEventType() == XmlPullParser.START_TAG) {
                    add(root, p.getName(), element(p));
                }
            }
            return new JSONObject(root);
        } catch (Exception e) {
            throw new JSONException(e);
        }
    }

    private static Object element(XmlPullParser p) throws Exception {
        org.json.JSONObject obj = new org.json.JSONObject();
        for (int i = 0; i < p.getAttributeCount(); i++) {
            obj.put(p.getAttributeName(i), p.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() == XmlPullParser.START_TAG) {
                add(obj, p.getName(), element(p));
            } else if (p.getEventType() == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        String t = text.toString().trim();
        if (obj.length() == 0) {
            return t;
        }
        if (t.length() > 0) {
            add(obj, "content", t);
        }
        return obj;
    }

    private static void add(org.json.JSONObject obj, String key, Object value) throws Exception {
        Object old = obj.opt(key);
        if (old == null) {
            obj.put(key, value);
        } else if (old instanceof org.json.JSONArray) {
            ((org.json.JSONArray) old).put(value);
        } else {
            obj.put(key, new org.json.JSONArray().put(old).put(value));
        }
    }
}
