// Stand-in backend (see StandInServer): the Login.* services, by phone and by a third-party account.
// Codes are "sent" by keeping them in State.smsCodes and printing them; StandInServer.lastCode(mobile)
// reads them.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class LoginModule {
    /** The key the app signs its login requests with. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    static void register(StandInServer server) {
        server.route("Login.getCode", LoginModule::getCode);
        server.route("Login.userLogin", LoginModule::userLogin);
        server.route("Login.userLoginByThird", LoginModule::userLoginByThird);
        server.route("Login.getCountryList", LoginModule::getCountryList);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply getCode(Call call) {
        String mobile = call.p("mobile");
        if (mobile == null || !mobile.matches("\\d{4,16}")) {
            return Reply.fail(1001, "invalid mobile");
        }
        if (!md5("mobile=" + mobile + "&" + SIGN_KEY).equals(call.p("sign"))) {
            return Reply.fail(1002, "bad sign");
        }
        String code = String.format("%06d", call.state.random.nextInt(1000000));
        call.state.smsCodes.put(mobile, code);
        System.out.println("[standin] sms code for " + mobile + ": " + code);
        return Reply.ok();
    }

    /** mobile + code: loads the user of that number, or creates one, and issues a new token. */
    static Reply userLogin(Call call) {
        String mobile = call.p("mobile");
        String code = call.p("code");
        if (mobile == null || code == null || !code.equals(call.state.smsCodes.get(mobile))) {
            return Reply.fail(1003, "wrong code");
        }
        call.state.smsCodes.remove(mobile);
        State.User user = call.state.usersByMobile.get(mobile);
        boolean isNew = user == null;
        if (isNew) {
            user = newUser(call, mobile, "");
        }
        return loggedIn(call, user, isNew);
    }

    /** openid (a third-party account's id) with an access token the sign-in service issued for it: the user who logged in with it before, or a new one with its avatar (sent URL-encoded); a new token. */
    static Reply userLoginByThird(Call call) {
        String openid = call.p("openid");
        if (openid == null || openid.isEmpty() || !md5("openid=" + openid + "&" + SIGN_KEY).equals(call.p("sign"))) {
            return Reply.fail(1002, "bad sign");
        }
        if (!openid.equals(call.state.facebook.tokens.get(call.p("access_token")))) {
            return Reply.fail(1004, "not signed in with this account");
        }
        State.User user = call.state.usersByOpenId.get(openid);
        boolean isNew = user == null;
        if (isNew) {
            String avatar = call.p("avatar");
            user = newUser(call, null, avatar == null ? null : URLDecoder.decode(avatar, StandardCharsets.UTF_8));
            call.state.usersByOpenId.put(openid, user);
        }
        return loggedIn(call, user, isNew);
    }

    private static State.User newUser(Call call, String mobile, String avatar) {
        State.User user = call.state.newUser(mobile);
        user.profile.put("id", user.id);
        user.profile.put("user_nicename", "User" + user.id);
        user.profile.put("avatar", avatar);
        user.profile.put("avatar_thumb", avatar);
        user.profile.put("sex", 0);
        user.profile.put("mobile", mobile);
        user.profile.put("country_code", call.p("country_code"));
        user.profile.put("coin", 0);
        user.profile.put("isvip", 0);
        user.profile.put("is_finish_guide", 0);
        return user;
    }

    /** The login's answer: the profile with a new token and IM sig, and whether the user is new. */
    private static Reply loggedIn(Call call, State.User user, boolean isNew) {
        user.token = call.state.newToken();
        JSONObject info = (JSONObject) user.profile.clone();
        info.put("user_id", user.id);
        info.put("token", user.token);
        info.put("txImUserSign", ImModule.sig(user));
        info.put("isreg", isNew ? 1 : 0);
        return Reply.ok(info);
    }

    /** The countries a number can be registered in, one info entry each, sorted by name. */
    static Reply getCountryList(Call call) {
        String[][] countries = {{"Brazil", "BR", "+55"}, {"India", "IN", "+91"}, {"Indonesia", "ID", "+62"},
                {"Philippines", "PH", "+63"}, {"United Kingdom", "GB", "+44"}, {"United States", "US", "+1"}};
        Object[] info = new Object[countries.length];
        for (int i = 0; i < countries.length; i++) {
            JSONObject country = new JSONObject(true);
            country.put("name", countries[i][0]);
            country.put("country_code", countries[i][1]);
            country.put("phone_prefix", countries[i][2]);
            country.put("icon", "");
            info[i] = country;
        }
        return Reply.ok(info);
    }
}
