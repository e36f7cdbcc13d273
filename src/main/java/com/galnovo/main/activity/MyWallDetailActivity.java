/*
 * Shows one wall entry full-screen, as a playing video or as a photo depending on the launching
 * intent, and offers a menu to replace or delete it. main() reads the WallBean and flags, builds
 * the matching presenter inside the container view and registers this activity as its listener.
 * onMoreClick() turns the menu choice into a launch of an image or video chooser, or into a delete
 * confirmation. wallBean is the state both paths share.
 */
package com.galnovo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.aliyun.player.source.UrlSource;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.main.bean.WallBean;

import java.util.ArrayList;
import java.util.List;

import app.callback2.WallDeleteCallback;
import app.common.StringResolver;
import app.guide.PhotoDetailPage;
import app.guide.VideoWallCallback;
import app.guide.VideoWallPresenter;
import app.image.ImageLoader;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

/**
 * 我的墙详情界面
 */
@Deprecated
public class MyWallDetailActivity extends AbsActivity implements PhotoDetailPage.MoreClickListener, VideoWallPresenter.WallActionListener {
    /**
     * Read from the "wallBean" extra; when it is missing main() builds nothing and onMoreClick()
     * does nothing.
     */
    public WallBean wallBean;
    /**
     * The user's count of wall entries, 1 when the extra is absent; it only decides whether Delete
     * is offered.
     */
    public int wallImageSize;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_empty;
    }

    @Override
    public void main() {
        Intent intent = getIntent();
        wallBean = intent.getParcelableExtra("wallBean");
        if (wallBean == null) {
            return;
        }
        wallImageSize = intent.getIntExtra("wallImageSize", 1);
        boolean isVideo = intent.getBooleanExtra("wallIsVideo", false);
        // 视频
        if (isVideo) {
            // The entry's href is used as the video URL and its thumb as the cover.
            VideoWallPresenter videoWallPresenter = new VideoWallPresenter(mContext, (ViewGroup) findViewById(IdRes.container), wallBean.getHref(), wallBean.getThumb());
            videoWallPresenter.listener = this;
            videoWallPresenter.initView();
            videoWallPresenter.loadMedia();
            // 加载封面
            if (!TextUtils.isEmpty(videoWallPresenter.thumbUrl)) {
                ImageLoader.loadImage(videoWallPresenter.context, videoWallPresenter.thumbUrl, new VideoWallCallback(videoWallPresenter));
            }
            // 播放视频
            if (!TextUtils.isEmpty(videoWallPresenter.videoUrl)) {
                // Set source, prepare, then start on the presenter's player; any failure is only
                // printed, leaving the cover without playback.
                try {
                    UrlSource source = new UrlSource();
                    source.setUri(videoWallPresenter.videoUrl);
                    videoWallPresenter.player.setDataSource(source);
                    videoWallPresenter.player.prepare();
                    videoWallPresenter.player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 图片
        else {
            // Photo entries show the thumb URL; setting moreListener lets the page's more button
            // reach onMoreClick().
            PhotoDetailPage photoPresenter = new PhotoDetailPage(mContext, (ViewGroup) findViewById(IdRes.container), wallBean.getThumb(), true);
            photoPresenter.moreListener = this;
            photoPresenter.initView();
            photoPresenter.create();
        }
    }

    @Override
    public void onMoreClick() {
        if (wallBean == null) {
            return;
        }
        List<Integer> items = new ArrayList<>();
        items.add(StringRes.wall_replace_img);
        items.add(StringRes.wall_replace_video);
        // With wallImageSize 1 the menu has only the two replace items; with 3 it adds Delete, so
        // the last entry cannot be deleted here.
        if (wallImageSize > 1) {
            items.add(StringRes.delete);
        }
        // Items are string resource ids, and the click callback compares its tag against those
        // same ids to pick the action.
        DialogUitl.showListDialog(mContext, items.toArray(new Integer[items.size()]), true, new DialogUitl.DialogItemClickListener() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == StringRes.wall_replace_img) {
                    if (wallBean != null) {
                        Context context = mContext;
                        String id = wallBean.getId();
                        Intent intent = new Intent(context, MyWallChooseImageActivity.class);
                        // Both choosers get action 1 plus this entry's id as "wallOldId",
                        // identifying the entry to replace.
                        intent.putExtra("wallAction", 1);
                        intent.putExtra("wallOldId", id);
                        context.startActivity(intent);
                    }
                } else if (tag == StringRes.wall_replace_video) {
                    if (wallBean != null) {
                        Context context = mContext;
                        String id = wallBean.getId();
                        Intent intent = new Intent(context, MyWallChooseVideoActivity.class);
                        intent.putExtra("wallAction", 1);
                        intent.putExtra("wallOldId", id);
                        context.startActivity(intent);
                    }
                } else if (tag == StringRes.delete) {
                    // 提示
                    DialogUitl.showMessageDialog(mContext, StringResolver.getString(StringRes.wall_delete_tip), new WallDeleteCallback(MyWallDetailActivity.this));
                }
            }
        });
    }
}
