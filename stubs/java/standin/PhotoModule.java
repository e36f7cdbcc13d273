// Stand-in backend (see StandInServer): a user's profile photos and avatar (User.getUserEditBasePhoto,
// Wall.setEditWallV2, Wall.delEditWallV2), the album photos (Photo.MyPhoto, Photo.DelPhoto) and who
// liked one's feeds (Dynamic.GetUnhandledLikes). A wall edit must carry the md5 sign of its thumb.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PhotoModule {
    /** The photo state, kept in State. */
    static class Data {
        /** Each user's avatar, as {id, url, status}. */
        final Map<String, JSONObject> avatars = new HashMap<>();
        /** Each user's profile (wall) photos, oldest first. */
        final Map<String, List<JSONObject>> walls = new HashMap<>();
        int nextId = 1;
    }

    static void register(StandInServer server) {
        server.route("User.getUserEditBasePhoto", PhotoModule::editBasePhoto);
        server.route("Wall.setEditWallV2", PhotoModule::setEditWall);
        server.route("Wall.delEditWallV2", PhotoModule::delEditWall);
        server.route("Photo.MyPhoto", PhotoModule::myPhoto);
        server.route("Photo.DelPhoto", PhotoModule::delPhoto);
        server.route("Dynamic.GetUnhandledLikes", PhotoModule::unhandledLikes);
    }

    static List<JSONObject> wall(Call call, String uid) {
        return call.state.photos.walls.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    static Reply editBasePhoto(Call call) {
        State.User user = call.user();
        JSONObject info = new JSONObject(true);
        info.put("thumb", call.state.photos.avatars.get(user.id));
        JSONArray photos = new JSONArray();
        photos.addAll(wall(call, user.id));
        info.put("photos", photos);
        return Reply.okObject(info);
    }

    /** type -1 sets the avatar, any other type adds a wall photo; new photos wait for review (status 0). */
    static Reply setEditWall(Call call) {
        State.User user = call.user();
        String thumb = call.p("thumb");
        if (thumb == null || thumb.isEmpty()) {
            return Reply.fail(1001, "no photo");
        }
        String sign = LoginModule.md5("thumb=" + thumb + "&uid=" + user.id + "&YOUR_SIGN_KEY");
        if (!sign.equals(call.p("sign"))) {
            return Reply.fail(1002, "bad sign");
        }
        JSONObject photo = new JSONObject(true);
        photo.put("id", String.valueOf(call.state.photos.nextId++));
        photo.put("url", thumb);
        photo.put("status", 0);
        if (call.intP("type", 0) == -1) {
            call.state.photos.avatars.put(user.id, photo);
        } else {
            wall(call, user.id).add(photo);
        }
        return Reply.ok(photo);
    }

    static Reply delEditWall(Call call) {
        State.User user = call.user();
        boolean removed = wall(call, user.id).removeIf(p -> p.getString("id").equals(call.p("wallid")));
        return removed ? Reply.ok() : Reply.fail(1003, "no such photo");
    }

    /** The album: the wall photos, 20 a page (p from 1), newest first. */
    static Reply myPhoto(Call call) {
        State.User user = call.user();
        List<JSONObject> list = new ArrayList<>(wall(call, user.id));
        java.util.Collections.reverse(list);
        int page = Math.max(1, call.intP("p", 1));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * 20; i < Math.min(list.size(), page * 20); i++) {
            JSONObject photo = list.get(i);
            JSONObject item = new JSONObject(true);
            item.put("id", photo.getString("id"));
            item.put("thumb", photo.getString("url"));
            item.put("status", photo.getIntValue("status"));
            out.add(item);
        }
        return Reply.ok(out.toArray());
    }

    static Reply delPhoto(Call call) {
        State.User user = call.user();
        boolean removed = wall(call, user.id).removeIf(p -> p.getString("id").equals(call.p("photoid")));
        return removed ? Reply.ok() : Reply.fail(1003, "no such photo");
    }

    /** The unread "like" notifications of the user's feeds, newest first, as one JSON array; reading marks them read. */
    static Reply unhandledLikes(Call call) {
        State.User user = call.user();
        JSONArray likes = new JSONArray();
        for (JSONObject message : call.state.tweets.messages.getOrDefault(user.id, new ArrayList<>())) {
            if ("like".equals(message.getString("type")) && !message.getBooleanValue("read")) {
                message.put("read", true);
                TweetModule.Feed feed = call.state.tweets.feeds.get(message.getString("tweet_id"));
                JSONObject dynamic = new JSONObject(true);
                dynamic.put("type", feed == null || "text".equals(feed.type) ? 0 : "video".equals(feed.type) ? 2 : 1);
                dynamic.put("title", feed == null ? "" : feed.content);
                dynamic.put("thumbs", feed == null ? new JSONArray() : feed.medias);
                JSONObject like = new JSONObject(true);
                like.put("userinfo", message.getJSONObject("user"));
                like.put("content", "");
                like.put("dynamicinfo", dynamic);
                likes.add(0, like);
            }
        }
        return likes.isEmpty() ? Reply.ok() : Reply.ok(likes.toJSONString());
    }
}
