package com.galnovo.main.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.event.BlackEvent;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.flipmatch.R;
import com.galnovo.main.adapter.BlackAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventBusHelper;
import app.res3.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The users this user has blocked ("User.getBlackList"); each row can unblock its user, whose row
 * then goes.
 */
public class BlackListActivity extends AbsActivity {
    public RecyclerView recyclerView;
    public BlackAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void main() {
        recyclerView = findViewById(R.id.black_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackAdapter(this);
        recyclerView.setAdapter(adapter);
        EventBusHelper.getInstance().register(this);
        loadList();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /** A user the server has unblocked leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackEvent(BlackEvent event) {
        for (int i = 0; i < adapter.items.size() && event.getIsBlack() == 0; i++) {
            if (event.getToUid().equals(adapter.items.get(i).getId())) {
                adapter.items.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void loadList() {
        HttpClient.getInstance().get("User.getBlackList", "getBlackList")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        List<UserBean> users = new ArrayList<>();
                        if (code == 0 && info != null) {
                            for (String item : info) {
                                users.add(JSON.parseObject(item, UserBean.class));
                            }
                        }
                        adapter.setItems(users);
                    }
                });
    }
}
