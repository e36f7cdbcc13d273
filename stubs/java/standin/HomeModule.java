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
}
