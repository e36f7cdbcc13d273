/*
 * Withdrawal screen for earnings. main() binds the views, labels them with the configured vote
 * unit, and requests the profit figures through Cash.getProfit with a ProfitRequestCallback that
 * holds this activity. A watcher on the input clamps the vote count to maxVotes, shows its money
 * value as votes divided by exchangeRate, and toggles the cash button. onResume restores the
 * chosen payout account from AppPrefs into accountId, which onClick needs together with a
 * non-empty amount before sending Cash.setCash; onDestroy cancels both requests by tag.
 */
package com.galnovo.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.http.HttpClient;
import com.miraro.chatbot.WebViewActivity;

import app.ads.IconMapping;
import app.api.UserApi;
import app.callback2.CashRequestCallback;
import app.callback2.ProfitRequestCallback;
import app.common.AppPrefs;
import app.common.NumberFormatter;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res3.ApiUrls;
import app.res3.AppSession;
import app.util.EditTextUtils;

/**
 * 我的收益
 */
@Deprecated
public class MyProfitActivity extends AbsActivity implements View.OnClickListener {

    public TextView totalProfitView; //总收益
    public TextView allView; //总收益数
    public TextView withdrawalView; //可提现 文字
    public TextView canCashView;//可提现数字
    public TextView withdrawalNumView;//提现数 文字
    public EditText votesInput;//本次提现的票数输入框
    public TextView tipView; //提示
    public TextView moneyView; //显示 提现的人民币数目
    public View cashButton;//提现按钮

    public View chooseTipView; //选择提现账号的提示
    public View accountGroup; //账户 和 换账户按钮的父View  包括下面2个View
    public ImageView accountIcon; //账户的icon
    public TextView accountView; //账户显示
    /**
     * Null or empty means no account is chosen; onResume sets it and the cash request is refused
     * while it is empty.
     */
    public String accountId; //我选择的提现账号id

    public String votesName; //提现单位
    /**
     * The input watcher clamps to this bound; it starts at 0, so until it is assigned any positive
     * entry is cut to 0.
     */
    public long maxVotes; //最大提现票数
    /**
     * Votes per money unit; 0 skips the money preview. Example: 250 votes at rate 10 shows 25, and
     * integer division drops the remainder so 259 also shows 25.
     */
    public int exchangeRate; //票提现比率

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_my_profit;
    }

    @Override
    public void main() {
        totalProfitView = findViewById(IdRes.all_name);
        allView = findViewById(IdRes.all);
        withdrawalView = findViewById(IdRes.can_name);
        canCashView = findViewById(IdRes.can);
        withdrawalNumView = findViewById(IdRes.get_name);
        tipView = findViewById(IdRes.tip);
        moneyView = findViewById(IdRes.money);
        votesInput = findViewById(IdRes.edit);

        votesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text clears the preview and disables the button.
                if (s.length() > 0) {
                    long votes = Long.parseLong(s.toString());
                    if (votes > maxVotes) {//比原有币还多
                        votes = maxVotes;
                        // The field is rewritten with maxVotes and the cursor moved to its end;
                        // setText fires this watcher again, which then sees an in-range value and
                        // does not rewrite.
                        String text = String.valueOf(maxVotes);
                        votesInput.setText(text);
                        votesInput.setSelection(text.length());
                    }
                    // The zero check avoids an ArithmeticException from dividing by zero.
                    if (exchangeRate != 0) {
                        String money = String.valueOf(votes / (long) exchangeRate);
                        moneyView.setText(new StringBuilder("").append(NumberFormatter.format(money)).toString());
                    }
                    // cashButton is assigned later in main, so this relies on no text change
                    // arriving before that assignment.
                    cashButton.setEnabled(true);
                } else {
                    moneyView.setText("");
                    cashButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //读取提现单位
        ConfigBean configBean = AppSession.getInstance().getConfig();
        // Without a config the unit is an empty string, so each label ends in a bare space.
        if (configBean != null) {
            votesName = configBean.getVotesName();
        } else {
            votesName = "";
        }
        // Each label is the localized text, a space, then the unit name.
        totalProfitView.setText(new StringBuilder(StringResolver.getString(StringRes.profit_total)).append(" ").append(votesName).toString());
        withdrawalView.setText(new StringBuilder(StringResolver.getString(StringRes.profit_withdrawal)).append(" ").append(votesName).toString());
        withdrawalNumView.setText(new StringBuilder(StringResolver.getString(StringRes.profit_withdrawal_num)).append(" ").append(votesName).toString());
        //初始化界面
         cashButton = findViewById(IdRes.btn_cash);
        findViewById(IdRes.btn_choose_account).setOnClickListener(this);
        findViewById(IdRes.btn_cash_record).setOnClickListener(this);
        chooseTipView = findViewById(IdRes.choose_tip);
        accountGroup = findViewById(IdRes.account_group);
        accountIcon = findViewById(IdRes.account_icon);
        accountView = findViewById(IdRes.account);

        //获取收益
        ProfitRequestCallback callback = new ProfitRequestCallback(this);
        // The second argument is the tag that onDestroy passes to UserApi.cancelRequests.
        HttpClient.getInstance().get("Cash.getProfit", "getProfit")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order: an empty amount shows a toast with the unit name formatted in, then
        // a missing account shows a toast, and only then is the request sent.
        if (id == IdRes.btn_cash) {
            String votesStr = EditTextUtils.getText(votesInput);
            if (TextUtils.isEmpty(votesStr)) {//输入的数目是否为空
                ToastUtil.showText(String.format(StringResolver.getString(StringRes.profit_input_votes), votesName));
                return;
            }
            if (TextUtils.isEmpty(accountId)) {
                ToastUtil.showRes(StringRes.profit_choose_account);
                return;
            }

            //请求提现
            CashRequestCallback callback = new CashRequestCallback(this);
            // The amount sent is the raw field text, already clamped to maxVotes by the watcher.
            HttpClient.getInstance().get("Cash.setCash", "doCash")
                    .params("uid", AppSession.getInstance().getUid())
                    .params("token", AppSession.getInstance().getToken())
                    .params("cashvote", votesStr)
                    .params("accountid", accountId)
                    .execute(callback);

        } else if (id == IdRes.btn_choose_account) {
            // The current accountId goes along as an extra; the chosen account is read back from
            // AppPrefs in onResume when this screen returns.
            Intent intent = new Intent(mContext, CashActivity.class);
            intent.putExtra("cashAccountID", accountId);
            startActivity(intent);
        } else if (id == IdRes.btn_cash_record) {
            WebViewActivity.open(mContext, ApiUrls.anchorOnlineUrl, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //选择账号
        String cashAccountInfoArray[] = AppPrefs.getInstance().getStringArray("cashAccountID", "cashAccount", "cashAccountType");
        if (cashAccountInfoArray != null && cashAccountInfoArray.length == 3) {
            String id = cashAccountInfoArray[0];
            String name = cashAccountInfoArray[1];
            String type = cashAccountInfoArray[2];
            // All three must be non-empty; otherwise the code below hides the account row, shows
            // the choose tip and clears accountId.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {

                // INVISIBLE rather than GONE keeps the layout space, so swapping the tip and the
                // account row does not shift the screen.
                if (chooseTipView.getVisibility() == View.VISIBLE) {
                    chooseTipView.setVisibility(View.INVISIBLE);
                }

                if (accountGroup.getVisibility() != View.VISIBLE) {
                    accountGroup.setVisibility(View.VISIBLE);
                }

                accountId = id;
                // type is parsed as an int and used as the key into IconMapping.cashIcons, so a
                // stored "1" looks up key 1; non-numeric text throws NumberFormatException.
                accountIcon.setImageResource(IconMapping.cashIcons.get(Integer.parseInt(type)));
                accountView.setText(name);
                return;
            }
        }

        if (accountGroup.getVisibility() == View.VISIBLE) {
            accountGroup.setVisibility(View.INVISIBLE);
        }
        if (chooseTipView.getVisibility() != View.VISIBLE) {
            chooseTipView.setVisibility(View.VISIBLE);
        }
        accountId = null;
    }

    @Override
    public void onDestroy() {
        // The two tags match those given to the get calls for the withdrawal and profit requests,
        // and are cancelled before the base teardown.
        UserApi.cancelRequests("doCash");
        UserApi.cancelRequests("getProfit");
        super.onDestroy();
    }

}
