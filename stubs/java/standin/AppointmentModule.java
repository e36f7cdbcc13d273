// Stand-in backend (see StandInServer): appointments. An audience books a time with an anchor
// (book(); no booking request stands in the app's code); Subscribe.GetMeto pages the caller's
// bookings, newest first, each with the anchor's card.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentModule {
    static final int PAGE_SIZE = 20;
    /** Audience uid -> its bookings: the anchor's uid and the time, newest first. */
    final Map<String, List<String[]>> bookings = new HashMap<>();

    static void register(StandInServer server) {
        AppointmentModule module = new AppointmentModule();
        server.appointments = module;
        server.route("Subscribe.GetMeto", module::getMeto);
    }

    public synchronized void book(String audience, String anchor, String datetime) {
        bookings.computeIfAbsent(audience, k -> new ArrayList<>()).add(0, new String[]{anchor, datetime});
    }

    synchronized Reply getMeto(Call call) {
        State.User me = call.user();
        List<String[]> mine = bookings.getOrDefault(me.id, new ArrayList<>());
        int page = Math.max(1, call.intP("p", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            State.User anchor = call.state.usersById.get(mine.get(i)[0]);
            JSONObject row = new JSONObject(true);
            row.put("id", anchor.id);
            row.put("avatar", anchor.profile.getString("avatar"));
            row.put("userNiceName", anchor.profile.getString("user_nicename"));
            row.put("birthday", anchor.profile.getString("birthday"));
            row.put("datetime", mine.get(i)[1]);
            row.put("sex", anchor.profile.getIntValue("sex"));
            row.put("onlineStatus", 3);
            rows.add(row);
        }
        return Reply.ok(rows.toArray());
    }
}
