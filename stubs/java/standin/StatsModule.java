// Stand-in backend (see StandInServer): stats/upload, where the app's event tracker posts its
// batches (a JSON array of events); each event is stored and the count stored is answered.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class StatsModule {
    static void register(StandInServer server) {
        server.path("stats/upload", StatsModule::upload);
    }

    static Reply upload(Call call) {
        JSONArray batch = JSON.parseArray(call.body);
        for (int i = 0; i < batch.size(); i++) {
            call.state.events.add(batch.getJSONObject(i));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("stored", batch.size());
        answer.put("total", call.state.events.size());
        return Reply.raw(answer);
    }
}
