package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** For tests: what ImModule keeps, and a message as another user's device would send it. */
public class ImModuleAccess {
    public static String sig(State.User user) {
        return ImModule.sig(user);
    }

    /** A system notice as the operators post one. */
    public static void addNotice(StandInServer server, String content, String addtime) {
        synchronized (server.state) {
            JSONObject notice = new JSONObject();
            notice.put("content", content);
            notice.put("addtime", addtime);
            server.state.im.notices.add(notice);
        }
    }

    /** The first text element of the newest stored message to uid, or null. */
    public static String lastText(StandInServer server, String uid) {
        synchronized (server.state) {
            for (int i = server.state.im.messages.size() - 1; i >= 0; i--) {
                JSONObject m = server.state.im.messages.get(i);
                if (uid.equals(m.getString("to"))) {
                    JSONArray elems = JSONObject.parseObject(m.getString("msg")).getJSONArray("elems");
                    return elems.getJSONObject(0).getString("text");
                }
            }
            return null;
        }
    }

    /** The newest stored custom signal to uid whose "method" is method (call, match_v3, speeching, ...), or null. */
    public static JSONObject lastSignal(StandInServer server, String uid, String method) {
        java.util.List<JSONObject> signals = signals(server, uid, method);
        return signals.isEmpty() ? null : signals.get(signals.size() - 1);
    }

    /** The stored custom signals to uid whose "method" is method, oldest first. */
    public static java.util.List<JSONObject> signals(StandInServer server, String uid, String method) {
        synchronized (server.state) {
            java.util.List<JSONObject> signals = new java.util.ArrayList<>();
            for (JSONObject m : server.state.im.messages) {
                JSONObject elem = JSONObject.parseObject(m.getString("msg")).getJSONArray("elems").getJSONObject(0);
                if (uid.equals(m.getString("to")) && "Custom".equals(elem.getString("type"))) {
                    JSONObject signal = JSONObject.parseObject(new String(java.util.Base64.getDecoder().decode(elem.getString("data"))));
                    if (method.equals(signal.getString("method"))) {
                        signals.add(signal);
                    }
                }
            }
            return signals;
        }
    }

    /** Stores a text from one user to another through the Tim.send service. */
    public static void send(StandInServer server, String from, String to, String text) {
        JSONObject elem = new JSONObject();
        elem.put("type", "Text");
        elem.put("text", text);
        send(server, from, to, elem);
    }

    /** Stores a custom message (data: the JSON that the sender's app puts in it) as Tim.send does. */
    public static void sendCustom(StandInServer server, String from, String to, JSONObject data) {
        JSONObject elem = new JSONObject();
        elem.put("type", "Custom");
        elem.put("data", java.util.Base64.getEncoder().encodeToString(data.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        send(server, from, to, elem);
    }

    /** Stores an image (a file on this machine) from one user to another as Tim.send does. */
    public static void sendImage(StandInServer server, String from, String to, String path) {
        JSONObject elem = new JSONObject();
        elem.put("type", "Image");
        elem.put("path", path);
        send(server, from, to, elem);
    }

    private static void send(StandInServer server, String from, String to, JSONObject elem) {
        synchronized (server.state) {
            State.User user = server.state.usersById.get(from);
            JSONArray elems = new JSONArray();
            elems.add(elem);
            JSONObject msg = new JSONObject();
            msg.put("elems", elems);
            java.util.Map<String, String> params = new java.util.HashMap<>();
            params.put("identifier", from);
            params.put("usersig", ImModule.sig(user));
            params.put("to", to);
            params.put("online", "0");
            params.put("msg", msg.toJSONString());
            ImModule.timSend(new Call(server, "Tim.send", params, null, ""));
        }
    }

    /** The user's quick-reply phrases, in his order. */
    public static java.util.List<String> phrases(StandInServer server, String uid) {
        synchronized (server.state) {
            java.util.List<String> texts = new java.util.ArrayList<>();
            for (JSONObject word : server.state.im.words.getOrDefault(uid, new java.util.ArrayList<>())) {
                texts.add(word.getString("content"));
            }
            return texts;
        }
    }

    /** A private photo or video that owner offers. */
    public static JSONObject addMedia(StandInServer server, String type, String owner, int coin) {
        synchronized (server.state) {
            return ImModule.addMedia(server.state, type, owner, coin);
        }
    }
}
