/*
 * Lists one user's dynamics through a CommonRefreshView that uses this class as its data helper.
 * init builds the adapter for toUid. When the host is an AbsDynamicActivity, init also hands it
 * the adapter and a VoicePlaybackListener. It then pads the refresh view by bottomSpace and adds
 * it to parent. Each page comes from Dynamic.getUidDynamic with the session uid and token, toUid,
 * type and page, and each returned string becomes one DynamicBean.
 */
package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.custom.CommonRefreshView;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.dynamic.activity.AbsDynamicActivity;
import com.galnovo.dynamic.bean.DynamicBean;

import java.util.ArrayList;
import java.util.List;

import app.dynamic.list.DynamicListAdapter;
import app.res3.AppSession;

/**
 * The dynamics list of one user (toUid), a page at a time, with room left below the last item (bottomSpace px).
 */
public class DynamicListPresenter implements CommonRefreshView.DataHelper<DynamicBean> {
    public final Context context;
    public final ViewGroup parent;
    public final String toUid;
    public final int bottomSpace;
    /**
     * Sent unchanged as the type parameter of every page request.
     */
    public final int type;
    public CommonRefreshView refreshView;
    public DynamicListAdapter adapter;
    /** True until the screen has asked for its first page. */
    public boolean firstLoad = true;

    public DynamicListPresenter(Context context, ViewGroup parent, String toUid, int bottomSpace, int type) {
        this.context = context;
        this.parent = parent;
        this.toUid = toUid;
        this.bottomSpace = bottomSpace;
        this.type = type;
    }

    public void init() {
        adapter = new DynamicListAdapter(context, toUid);
        // Any other context gets an adapter with no voiceListener set here, and no host holds a
        // reference to it.
        if (context instanceof AbsDynamicActivity) {
            ((AbsDynamicActivity) context).dynamicAdapter = adapter;
            adapter.voiceListener = new VoicePlaybackListener((AbsDynamicActivity) context);
        }
        refreshView = new CommonRefreshView(context);
        // With clipToPadding off, items scroll through the padding, so the last item stops
        // bottomSpace px above the bottom edge. With 120 it stops 120 px up, while earlier items
        // still draw down to the edge.
        refreshView.setPadding(0, 0, 0, bottomSpace);
        refreshView.setClipToPadding(false);
        refreshView.setDataHelper(this);
        parent.addView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Nothing to load yet: the screen loads the first page through refreshView. */
    public void loadData() {
    }

    @Override
    public RefreshAdapter<DynamicBean> getAdapter() {
        return adapter;
    }

    @Override
    public void loadData(int page, HttpCallback callback) {
        // The page number goes out as p.
        HttpClient.getInstance().get("Dynamic.getUidDynamic", "getUidDynamic")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("touid", toUid)
                .params("type", type)
                .params("p", page)
                .execute(callback);
    }

    @Override
    public List<DynamicBean> processData(String[] info) {
        List<DynamicBean> list = new ArrayList<>();
        // A null info yields an empty list rather than null.
        if (info != null) {
            for (String item : info) {
                list.add(JSON.parseObject(item, DynamicBean.class));
            }
        }
        return list;
    }
}
