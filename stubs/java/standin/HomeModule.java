// Stand-in backend (see StandInServer): the Home.* services, with the home tab's user lists (Home.GetUserList).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class HomeModule {
    static void register(StandInServer server) {
        JSONObject config = server.state.config;
        JSONObject mobileRange = new JSONObject(true);
        mobileRange.put("min", 6);
        mobileRange.put("max", 12);
        config.put("mobileLengthRange", mobileRange);
        config.put("dpcAudienceWaitTime", 30);
        config.put("dpcAnchorReplyTime", 30);
        config.put("levellist", levels(10, 100));
        config.put("levelanchorlist", levels(10, 200));
        server.route("Home.getConfig", HomeModule::getConfig);
        server.route("Home.GetGuideConfig", HomeModule::getGuideConfig);
        server.route("Label.GetInterestTagsList", HomeModule::getInterestTags);
        server.route("User.homeBanner", HomeModule::homeBanner);
        server.route("Home.GetUserList", HomeModule::getUserList);
    }

    /** Level i needs i * step experience points. */
    private static JSONArray levels(int count, int step) {
        JSONArray list = new JSONArray();
        for (int i = 1; i <= count; i++) {
            JSONObject level = new JSONObject(true);
            level.put("levelid", i);
            level.put("level_up", i * step);
            list.add(level);
        }
        return list;
    }

    /** The server's config, stamped with the channel and package that asked. */
    static Reply getConfig(Call call) {
        JSONObject config = (JSONObject) call.state.config.clone();
        config.put("channel", call.p("channel"));
        config.put("packageName", call.p("packageName"));
        return Reply.ok(config);
    }

    /** The banners posted for the page named by type, for a logged-in user. */
    static Reply homeBanner(Call call) {
        call.user();
        JSONArray list = new JSONArray();
        for (JSONObject banner : call.state.banners) {
            if (banner.getString("type").equals(call.p("type"))) {
                list.add(banner);
            }
        }
        return Reply.ok(list.toArray());
    }

    /** The languages of the guide, numbered from 1; a profile's "language" holds their ids, comma-separated. */
    static final String[] LANGUAGES = {"English", "Hindi", "Indonesian", "Spanish"};

    /**
     * The home tab's users (a name of ours: the code names no service), newest first, 20 a page (p from 1):
     * show_type 1 those I follow or who follow me, 2 those logged in to IM, 3 every other user; 0 those who speak
     * language (an id; "0" or none: everyone).
     */
    static Reply getUserList(Call call) {
        State.User me = call.user();
        int type = call.intP("show_type", 0);
        String language = call.p("language");
        List<State.User> users = new ArrayList<>(call.state.usersById.values());
        users.sort((a, b) -> Integer.parseInt(b.id) - Integer.parseInt(a.id));
        List<JSONObject> rows = new ArrayList<>();
        for (State.User user : users) {
            boolean online = call.state.im.online.contains(user.id);
            List<String> speaks = Arrays.asList(String.valueOf(user.profile.getString("language")).split(","));
            if (user.id.equals(me.id)
                    || type == 1 && !call.server.follow.follows(me.id, user.id) && !call.server.follow.follows(user.id, me.id)
                    || type == 2 && !online
                    || type == 0 && language != null && !language.isEmpty() && !"0".equals(language) && !speaks.contains(language)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", user.id);
            row.put("userNickname", user.profile.getString("user_nicename"));
            row.put("avatar", user.profile.getString("avatar"));
            row.put("sex", user.profile.getString("sex"));
            row.put("birthday", user.profile.containsKey("birthday") ? user.profile.getString("birthday") : "0");
            row.put("online", online ? "3" : "0");
            row.put("isauth", String.valueOf(user.profile.getIntValue("is_auth")));
            row.put("isvip", user.profile.getIntValue("isvip"));
            row.put("coin", String.valueOf(user.profile.getIntValue("coin")));
            JSONArray langinfo = new JSONArray();
            for (String id : speaks) {
                if (id.matches("[1-9][0-9]*") && Integer.parseInt(id) <= LANGUAGES.length) {
                    JSONObject lang = new JSONObject();
                    lang.put("name", LANGUAGES[Integer.parseInt(id) - 1]);
                    langinfo.add(lang);
                }
            }
            row.put("langinfo", langinfo);
            rows.add(row);
        }
        int page = Math.max(1, call.intP("p", 1));
        return Reply.ok(rows.subList(Math.min(rows.size(), (page - 1) * 20), Math.min(rows.size(), page * 20)).toArray());
    }

    /** The guide's choices: each list numbers its names from 1 (ids are what SetUserRegExtra stores). */
    static Reply getGuideConfig(Call call) {
        JSONObject config = new JSONObject(true);
        config.put("characters", choices("Cheerful", "Calm", "Romantic", "Adventurous"));
        config.put("maleFigures", choices("Slim", "Athletic", "Average", "Strong"));
        config.put("femaleFigures", choices("Slim", "Curvy", "Athletic", "Average"));
        config.put("maleInterests", colourful(choices("Travel", "Music", "Sports", "Games")));
        config.put("femaleInterests", colourful(choices("Travel", "Music", "Dance", "Cooking")));
        config.put("languages", choices(LANGUAGES));
        config.put("occupations", choices("Student", "Engineer", "Teacher", "Artist"));
        config.put("sexways", choices("Passionate", "Proactive"));
        config.put("relationships", choices("Friendship", "Dating", "Long-term"));
        config.put("religions", choices("None", "Christian", "Muslim", "Hindu", "Buddhist"));
        config.put("smokings", choices("Never", "Sometimes", "Often"));
        config.put("drinkings", choices("Never", "Sometimes", "Often"));
        config.put("educations", choices("High school", "Bachelor", "Master", "Doctorate"));
        return Reply.ok(config);
    }

    private static JSONArray choices(String... names) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            JSONObject item = new JSONObject(true);
            item.put("id", i + 1);
            item.put("name", names[i]);
            list.add(item);
        }
        return list;
    }

    /** Interests are drawn as coloured balls: the colour follows from the id. */
    private static JSONArray colourful(JSONArray list) {
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            item.put("colour", String.format("#%06X", (item.getIntValue("id") * 0x3F5A91) & 0xFFFFFF));
        }
        return list;
    }

    /** The interest tags the page guide offers, one per info entry, numbered from 1. */
    static final String[] INTERESTS = {"Travel", "Music", "Movies", "Sports", "Food", "Games", "Reading", "Dance"};

    static Reply getInterestTags(Call call) {
        return Reply.ok(choices(INTERESTS).toArray());
    }
}
