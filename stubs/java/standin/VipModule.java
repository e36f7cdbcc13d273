// Stand-in backend (see StandInServer): the Vip.* services. VIP is the user's "isvip" profile
// field; nothing here grants it without a paid order.
package standin;

import com.alibaba.fastjson.JSONObject;

class VipModule {
    static void register(StandInServer server) {
        server.route("Vip.MyVip", VipModule::myVip);
    }

    static Reply myVip(Call call) {
        State.User user = call.user();
        JSONObject info = new JSONObject(true);
        info.put("isvip", user.profile.getIntValue("isvip"));
        info.put("vip_endtime", user.profile.getString("vip_endtime"));
        return Reply.ok(info);
    }
}
