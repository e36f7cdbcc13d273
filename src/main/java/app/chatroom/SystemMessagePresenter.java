/*
 * Puts a CommonRefreshView into the given root and acts as its data helper. The view asks loadData
 * for a page, which goes through ActivityHolder.getSystemMessages; the reply strings go to
 * processData to become beans, and the adapter shows them. start() must run before the view is
 * used, because it creates both the adapter and the view. destroy() cancels the request tagged
 * getSystemMessageList and drops the listener.
 */
package app.chatroom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.custom.CommonRefreshView;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.im.adapter.SystemMessageAdapter;
import com.galnovo.im.bean.SystemMessageBean;

import java.util.ArrayList;
import java.util.List;

import app.analytics.store.ActivityHolder;

/** The system notices of SystemMessageActivity: a page at a time from Im.GetSysNotice, newest first. */
public class SystemMessagePresenter implements CommonRefreshView.DataHelper<SystemMessageBean> {
    /** The screen that shows the list. */
    public interface Callback {
    }

    public final Context context;
    public final ViewGroup root;
    public Callback listener;
    public CommonRefreshView refreshView;
    public SystemMessageAdapter adapter;

    public SystemMessagePresenter(Context context, ViewGroup root) {
        this.context = context;
        this.root = root;
    }

    public void start() {
        adapter = new SystemMessageAdapter(context);
        refreshView = new CommonRefreshView(context);
        refreshView.setLayoutManager(new LinearLayoutManager(context));
        refreshView.setDataHelper(this);
        // Calling start again would add a second view to root and replace the adapter and
        // refreshView fields.
        root.addView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        ActivityHolder.cancelRequest("getSystemMessageList");
        listener = null;
    }

    @Override
    public RefreshAdapter<SystemMessageBean> getAdapter() {
        return adapter;
    }

    @Override
    public void loadData(int page, HttpCallback callback) {
        ActivityHolder.getSystemMessages(page, callback);
    }

    @Override
    public List<SystemMessageBean> processData(String[] info) {
        // Each string is one JSON object and the order is kept; a null array gives an empty list,
        // so the view gets no items.
        List<SystemMessageBean> list = new ArrayList<>();
        if (info != null) {
            for (String item : info) {
                list.add(JSON.parseObject(item, SystemMessageBean.class));
            }
        }
        return list;
    }
}
