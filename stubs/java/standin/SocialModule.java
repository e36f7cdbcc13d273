// Stand-in backend (see StandInServer): who visited whose profile (User.getUserHome records a visit,
// Visitor.myVisitHistory lists my visitors by day, newest first), who likes me (a like is a follow,
// FollowModule: eas/messages/likeme/page/list and the summary eas/messages/like/list, with the mutual
// likes as friends) and reports on users (Report.GetOptionsV2, Report.SubmitV2).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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

        /** Every report: {"uid", "touid", "type", "extra", "option_id"}, in order. */
        public final List<JSONObject> reports = new ArrayList<>();
        /** uid -> how many liked him when he last opened his likes-me list. */
        final java.util.Map<String, Integer> likesSeen = new HashMap<>();
    }

    /** The reasons a report may give, numbered from 1; the same for every kind (type) of report. */
    static final String[] REPORT_REASONS = {"Spam", "Fake profile", "Nudity", "Harassment", "Other"};

    static void register(StandInServer server) {
        server.route("User.getUserHome", SocialModule::getUserHome);
        server.route("Visitor.myVisitHistory", SocialModule::myVisitHistory);
        server.path("eas/messages/likeme/page/list", SocialModule::likesMe);
        server.path("eas/messages/like/list", SocialModule::likesSummary);
        server.route("Report.GetOptionsV2", SocialModule::reportOptions);
        server.route("Report.SubmitV2", SocialModule::report);
    }

    /** The users who like (follow) me, as the likes and friends lists read them; with mutual, only those I like back. */
    static List<JSONObject> likers(Call call, State.User me, boolean mutual) {
        List<JSONObject> rows = new ArrayList<>();
        for (String id : call.server.follow.fans(me.id)) {
            State.User fan = call.state.usersById.get(id);
            boolean each = call.server.follow.follows(me.id, id);
            if (fan == null || mutual && !each) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("uid", fan.id);
            row.put("nickname", fan.profile.getString("user_nicename"));
            row.put("avatar", fan.profile.getString("avatar"));
            row.put("gender", fan.profile.getIntValue("sex"));
            row.put("fans", call.server.follow.fans(fan.id).size());
            row.put("online", call.state.im.online.contains(fan.id) ? 1 : 0);
            row.put("isAnchor", fan.profile.getIntValue("is_auth") == 1 ? 1 : 0);
            row.put("isvip", fan.profile.getIntValue("isvip") == 1);
            row.put("likeEachOther", each);
            rows.add(row);
        }
        return rows;
    }

    /** An answer of the eas/ paths: {code 200, msg, data}. */
    static Reply eas(Object data) {
        JSONObject body = new JSONObject(true);
        body.put("code", 200);
        body.put("msg", "");
        body.put("data", data);
        return Reply.raw(body);
    }

    /** One page (pageNum from 1, pageSize) of who likes me: {total, data}; the first page of all (mutual 0) marks them seen. */
    static Reply likesMe(Call call) {
        State.User me = call.user();
        boolean mutual = call.intP("mutual", 0) == 1;
        List<JSONObject> all = likers(call, me, mutual);
        int page = Math.max(1, call.intP("pageNum", 1));
        int size = Math.max(1, call.intP("pageSize", 10));
        if (page == 1 && !mutual) {
            call.state.social.likesSeen.put(me.id, all.size());
        }
        JSONObject info = new JSONObject(true);
        info.put("total", all.size());
        info.put("data", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return eas(info);
    }

    /** How many like me, how many came since I last looked, and (mutual 1) those I like back. */
    static Reply likesSummary(Call call) {
        State.User me = call.user();
        int count = call.server.follow.fans(me.id).size();
        JSONObject info = new JSONObject(true);
        info.put("likeMeCount", count);
        info.put("newFansCount", Math.max(0, count - call.state.social.likesSeen.getOrDefault(me.id, 0)));
        if (call.intP("mutual", 0) == 1) {
            info.put("mutualLike", likers(call, me, true));
        }
        return eas(info);
    }

    static Reply reportOptions(Call call) {
        call.user();
        JSONArray options = new JSONArray();
        for (int i = 0; i < REPORT_REASONS.length; i++) {
            JSONObject option = new JSONObject(true);
            option.put("id", String.valueOf(i + 1));
            option.put("name", REPORT_REASONS[i]);
            options.add(option);
        }
        JSONObject info = new JSONObject(true);
        info.put("options", options);
        return Reply.okObject(info);
    }

    /** A report on touid (type: what is reported, extra: which of his things) for one of the reasons. */
    static Reply report(Call call) {
        State.User me = call.user();
        int option = call.intP("option_id", 0);
        if (call.state.usersById.get(call.p("touid")) == null || option < 1 || option > REPORT_REASONS.length) {
            return Reply.fail(1001, "no such user or reason");
        }
        JSONObject report = new JSONObject(true);
        report.put("uid", me.id);
        report.put("touid", call.p("touid"));
        report.put("type", call.intP("type", 0));
        report.put("extra", call.p("extra"));
        report.put("option_id", option);
        call.state.social.reports.add(report);
        return Reply.okObject(new JSONObject());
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
