// Stand-in backend (see StandInServer): following. User.setAttent follows or unfollows touid and
// answers the new state; User.getFollowsList pages the users touid follows, each with whether the
// caller follows them (follow) and whether they follow touid back (u2u).
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FollowModule {
    static final int PAGE_SIZE = 20;
    /** uid -> the uids it follows, in the order followed. */
    final Map<String, Set<String>> following = new HashMap<>();

    static void register(StandInServer server) {
        FollowModule module = new FollowModule();
        server.follow = module;
        server.route("User.setAttent", module::setAttent);
        server.route("User.getFollowsList", module::getFollowsList);
    }

    synchronized Set<String> of(String uid) {
        return following.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** The uids that follow uid, in the order of their ids. */
    synchronized List<String> fans(String uid) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : following.entrySet()) {
            if (entry.getValue().contains(uid)) {
                fans.add(entry.getKey());
            }
        }
        fans.sort(null);
        return fans;
    }

    synchronized boolean follows(String uid, String other) {
        return of(uid).contains(other);
    }

    Reply setAttent(Call call) {
        State.User me = call.user();
        String touid = call.p("touid");
        if (touid == null || call.state.usersById.get(touid) == null || touid.equals(me.id)) {
            return Reply.fail(1001, "no such user");
        }
        boolean now;
        synchronized (this) {
            Set<String> mine = of(me.id);
            now = !mine.remove(touid);
            if (now) {
                mine.add(touid);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("isattent", now ? 1 : 0);
        return Reply.ok(answer);
    }

    Reply getFollowsList(Call call) {
        State.User me = call.user();
        String touid = call.p("touid") != null ? call.p("touid") : me.id;
        int page = Math.max(1, call.intP("p", 1));
        List<String> ids;
        synchronized (this) {
            ids = new ArrayList<>(of(touid));
        }
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            State.User user = call.state.usersById.get(ids.get(i));
            if (user == null) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.putAll(user.profile);
            row.put("id", user.id);
            row.put("userNiceName", user.profile.getString("user_nicename"));
            row.put("follow", follows(me.id, user.id) ? 1 : 0);
            row.put("u2u", follows(user.id, touid) ? 1 : 0);
            rows.add(row);
        }
        return Reply.ok(rows.toArray());
    }
}
