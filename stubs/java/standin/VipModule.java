// Stand-in backend (see StandInServer): the Vip.* services. VIP is the user's "isvip" profile
// field with its end time; it is granted only by Vip.NotifyGooglePay for an order this server
// created (Vip.GetGooglePlayOrder) for that user and product, once, with an unused purchase token,
// or once as the new user's gift (Kit.DrawRegisterGift) when the config offers one. The main
// screen's VIP offer (Vip.GetModal, a name of ours) is the config's "vip_modal" for a user who is no VIP.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class VipModule {
    /** The VIP products: id, store product, days, price in USD. */
    static final Object[][] PRODUCTS = {
            {"1", "vip_week", 7, "4.99"},
            {"2", "vip_month", 30, "14.99"},
    };

    static void register(StandInServer server) {
        server.route("Vip.MyVip", VipModule::myVip);
        server.route("Vip.GlobalVip", VipModule::globalVip);
        server.route("Vip.GetGooglePlayOrder", VipModule::createOrder);
        server.route("Vip.NotifyGooglePay", VipModule::notifyGooglePay);
        server.route("Vip.GetModal", VipModule::modal);
        server.route("Kit.GetRegisterGift", VipModule::registerGift);
        server.route("Kit.DrawRegisterGift", VipModule::drawRegisterGift);
    }

    /** The VIP offer the main screen shows: 0 none, 1 once a day, 2 every start (config "vip_modal"); none for a VIP. */
    static Reply modal(Call call) {
        JSONObject info = new JSONObject(true);
        info.put("modal", isVip(call.user()) ? 0 : call.state.config.getIntValue("vip_modal"));
        return Reply.okObject(info);
    }

    /** Days of VIP the config gives a new user once (config "register_gift_days"; 0 none). */
    static Reply registerGift(Call call) {
        State.User user = call.user();
        JSONObject gift = new JSONObject(true);
        gift.put("receive_access", call.state.config.getIntValue("register_gift_days") > 0 && !isVip(user)
                && !user.profile.getBooleanValue("register_gift_drawn"));
        JSONObject info = new JSONObject(true);
        info.put("register_gift", gift);
        return Reply.okObject(info);
    }

    static Reply drawRegisterGift(Call call) {
        State.User user = call.user();
        int days = call.state.config.getIntValue("register_gift_days");
        if (days <= 0 || isVip(user) || user.profile.getBooleanValue("register_gift_drawn")) {
            return Reply.fail(1001, "no gift to draw");
        }
        user.profile.put("register_gift_drawn", true);
        grant(user, days);
        return Reply.okObject(status(user));
    }

    static void grant(State.User user, int days) {
        long start = Math.max(System.currentTimeMillis(), user.profile.getLongValue("vip_end_ms"));
        long end = start + days * 86_400_000L;
        user.profile.put("vip_end_ms", end);
        user.profile.put("vip_endtime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(end)));
        user.profile.put("isvip", 1);
    }

    static boolean isVip(State.User user) {
        return user.profile.getLongValue("vip_end_ms") > System.currentTimeMillis();
    }

    static JSONObject status(State.User user) {
        JSONObject info = new JSONObject(true);
        info.put("isvip", isVip(user) ? 1 : 0);
        info.put("endtime", user.profile.getString("vip_endtime"));
        return info;
    }

    static Reply myVip(Call call) {
        return Reply.ok(status(call.user()));
    }

    static Reply globalVip(Call call) {
        State.User user = call.user();
        JSONArray products = new JSONArray();
        for (Object[] p : PRODUCTS) {
            JSONObject product = new JSONObject(true);
            product.put("id", p[0]);
            product.put("googleProductId", p[1]);
            product.put("name", p[2] + " Days");
            product.put("coinMoney", p[3]);
            product.put("payPrefix", "USD");
            products.add(product);
        }
        JSONObject way = new JSONObject(true);
        way.put("id", "1");
        way.put("name", "Google Pay");
        way.put("code", "GOOGLEPAY");
        way.put("list", products);
        JSONArray ways = new JSONArray();
        ways.add(way);
        JSONObject info = new JSONObject(true);
        info.put("isVip", isVip(user));
        // Sent when empty too: the VIP screen requires the field.
        info.put("endtime", user.profile.getOrDefault("vip_endtime", ""));
        info.put("pendingOrder", 0);
        info.put("paylist", ways);
        return Reply.ok(info);
    }

    static Object[] product(String id) {
        for (Object[] p : PRODUCTS) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    static Reply createOrder(Call call) {
        State.User user = call.user();
        Object[] product = product(call.p("vipid"));
        if (product == null) {
            return Reply.fail(1001, "no such product");
        }
        String orderId = "V" + System.currentTimeMillis() + call.state.random.nextInt(1000);
        JSONObject order = new JSONObject(true);
        order.put("order_id", orderId);
        order.put("uid", user.id);
        order.put("kind", "vip");
        order.put("product_id", product[1]);
        order.put("days", product[2]);
        order.put("status", "created");
        call.state.orders.put(orderId, order);
        JSONObject info = new JSONObject(true);
        info.put("orderid", orderId);
        return Reply.ok(info);
    }

    static Reply notifyGooglePay(Call call) {
        State.User user = call.user();
        JSONObject order = TradeModule.verify(call, "vip", call.p("objectId"), call.p("productId"), call.p("purchaseToken"));
        grant(user, order.getIntValue("days"));
        return Reply.ok(status(user));
    }
}
