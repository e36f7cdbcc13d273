// Stand-in backend (see StandInServer): certification and host verification: the Auth.* form,
// AuthVideo.* (the certification video and its review state) and Family.SetFamily (a host joins a
// family by its invitation code).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CertModule {
    /** Families a host can join: invitation code -> family name. */
    public final Map<String, String> families = new HashMap<>();

    static void register(StandInServer server) {
        CertModule module = new CertModule();
        server.cert = module;
        server.route("Auth.getAuth", CertModule::getAuth);
        server.route("Auth.setAuth", CertModule::setAuth);
        server.route("AuthVideo.Submit", CertModule::submitVideo);
        server.route("AuthVideo.Edit", CertModule::getVideo);
        server.route("Family.SetFamily", call -> module.setFamily(call));
    }

    private static final String[] AUTH_FIELDS = {"thumb", "photos", "name", "mobile", "sex", "height", "weight",
            "constellation", "label", "province", "city", "district", "intr", "signature", "interest_label",
            "birthday", "smoking_situation", "marriage_situation", "drinking_situation", "voice_introduction", "length"};

    /**
     * The stored authentication form ("auth_form" in the profile, apart from the me page's int "auth") with
     * its review status (0 in review), or status -1 when none was sent;
     * its impression and interest ids come back with their names too ("impress", "interest").
     */
    static Reply getAuth(Call call) {
        JSONObject auth = call.user().profile.getJSONObject("auth_form");
        if (auth == null) {
            auth = new JSONObject(true);
            auth.put("status", -1);
            return Reply.ok(auth);
        }
        auth = (JSONObject) auth.clone();
        auth.put("impress", tags(auth.getString("label"), LiveModule.IMPRESS_LABELS));
        auth.put("interest", tags(auth.getString("interest_label"), HomeModule.INTERESTS));
        return Reply.ok(auth);
    }

    /** Ids "3,1" as tags {id, name}, numbered from 1 in names; unknown ids are dropped. */
    private static JSONArray tags(String ids, String[] names) {
        JSONArray tags = new JSONArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            int n = id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0;
            if (n >= 1 && n <= names.length) {
                JSONObject tag = new JSONObject(true);
                tag.put("id", n);
                tag.put("name", names[n - 1]);
                tags.add(tag);
            }
        }
        return tags;
    }

    /** Keeps the authentication form for review; a name, a phone and a cover are required. */
    static Reply setAuth(Call call) {
        State.User user = call.user();
        for (String required : new String[]{"thumb", "name", "mobile"}) {
            String value = call.p(required);
            if (value == null || value.isEmpty()) {
                return Reply.fail(1001, "missing " + required);
            }
        }
        JSONObject auth = new JSONObject(true);
        for (String key : AUTH_FIELDS) {
            if (call.p(key) != null) {
                auth.put(key, call.p(key));
            }
        }
        auth.put("status", 0);
        user.profile.put("auth_form", auth);
        return Reply.ok();
    }

    /** A certification video and its cover: kept as a draft awaiting review; the host's status (auth_status) is in review again. */
    static Reply submitVideo(Call call) {
        State.User user = call.user();
        String video = call.p("video");
        if (video == null || video.isEmpty()) {
            return Reply.fail(1001, "no video");
        }
        user.profile.put("video_auth", video);
        user.profile.put("video_banner", call.p("cover"));
        user.profile.put("video_auth_status", "draft");
        user.profile.put("auth_status", 0);
        return Reply.ok();
    }

    /** The certification video's state: none, draft (in review), publish or reject, with the video and cover. */
    static Reply getVideo(Call call) {
        State.User user = call.user();
        JSONObject info = new JSONObject(true);
        String status = user.profile.getString("video_auth_status");
        info.put("status", status == null ? "none" : status);
        info.put("video_auth", user.profile.getString("video_auth"));
        info.put("video_banner", user.profile.getString("video_banner"));
        return Reply.okObject(info);
    }

    /** The host joins the family whose invitation code was typed; an unknown code is refused. */
    Reply setFamily(Call call) {
        State.User user = call.user();
        String code = call.p("code");
        String family = code == null ? null : families.get(code.trim());
        if (family == null) {
            return Reply.fail(1002, "Invalid invitation code");
        }
        user.profile.put("family_code", code.trim());
        user.profile.put("family_name", family);
        return Reply.ok();
    }
}
