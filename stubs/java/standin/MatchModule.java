// Stand-in backend (see StandInServer): the Match.* services. Users wait in a queue per role (audience,
// anchor); a request that finds a partner of the other role (of the sex the audience asked for) pairs
// them in a new room and answers code 0 with both cards, otherwise the caller waits (code 1009) until
// it asks again or a partner's request finds it. A paired audience pays the price of its gender choice
// unless it has free matches left; each pairing goes into both users' match records. Fast match and
// Home.GetHotAnchor offer the anchors waiting in the queue.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MatchModule {
    /** Price in coins per gender choice, by the type the client sends: 0 both, 1 male, 2 female. */
    static final int[] PRICES = {0, 10, 20};
    static final int FREE_MATCHES = 3;

    /** The match state, kept in State. */
    static class Data {
        /** Waiting users by uid, with the sex type they asked for (anchors: 0). */
        final Map<String, Integer> waitingAudiences = new LinkedHashMap<>();
        final Map<String, Integer> waitingAnchors = new LinkedHashMap<>();
        /** Running and ended rooms by room id. */
        final Map<String, Room> rooms = new HashMap<>();
        /** Each user's match records, newest first. */
        final Map<String, List<JSONObject>> logs = new HashMap<>();
        final Map<String, Integer> freeMatchesUsed = new HashMap<>();
        int nextRoom = 1;
    }

    static class Room {
        final String id, audience, anchor;
        boolean ended;

        Room(String id, String audience, String anchor) {
            this.id = id;
            this.audience = audience;
            this.anchor = anchor;
        }
    }

    static void register(StandInServer server) {
        server.route("Match.GetMatchSetings", MatchModule::settings);
        server.route("Match.UserMatch", call -> match(call, false));
        server.route("Match.AnchorMatch", call -> match(call, true));
        server.route("Match.UserCancel", call -> cancel(call, false));
        server.route("Match.AnchorCancel", call -> cancel(call, true));
        server.route("Match.HangUp", MatchModule::hangUp);
        server.route("Match.MatchOnGoing", MatchModule::onGoing);
        server.route("Match.MatchLog", MatchModule::log);
        server.route("Match.DeleteLog", MatchModule::deleteLog);
        server.route("Match.GetFastMatchConfig", MatchModule::fastMatchConfig);
        server.route("Match.UserFastMatch", MatchModule::fastMatch);
        server.route("Home.GetHotAnchor", MatchModule::hotAnchors);
    }

    /** Fast match: waiting times, how many anchors wait now, the price and their avatars. */
    static Reply fastMatchConfig(Call call) {
        call.user();
        JSONObject c = new JSONObject(true);
        c.put("waiting_seconds_per_match", 7);
        c.put("waiting_seconds_for_normal_call", 15);
        c.put("matching_user_count", call.state.match.waitingAnchors.size());
        c.put("match_coin", String.valueOf(LiveModule.DEFAULT_PRICE));
        JSONArray avatars = new JSONArray();
        for (String uid : call.state.match.waitingAnchors.keySet()) {
            avatars.add(call.state.usersById.get(uid).profile.getString("avatar"));
        }
        c.put("latest_anchor_avatar", avatars);
        return Reply.ok(c);
    }

    /** Fast match: the first waiting anchor (who stays in the queue until they take a call); 1009 when none waits. */
    static Reply fastMatch(Call call) {
        State.User me = call.user();
        for (String uid : call.state.match.waitingAnchors.keySet()) {
            State.User anchor = call.state.usersById.get(uid);
            if (anchor == null || anchor == me) continue;
            JSONObject a = new JSONObject(true);
            a.put("uid", anchor.id);
            a.put("user_nickname", anchor.profile.getString("user_nicename"));
            a.put("avatar", anchor.profile.getString("avatar"));
            a.put("countryIcon", "");
            a.put("fans", anchor.profile.getIntValue("fans"));
            a.put("video_auth", anchor.profile.getString("video_auth"));
            a.put("video_banner", anchor.profile.getString("video_banner"));
            return Reply.ok(a);
        }
        return Reply.fail(1009, "no anchor is free");
    }

    /** Recommended anchors for a call: the anchors waiting to match, other than liveid. */
    static Reply hotAnchors(Call call) {
        State.User me = call.user();
        List<Object> anchors = new ArrayList<>();
        for (String uid : call.state.match.waitingAnchors.keySet()) {
            State.User anchor = call.state.usersById.get(uid);
            if (anchor == null || anchor == me || uid.equals(call.p("liveid"))) continue;
            JSONObject a = new JSONObject(true);
            a.put("id", anchor.id);
            a.put("user_nicename", anchor.profile.getString("user_nicename"));
            a.put("avatar", anchor.profile.getString("avatar"));
            a.put("online", 3);
            anchors.add(a);
        }
        return Reply.ok(anchors.toArray());
    }

    static int freeLeft(Data data, String uid) {
        return Math.max(0, FREE_MATCHES - data.freeMatchesUsed.getOrDefault(uid, 0));
    }

    static Reply settings(Call call) {
        State.User user = call.user();
        JSONObject s = new JSONObject(true);
        s.put("is_open", 1);
        s.put("waiting_seconds_per_match", 15);
        s.put("exit_waiting_seconds", 5);
        s.put("tips", new JSONArray());
        s.put("tips_waiting_seconds", 2);
        s.put("deep_chat_waiting_seconds", 8);
        s.put("match_type_failure_delay_seconds", 60);
        s.put("anchor_random_avatars", new JSONArray());
        s.put("odd_match_times", freeLeft(call.state.match, user.id));
        s.put("match_coin", PRICES[0]);
        JSONArray prices = new JSONArray();
        prices.add(PRICES[0]);
        prices.add(PRICES[1]);
        prices.add(PRICES[2]);
        s.put("priceConfig", prices);
        s.put("is_hint", 1);
        return Reply.ok(s);
    }

    static Reply match(Call call, boolean asAnchor) {
        State.User me = call.user();
        Data data = call.state.match;
        int wanted = asAnchor ? 0 : call.intP("sex", 0);
        if (!asAnchor && wanted != 0 && freeLeft(data, me.id) == 0 && coins(me) < PRICES[wanted]) {
            data.waitingAudiences.remove(me.id);
            return Reply.fail(1008, "not enough coins");
        }
        Map<String, Integer> partners = asAnchor ? data.waitingAudiences : data.waitingAnchors;
        for (Iterator<Map.Entry<String, Integer>> it = partners.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> entry = it.next();
            State.User other = call.state.usersById.get(entry.getKey());
            if (other == null || other == me) continue;
            State.User audience = asAnchor ? other : me;
            State.User anchor = asAnchor ? me : other;
            int type = asAnchor ? entry.getValue() : wanted;
            if (type != 0 && anchor.profile.getIntValue("sex") != type) continue;
            boolean free = type == 0 || freeLeft(data, audience.id) > 0;
            if (!free && coins(audience) < PRICES[type]) continue;
            it.remove();
            (asAnchor ? data.waitingAnchors : data.waitingAudiences).remove(me.id);
            if (type != 0) {
                if (free) {
                    data.freeMatchesUsed.merge(audience.id, 1, Integer::sum);
                } else {
                    audience.profile.put("coin", coins(audience) - PRICES[type]);
                }
            }
            Room room = new Room("match" + data.nextRoom++, audience.id, anchor.id);
            data.rooms.put(room.id, room);
            record(data, audience, anchor, room);
            record(data, anchor, audience, room);
            JSONObject answer = new JSONObject(true);
            answer.put("mine", card(me, other, room).toJSONString());
            answer.put("opp", card(other, me, room).toJSONString());
            answer.put("free_seconds", 30); // a paid match too gets its free talk before the deep chat charge
            answer.put("is_free", free ? 1 : 0);
            return Reply.okObject(answer);
        }
        (asAnchor ? data.waitingAnchors : data.waitingAudiences).put(me.id, wanted);
        return Reply.fail(1009, "waiting for a match");
    }

    static int coins(State.User user) {
        return user.profile.getIntValue("coin");
    }

    /** What one side of a match shows of [user]; streams are named after the room and the publisher. */
    static JSONObject card(State.User user, State.User partner, Room room) {
        JSONObject c = new JSONObject(true);
        c.put("roomId", room.id);
        c.put("pushStreamId", room.id + "_" + user.id);
        c.put("playStreamId", room.id + "_" + partner.id);
        c.put("id", user.id);
        c.put("avatar", user.profile.getString("avatar"));
        c.put("user_nickname", user.profile.getString("user_nicename"));
        c.put("sex", user.profile.getIntValue("sex"));
        c.put("countryName", user.profile.getString("country_code"));
        c.put("isattent", 0);
        c.put("platform", "Android");
        return c;
    }

    static void record(Data data, State.User owner, State.User partner, Room room) {
        JSONObject entry = new JSONObject(true);
        entry.put("id", partner.id);
        entry.put("user_nickname", partner.profile.getString("user_nicename"));
        entry.put("avatar", partner.profile.getString("avatar"));
        entry.put("countryName", partner.profile.getString("country_code"));
        entry.put("sex", String.valueOf(partner.profile.getIntValue("sex")));
        entry.put("birthday", partner.profile.getString("birthday"));
        entry.put("online", 3);
        entry.put("is_auth", 0);
        entry.put("is_vip", partner.profile.getIntValue("isvip"));
        entry.put("isattent", "0");
        entry.put("room_id", room.id);
        List<JSONObject> log = data.logs.computeIfAbsent(owner.id, k -> new ArrayList<>());
        log.removeIf(e -> partner.id.equals(e.getString("id")));
        log.add(0, entry);
    }

    static Reply cancel(Call call, boolean asAnchor) {
        State.User me = call.user();
        Data data = call.state.match;
        boolean waited = (asAnchor ? data.waitingAnchors : data.waitingAudiences).remove(me.id) != null;
        JSONObject answer = new JSONObject(true);
        answer.put("cancelled", waited ? 1 : 0);
        return Reply.ok(answer);
    }

    static Room room(Call call, State.User me) {
        Room room = call.state.match.rooms.get(call.p("roomId"));
        if (room == null || !(me.id.equals(room.audience) || me.id.equals(room.anchor))) {
            throw new Reply.Failure(Reply.fail(1010, "no such match"));
        }
        return room;
    }

    static Reply hangUp(Call call) {
        Room room = room(call, call.user());
        room.ended = true;
        JSONObject answer = new JSONObject(true);
        answer.put("roomId", room.id);
        return Reply.okObject(answer);
    }

    static Reply onGoing(Call call) {
        Room room = room(call, call.user());
        if (room.ended) {
            return Reply.fail(1011, "the match has ended");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("roomId", room.id);
        return Reply.ok(answer);
    }

    static Reply log(Call call) {
        State.User me = call.user();
        JSONObject answer = new JSONObject(true);
        answer.put("items", new JSONArray(new ArrayList<>(call.state.match.logs.getOrDefault(me.id, new ArrayList<>()))));
        return Reply.okObject(answer);
    }

    static Reply deleteLog(Call call) {
        State.User me = call.user();
        String toUid = call.p("touid");
        List<JSONObject> log = call.state.match.logs.get(me.id);
        boolean removed = log != null && log.removeIf(e -> e.getString("id").equals(toUid));
        if (!removed) {
            return Reply.fail(1012, "no such record");
        }
        return Reply.okObject(new JSONObject());
    }
}
