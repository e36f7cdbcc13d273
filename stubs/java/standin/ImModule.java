// Stand-in backend (see StandInServer): instant messages. "Tim.*" is the transport of the Tencent
// IM stand-in (stubs/java/com/tencent/imsdk): it keeps every one-to-one message with a running
// seq, hands a user the messages sent to him after the last one it delivered to him (so a login
// gets what was sent while he was logged out), and keeps the history of each pair. "Im.*" are
// the app's own chat services (send check, quick-reply phrases, translation, message pushes, the
// system-message counts) and the private photos and videos paid for with the coins of the wallet
// (Photo.BuyPhoto, Video.VideoCharge, *.CheckCanSee). The official account ("admin") sends its
// notices as the operators do (sendOfficial).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ImModule {
    static class Data {
        long seq;
        /** Every stored message: {"from", "to", "seq", "time", "msg", "online"}. */
        final List<JSONObject> messages = new ArrayList<>();
        final Map<String, Set<String>> groups = new HashMap<>();
        /** Per user: his quick-reply phrases {"id", "content"}, in his order. */
        final Map<String, List<JSONObject>> words = new HashMap<>();
        int nextWordId = 1;
        /** Per user: the pushes other users sent him (Im.MessagePush). */
        final Map<String, List<JSONObject>> pushes = new HashMap<>();
        /** Private photos and videos a user offers: {"id", "type" photo|video, "owner", "coin"}. */
        final Map<String, JSONObject> media = new HashMap<>();
        /** "uid:mediaId" of every private item a user paid for. */
        final Set<String> paid = new HashSet<>();
        /** Ids of the users logged in to IM now (User.SetOnlineStatus, User.ImLogout). */
        final Set<String> online = new HashSet<>();
        /** Per user: the seq of the newest message Tim.sync handed him; his next login syncs on from it. */
        final Map<String, Long> delivered = new HashMap<>();
        /** Per user: the seq at his last login; online messages (signals) sent before it are not handed to him. */
        final Map<String, Long> loginSeq = new HashMap<>();
        /** System notices {"content", "addtime"}, newest last. */
        final List<JSONObject> notices = new ArrayList<>();
    }

    /** The card of the official account, "admin" (no user of the app). */
    static final JSONObject OFFICIAL = new JSONObject(true);

    static {
        OFFICIAL.put("id", "admin");
        OFFICIAL.put("user_nicename", "Official");
    }

    static void register(StandInServer server) {
        server.route("Tim.login", ImModule::timLogin);
        server.route("Tim.send", ImModule::timSend);
        server.route("Tim.sync", ImModule::timSync);
        server.route("Tim.history", ImModule::timHistory);
        server.route("Tim.joinGroup", ImModule::timJoinGroup);
        server.route("Im.Check", ImModule::check);
        server.route("Im.Translate", ImModule::translate);
        server.route("Im.GetCommonWords", ImModule::getWords);
        server.route("Im.AddCommonWords", ImModule::addWords);
        server.route("Im.EditCommonWords", ImModule::editWords);
        server.route("Im.DelCommonWords", ImModule::deleteWords);
        server.route("Im.SortCommonWords", ImModule::sortWords);
        server.route("Im.MessagePush", ImModule::messagePush);
        server.route("Im.GetMessageInfo", ImModule::messageInfo);
        server.route("User.SetOnlineStatus", call -> setOnline(call, "1".equals(call.p("status"))));
        server.route("User.ImLogout", call -> setOnline(call, false));
        server.route("Im.GetImUserInfo", ImModule::imUserInfo);
        server.route("Im.GetSysNotice", ImModule::sysNotice);
        server.route("Photo.BuyPhoto", call -> buy(call, "photo", call.p("photoid")));
        server.route("Video.VideoCharge", call -> buy(call, "video", call.p("videoid")));
        server.route("Photo.CheckCanSee", call -> canSee(call, "photo", call.p("photoid")));
        server.route("Video.CheckCanSee", call -> canSee(call, "video", call.p("videoid")));
    }

    /** The IM sig of a user's current login (changes with every login). */
    static String sig(State.User user) {
        return LoginModule.md5("tim:" + user.id + ":" + user.token);
    }

    /** The sender of a Tim call; a sig of an older login answers 6208 (kicked). */
    private static State.User imUser(Call call) {
        State.User user = call.state.usersById.get(call.p("identifier"));
        if (user == null || user.token == null) {
            throw new Reply.Failure(Reply.fail(6206, "user not found"));
        }
        if (!sig(user).equals(call.p("usersig"))) {
            throw new Reply.Failure(Reply.fail(6208, "user sig expired or kicked"));
        }
        return user;
    }

    static Reply timLogin(Call call) {
        State.User me = imUser(call);
        JSONObject info = new JSONObject();
        call.state.im.loginSeq.put(me.id, call.state.im.seq);
        info.put("seq", call.state.im.delivered.getOrDefault(me.id, 0L));
        return Reply.okObject(info);
    }

    static Reply timSend(Call call) {
        State.User from = imUser(call);
        String to = call.p("to");
        if (!call.state.usersById.containsKey(to)) {
            return Reply.fail(6011, "peer not found");
        }
        JSONObject message = store(call.state.im, from.id, to, call.p("msg"), "1".equals(call.p("online")));
        JSONObject info = new JSONObject();
        info.put("seq", message.get("seq"));
        info.put("time", message.get("time"));
        return Reply.okObject(info);
    }

    private static JSONObject store(Data im, String from, String to, String msg, boolean online) {
        JSONObject message = new JSONObject(true);
        message.put("from", from);
        message.put("to", to);
        message.put("seq", ++im.seq);
        message.put("time", System.currentTimeMillis() / 1000);
        message.put("msg", msg);
        message.put("online", online);
        im.messages.add(message);
        return message;
    }

    /** A custom message (data: its JSON) from the official account to uid, as the operators send one. */
    static void sendOfficial(State state, String to, JSONObject data) {
        JSONObject elem = new JSONObject();
        elem.put("type", "Custom");
        elem.put("data", Base64.getEncoder().encodeToString(data.toJSONString().getBytes(StandardCharsets.UTF_8)));
        JSONObject msg = new JSONObject();
        msg.put("elems", new JSONArray(Collections.singletonList(elem)));
        store(state.im, OFFICIAL.getString("id"), to, msg.toJSONString(), false);
    }

    /** Messages to the caller after seq "after" (online ones too, when sent since his login). */
    static Reply timSync(Call call) {
        State.User me = imUser(call);
        long after = Long.parseLong(call.p("after"));
        long login = call.state.im.loginSeq.getOrDefault(me.id, 0L);
        JSONArray list = new JSONArray();
        for (JSONObject message : call.state.im.messages) {
            long seq = message.getLongValue("seq");
            if (seq > after && me.id.equals(message.getString("to")) && (seq > login || !message.getBooleanValue("online"))) {
                list.add(message);
                call.state.im.delivered.merge(me.id, seq, Math::max);
            }
        }
        JSONObject info = new JSONObject();
        info.put("messages", list);
        return Reply.okObject(info);
    }

    /** Up to count stored messages between the caller and peer before seq "before", newest first. */
    static Reply timHistory(Call call) {
        State.User me = imUser(call);
        String peer = call.p("peer");
        int count = call.intP("count", 20);
        String before = call.p("before");
        long limit = before == null || before.isEmpty() ? Long.MAX_VALUE : Long.parseLong(before);
        JSONArray list = new JSONArray();
        List<JSONObject> all = call.state.im.messages;
        for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
            JSONObject m = all.get(i);
            boolean pair = me.id.equals(m.getString("from")) && peer.equals(m.getString("to"))
                    || peer.equals(m.getString("from")) && me.id.equals(m.getString("to"));
            if (pair && !m.getBooleanValue("online") && m.getLongValue("seq") < limit) {
                list.add(m);
            }
        }
        JSONObject info = new JSONObject();
        info.put("messages", list);
        return Reply.okObject(info);
    }

    static Reply timJoinGroup(Call call) {
        State.User me = imUser(call);
        call.state.im.groups.computeIfAbsent(call.p("group"), g -> new HashSet<>()).add(me.id);
        return Reply.okObject(new JSONObject());
    }

    /**
     * May uid write to touid? 1003: touid has blocked uid; 900: a message costs "im_price" coins
     * (Home.getConfig) and a non-VIP sender has fewer.
     */
    static Reply check(Call call) {
        State.User me = call.user();
        State.User to = call.state.usersById.get(call.p("touid"));
        if (to == null) {
            return Reply.fail(1001, "user not found");
        }
        JSONArray blocked = to.profile.getJSONArray("blacklist");
        if (blocked != null && blocked.contains(me.id)) {
            return Reply.fail(1002, "you can't message this user");
        }
        int price = call.state.config.getIntValue("im_price");
        if (price > 0 && me.profile.getIntValue("isvip") != 1 && me.profile.getIntValue("coin") < price) {
            return Reply.fail(900, "not enough coins");
        }
        return Reply.ok();
    }

    /**
     * No translation service can be had here: each text comes back marked with the target
     * language, so that the app shows where the translation goes.
     */
    static Reply translate(Call call) {
        call.user();
        String target = call.p("target");
        String text = call.p("text");
        if (text == null || text.isEmpty()) {
            return Reply.fail(1001, "nothing to translate");
        }
        return Reply.ok("[" + target + "] " + text);
    }

    private static List<JSONObject> words(Call call) {
        return call.state.im.words.computeIfAbsent(call.user().id, k -> new ArrayList<>());
    }

    static Reply getWords(Call call) {
        return Reply.ok(words(call).toArray());
    }

    static Reply addWords(Call call) {
        List<JSONObject> words = words(call);
        String content = call.p("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail(1001, "empty content");
        }
        JSONObject word = new JSONObject(true);
        word.put("id", String.valueOf(call.state.im.nextWordId++));
        word.put("content", content);
        words.add(word);
        return Reply.ok(word);
    }

    private static JSONObject word(List<JSONObject> words, String id) {
        for (JSONObject word : words) {
            if (word.getString("id").equals(id)) return word;
        }
        throw new Reply.Failure(Reply.fail(1002, "no such phrase"));
    }

    static Reply editWords(Call call) {
        JSONObject word = word(words(call), call.p("id"));
        word.put("content", call.p("content"));
        return Reply.ok(word);
    }

    static Reply deleteWords(Call call) {
        List<JSONObject> words = words(call);
        words.remove(word(words, call.p("id")));
        return Reply.ok();
    }

    static Reply sortWords(Call call) {
        List<JSONObject> words = words(call);
        List<JSONObject> sorted = new ArrayList<>();
        for (String id : call.p("ids").split(",")) {
            sorted.add(word(words, id.trim()));
        }
        for (JSONObject word : words) {
            if (!sorted.contains(word)) sorted.add(word);
        }
        words.clear();
        words.addAll(sorted);
        return Reply.ok();
    }

    static Reply messagePush(Call call) {
        State.User me = call.user();
        JSONObject push = new JSONObject(true);
        push.put("action", call.intP("action", 0));
        push.put("type", call.intP("type", 0));
        push.put("fromname", call.p("fromname"));
        push.put("content", call.p("content"));
        push.put("fromid", me.id);
        call.state.im.pushes.computeIfAbsent(call.p("touid"), k -> new ArrayList<>()).add(push);
        return Reply.ok();
    }

    /** The counts of the messages tab: pushes received, and stored messages sent to the caller. */
    static Reply messageInfo(Call call) {
        State.User me = call.user();
        List<JSONObject> pushes = call.state.im.pushes.getOrDefault(me.id, new ArrayList<>());
        int received = 0;
        for (JSONObject m : call.state.im.messages) {
            if (me.id.equals(m.getString("to")) && !m.getBooleanValue("online")) received++;
        }
        JSONObject info = new JSONObject(true);
        info.put("system_num", pushes.size());
        info.put("message_num", received);
        info.put("last", pushes.isEmpty() ? null : pushes.get(pushes.size() - 1));
        return Reply.ok(info);
    }

    /** Adds a private photo or video that owner offers for coin coins (as an album upload leaves it). */
    static JSONObject addMedia(State state, String type, String owner, int coin) {
        JSONObject item = new JSONObject(true);
        item.put("id", type + (state.im.media.size() + 1));
        item.put("type", type);
        item.put("owner", owner);
        item.put("coin", coin);
        state.im.media.put(item.getString("id"), item);
        return item;
    }

    private static JSONObject media(Call call, String type, String id) {
        JSONObject item = id == null ? null : call.state.im.media.get(id);
        if (item == null || !type.equals(item.getString("type"))) {
            throw new Reply.Failure(Reply.fail(1001, "no such " + type));
        }
        return item;
    }

    /**
     * Pays for a private item from the caller's coins (bought through the store): 1005 when the
     * balance is short; an item paid before, or the caller's own, costs nothing again.
     */
    static Reply buy(Call call, String type, String id) {
        State.User me = call.user();
        JSONObject item = media(call, type, id);
        String key = me.id + ":" + id;
        int coins = me.profile.getIntValue("coin");
        if (!me.id.equals(item.getString("owner")) && !call.state.im.paid.contains(key)) {
            int price = item.getIntValue("coin");
            if (coins < price) {
                return Reply.fail(1005, "not enough coins");
            }
            coins -= price;
            me.profile.put("coin", coins);
            call.state.im.paid.add(key);
        }
        JSONObject info = new JSONObject(true);
        info.put("coin", String.valueOf(coins));
        return Reply.ok(info);
    }

    /** Whether the caller may see the item now (cansee 1: own or paid) and what it costs. */
    static Reply canSee(Call call, String type, String id) {
        State.User me = call.user();
        JSONObject item = media(call, type, id);
        boolean free = me.id.equals(item.getString("owner")) || call.state.im.paid.contains(me.id + ":" + id);
        JSONObject info = new JSONObject(true);
        info.put("cansee", free ? 1 : 0);
        info.put("coin", item.getString("coin"));
        return Reply.ok(info);
    }

    static Reply setOnline(Call call, boolean online) {
        State.User user = call.user();
        if (online) {
            call.state.im.online.add(user.id);
        } else {
            call.state.im.online.remove(user.id);
        }
        return Reply.ok();
    }

    /** One card per known id of "uids" (comma-separated): the profile with id and online; the official account's. */
    static Reply imUserInfo(Call call) {
        call.user();
        List<Object> cards = new ArrayList<>();
        String uids = call.p("uids");
        for (String id : uids == null ? new String[0] : uids.split(",")) {
            State.User other = call.state.usersById.get(id.trim());
            if (OFFICIAL.getString("id").equals(id.trim())) cards.add(OFFICIAL);
            if (other == null) continue;
            JSONObject card = new JSONObject(true);
            card.putAll(other.profile);
            card.put("id", other.id);
            card.put("online", call.state.im.online.contains(other.id) ? 1 : 0);
            cards.add(card);
        }
        return Reply.ok(cards.toArray());
    }

    /** The newest system notice, none when there is none. */
    /** The system notices, 20 a page (p from 1), newest first. */
    static Reply sysNotice(Call call) {
        call.user();
        List<JSONObject> notices = call.state.im.notices;
        int page = Math.max(1, call.intP("p", 1));
        List<Object> out = new ArrayList<>();
        for (int i = notices.size() - 1 - (page - 1) * 20; i >= 0 && out.size() < 20; i--) {
            out.add(notices.get(i));
        }
        return Reply.ok(out.toArray());
    }
}
