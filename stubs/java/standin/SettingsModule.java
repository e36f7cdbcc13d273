// Stand-in backend (see StandInServer): settings and appeals. Blocking (User.setBlack toggles,
// User.getBlackList lists), the update check (Home.CheckUpdateV2, against latestVersion when one is
// set) and appeals (Report.Appeal for a banned account; appeal.appeal and appeal.appealDetails for
// a gender change, which the official account's notice offers), all kept per user.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SettingsModule {
    /** Who each user blocked, by uid. */
    public final Map<String, Set<String>> blocked = new HashMap<>();
    /** Appeals by id: uid, type, content, status (0 none yet, 1 under review, 2 accepted, 3 refused). */
    public final Map<String, JSONObject> appeals = new HashMap<>();
    /** The newest app version ({"upgrade":1|2,"content":..,"upgrade_url":..}); null when the installed one is newest. */
    public JSONObject latestVersion;
    private int nextAppeal = 1;

    static void register(StandInServer server) {
        SettingsModule m = new SettingsModule();
        server.settings = m;
        server.route("User.setBlack", m::setBlack);
        server.route("User.getBlackList", m::getBlackList);
        server.route("Home.CheckUpdateV2", m::checkUpdate);
        server.route("Report.Appeal", m::appeal);
        server.route("appeal.appeal", m::genderAppeal);
        server.route("appeal.appealDetails", m::appealDetails);
    }

    Reply setBlack(Call call) {
        State.User user = call.user();
        Set<String> set = blocked.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
        String touid = call.p("touid");
        boolean black = !set.remove(touid);
        if (black) set.add(touid);
        JSONObject info = new JSONObject(true);
        info.put("isblack", black ? 1 : 0);
        return Reply.ok(info);
    }

    Reply getBlackList(Call call) {
        State.User user = call.user();
        Set<String> set = blocked.getOrDefault(user.id, new LinkedHashSet<>());
        Object[] rows = new Object[set.size()];
        int i = 0;
        for (String id : set) {
            State.User other = call.state.usersById.get(id);
            JSONObject row = other != null ? (JSONObject) other.profile.clone() : new JSONObject(true);
            row.put("id", id);
            rows[i++] = row;
        }
        return Reply.ok(rows);
    }

    Reply checkUpdate(Call call) {
        JSONObject info = latestVersion != null ? latestVersion : new JSONObject(true);
        if (latestVersion == null) info.put("upgrade", 0);
        return Reply.okObject(info);
    }

    /** A banned account asks to be let back in; the appeal waits for review. */
    Reply appeal(Call call) {
        String content = call.p("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail(1001, "empty appeal");
        }
        JSONObject appeal = newAppeal(call.p("uid"), "account", content);
        return Reply.okObject(appeal);
    }

    Reply genderAppeal(Call call) {
        State.User user = call.user();
        JSONObject appeal = appeals.get(call.p("appealid"));
        if (appeal == null || !user.id.equals(appeal.getString("uid"))) {
            appeal = newAppeal(user.id, call.p("type"), call.p("content"));
        }
        appeal.put("content", call.p("content"));
        appeal.put("status", 1);
        return Reply.okObject(appeal);
    }

    Reply appealDetails(Call call) {
        State.User user = call.user();
        JSONObject appeal = appeals.get(call.p("appealid"));
        if (appeal == null || !user.id.equals(appeal.getString("uid"))) {
            return Reply.fail(1002, "no such appeal");
        }
        JSONObject info = (JSONObject) appeal.clone();
        info.put("title", "Gender change");
        return Reply.okObject(info);
    }

    /**
     * The operators' word to uid that his gender was changed: a gender appeal waits for him
     * (status 0), and the official account's notice names it, so that its "view more" opens it.
     */
    public JSONObject noticeGenderChange(State state, String uid) {
        JSONObject appeal = newAppeal(uid, "gender", null);
        JSONObject notice = new JSONObject(true);
        notice.put("method", "official_notification");
        notice.put("id", appeal.getString("appealid"));
        notice.put("content", "Your gender was changed after a review.");
        notice.put("showViewMore", true);
        ImModule.sendOfficial(state, uid, notice);
        return appeal;
    }

    /** Opens an appeal of the given kind; gender appeals start without content (status 0). */
    public JSONObject newAppeal(String uid, String type, String content) {
        JSONObject appeal = new JSONObject(true);
        appeal.put("appealid", String.valueOf(nextAppeal++));
        appeal.put("uid", uid);
        appeal.put("type", type);
        appeal.put("content", content == null ? "" : content);
        appeal.put("status", content == null ? 0 : 1);
        appeals.put(appeal.getString("appealid"), appeal);
        return appeal;
    }
}
