// Stand-in backend (see StandInServer): the User.* services.
package standin;

class UserModule {
    static void register(StandInServer server) {
        server.route("User.getBaseInfo", UserModule::getBaseInfo);
        server.route("User.GetNewBaseInfo", UserModule::getNewBaseInfo);
        server.route("User.SwitchDisturb", UserModule::switchDisturb);
        server.route("User.SetUserRegExtra", UserModule::setUserRegExtra);
        server.route("User.UpUserInfo", UserModule::upUserInfo);
    }

    static Reply getBaseInfo(Call call) {
        State.User user = call.user();
        return Reply.ok(user.profile);
    }

    /** The me page's profile with its follow counts and entry rows ("list"): those kept in the profile, else the rows of the user's kind. */
    static Reply getNewBaseInfo(Call call) {
        State.User user = call.user();
        com.alibaba.fastjson.JSONObject info = new com.alibaba.fastjson.JSONObject(true);
        info.putAll(user.profile);
        info.put("follows", call.server.follow.of(user.id).size());
        info.put("fans", call.server.follow.fans(user.id).size());
        if (!info.containsKey("list")) {
            info.put("list", rows(user));
        }
        return Reply.ok(info);
    }

    /**
     * The me page's rows {id, name} for the user's kind, named as the app's strings name those
     * screens: recharge (1), VIP (2), my album (4), moments (11), visitors (15), my verification
     * (14) and settings (6) for everyone; an anchor (auth 2) also has my earnings (3) and her certification
     * video (13), which her verification row no longer reaches; a host whose video passed (isUserauth 1) has
     * verify again (8).
     */
    static com.alibaba.fastjson.JSONArray rows(State.User user) {
        boolean anchor = "2".equals(String.valueOf(user.profile.get("auth")));
        boolean verified = "1".equals(String.valueOf(user.profile.get("isUserauth")));
        Object[] rows = {1, "Recharge", 2, "VIP", 3, "My earnings", 4, "My album", 11, "Moments", 15, "Visitors",
                14, "My verification", 8, "Verify again", 13, "Certification video", 6, "Settings"};
        com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; i < rows.length; i += 2) {
            if (((int) rows[i] == 3 || (int) rows[i] == 13) && !anchor || (int) rows[i] == 8 && !verified) {
                continue;
            }
            com.alibaba.fastjson.JSONObject row = new com.alibaba.fastjson.JSONObject(true);
            row.put("id", rows[i]);
            row.put("name", rows[i + 1]);
            list.add(row);
        }
        return list;
    }

    /** The new user's guide answers: kept in the profile; sex must be 1 or 2. */
    static Reply setUserRegExtra(Call call) {
        State.User user = call.user();
        int sex = call.intP("sex", user.profile.getIntValue("sex")); // a later call (certification) may keep the gender
        if (sex != 1 && sex != 2) {
            return Reply.fail(1001, "choose a gender");
        }
        user.profile.put("sex", sex);
        String name = call.p("user_nickname");
        if (name != null && !name.isEmpty()) {
            user.profile.put("user_nicename", name);
        }
        for (String key : new String[]{"birthday", "tags_of_interest", "relationship_kind", "avatar", "language",
                "religion", "smoking_situation", "drinking_situation", "education", "occupation", "height",
                "labelid", "character", "is_kiss", "is_role", "is_careful", "sex_way", "voice_introduction"}) {
            String value = call.p(key);
            if (value != null) {
                user.profile.put(key, value);
            }
        }
        user.profile.put("is_finish_guide", 1);
        return Reply.ok();
    }

    /** The me page's new avatar (an uploaded key) with the name: the name is kept, the avatar waits for review (avatar_status 1, auditingAvatar) and the approved one stays. */
    static Reply upUserInfo(Call call) {
        State.User user = call.user();
        String avatar = call.p("avatar");
        if (avatar == null || avatar.isEmpty()) {
            return Reply.fail(1001, "no avatar");
        }
        if (call.p("name") != null && !call.p("name").isEmpty()) {
            user.profile.put("user_nicename", call.p("name"));
        }
        user.profile.put("auditingAvatar", avatar);
        user.profile.put("avatar_status", 1);
        com.alibaba.fastjson.JSONObject info = new com.alibaba.fastjson.JSONObject(true);
        info.put("avatar", avatar);
        info.put("user_nickname", user.profile.getString("user_nicename"));
        return Reply.ok(info);
    }

    /** The "me" page's online switch: 1 shows the user as online to others, 0 hides it. */
    static Reply switchDisturb(Call call) {
        State.User user = call.user();
        int show = call.intP("isdisturb", -1);
        if (show != 0 && show != 1) {
            return Reply.fail(1001, "isdisturb must be 0 or 1");
        }
        user.profile.put("isdisturb", show);
        return Reply.ok();
    }
}
