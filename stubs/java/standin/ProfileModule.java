// Stand-in backend (see StandInServer): the profile editor's User.* services. A user's editable
// fields live in their profile under "edit", but about me is the profile's "signature" (the
// me page and his home read it); the option lists are the server's own catalogue.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

class ProfileModule {
    /** Field type (as User.SetAuthInfo takes it) -> [field name, option list name]. */
    static final Map<Integer, String[]> SINGLE = new LinkedHashMap<>();
    static final Map<Integer, String[]> MULTI = new LinkedHashMap<>();
    static final JSONObject OPTIONS = new JSONObject(true);

    static {
        SINGLE.put(1, new String[]{"relationship_kind", "relationships"});
        SINGLE.put(5, new String[]{"body_type", "bodytypes"});
        SINGLE.put(7, new String[]{"sex_way", "sexways"});
        SINGLE.put(8, new String[]{"smoking_situation", "smokings"});
        SINGLE.put(9, new String[]{"drinking_situation", "drinkings"});
        SINGLE.put(10, new String[]{"occupation", "occupations"});
        SINGLE.put(11, new String[]{"education", "educations"});
        SINGLE.put(12, new String[]{"religion", "religions"});
        SINGLE.put(13, new String[]{"marriage_situation", "marriages"});
        MULTI.put(6, new String[]{"language", "languages"});
        MULTI.put(14, new String[]{"character", "characters"});
        MULTI.put(15, new String[]{"hobby", "malehobbys"});
        options("relationships", "Friendship", "Dating", "Long-term");
        options("bodytypes", "Slim", "Average", "Athletic", "Curvy");
        options("sexways", "Straight", "Gay", "Bisexual");
        options("smokings", "Never", "Sometimes", "Often");
        options("drinkings", "Never", "Socially", "Often");
        options("occupations", "Student", "Engineer", "Teacher", "Artist", "Other");
        options("educations", "High school", "Bachelor", "Master", "Doctorate");
        options("religions", "None", "Christian", "Muslim", "Buddhist", "Other");
        options("marriages", "Single", "Divorced", "Widowed");
        options("languages", "English", "Spanish", "Arabic", "Hindi", "French");
        options("characters", "Calm", "Funny", "Shy", "Outgoing");
        options("malehobbys", "Music", "Sports", "Travel", "Games");
        options("femalehobbys", "Music", "Dance", "Travel", "Cooking");
    }

    private static void options(String list, String... names) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            JSONObject item = new JSONObject(true);
            item.put("id", String.valueOf(i + 1));
            item.put("name", names[i]);
            array.add(item);
        }
        OPTIONS.put(list, array);
    }

    static void register(StandInServer server) {
        server.route("User.GetUserEditBase", ProfileModule::getUserEditBase);
        server.route("User.SetAuthInfo", ProfileModule::setAuthInfo);
        server.route("User.SetUserInfo", ProfileModule::setUserInfo);
    }

    static JSONObject edit(State.User user) {
        JSONObject edit = user.profile.getJSONObject("edit");
        if (edit == null) {
            edit = new JSONObject(true);
            user.profile.put("edit", edit);
        }
        return edit;
    }

    static Reply getUserEditBase(Call call) {
        State.User user = call.user();
        JSONObject info = (JSONObject) edit(user).clone();
        info.put("name", user.profile.getString("user_nicename"));
        info.put("intr", user.profile.getString("signature"));
        info.put("list", OPTIONS);
        return Reply.ok(info);
    }

    private static JSONObject option(String list, String id) {
        for (Object o : OPTIONS.getJSONArray(list)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new Reply.Failure(Reply.fail(1001, "Unknown option " + id));
    }

    /** One profile field: an option id, a list of ids ("1,4,"), or text (3 about me, 4 height, 2 voice, 16 social, 17 the gesture photo,
     * 18 the host's verification video). */
    static Reply setAuthInfo(Call call) {
        State.User user = call.user();
        int type = call.intP("type", -1);
        String value = call.p("value") == null ? "" : call.p("value");
        JSONObject edit = edit(user);
        if (SINGLE.containsKey(type)) {
            String[] field = SINGLE.get(type);
            edit.put(field[0], option(field[1], value));
        } else if (MULTI.containsKey(type)) {
            String[] field = MULTI.get(type);
            JSONArray chosen = new JSONArray();
            for (String id : value.split(",")) {
                if (!id.isEmpty()) {
                    chosen.add(option(field[1], id));
                }
            }
            edit.put(field[0], chosen);
        } else if (type == 3) {
            if (value.length() > 500) {
                return Reply.fail(1002, "About me is too long");
            }
            user.profile.put("signature", value);
        } else if (type == 4) {
            int height;
            try {
                height = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return Reply.fail(1002, "Height must be a number");
            }
            if (height < 100 || height > 250) {
                return Reply.fail(1002, "Height out of range");
            }
            edit.put("height", height);
        } else if (type == 2) {
            edit.put("voice_introduction", value);
        } else if (type == 16) {
            JSONObject social = new JSONObject(true);
            int amp = value.lastIndexOf('&');
            social.put("social_account", amp < 0 ? value : value.substring(0, amp));
            social.put("social_type", amp < 0 ? 0 : Integer.parseInt(value.substring(amp + 1)));
            edit.put("social_info", social);
        } else if (type == 17) {
            // The certification's gesture photo waits for a person to compare it with the asked gesture.
            user.profile.put("gesture_photo", value);
            JSONObject result = new JSONObject(true);
            result.put("is_photo_auth", 0);
            return Reply.ok(result);
        } else if (type == 18) {
            // The host's verification video and its cover ("video&cover") wait for review, as AuthVideo.Submit keeps them.
            int amp = value.indexOf('&');
            if (amp <= 0) {
                return Reply.fail(1001, "no video");
            }
            user.profile.put("video_auth", value.substring(0, amp));
            user.profile.put("video_banner", value.substring(amp + 1));
            user.profile.put("video_auth_status", "draft");
            user.profile.put("auth_status", 0);
            JSONObject result = new JSONObject(true);
            result.put("is_video_auth", 0);
            return Reply.ok(result);
        } else {
            return Reply.fail(1001, "Unknown field " + type);
        }
        return Reply.ok();
    }

    /** Base info: type 1 the nickname (1..15 characters), type 2 the birthday (yyyy-MM-dd, age 18..99). */
    static Reply setUserInfo(Call call) {
        State.User user = call.user();
        String value = call.p("value") == null ? "" : call.p("value").trim();
        int type = call.intP("type", -1);
        if (type == 1) {
            if (value.isEmpty() || value.length() > 15) {
                return Reply.fail(1002, "The nickname must have 1 to 15 characters");
            }
            user.profile.put("user_nicename", value);
        } else if (type == 2) {
            int age;
            try {
                java.time.LocalDate birthday = java.time.LocalDate.parse(value);
                age = java.time.Period.between(birthday, java.time.LocalDate.now()).getYears();
            } catch (RuntimeException e) {
                return Reply.fail(1002, "Birthday must be yyyy-MM-dd");
            }
            if (age < 18 || age > 99) {
                return Reply.fail(1002, "Age out of range");
            }
            user.profile.put("birthday", value);
        } else if (type == 17) {
            // The certification's gesture photo waits for a person to compare it with the asked gesture.
            user.profile.put("gesture_photo", value);
            JSONObject result = new JSONObject(true);
            result.put("is_photo_auth", 0);
            return Reply.ok(result);
        } else {
            return Reply.fail(1001, "Unknown field " + type);
        }
        return Reply.ok();
    }
}
