/*
 * Shows the user's cash accounts in a vertical list and lets them add one through a popup. main()
 * reads the current account id from the intent, hands it to the adapter, and requests the account
 * list over HTTP under the tag GetUserAccountList; the result goes to a CashAccountListCallback
 * bound to this activity. The add popup is built on first use and can be closed with Back.
 * onDestroy cancels the list, add and delete request tags.
 */
package com.galnovo.main.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.http.HttpClient;

import app.adapter.CashAccountAdapter;
import app.api.UserApi;
import app.callback2.CashAccountListCallback;
import app.guide.AddCashAccountViewHolder;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res3.AppSession;

@Deprecated
public class CashActivity extends AbsActivity implements View.OnClickListener, CashAccountAdapter.CashAccountCallback {

    /**
     * Created lazily on the first add click and reused afterwards; null until then.
     */
    public AddCashAccountViewHolder addAccountPopup;
    public RecyclerView recyclerView;
    public CashAccountAdapter accountAdapter;
    public String cashAccountId;
    public View emptyView;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_cash;
    }

    @Override
    public void main() {
        cashAccountId = getIntent().getStringExtra("cashAccountID");
        // A missing extra becomes an empty string, so the adapter never receives null.
        if (cashAccountId == null) cashAccountId = "";
        findViewById(IdRes.btn_add).setOnClickListener(this);
        emptyView = findViewById(IdRes.no_account);
        recyclerView = findViewById(IdRes.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        accountAdapter = new CashAccountAdapter(mContext, cashAccountId);
        accountAdapter.callback = this;
        recyclerView.setAdapter(accountAdapter);

        CashAccountListCallback callback = new CashAccountListCallback(this);
        HttpClient.getInstance().get("Cash.GetUserAccountList", "GetUserAccountList")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(callback);
    }

    @Override
    public void onBackPressed() {
        // Back closes the popup only while its paused flag is set; otherwise the activity handles
        // Back normally.
        if (addAccountPopup != null && addAccountPopup.paused) {
            addAccountPopup.close();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.btn_add) {
            if (addAccountPopup == null)
                addAccountPopup = new AddCashAccountViewHolder(mContext, (ViewGroup) findViewById(IdRes.root));
            addAccountPopup.show();
        }
    }

    @Override
    public void onDestroy() {
        UserApi.cancelRequests("GetUserAccountList");
        UserApi.cancelRequests("addCashAccount");
        UserApi.cancelRequests("deleteCashAccount");
        super.onDestroy();
    }

}
