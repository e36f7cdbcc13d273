// Stand-in backend (see StandInServer): earnings and cash-out (Cash.*). Earnings are the user's
// "votes" (cashable now); all ever earned is those plus the cashed-out ones; a cash-out takes votes
// off to one of the user's own accounts and is kept as a record.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class CashModule {
    /** Votes per unit of money. */
    static final int CASH_RATE = 100;

    static void register(StandInServer server) {
        server.route("Cash.getProfit", CashModule::getProfit);
        server.route("Cash.setCash", CashModule::setCash);
        server.route("Cash.GetUserAccountList", CashModule::accountList);
        server.route("Cash.SetUserAccount", CashModule::addAccount);
        server.route("Cash.DelUserAccount", CashModule::deleteAccount);
    }

    static JSONArray accounts(State.User user) {
        JSONArray accounts = user.profile.getJSONArray("cash_accounts");
        if (accounts == null) {
            accounts = new JSONArray();
            user.profile.put("cash_accounts", accounts);
        }
        return accounts;
    }

    static Reply getProfit(Call call) {
        State.User user = call.user();
        JSONObject info = new JSONObject(true);
        info.put("votes", user.profile.getLongValue("votes"));
        long total = user.profile.getLongValue("votes");
        JSONArray records = user.profile.getJSONArray("cash_records");
        for (Object record : records == null ? new JSONArray() : records) {
            total += ((JSONObject) record).getLongValue("votes");
        }
        info.put("votestotal", total);
        info.put("cash_rate", CASH_RATE);
        info.put("tips", "At least " + CASH_RATE + " a time; " + CASH_RATE + " make 1 USD.");
        return Reply.ok(info);
    }

    static Reply setCash(Call call) {
        State.User user = call.user();
        long votes = call.intP("cashvote", 0);
        String accountId = call.p("accountid");
        boolean known = false;
        for (Object account : accounts(user)) {
            known |= ((JSONObject) account).getString("id").equals(accountId);
        }
        if (!known) {
            return Reply.fail(1001, "no such account");
        }
        if (votes < CASH_RATE || votes > user.profile.getLongValue("votes")) {
            return Reply.fail(1002, "amount not allowed");
        }
        user.profile.put("votes", user.profile.getLongValue("votes") - votes);
        JSONArray records = user.profile.getJSONArray("cash_records");
        if (records == null) {
            records = new JSONArray();
            user.profile.put("cash_records", records);
        }
        JSONObject record = new JSONObject(true);
        record.put("accountid", accountId);
        record.put("votes", votes);
        record.put("money", votes / CASH_RATE);
        records.add(record);
        JSONObject info = new JSONObject(true);
        info.put("votes", user.profile.getLongValue("votes"));
        return Reply.ok(info);
    }

    static Reply accountList(Call call) {
        return Reply.ok(accounts(call.user()).toArray());
    }

    static Reply addAccount(Call call) {
        State.User user = call.user();
        String accountText = call.p("account");
        if (accountText == null || accountText.isEmpty()) {
            return Reply.fail(1001, "no account");
        }
        JSONObject account = new JSONObject(true);
        int next = 1;
        for (Object other : accounts(user)) {
            next = Math.max(next, ((JSONObject) other).getIntValue("id") + 1);
        }
        account.put("id", String.valueOf(next));
        account.put("type", call.intP("type", 1));
        account.put("account", accountText);
        account.put("name", call.p("name"));
        account.put("account_bank", call.p("account_bank"));
        accounts(user).add(account);
        return Reply.ok(account);
    }

    static Reply deleteAccount(Call call) {
        String id = call.p("id");
        JSONArray accounts = accounts(call.user());
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.getJSONObject(i).getString("id").equals(id)) {
                accounts.remove(i);
                return Reply.ok();
            }
        }
        return Reply.fail(1001, "no such account");
    }
}
