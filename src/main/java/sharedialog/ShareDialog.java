/*
 * Bottom sheet that lists share platforms in a grid and closes on its close icon. The platform
 * list is built in onActivityCreated with a single Facebook entry and handed to
 * SharePlatformAdapter, whose listener overrides nothing.
 */
package sharedialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SharePlatformAdapter;

import app.res3.LayoutIds;
import app.res3.ResIds;
import app.res3.StyleRes;

import app.dialog3.BaseDialogFragment;

import app.task.TaskWrapper;

import com.galnovo.common.share.SharePlatform;
import com.galnovo.common.share.impl.FacebookShareImpl;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {

    public List<SharePlatform> sharePlatforms;
    public TaskWrapper listener;

    /**
     * The no-argument constructor lets the system recreate the fragment; listener stays null in
     * that case.
     */
    public ShareDialog() {
    }

    public ShareDialog(TaskWrapper listener) {
        this.listener = listener;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return StyleRes.dialog;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_common_share;
    }

    /**
     * The window fills the screen width, wraps its content height, sits at the bottom and uses the
     * bottom-to-top animation.
     */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(StyleRes.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new list is built each time, so recreating the activity does not add duplicate
        // entries.
        sharePlatforms = new ArrayList<>();
        sharePlatforms.add(new FacebookShareImpl(mContext));

        findViewById(ResIds.iv_close).setOnClickListener(this);
        RecyclerView rvShare = (RecyclerView) findViewById(ResIds.rv_share_platforms);
        // Four platforms per row.
        rvShare.setLayoutManager(new GridLayoutManager(mContext, 4));
        SharePlatformAdapter shareAdapter = new SharePlatformAdapter(mContext, new SharePlatformAdapter.Listener() {
        });
        // The list is set on the adapter and notified before the adapter is attached.
        shareAdapter.platforms = sharePlatforms;
        shareAdapter.notifyDataSetChanged();
        rvShare.setAdapter(shareAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled; other clicks do nothing.
        if (v.getId() == ResIds.iv_close) {
            dismiss();
        }

    }
}
