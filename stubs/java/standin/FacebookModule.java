// Stand-in backend (see StandInServer): Facebook's sign-in service and Graph API, which can't be
// reached here (the SDK's stand-ins under com/facebook call them). It holds Facebook accounts, one
// of them signed in on the device (signIn: a test's call, as a user signs in to Facebook), the
// access tokens it issued, and answers "me" and "me/picture" from the account a token belongs to.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FacebookModule {
    static class Data {
        final Map<String, JSONObject> accounts = new HashMap<>();
        /** The account each access token was issued for. */
        final Map<String, String> tokens = new HashMap<>();
        String signedIn;
    }

    static void register(StandInServer server) {
        server.path("facebook/oauth", FacebookModule::oauth);
        server.path("facebook/me", FacebookModule::me);
        server.path("facebook/me/picture", FacebookModule::picture);
    }

    /** A new account named name, signed in on the device. Returns its id. */
    public static String signIn(StandInServer server, String name) {
        synchronized (server.state) {
            Data data = server.state.facebook;
            String id = String.valueOf(100000000000001L + data.accounts.size());
            JSONObject account = new JSONObject(true);
            account.put("id", id);
            account.put("name", name);
            account.put("picture", "http://127.0.0.1:" + server.getPort() + "/facebook/picture/" + id);
            data.accounts.put(id, account);
            data.signedIn = id;
            return id;
        }
    }

    private static Reply error(String message) {
        JSONObject error = new JSONObject(true);
        error.put("message", message);
        error.put("type", "OAuthException");
        error.put("code", 190);
        JSONObject body = new JSONObject();
        body.put("error", error);
        return Reply.raw(body);
    }

    /** A new access token of the account signed in on the device, for the app that asks (client_id). */
    static Reply oauth(Call call) {
        Data data = call.state.facebook;
        if (data.signedIn == null) {
            return error("not signed in");
        }
        String token = call.state.newToken();
        data.tokens.put(token, data.signedIn);
        JSONObject answer = new JSONObject(true);
        answer.put("access_token", token);
        answer.put("user_id", data.signedIn);
        answer.put("application_id", call.p("client_id"));
        return Reply.raw(answer);
    }

    private static JSONObject account(Call call) {
        String id = call.state.facebook.tokens.get(call.p("access_token"));
        if (id == null) {
            throw new Reply.Failure(error("invalid access token"));
        }
        return call.state.facebook.accounts.get(id);
    }

    /** The picture of an account as Graph answers it without redirect, in the size asked for. */
    private static JSONObject pictureData(JSONObject account, String type) {
        JSONObject data = new JSONObject(true);
        data.put("url", account.getString("picture") + (type == null ? "" : "?type=" + type));
        data.put("is_silhouette", false);
        JSONObject picture = new JSONObject(true);
        picture.put("data", data);
        return picture;
    }

    /** The token's account, with the fields asked for (id, name, picture). */
    static Reply me(Call call) {
        JSONObject account = account(call);
        JSONObject answer = new JSONObject(true);
        String fields = call.p("fields");
        for (String field : (fields == null ? "id,name" : fields).split(",")) {
            field = field.trim();
            if ("picture".equals(field)) {
                answer.put(field, pictureData(account, null));
            } else if (account.containsKey(field)) {
                answer.put(field, account.get(field));
            }
        }
        return Reply.raw(answer);
    }

    static Reply picture(Call call) {
        return Reply.raw(pictureData(account(call), call.p("type")));
    }
}
