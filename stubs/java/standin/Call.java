// Stand-in backend (see StandInServer): one request as a handler sees it.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class Call {
    public final StandInServer server;
    public final State state;
    /** "Module.method" or the REST path. */
    public final String name;
    /** Query, form and top-level JSON fields together. */
    public final Map<String, String> params;
    /** The JSON body, or null. */
    public final JSONObject json;
    /** The request body as sent. */
    public final String body;

    Call(StandInServer server, String name, Map<String, String> params, JSONObject json, String body) {
        this.server = server;
        this.state = server.state;
        this.name = name;
        this.params = params;
        this.json = json;
        this.body = body;
    }

    public String p(String key) {
        return params.get(key);
    }

    public int intP(String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The user named by uid whose token matches; otherwise the call fails with code 700 (701 for a blocked account). */
    public State.User user() {
        State.User user = state.usersById.get(p("uid"));
        String token = p("token");
        if (user == null || token == null || !token.equals(user.token)) {
            throw new Reply.Failure(Reply.fail(700, "登录信息过期，请重新登录"));
        }
        if (user.profile.getString("blocked_reason") != null) {
            throw new Reply.Failure(Reply.fail(701, user.profile.getString("blocked_reason")));
        }
        return user;
    }
}
