// Stand-in backend (see StandInServer): the dynamics lists and their likes (Dynamic.*), over the feeds of
// TweetModule (a dynamic is published with Tweet.Create), the unread likes and comments others left on one's
// dynamics (Dynamic.GetUnhandledLikes, Dynamic.GetUnhandledComments), and comments on short videos (Video.setComment).
// Dynamic.getUidDynamic and Dynamic.GetUnhandledLikes are names of ours: the code names no service for them.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DynamicModule {
    /** Comments on short videos: video id -> comments, oldest first. */
    static class Data {
        final Map<String, List<JSONObject>> videoComments = new HashMap<>();
        int nextId = 1;
    }

    static void register(StandInServer server) {
        server.route("Dynamic.getUidDynamic", DynamicModule::uidDynamics);
        server.route("Dynamic.addLike", DynamicModule::addLike);
        server.route("Dynamic.delDynamic", DynamicModule::delete);
        server.route("Dynamic.GetUnhandledLikes", call -> unhandled(call, "like"));
        server.route("Dynamic.GetUnhandledComments", call -> unhandled(call, "review"));
        server.route("Video.setComment", DynamicModule::videoComment);
    }

    /** The dynamics of touid, newest first, 20 a page (p from 1); others see only the passed ones. */
    static Reply uidDynamics(Call call) {
        State.User user = call.user();
        String touid = call.p("touid") == null ? user.id : call.p("touid");
        List<JSONObject> list = new ArrayList<>();
        for (TweetModule.Feed feed : call.state.tweets.feeds.values()) {
            if (feed.uid.equals(touid) && (touid.equals(user.id) || "publish".equals(feed.status))) {
                list.add(0, json(call, user.id, feed));
            }
        }
        int from = Math.max(0, (call.intP("p", 1) - 1) * 20);
        return Reply.ok(from >= list.size() ? new Object[0] : list.subList(from, Math.min(list.size(), from + 20)).toArray());
    }

    /** Likes the dynamic, or takes the like back when the user had liked it. */
    static Reply addLike(Call call) {
        State.User user = call.user();
        TweetModule.Feed feed = TweetModule.feed(call, call.p("dynamicid"));
        if (feed.uid.equals(user.id)) {
            return Reply.fail(1004, "cannot like your own dynamic");
        }
        if (!feed.likes.remove(user.id)) {
            feed.likes.add(user.id);
        }
        JSONObject info = new JSONObject(true);
        info.put("islike", feed.likes.contains(user.id) ? 1 : 0);
        info.put("nums", String.valueOf(feed.likes.size()));
        return Reply.ok(info);
    }

    static Reply delete(Call call) {
        State.User user = call.user();
        TweetModule.Feed feed = TweetModule.feed(call, call.p("dynamicid"));
        if (!feed.uid.equals(user.id)) {
            return Reply.fail(1004, "not your dynamic");
        }
        call.state.tweets.feeds.remove(feed.id);
        for (String id : feed.reviews) {
            call.state.tweets.reviews.remove(id);
        }
        return Reply.ok();
    }

    /**
     * The user's unread notifications of one kind (TweetModule.notify: "like", or "review" for a comment left by
     * Tweet.AddReview) on their dynamics, newest first, as one JSON array of CommentsNotificationBean; reading marks
     * them read.
     */
    static Reply unhandled(Call call, String type) {
        State.User user = call.user();
        JSONArray list = new JSONArray();
        for (JSONObject message : call.state.tweets.messages.getOrDefault(user.id, new ArrayList<>())) {
            if (type.equals(message.getString("type")) && !message.getBooleanValue("read")) {
                message.put("read", true);
                TweetModule.Feed feed = call.state.tweets.feeds.get(message.getString("tweet_id"));
                // The other user as a user record (user_nicename, avatar, birthday...), the form UserBean reads.
                String from = message.getJSONObject("user").getString("id");
                JSONObject userinfo = new JSONObject(true);
                userinfo.putAll(call.state.usersById.get(from).profile);
                userinfo.put("id", from);
                JSONObject notice = new JSONObject(true);
                notice.put("userinfo", userinfo);
                notice.put("content", message.getString("content"));
                notice.put("dynamicinfo", feed == null ? null : json(call, user.id, feed));
                list.add(0, notice);
            }
        }
        return list.isEmpty() ? Reply.ok() : Reply.ok(list.toJSONString());
    }

    /** A text (type 0) or voice (type 1) comment on a video; answers the video's comment count. */
    static Reply videoComment(Call call) {
        State.User user = call.user();
        String videoId = call.p("videoid");
        boolean found = false;
        for (List<JSONObject> videos : call.state.photos.videos.values()) {
            for (JSONObject video : videos) {
                found |= video.getString("id").equals(videoId);
            }
        }
        if (!found) {
            return Reply.fail(1003, "no such video");
        }
        boolean voice = call.intP("type", 0) == 1;
        String content = call.p("content") == null ? "" : call.p("content").trim();
        if (voice ? call.p("voice") == null || call.p("voice").isEmpty() : content.isEmpty()) {
            return Reply.fail(1001, "content is empty");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("id", String.valueOf(call.state.dynamics.nextId++));
        comment.put("uid", user.id);
        comment.put("touid", call.p("touid"));
        comment.put("parentid", call.p("parentid"));
        comment.put("content", content);
        comment.put("voice", voice ? call.p("voice") : "");
        comment.put("length", call.intP("length", 0));
        List<JSONObject> comments = call.state.dynamics.videoComments.computeIfAbsent(videoId, k -> new ArrayList<>());
        comments.add(comment);
        JSONObject info = new JSONObject(true);
        info.put("comments", String.valueOf(comments.size()));
        return Reply.ok(info);
    }

    /** A feed as a DynamicBean: type 0 text, 1 images, 2 video; counts as text; userinfo with follow. */
    static JSONObject json(Call call, String viewer, TweetModule.Feed feed) {
        String base = "http://127.0.0.1:" + call.server.getPort() + "/upload/";
        boolean video = "video".equals(feed.type);
        JSONObject d = new JSONObject(true);
        d.put("id", feed.id);
        d.put("uid", feed.uid);
        d.put("type", "text".equals(feed.type) ? 0 : video ? 2 : 1);
        d.put("title", feed.content);
        JSONArray thumbs = new JSONArray();
        for (String key : feed.medias) {
            thumbs.add(base + key);
        }
        d.put("thumbs", video ? new JSONArray() : thumbs);
        d.put("href", video && !thumbs.isEmpty() ? thumbs.getString(0) : "");
        d.put("video_thumb", video && !thumbs.isEmpty() ? thumbs.getString(0) + ".jpg" : "");
        d.put("likes", String.valueOf(feed.likes.size()));
        d.put("islike", feed.likes.contains(viewer) ? 1 : 0);
        d.put("comments", String.valueOf(feed.reviews.size()));
        State.User author = call.state.usersById.get(feed.uid);
        JSONObject u = new JSONObject(true);
        u.put("id", feed.uid);
        u.put("user_nicename", author == null ? "" : author.profile.getString("user_nicename"));
        u.put("avatar_thumb", author == null ? "" : author.profile.getString("avatar_thumb"));
        u.put("follow", call.state.tweets.following.getOrDefault(viewer, new java.util.HashSet<>()).contains(feed.uid) ? 1 : 0);
        d.put("userinfo", u);
        return d;
    }
}
