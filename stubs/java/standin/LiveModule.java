// Stand-in backend (see StandInServer): the Live.* services of 1v1 video calls. A call is a room
// (showid) between an audience and an anchor at the anchor's price per minute: Checklive opens it for
// the audience (who must afford the first minute), AnchorLaunch for the anchor, AnchorAnswer lets the
// anchor take it, TimeCharge moves one minute's price from the audience to the anchor and fails with
// 1008 once the audience cannot pay, HangUp/Refuse/CallStatus end it. GetImpress/SetImpress keep the
// labels users give each other after a call; Evaluate* keep the stars, labels and comment given after a call and the
// coins an anchor earns for rating one.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class LiveModule {
    static final String[] IMPRESS_LABELS = {"Funny", "Kind", "Good-looking", "Smart", "Shy", "Talkative"};
    static final int DEFAULT_PRICE = 60;
    static final String[][] RATING_LABELS = {{"Rude", "Silent"}, {"Bad video", "Bored"}, {"OK", "Shy"},
            {"Friendly", "Fun"}, {"Charming", "Great talk"}};
    /** Coins an anchor gets for rating a call that lasted a minute or more. */
    static final int RATING_AWARD = 10;

    /** The call state, kept in State. */
    static class Data {
        final Map<String, LiveCall> calls = new HashMap<>();
        /** Stars given after a call, by "giver:showid". */
        final Map<String, Integer> ratings = new HashMap<>();
        /** The labels ("labels", ids "21,22") and comment ("content") given with the stars, by "giver:showid". */
        final Map<String, JSONObject> reviews = new HashMap<>();
        /** Coins owed for a rating and not yet taken, by "giver:showid". */
        final Map<String, Integer> awards = new HashMap<>();
        /** Labels given, by "giver:receiver". */
        final Map<String, Set<String>> impressions = new HashMap<>();
        int nextCall = 1;
    }

    static class LiveCall {
        final String showId, audience, anchor;
        final int price;
        int minutes;
        /** 0 ringing, 1 talking, 2 ended. */
        int status;

        LiveCall(String showId, String audience, String anchor, int price) {
            this.showId = showId;
            this.audience = audience;
            this.anchor = anchor;
            this.price = price;
        }
    }

    static void register(StandInServer server) {
        server.route("Live.Checklive", LiveModule::checkLive);
        server.route("Live.AnchorLaunch", LiveModule::anchorLaunch);
        server.route("Live.AnchorAnswer", LiveModule::anchorAnswer);
        server.route("Live.TimeCharge", LiveModule::timeCharge);
        server.route("Live.AnchorCharge", LiveModule::timeCharge);
        server.route("Live.HangUp", call -> end(call, 2));
        server.route("Live.Refuse", call -> end(call, 2));
        server.route("Live.CallStatus", call -> end(call, call.intP("status", 2) == 0 ? 2 : call.intP("status", 2)));
        server.route("Live.GetImpress", LiveModule::getImpress);
        server.route("Live.SetImpress", LiveModule::setImpress);
        server.route("Live.EvaluateOptions", LiveModule::evaluateOptions);
        server.route("Live.Evaluate", LiveModule::evaluate);
        server.route("Live.EvaluateInfo", LiveModule::evaluateInfo);
        server.route("Live.EvaluateAward", LiveModule::evaluateAward);
    }

    static State.User other(Call call, String key) {
        State.User user = call.state.usersById.get(call.p(key));
        if (user == null) {
            throw new Reply.Failure(Reply.fail(1001, "no such user"));
        }
        return user;
    }

    static int price(State.User anchor) {
        int price = anchor.profile.getIntValue("price_video");
        return price > 0 ? price : DEFAULT_PRICE;
    }

    static JSONObject open(Call call, State.User audience, State.User anchor) {
        Data data = call.state.live;
        LiveCall live = new LiveCall("show" + data.nextCall++, audience.id, anchor.id, price(anchor));
        data.calls.put(live.showId, live);
        JSONObject info = new JSONObject(true);
        info.put("showid", live.showId);
        info.put("chat_token", call.state.newToken());
        info.put("total", String.valueOf(live.price));
        return info;
    }

    /** The audience calls anchor liveuid. */
    static Reply checkLive(Call call) {
        State.User me = call.user();
        State.User anchor = other(call, "liveuid");
        if (MatchModule.coins(me) < price(anchor)) {
            return Reply.fail(1008, "not enough coins");
        }
        JSONObject info = open(call, me, anchor);
        info.put("zego_stream_id", info.getString("showid") + "_" + me.id);
        return Reply.ok(info);
    }

    /** The anchor calls user touid. */
    static Reply anchorLaunch(Call call) {
        State.User me = call.user();
        JSONObject info = open(call, other(call, "touid"), me);
        info.put("zego_stream_id", info.getString("showid") + "_" + me.id);
        return Reply.ok(info);
    }

    static LiveCall live(Call call, State.User me) {
        LiveCall live = call.state.live.calls.get(call.p("showid"));
        if (live == null || !(me.id.equals(live.audience) || me.id.equals(live.anchor))) {
            throw new Reply.Failure(Reply.fail(1002, "no such call"));
        }
        return live;
    }

    static Reply anchorAnswer(Call call) {
        State.User me = call.user();
        LiveCall live = live(call, me);
        if (live.status == 2) {
            return Reply.fail(1003, "the call has ended");
        }
        live.status = 1;
        JSONObject info = new JSONObject(true);
        info.put("showid", live.showId);
        info.put("zego_stream_id", live.showId + "_" + me.id);
        return Reply.ok(info);
    }

    static Reply timeCharge(Call call) {
        State.User me = call.user();
        LiveCall live = live(call, me);
        if (live.status == 2) {
            return Reply.fail(1003, "the call has ended");
        }
        State.User audience = call.state.usersById.get(live.audience);
        State.User anchor = call.state.usersById.get(live.anchor);
        int coins = MatchModule.coins(audience);
        if (coins < live.price) {
            live.status = 2;
            return Reply.fail(1008, "not enough coins");
        }
        live.status = 1;
        live.minutes++;
        audience.profile.put("coin", coins - live.price);
        anchor.profile.put("votes", anchor.profile.getIntValue("votes") + live.price);
        int left = (coins - live.price) / live.price;
        JSONObject info = new JSONObject(true);
        info.put("coin", String.valueOf(coins - live.price));
        info.put("level", audience.profile.getIntValue("level"));
        info.put("istips", left <= 1 ? 1 : 0);
        info.put("left_chat_minutes", left);
        return Reply.ok(info);
    }

    static Reply end(Call call, int status) {
        LiveCall live = live(call, call.user());
        live.status = status;
        JSONObject info = new JSONObject(true);
        info.put("showid", live.showId);
        info.put("minutes", live.minutes);
        return Reply.ok(info);
    }

    static Reply getImpress(Call call) {
        State.User me = call.user();
        State.User to = other(call, "touid");
        Set<String> given = call.state.live.impressions.getOrDefault(me.id + ":" + to.id, new LinkedHashSet<>());
        JSONArray labels = new JSONArray();
        for (int i = 0; i < IMPRESS_LABELS.length; i++) {
            JSONObject label = new JSONObject(true);
            label.put("id", String.valueOf(i + 1));
            label.put("name", IMPRESS_LABELS[i]);
            label.put("checked", given.contains(String.valueOf(i + 1)) ? 1 : 0);
            labels.add(label);
        }
        return Reply.ok(labels);
    }

    static Reply setImpress(Call call) {
        State.User me = call.user();
        State.User to = other(call, "touid");
        Set<String> ids = new LinkedHashSet<>();
        for (String id : call.p("impressids") == null ? new String[0] : call.p("impressids").split(",")) {
            int n;
            try {
                n = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (n >= 1 && n <= IMPRESS_LABELS.length) ids.add(String.valueOf(n));
        }
        call.state.live.impressions.put(me.id + ":" + to.id, ids);
        JSONObject info = new JSONObject(true);
        info.put("count", ids.size());
        return Reply.ok(info);
    }

    static Reply evaluateOptions(Call call) {
        call.user();
        JSONArray items = new JSONArray();
        for (int star = 1; star <= RATING_LABELS.length; star++) {
            JSONObject option = new JSONObject(true);
            option.put("star", star);
            JSONArray labels = new JSONArray();
            for (int i = 0; i < RATING_LABELS[star - 1].length; i++) {
                JSONObject label = new JSONObject(true);
                label.put("id", String.valueOf(star * 10 + i));
                label.put("name", RATING_LABELS[star - 1][i]);
                labels.add(label);
            }
            option.put("labels", labels);
            items.add(option);
        }
        JSONObject info = new JSONObject(true);
        info.put("items", items);
        return Reply.okObject(info);
    }

    /** Rates call showid with 1-5 stars, once; the anchor of a call of a minute or more earns an award. */
    static Reply evaluate(Call call) {
        State.User me = call.user();
        LiveCall live = live(call, me);
        int star = call.intP("star", 0);
        if (star < 1 || star > 5) {
            return Reply.fail(1004, "rate the call with 1 to 5 stars");
        }
        String key = me.id + ":" + live.showId;
        if (call.state.live.ratings.containsKey(key)) {
            return Reply.fail(1005, "this call is rated already");
        }
        call.state.live.ratings.put(key, star);
        JSONObject review = new JSONObject(true);
        review.put("labels", call.p("labels"));
        review.put("content", call.p("content"));
        call.state.live.reviews.put(key, review);
        JSONObject info = new JSONObject(true);
        boolean award = me.id.equals(live.anchor) && live.minutes >= 1;
        if (award) {
            call.state.live.awards.put(key, RATING_AWARD);
        }
        info.put("award_switch", award ? 1 : 0);
        info.put("award_coin", award ? RATING_AWARD : 0);
        return Reply.okObject(info);
    }

    static Reply evaluateInfo(Call call) {
        State.User me = call.user();
        LiveCall live = live(call, me);
        Integer star = call.state.live.ratings.get(me.id + ":" + live.showId);
        JSONObject info = new JSONObject(true);
        info.put("evaluated", star == null ? 0 : 1);
        info.put("star", star == null ? 0 : star);
        return Reply.ok(info);
    }

    /** Pays the award a rating earned, once. */
    static Reply evaluateAward(Call call) {
        State.User me = call.user();
        LiveCall live = live(call, me);
        Integer coins = call.state.live.awards.remove(me.id + ":" + live.showId);
        if (coins == null) {
            return Reply.fail(1006, "no award for this call");
        }
        me.profile.put("votes", me.profile.getIntValue("votes") + coins);
        JSONObject info = new JSONObject(true);
        info.put("award_coin", coins);
        return Reply.okObject(info);
    }
}
