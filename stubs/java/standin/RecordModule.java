// Stand-in backend (see StandInServer): the record pages that the wallet detail and the online-time
// screens open in their web views, as plain HTML made from the state: the coins bought (paid
// orders), spent (calls as caller), earned (calls as anchor, gifts received) and the minutes online
// in calls as anchor.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RecordModule {
    static void register(StandInServer server) {
        server.path("appapi/record/charge", RecordModule::charge);
        server.path("appapi/record/expend", RecordModule::expend);
        server.path("appapi/record/income", RecordModule::income);
        server.path("index.php", call -> "appapi/record/anchoronline".equals(call.p("s")) ? anchorOnline(call)
                : Reply.fail(404, "no such page: " + call.p("s")));
    }

    static Reply charge(Call call) {
        State.User user = call.user();
        List<String> rows = new ArrayList<>();
        for (JSONObject order : call.state.orders.values()) {
            if (user.id.equals(order.getString("uid")) && "paid".equals(order.getString("status"))) {
                rows.add(order.getString("product_id") + ": +" + order.getIntValue("coin") + " coins");
            }
        }
        return page("Recharge records", rows);
    }

    static Reply expend(Call call) {
        State.User user = call.user();
        List<String> rows = new ArrayList<>();
        for (LiveModule.LiveCall live : call.state.live.calls.values()) {
            if (user.id.equals(live.audience) && live.minutes > 0) {
                rows.add("Call " + live.showId + ", " + live.minutes + " min: -" + live.minutes * live.price + " coins");
            }
        }
        return page("Expense records", rows);
    }

    static Reply income(Call call) {
        State.User user = call.user();
        List<String> rows = new ArrayList<>();
        for (LiveModule.LiveCall live : call.state.live.calls.values()) {
            if (user.id.equals(live.anchor) && live.minutes > 0) {
                rows.add("Call " + live.showId + ", " + live.minutes + " min: +" + live.minutes * live.price);
            }
        }
        for (Map.Entry<Integer, Integer> gift : call.state.gifts.received.getOrDefault(user.id, Map.of()).entrySet()) {
            Object[] g = GiftModule.gift(gift.getKey());
            rows.add(g[1] + " x" + gift.getValue() + ": +" + (int) g[2] * gift.getValue());
        }
        return page("Income records", rows);
    }

    static Reply anchorOnline(Call call) {
        State.User user = call.user();
        List<String> rows = new ArrayList<>();
        int total = 0;
        for (LiveModule.LiveCall live : call.state.live.calls.values()) {
            if (user.id.equals(live.anchor) && live.minutes > 0) {
                rows.add("Call " + live.showId + ": " + live.minutes + " min");
                total += live.minutes;
            }
        }
        rows.add(0, "Total: " + total + " min");
        return page("Online time", rows);
    }

    static Reply page(String title, List<String> rows) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3><ul>");
        for (String row : rows) {
            html.append("<li>").append(row.replace("&", "&amp;").replace("<", "&lt;")).append("</li>");
        }
        return Reply.html(html.append(rows.isEmpty() ? "</ul><p>No records</p>" : "</ul>").append("</body></html>").toString());
    }
}
