// Stand-in backend (see StandInServer): the gift panel's catalogue, sending a gift (paid from the
// sender's coins, counted for the receiver), the gifts a feed received, a user's gift cabinet
// (each gift received, counted) and the impression labels other users gave me (the profit page's list).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GiftModule {
    /** The catalogue: id, name, price in coins, type (0 may be sent again in a row, 1 once). */
    static final Object[][] GIFTS = {
            {1, "Rose", 10, 0},
            {2, "Heart", 50, 0},
            {3, "Ring", 200, 1},
            {4, "Castle", 1000, 1},
    };

    static class Data {
        /** Gifts each feed received, oldest first (tweet id -> entries). */
        final Map<String, List<JSONObject>> byFeed = new HashMap<>();
        /** How many of each gift each user received (receiver id -> gift id -> count). */
        final Map<String, Map<Integer, Integer>> received = new HashMap<>();
    }

    static void register(StandInServer server) {
        server.route("Live.getGiftList", GiftModule::giftList);
        server.route("Live.SendGift", GiftModule::sendGift);
        server.route("Tweet.GetGifts", GiftModule::feedGifts);
        server.route("User.GetGiftCab", GiftModule::giftCabinet);
        server.route("User.GetUserEvaCalc", GiftModule::impressionsReceived);
    }

    static Object[] gift(int id) {
        for (Object[] g : GIFTS) {
            if ((int) g[0] == id) return g;
        }
        return null;
    }

    static Reply giftList(Call call) {
        State.User user = call.user();
        JSONArray list = new JSONArray();
        for (Object[] g : GIFTS) {
            JSONObject gift = new JSONObject(true);
            gift.put("id", g[0]);
            gift.put("name", g[1]);
            gift.put("icon", "");
            gift.put("price", String.valueOf(g[2]));
            gift.put("type", g[3]);
            list.add(gift);
        }
        JSONObject info = new JSONObject(true);
        info.put("list", list);
        info.put("coin", String.valueOf(TradeModule.coins(user)));
        return Reply.ok(info);
    }

    static Reply sendGift(Call call) {
        State.User user = call.user();
        Object[] g = gift(call.intP("giftid", 0));
        int count = call.intP("giftcount", 1);
        State.User to = call.state.usersById.get(call.p("liveuid"));
        if (g == null || count < 1 || to == null) {
            return Reply.fail(1002, "no such gift or receiver");
        }
        int cost = (int) g[2] * count;
        int coins = TradeModule.coins(user);
        if (coins < cost) {
            return Reply.fail(1003, "not enough coins"); // the gift dialog opens the recharge dialog on 1003
        }
        user.profile.put("coin", coins - cost);
        to.profile.put("votes", to.profile.getIntValue("votes") + cost);
        call.state.gifts.received.computeIfAbsent(to.id, k -> new java.util.TreeMap<>()).merge((int) g[0], count, Integer::sum);
        if ("feed".equals(call.p("type")) && call.p("targetid") != null) {
            TweetModule.feed(call, call.p("targetid"));
            JSONObject gift = new JSONObject(true);
            gift.put("id", String.valueOf(g[0]));
            gift.put("name", g[1]);
            gift.put("thumb", "");
            JSONObject entry = new JSONObject(true);
            entry.put("user", TweetModule.userJson(call, user.id));
            entry.put("gift", gift);
            entry.put("num", count);
            call.state.gifts.byFeed.computeIfAbsent(call.p("targetid"), k -> new ArrayList<>()).add(entry);
        }
        JSONObject info = new JSONObject(true);
        info.put("coin", String.valueOf(coins - cost));
        info.put("level", user.profile.getIntValue("level"));
        return Reply.ok(info);
    }

    static Reply feedGifts(Call call) {
        call.user();
        TweetModule.Feed feed = TweetModule.feed(call, call.p("tweet_id"));
        List<JSONObject> all = new ArrayList<>(call.state.gifts.byFeed.getOrDefault(feed.id, new ArrayList<>()));
        java.util.Collections.reverse(all);
        JSONObject info = new JSONObject(true);
        info.put("items", new JSONArray(new ArrayList<>(TweetModule.page(call, all))));
        return Reply.okObject(info);
    }

    /** The gift cabinet of liveuid: each gift he received with its count, and the count of all. */
    static Reply giftCabinet(Call call) {
        JSONArray list = new JSONArray();
        int nums = 0;
        for (Map.Entry<Integer, Integer> e : call.state.gifts.received.getOrDefault(call.p("liveuid"), new HashMap<>()).entrySet()) {
            JSONObject gift = new JSONObject(true);
            gift.put("thumb", "");
            gift.put("num", String.valueOf(e.getValue()));
            list.add(gift);
            nums += e.getValue();
        }
        JSONObject info = new JSONObject(true);
        info.put("nums", nums);
        info.put("list", list);
        return Reply.ok(info);
    }

    /** Each label given to me at least once (LiveModule's impressions), with how many users gave it. */
    static Reply impressionsReceived(Call call) {
        State.User me = call.user();
        int[] counts = new int[LiveModule.IMPRESS_LABELS.length];
        for (Map.Entry<String, java.util.Set<String>> e : call.state.live.impressions.entrySet()) {
            if (e.getKey().endsWith(":" + me.id)) {
                for (String id : e.getValue()) counts[Integer.parseInt(id) - 1]++;
            }
        }
        List<JSONObject> labels = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] == 0) continue;
            JSONObject label = new JSONObject(true);
            label.put("id", i + 1);
            label.put("name", LiveModule.IMPRESS_LABELS[i] + " " + counts[i]);
            labels.add(label);
        }
        return Reply.ok(TweetModule.page(call, labels).toArray());
    }
}
