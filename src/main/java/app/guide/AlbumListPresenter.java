/*
 * Shows the user's photos in a three-column grid through a CommonRefreshView that uses this class
 * as its data helper. init must run before loadData, since it creates the adapter and refresh
 * view, registers itself as the data helper and adds the view to parent at full size. Pages are
 * fetched through UserApi.getMyAlbum, and each returned string is parsed into one PhotoBean.
 */
package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.PhotoBean;
import com.galnovo.common.custom.CommonRefreshView;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.main.adapter.MyPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

import app.api.UserApi;

/**
 * The album list of MyPhotoActivity: my photos three to a row, a page at a time from Photo.MyPhoto,
 * each with its review status.
 */
public class AlbumListPresenter implements CommonRefreshView.DataHelper<PhotoBean> {
    public final Context context;
    public final ViewGroup parent;
    public CommonRefreshView refreshView;
    public MyPhotoAdapter adapter;

    public AlbumListPresenter(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public void init() {
        adapter = new MyPhotoAdapter(context);
        refreshView = new CommonRefreshView(context);
        refreshView.setLayoutManager(new GridLayoutManager(context, 3));
        refreshView.setDataHelper(this);
        parent.addView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadData() {
        // refreshView is null until init has run.
        refreshView.initData();
    }

    @Override
    public RefreshAdapter<PhotoBean> getAdapter() {
        return adapter;
    }

    @Override
    public void loadData(int page, HttpCallback callback) {
        UserApi.getMyAlbum(page, callback);
    }

    @Override
    public List<PhotoBean> processData(String[] info) {
        List<PhotoBean> list = new ArrayList<>();
        // A null info yields an empty list. Otherwise each string becomes one PhotoBean, in order.
        if (info != null) {
            for (String item : info) {
                list.add(JSON.parseObject(item, PhotoBean.class));
            }
        }
        return list;
    }
}
