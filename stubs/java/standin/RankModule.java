// Stand-in backend (see StandInServer): the anchor ranking (Rank.Anchor). Users are ranked by the
// coins they earned ("votes", moved to them by call charging and gifts), highest first, paged by 20;
// "mine" is the caller's place, the coins to the one above and the share of ranked users behind.
// The server keeps totals only, so the day, week and month tabs rank the same totals.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class RankModule {
    static final int PAGE_SIZE = 20;

    static void register(StandInServer server) {
        server.route("Rank.Anchor", RankModule::anchor);
    }

    static int votes(State.User user) {
        return user.profile.getIntValue("votes");
    }

    static JSONObject row(Call call, State.User me, State.User user, int rank) {
        JSONObject u = new JSONObject(true);
        u.put("id", user.id);
        u.put("nickname", user.profile.getString("user_nicename"));
        u.put("avatar_thumb", user.profile.getString("avatar"));
        u.put("online", "3");
        u.put("sex", user.profile.getIntValue("sex"));
        u.put("is_auth", user.profile.getIntValue("is_auth"));
        u.put("is_attention", call.server.follow.follows(me.id, user.id) ? 1 : 0);
        JSONObject row = new JSONObject(true);
        row.put("user", u);
        row.put("rank", rank);
        row.put("score", String.valueOf(votes(user)));
        return row;
    }

    static Reply anchor(Call call) {
        State.User me = call.user();
        List<State.User> ranked = new ArrayList<>();
        for (State.User user : call.state.usersById.values()) {
            if (votes(user) > 0) ranked.add(user);
        }
        ranked.sort((a, b) -> votes(b) - votes(a));
        int page = Math.max(1, call.intP("p", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ranked.size(), page * PAGE_SIZE); i++) {
            list.add(row(call, me, ranked.get(i), i + 1));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", list);
        int place = ranked.indexOf(me);
        if (place >= 0) {
            JSONObject mine = row(call, me, me, place + 1);
            mine.put("step_coin", place == 0 ? 0 : votes(ranked.get(place - 1)) - votes(me));
            mine.put("beat_percent", 100 * (ranked.size() - 1 - place) / ranked.size());
            answer.put("mine", mine.toJSONString());
        }
        return Reply.okObject(answer);
    }
}
