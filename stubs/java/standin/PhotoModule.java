// Stand-in backend (see StandInServer): a user's profile photos and avatar (User.getUserEditBasePhoto,
// Wall.setEditWallV2, Wall.delEditWallV2), the album photos (Photo.MyPhoto, Photo.DelPhoto),
// and one's short videos (Video.SetVideo, Video.MyVideo,
// Video.DelVideo). A wall edit and a new video must carry the md5 sign of their fields. It also takes the
// uploads: Upload.GetQiNiuToken gives a Qiniu-form upload token, and the Qiniu form upload (a multipart POST
// to the root path, where QINIU_UP_HOST points the app) stores the file's size under its key.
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
        /** Each user's videos, oldest first. */
        final Map<String, List<JSONObject>> videos = new HashMap<>();
        int nextId = 1;
        /** Upload tokens given out. */
        final java.util.Set<String> uploadTokens = new java.util.HashSet<>();
        /** Uploaded files: key -> size in bytes. */
        final Map<String, Integer> uploads = new HashMap<>();
    }

    static void register(StandInServer server) {
        server.route("User.getUserEditBasePhoto", PhotoModule::editBasePhoto);
        server.route("Wall.setEditWallV2", PhotoModule::setEditWall);
        server.route("Wall.delEditWallV2", PhotoModule::delEditWall);
        server.route("Photo.MyPhoto", PhotoModule::myPhoto);
        server.route("Photo.DelPhoto", PhotoModule::delPhoto);
        server.route("Upload.GetQiNiuToken", PhotoModule::uploadToken);
        server.path("", PhotoModule::upload);
        server.route("Video.SetVideo", PhotoModule::setVideo);
        server.route("Video.MyVideo", PhotoModule::myVideo);
        server.route("Video.DelVideo", PhotoModule::delVideo);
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
            item.put("uid", user.id);
            item.put("status", photo.getIntValue("status"));
            item.put("views", "0");
            out.add(item);
        }
        return Reply.ok(out.toArray());
    }

    static Reply delPhoto(Call call) {
        State.User user = call.user();
        boolean removed = wall(call, user.id).removeIf(p -> p.getString("id").equals(call.p("photoid")));
        return removed ? Reply.ok() : Reply.fail(1003, "no such photo");
    }

    /** A new video waits for review (status 0); href is required. */
    static Reply setVideo(Call call) {
        State.User user = call.user();
        String href = call.p("href");
        if (href == null || href.isEmpty()) {
            return Reply.fail(1001, "no video");
        }
        String thumb = call.p("thumb") == null ? "" : call.p("thumb");
        String sign = LoginModule.md5("href=" + href + "&isprivate=" + call.p("isprivate") + "&thumb=" + thumb
                + "&uid=" + user.id + "&SIGN_SALT_PLACEHOLDER");
        if (!sign.equals(call.p("sign"))) {
            return Reply.fail(1002, "bad sign");
        }
        JSONObject video = new JSONObject(true);
        video.put("id", String.valueOf(call.state.photos.nextId++));
        video.put("uid", user.id);
        video.put("title", call.p("title") == null ? "" : call.p("title"));
        video.put("thumb", thumb);
        video.put("href", href);
        video.put("isprivate", call.intP("isprivate", 0));
        video.put("coin", call.p("coin") == null ? "0" : call.p("coin"));
        video.put("duration", call.intP("Duration", 0));
        video.put("status", 0);
        call.state.photos.videos.computeIfAbsent(user.id, k -> new ArrayList<>()).add(video);
        return Reply.ok(video);
    }

    /** My videos, 20 a page (p from 1), newest first. */
    static Reply myVideo(Call call) {
        State.User user = call.user();
        List<JSONObject> list = new ArrayList<>(call.state.photos.videos.getOrDefault(user.id, new ArrayList<>()));
        java.util.Collections.reverse(list);
        int page = Math.max(1, call.intP("p", 1));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * 20; i < Math.min(list.size(), page * 20); i++) {
            out.add(list.get(i));
        }
        return Reply.ok(out.toArray());
    }

    static Reply delVideo(Call call) {
        State.User user = call.user();
        boolean removed = call.state.photos.videos.getOrDefault(user.id, new ArrayList<>())
                .removeIf(v -> v.getString("id").equals(call.p("videoid")));
        return removed ? Reply.ok() : Reply.fail(1003, "no such video");
    }

    /** A token in Qiniu's form (access key, sign, url-safe base64 of the put policy). */
    static Reply uploadToken(Call call) {
        call.user();
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder();
        JSONObject policy = new JSONObject(true);
        policy.put("scope", "standin");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64.encodeToString(policy.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        byte[] sign = new byte[20];
        call.state.random.nextBytes(sign);
        String token = "standin:" + b64.encodeToString(sign) + ":" + encoded;
        call.state.photos.uploadTokens.add(token);
        JSONObject info = new JSONObject(true);
        info.put("token", token);
        return Reply.ok(info);
    }

    /** The Qiniu form upload: fields token, key and file; the token must be one given out. */
    static Reply upload(Call call) {
        String token = part(call.body, "token");
        String key = part(call.body, "key");
        JSONObject reply = new JSONObject(true);
        if (token == null || !call.state.photos.uploadTokens.contains(token) || key == null || key.isEmpty()) {
            reply.put("error", "bad token");
            return Reply.raw(reply);
        }
        String file = part(call.body, "file");
        call.state.photos.uploads.put(key, file == null ? 0 : file.length());
        reply.put("key", key);
        reply.put("hash", LoginModule.md5(file == null ? "" : file));
        return Reply.raw(reply);
    }

    /** The value of a multipart/form-data field, or null. */
    static String part(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0) return null;
        int start = body.indexOf("\r\n\r\n", at);
        if (start < 0) return null;
        start += 4;
        int end = body.indexOf("\r\n--", start);
        return end < 0 ? null : body.substring(start, end);
    }
}
