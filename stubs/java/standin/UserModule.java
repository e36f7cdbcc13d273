// Stand-in backend (see StandInServer): the User.* services.
package standin;

class UserModule {
    static void register(StandInServer server) {
        server.route("User.getBaseInfo", UserModule::getBaseInfo);
        server.route("User.GetNewBaseInfo", UserModule::getNewBaseInfo);
        server.route("User.SwitchDisturb", UserModule::switchDisturb);
        server.route("User.SetUserRegExtra", UserModule::setUserRegExtra);
    }

    static Reply getBaseInfo(Call call) {
        State.User user = call.user();
        return Reply.ok(user.profile);
    }

    /** The me page's profile with its follow counts and entry rows ("list"); the server keeps no rows for a user but those in the profile. */
    static Reply getNewBaseInfo(Call call) {
        State.User user = call.user();
        com.alibaba.fastjson.JSONObject info = new com.alibaba.fastjson.JSONObject(true);
        info.putAll(user.profile);
        info.put("follows", call.server.follow.of(user.id).size());
        info.put("fans", call.server.follow.fans(user.id).size());
        if (!info.containsKey("list")) {
            info.put("list", new com.alibaba.fastjson.JSONArray());
        }
        return Reply.ok(info);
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
