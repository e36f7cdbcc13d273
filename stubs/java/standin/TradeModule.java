// Stand-in backend (see StandInServer): coin packages, orders and their payment. A store purchase
// credits coins only through "trade/finishGoogle", and only for an order this server created for
// that user and product, once, with a purchase token never seen before.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class TradeModule {
    /** The coin packages: product id, coins, price in USD. */
    static final Object[][] PACKAGES = {
            {"coins_100", 100, "0.99"},
            {"coins_550", 550, "4.99"},
            {"coins_1200", 1200, "9.99"},
    };
    /** Package index shown as "Hot" (the default choice). */
    static final int HOT = 1;

    static void register(StandInServer server) {
        server.route("Trade.GetSkuList", TradeModule::getSkuList);
        server.route("Trade.CreateOrder", TradeModule::createOrder);
        server.path("trade/finishGoogle", TradeModule::finishGoogle);
        server.route("User.GetGiftbagInfo", TradeModule::giftBag);
    }

    /** The main screen's gift bag: shown to a user who has paid no coin order yet. */
    static Reply giftBag(Call call) {
        State.User user = call.user();
        boolean paid = call.state.orders.values().stream().anyMatch(order -> user.id.equals(order.getString("uid"))
                && "coin".equals(order.getString("kind")) && "paid".equals(order.getString("status")));
        JSONObject info = new JSONObject(true);
        info.put("is_show_new_user_giftbag", paid ? 0 : 1);
        return Reply.ok(info);
    }

    static int coins(State.User user) {
        return user.profile.getIntValue("coin");
    }

    static JSONObject payItem(int index) {
        JSONObject payment = new JSONObject(true);
        payment.put("id", "1");
        payment.put("name", "Google Pay");
        payment.put("code", "GOOGLEPAY");
        payment.put("icon", "");
        JSONObject item = new JSONObject(true);
        item.put("id", String.valueOf(index + 1));
        item.put("money", PACKAGES[index][2]);
        item.put("pay_prefix", "USD");
        item.put("text_1", index == HOT ? "Hot" : "");
        item.put("payment", payment);
        return item;
    }

    static Reply getSkuList(Call call) {
        State.User user = call.user();
        JSONArray rules = new JSONArray();
        for (int i = 0; i < PACKAGES.length; i++) {
            JSONObject rule = new JSONObject(true);
            rule.put("id", String.valueOf(i + 1));
            rule.put("coin", PACKAGES[i][1]);
            rule.put("icon", "");
            rule.put("product_id", PACKAGES[i][0]);
            rule.put("is_new", 0);
            rule.put("current", payItem(i));
            JSONArray items = new JSONArray();
            items.add(payItem(i));
            rule.put("items", items);
            rules.add(rule);
        }
        JSONObject info = new JSONObject(true);
        info.put("coin", String.valueOf(coins(user)));
        info.put("rules", rules);
        info.put("timer_left_seconds", 0);
        return Reply.okObject(info);
    }

    /** charge_id names the package (its pay item id); the order waits for its payment. */
    static Reply createOrder(Call call) {
        State.User user = call.user();
        int index = call.intP("charge_id", 0) - 1;
        if (index < 0 || index >= PACKAGES.length) {
            return Reply.fail(1001, "no such package");
        }
        String orderId = "T" + System.currentTimeMillis() + call.state.random.nextInt(1000);
        JSONObject order = new JSONObject(true);
        order.put("order_id", orderId);
        order.put("uid", user.id);
        order.put("kind", "coin");
        order.put("product_id", PACKAGES[index][0]);
        order.put("coin", PACKAGES[index][1]);
        order.put("status", "created");
        call.state.orders.put(orderId, order);
        JSONObject info = new JSONObject(true);
        info.put("order_id", orderId);
        info.put("is_h5", false);
        return Reply.okObject(info);
    }

    /**
     * The order of this kind ("coin", "vip") this server created for the calling user and this product, marked paid with this
     * purchase token; any mismatch, a reused token or a paid order ends the call with a failure.
     */
    static JSONObject verify(Call call, String kind, String orderId, String productId, String token) {
        State.User user = call.user();
        JSONObject order = call.state.orders.get(orderId);
        if (order == null || !user.id.equals(order.getString("uid")) || !kind.equals(order.getString("kind"))) {
            throw new Reply.Failure(Reply.fail(1002, "no such order"));
        }
        if (!order.getString("product_id").equals(productId)) {
            throw new Reply.Failure(Reply.fail(1003, "product does not match the order"));
        }
        if (token == null || token.isEmpty()) {
            throw new Reply.Failure(Reply.fail(1004, "no purchase token"));
        }
        if (!"created".equals(order.getString("status"))) {
            throw new Reply.Failure(Reply.fail(1006, "order already paid"));
        }
        for (JSONObject other : call.state.orders.values()) {
            if (token.equals(other.getString("purchase_token"))) {
                throw new Reply.Failure(Reply.fail(1005, "purchase token already used"));
            }
        }
        order.put("status", "paid");
        order.put("purchase_token", token);
        order.put("store_order_id", call.p("orderId"));
        return order;
    }

    static Reply finishGoogle(Call call) {
        State.User user = call.user();
        JSONObject order = verify(call, "coin", call.p("order_id"), call.p("productId"), call.p("purchaseToken"));
        user.profile.put("coin", coins(user) + order.getIntValue("coin"));
        JSONObject info = new JSONObject(true);
        info.put("coin", String.valueOf(coins(user)));
        return Reply.okObject(info);
    }
}
