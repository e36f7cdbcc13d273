// Stand-in backend (see StandInServer): who visited whose profile (User.getUserHome records a visit,
// Visitor.myVisitHistory lists my visitors by day, newest first).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SocialModule {
    public static class Data {
        /** Every profile visit: {"visitor", "owner", "time" (seconds)}, in order. */
        final List<JSONObject> visits = new ArrayList<>();

        /** Records that visitor opened owner's home page now. */
        public synchronized void visit(String visitor, String owner) {
            JSONObject visit = new JSONObject();
            visit.put("visitor", visitor);
            visit.put("owner", owner);
            visit.put("time", System.currentTimeMillis() / 1000);
            visits.add(visit);
        }
    }

    static void register(StandInServer server) {
        server.route("User.getUserHome", SocialModule::getUserHome);
        server.route("Visitor.myVisitHistory", SocialModule::myVisitHistory);
    }

    /** Another user's home: his profile; the visit is recorded for him. */
    /** The profile of touid (liveuid from UserApi, which sends uid without a token), with whether uid follows him. */
    static Reply getUserHome(Call call) {
        State.User me = call.state.usersById.get(call.p("uid"));
        State.User owner = call.state.usersById.get(call.p("touid") != null ? call.p("touid") : call.p("liveuid"));
        if (me == null || owner == null) {
            return Reply.fail(1001, "no such user");
        }
        if (!owner.id.equals(me.id)) {
            call.state.social.visit(me.id, owner.id);
        }
        JSONObject home = (JSONObject) owner.profile.clone();
        home.put("id", owner.id);
        home.put("follow", call.server.follow.follows(me.id, owner.id) ? 1 : 0);
        return Reply.ok(home);
    }

    /** One page (page from 1, size visits) of my visitors, grouped by the day of the visit. */
    static Reply myVisitHistory(Call call) {
        State.User me = call.user();
        int page = Math.max(1, call.intP("page", 1));
        int size = Math.max(1, call.intP("size", 50));
        List<JSONObject> mine = new ArrayList<>();
        synchronized (call.state.social) {
            for (int i = call.state.social.visits.size() - 1; i >= 0; i--) {
                JSONObject visit = call.state.social.visits.get(i);
                if (me.id.equals(visit.getString("owner"))) {
                    mine.add(visit);
                }
            }
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JSONObject visit = mine.get(i);
            long time = visit.getLongValue("time");
            String date = day.format(new Date(time * 1000));
            if (group == null || !date.equals(group.getString("date"))) {
                group = new JSONObject();
                group.put("date", date);
                group.put("data", new JSONArray());
                groups.add(group);
            }
            State.User visitor = call.state.usersById.get(visit.getString("visitor"));
            JSONObject user = new JSONObject();
            user.put("uid", visitor.id);
            user.put("username", visitor.profile.getString("user_nicename"));
            user.put("avatar_thumb", visitor.profile.getString("avatar"));
            user.put("birthday", visitor.profile.getString("birthday"));
            user.put("gender", visitor.profile.getIntValue("sex"));
            user.put("isvip", visitor.profile.getIntValue("isvip"));
            user.put("isauth", visitor.profile.getIntValue("is_auth"));
            user.put("visit_time", time);
            group.getJSONArray("data").add(user);
        }
        JSONObject info = new JSONObject();
        info.put("visit", groups);
        return Reply.okObject(info);
    }
}
