package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.VideoBean;
import com.galnovo.common.custom.CommonRefreshView;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.main.adapter.VideoMyAdapter;

import java.util.ArrayList;
import java.util.List;

import app.video2.VideoApi;

/**
 * The video list of MyVideoActivity: my videos three to a row, a page at a time from Video.MyVideo,
 * each with its review status.
 */
public class VideoListPresenter implements CommonRefreshView.DataHelper<VideoBean> {
    public final Context context;
    public final ViewGroup parent;
    public CommonRefreshView refreshView;
    public VideoMyAdapter adapter;
    /** True until the screen has asked for its first page. */
    public boolean firstLoad = true;

    public VideoListPresenter(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public void init() {
        adapter = new VideoMyAdapter(context);
        refreshView = new CommonRefreshView(context);
        refreshView.setLayoutManager(new GridLayoutManager(context, 3));
        refreshView.setDataHelper(this);
        parent.addView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Nothing to load yet: the screen loads the first page through refreshView. */
    public void loadData() {
    }

    public void release() {
        VideoApi.cancelRequest("getMyVideo");
    }

    @Override
    public RefreshAdapter<VideoBean> getAdapter() {
        return adapter;
    }

    @Override
    public void loadData(int page, HttpCallback callback) {
        VideoApi.getMyVideos(page, callback);
    }

    @Override
    public List<VideoBean> processData(String[] info) {
        List<VideoBean> list = new ArrayList<>();
        if (info != null) {
            for (String item : info) {
                list.add(JSON.parseObject(item, VideoBean.class));
            }
        }
        return list;
    }
}
