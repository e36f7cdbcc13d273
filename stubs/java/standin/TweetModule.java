// Stand-in backend (see StandInServer): the feed services, Tweet.* and topic.getTopicList. Feeds, their
// likes and comments, and the notifications they cause are kept here; every answer is computed for the
// asking user (is_like, attention). An empty post (no text, no media) and an empty comment are refused.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TweetModule {
    /** The feed state, kept in State. */
    static class Data {
        /** Feeds by id, oldest first. */
        final Map<String, Feed> feeds = new LinkedHashMap<>();
        /** Comments by id, oldest first. */
        final Map<String, JSONObject> reviews = new LinkedHashMap<>();
        /** Notifications per user, oldest first, each with a "read" flag. */
        final Map<String, List<JSONObject>> messages = new HashMap<>();
        /** Whom each user follows (uid -> followed uids). */
        final Map<String, Set<String>> following = new HashMap<>();
        /** When each user last looked at each kind of notification: uid -> (key -> unix seconds). */
        final Map<String, Map<String, Long>> handleTimes = new HashMap<>();
        /** The topics a feed may name: id -> name. */
        final Map<String, String> topics = new LinkedHashMap<>();
        int nextId = 1;

        Data() {
            topics.put("1", "Daily life");
            topics.put("2", "Travel");
            topics.put("3", "Food");
        }
    }

    static class Feed {
        final String id, uid, type, content, topic;
        final List<String> medias;
        final Set<String> likes = new HashSet<>();
        final List<String> reviews = new ArrayList<>();
        String status = "publish";

        Feed(String id, String uid, String type, String content, String topic, List<String> medias) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.content = content;
            this.topic = topic;
            this.medias = medias;
        }
    }

    static void register(StandInServer server) {
        server.route("Tweet.Create", TweetModule::create);
        server.route("Tweet.Flow", call -> list(call, null));
        server.route("Tweet.Attention", call -> list(call, "attention"));
        server.route("Tweet.my", call -> list(call, "my"));
        server.route("Tweet.topicList", call -> list(call, "topic"));
        server.route("Tweet.Like", call -> like(call, true));
        server.route("Tweet.CancelLike", call -> like(call, false));
        server.route("Tweet.GetReviews", TweetModule::reviews);
        server.route("Tweet.AddReview", TweetModule::addReview);
        server.route("Tweet.DeleteReview", TweetModule::deleteReview);
        server.route("Tweet.destroy", TweetModule::destroy);
        server.route("Tweet.MessageList", TweetModule::messageList);
        server.route("Tweet.MessageNum", TweetModule::messageNum);
        server.route("topic.getTopicList", TweetModule::topics);
        server.route("Im.UpdateMessageHandleTime", TweetModule::handleTime);
    }

    static Reply create(Call call) {
        State.User user = call.user();
        Data data = call.state.tweets;
        String content = call.p("content") == null ? "" : call.p("content").trim();
        List<String> medias = new ArrayList<>();
        String raw = call.p("medias");
        if (raw != null && raw.trim().startsWith("[")) {
            for (Object key : JSON.parseArray(raw)) {
                if (key != null && !key.toString().isEmpty()) medias.add(key.toString());
            }
        }
        if (content.isEmpty() && medias.isEmpty()) {
            return Reply.fail(1001, "content is empty");
        }
        String topic = call.p("topic");
        if (topic != null && !topic.isEmpty() && !data.topics.containsKey(topic)) {
            return Reply.fail(1002, "no such topic");
        }
        String type = medias.isEmpty() ? "text" : "video".equals(call.p("type")) ? "video" : "image";
        Feed feed = new Feed(String.valueOf(data.nextId++), user.id, type, content, topic, medias);
        data.feeds.put(feed.id, feed);
        JSONObject info = new JSONObject(true);
        info.put("id", feed.id);
        return Reply.okObject(info);
    }

    /** A paged feed list: all passed feeds, the followed users' feeds, one's own, or one topic's. */
    static Reply list(Call call, String which) {
        State.User user = call.user();
        Data data = call.state.tweets;
        Set<String> followed = data.following.getOrDefault(user.id, new HashSet<>());
        List<Feed> matching = new ArrayList<>();
        String owner = call.p("touid") != null ? call.p("touid") : user.id; // "my": another user's, on his home
        for (Feed feed : data.feeds.values()) {
            boolean mine = feed.uid.equals(user.id);
            boolean visible = mine || "publish".equals(feed.status);
            if ("my".equals(which) ? visible && feed.uid.equals(owner)
                    : "attention".equals(which) ? visible && followed.contains(feed.uid)
                    : "topic".equals(which) ? visible && call.p("topic") != null && call.p("topic").equals(feed.topic)
                    : visible) {
                matching.add(0, feed);
            }
        }
        JSONArray tweets = new JSONArray();
        for (Object feed : page(call, matching)) {
            tweets.add(json(call, (Feed) feed));
        }
        JSONObject info = new JSONObject(true);
        info.put("tweets", tweets);
        return Reply.okObject(info);
    }

    static Reply like(Call call, boolean like) {
        State.User user = call.user();
        Feed feed = feed(call, call.p("id"));
        boolean changed = like ? feed.likes.add(user.id) : feed.likes.remove(user.id);
        if (changed && like && !feed.uid.equals(user.id)) {
            notify(call, feed.uid, "like", null, user, feed);
        }
        JSONObject info = new JSONObject(true);
        info.put("like_num", feed.likes.size());
        info.put("is_like", like ? 1 : 0);
        return Reply.okObject(info);
    }

    static Reply reviews(Call call) {
        call.user();
        Feed feed = feed(call, call.p("tweet_id"));
        List<JSONObject> list = new ArrayList<>();
        for (String id : feed.reviews) {
            list.add(0, call.state.tweets.reviews.get(id));
        }
        JSONArray review = new JSONArray();
        review.addAll(page(call, list));
        JSONObject info = new JSONObject(true);
        info.put("review", review);
        info.put("total", feed.reviews.size());
        return Reply.okObject(info);
    }

    static Reply addReview(Call call) {
        State.User user = call.user();
        Data data = call.state.tweets;
        Feed feed = feed(call, call.p("tweet_id"));
        String content = call.p("content") == null ? "" : call.p("content").trim();
        if (content.isEmpty()) {
            return Reply.fail(1001, "content is empty");
        }
        JSONObject parent = call.p("review_id") == null ? null : data.reviews.get(call.p("review_id"));
        JSONObject review = new JSONObject(true);
        review.put("id", "r" + data.nextId++);
        review.put("content", content);
        review.put("tweet_id", feed.id);
        review.put("user", userJson(call, user.id));
        if (parent != null) {
            review.put("reply_user", parent.getJSONObject("user"));
        }
        data.reviews.put(review.getString("id"), review);
        feed.reviews.add(review.getString("id"));
        if (!feed.uid.equals(user.id)) {
            notify(call, feed.uid, "review", content, user, feed);
        }
        if (parent != null) {
            String to = parent.getJSONObject("user").getString("id");
            if (!to.equals(user.id) && !to.equals(feed.uid)) {
                notify(call, to, "reply", content, user, feed);
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("review", review);
        return Reply.okObject(info);
    }

    static Reply deleteReview(Call call) {
        State.User user = call.user();
        Data data = call.state.tweets;
        JSONObject review = data.reviews.get(call.p("id"));
        if (review == null) {
            return Reply.fail(1003, "no such comment");
        }
        Feed feed = data.feeds.get(review.getString("tweet_id"));
        if (!user.id.equals(review.getJSONObject("user").getString("id")) && (feed == null || !user.id.equals(feed.uid))) {
            return Reply.fail(1004, "not your comment");
        }
        data.reviews.remove(call.p("id"));
        if (feed != null) {
            feed.reviews.remove(call.p("id"));
        }
        JSONObject info = new JSONObject(true);
        info.put("review_num", feed == null ? 0 : feed.reviews.size());
        return Reply.okObject(info);
    }

    static Reply destroy(Call call) {
        State.User user = call.user();
        Feed feed = feed(call, call.p("id"));
        if (!feed.uid.equals(user.id)) {
            return Reply.fail(1004, "not your feed");
        }
        call.state.tweets.feeds.remove(feed.id);
        for (String id : feed.reviews) {
            call.state.tweets.reviews.remove(id);
        }
        return Reply.okObject(new JSONObject());
    }

    static Reply messageList(Call call) {
        State.User user = call.user();
        List<JSONObject> mine = call.state.tweets.messages.getOrDefault(user.id, new ArrayList<>());
        List<JSONObject> newestFirst = new ArrayList<>();
        for (JSONObject m : mine) {
            m.put("read", true);
            JSONObject shown = new JSONObject(true);
            shown.putAll(m);
            shown.remove("read");
            Feed feed = call.state.tweets.feeds.get(m.getString("tweet_id"));
            shown.put("feedInfo", feed == null ? null : json(call, feed));
            newestFirst.add(0, shown);
        }
        JSONArray messages = new JSONArray();
        messages.addAll(page(call, newestFirst));
        JSONObject info = new JSONObject(true);
        info.put("messages", messages);
        return Reply.okObject(info);
    }

    static Reply messageNum(Call call) {
        State.User user = call.user();
        int num = 0, likes = 0;
        for (JSONObject m : call.state.tweets.messages.getOrDefault(user.id, new ArrayList<>())) {
            if (!m.getBooleanValue("read")) {
                if ("like".equals(m.getString("type"))) likes++;
                else num++;
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("num", num);
        info.put("like_num", likes);
        return Reply.okObject(info);
    }

    static Reply topics(Call call) {
        call.user();
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> topic : call.state.tweets.topics.entrySet()) {
            JSONObject t = new JSONObject(true);
            t.put("id", topic.getKey());
            t.put("trans", topic.getValue());
            list.add(t);
        }
        return Reply.ok(list.toArray());
    }

    /** Records now as the time the user looked at each notification kind named by a *_handle_time param. */
    static Reply handleTime(Call call) {
        State.User user = call.user();
        Map<String, Long> times = call.state.tweets.handleTimes.computeIfAbsent(user.id, k -> new HashMap<>());
        for (String key : call.params.keySet()) {
            if (key.endsWith("_handle_time")) {
                times.put(key, System.currentTimeMillis() / 1000);
            }
        }
        return Reply.ok();
    }

    static Feed feed(Call call, String id) {
        Feed feed = id == null ? null : call.state.tweets.feeds.get(id);
        if (feed == null) {
            throw new Reply.Failure(Reply.fail(1003, "no such feed"));
        }
        return feed;
    }

    static List<?> page(Call call, List<?> all) {
        int size = Math.max(1, call.intP("size", 20));
        int from = Math.max(0, (call.intP("page", 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static void notify(Call call, String to, String type, String content, State.User from, Feed feed) {
        JSONObject m = new JSONObject(true);
        m.put("type", type);
        m.put("content", content);
        m.put("user", userJson(call, from.id));
        m.put("tweet_id", feed.id);
        m.put("read", false);
        call.state.tweets.messages.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
    }

    /** A user as feeds show it, with attention as seen by the caller. */
    static JSONObject userJson(Call call, String uid) {
        State.User user = call.state.usersById.get(uid);
        JSONObject profile = user == null ? new JSONObject() : user.profile;
        JSONObject u = new JSONObject(true);
        u.put("id", uid);
        u.put("nickname", profile.getString("user_nicename"));
        u.put("avatar", profile.getString("avatar"));
        u.put("avatar_thumb", profile.getString("avatar_thumb"));
        u.put("sex", profile.getIntValue("sex"));
        u.put("isauth", profile.getIntValue("isauth"));
        u.put("is_vip", profile.getIntValue("isvip"));
        u.put("online", 3);
        u.put("attention", call.state.tweets.following.getOrDefault(call.p("uid"), new HashSet<>()).contains(uid) ? 1 : 0);
        return u;
    }

    static JSONObject json(Call call, Feed feed) {
        Data data = call.state.tweets;
        String base = "http://127.0.0.1:" + call.server.getPort() + "/upload/";
        JSONObject f = new JSONObject(true);
        f.put("id", feed.id);
        f.put("type", feed.type);
        f.put("content", feed.content);
        f.put("status", feed.status);
        f.put("topic", feed.topic);
        f.put("topicname", feed.topic == null ? null : data.topics.get(feed.topic));
        JSONArray images = new JSONArray();
        JSONArray videos = new JSONArray();
        for (String key : feed.medias) {
            JSONObject m = new JSONObject(true);
            if ("video".equals(feed.type)) {
                m.put("url", base + key);
                m.put("cover", base + key + ".jpg");
                videos.add(m);
            } else {
                m.put("small", base + key);
                m.put("large", base + key);
                images.add(m);
            }
        }
        f.put("images", images);
        f.put("videos", videos);
        f.put("like_num", feed.likes.size());
        f.put("is_like", feed.likes.contains(call.p("uid")) ? 1 : 0);
        f.put("review_num", feed.reviews.size());
        f.put("gift_num", 0);
        f.put("user", userJson(call, feed.uid));
        return f;
    }
}
