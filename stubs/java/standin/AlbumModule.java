// Stand-in backend (see StandInServer): the private album. Photo.GetTime/Video.GetTime and
// Photo.GetFee/Video.GetFee give the viewing-time and price options of the album editor,
// Photo.SetPhoto adds a private photo for sale (as ImModule's media, so Photo.BuyPhoto and
// Photo.CheckCanSee know it), and Photo.GetPrivacyAlbum pages the caller's private photos and
// private videos (Video.SetVideo with isprivate 1), newest first; with touid, another user's (his home).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class AlbumModule {
    /** How long a bought item stays viewable, in days (0: for good). */
    static final int[] DAYS = {1, 3, 7, 0};
    /** The prices a user may ask, in coins (0: free). */
    static final int[] COINS = {0, 10, 30, 50, 100};

    static void register(StandInServer server) {
        server.route("Photo.GetTime", AlbumModule::times);
        server.route("Video.GetTime", AlbumModule::times);
        server.route("Photo.GetFee", AlbumModule::fees);
        server.route("Video.GetFee", AlbumModule::fees);
        server.route("Photo.SetPhoto", AlbumModule::setPhoto);
        server.route("Photo.GetPrivacyAlbum", AlbumModule::privacyAlbum);
    }

    static Reply times(Call call) {
        call.user();
        JSONArray list = new JSONArray();
        for (int days : DAYS) {
            JSONObject option = new JSONObject(true);
            option.put("time", days == 0 ? "forever" : days + (days == 1 ? " day" : " days"));
            list.add(option);
        }
        JSONObject info = new JSONObject(true);
        info.put("list", list);
        return Reply.ok(info);
    }

    static Reply fees(Call call) {
        call.user();
        JSONArray list = new JSONArray();
        for (int coin : COINS) {
            JSONObject option = new JSONObject(true);
            option.put("coin", String.valueOf(coin));
            list.add(option);
        }
        JSONObject info = new JSONObject(true);
        info.put("list", list);
        return Reply.ok(info);
    }

    /** A private photo: thumb required, coin a whole number of coins, time the chosen viewing time. */
    static Reply setPhoto(Call call) {
        State.User user = call.user();
        String thumb = call.p("thumb");
        if (thumb == null || thumb.isEmpty()) {
            return Reply.fail(1001, "no photo");
        }
        JSONObject item = ImModule.addMedia(call.state, "photo", user.id, call.intP("coin", 0));
        item.put("thumb", thumb);
        item.put("time", call.p("time"));
        item.put("order", call.state.im.media.size());
        return Reply.ok(item);
    }

    /** The album of touid (the caller when none); cansee 2 marks what the caller may see (his own or paid). */
    static Reply privacyAlbum(Call call) {
        State.User me = call.user();
        State.User user = call.p("touid") != null ? call.state.usersById.get(call.p("touid")) : me;
        if (user == null) {
            return Reply.fail(1001, "no such user");
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject media : call.state.im.media.values()) {
            if (user.id.equals(media.getString("owner")) && media.containsKey("thumb")) {
                JSONObject item = new JSONObject(true);
                item.put("id", media.getString("id"));
                item.put("uid", user.id);
                item.put("type", "video".equals(media.getString("type")) ? 2 : 1);
                item.put("thumb", media.getString("thumb"));
                item.put("href", media.getString("href"));
                item.put("coin", media.getString("coin"));
                item.put("cansee", me == user || call.state.im.paid.contains(me.id + ":" + media.getString("id")) ? 2 : 1);
                item.put("order", media.getIntValue("order"));
                all.add(item);
            }
        }
        all.sort((a, b) -> b.getIntValue("order") - a.getIntValue("order"));
        List<JSONObject> videos = new ArrayList<>(call.state.photos.videos.getOrDefault(user.id, new ArrayList<>()));
        java.util.Collections.reverse(videos);
        for (JSONObject video : videos) {
            if (video.getIntValue("isprivate") == 1) {
                JSONObject item = new JSONObject(true);
                item.put("id", video.getString("id"));
                item.put("uid", user.id);
                item.put("type", 2);
                item.put("thumb", video.getString("thumb"));
                item.put("href", video.getString("href"));
                item.put("coin", video.getString("coin"));
                all.add(item);
            }
        }
        int page = Math.max(1, call.intP("p", 1));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) {
            all.get(i).remove("order");
            out.add(all.get(i));
        }
        return Reply.ok(out.toArray());
    }
}
