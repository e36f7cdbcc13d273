// Stand-in backend (see StandInServer): the body of an answer. The service shape is
// {"ret":200,"msg":"","data":{"code":..,"msg":..,"info":..}}, info being an array (HttpCallback)
// or an object (NoArrayDataHttpCallback); raw() answers the REST paths in their own shape; html()
// a page that the app opens in its web view.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Reply {
    private final Object body;

    private Reply(Object body) {
        this.body = body;
    }

    private static Reply data(int code, String msg, Object info) {
        JSONObject data = new JSONObject(true);
        data.put("code", code);
        data.put("msg", msg);
        data.put("info", info);
        JSONObject body = new JSONObject(true);
        body.put("ret", 200);
        body.put("msg", "");
        body.put("data", data);
        return new Reply(body);
    }

    /** Code 0 with info as an array of the given entries (objects or strings; the client reads each as JSON text). */
    public static Reply ok(Object... info) {
        JSONArray array = new JSONArray();
        for (Object item : info) {
            array.add(item);
        }
        return data(0, "", array);
    }

    /** Code 0 with info as one object (for the no-array callers). */
    public static Reply okObject(Object info) {
        return data(0, "", info);
    }

    public static Reply fail(int code, String msg) {
        return data(code, msg, new JSONArray());
    }

    public static Reply raw(Object body) {
        return new Reply(body);
    }

    public static Reply html(String page) {
        return new Reply(page);
    }

    String contentType() {
        return body instanceof String ? "text/html;charset=utf-8" : "application/json;charset=utf-8";
    }

    String toJson() {
        return body instanceof String ? (String) body : JSON.toJSONString(body);
    }

    /** Thrown by a handler to answer at once with this reply. */
    public static class Failure extends RuntimeException {
        public final Reply reply;

        public Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
