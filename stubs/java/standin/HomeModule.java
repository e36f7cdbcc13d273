// Stand-in backend (see StandInServer): the Home.* services.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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

    /** The guide's choices: each list numbers its names from 1 (ids are what SetUserRegExtra stores). */
    static Reply getGuideConfig(Call call) {
        JSONObject config = new JSONObject(true);
        config.put("characters", choices("Cheerful", "Calm", "Romantic", "Adventurous"));
        config.put("maleFigures", choices("Slim", "Athletic", "Average", "Strong"));
        config.put("femaleFigures", choices("Slim", "Curvy", "Athletic", "Average"));
        config.put("maleInterests", colourful(choices("Travel", "Music", "Sports", "Games")));
        config.put("femaleInterests", colourful(choices("Travel", "Music", "Dance", "Cooking")));
        config.put("languages", choices("English", "Hindi", "Indonesian", "Spanish"));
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
