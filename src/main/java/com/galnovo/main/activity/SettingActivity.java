/*
 * Builds the settings screen. main reads stored flags from AppPrefs to set the chat-music and
 * dark-mode radio icons and shows the version and image cache size. When the launching intent
 * allows it, main also preloads the agent-apply web page through WebViewPreloader. settingClick is
 * the single click entry point: it branches on view id to check for updates, clear caches, log
 * out, toggle flags or open other screens. The handler and preloadPages fields are filled by
 * settingClick and main and released by onDestroy, which cancels pending dialog dismissal and
 * returns preloaded WebViews to WebViewPool.
 */
package com.galnovo.main.activity;

import app.click.ActivityLauncher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.galnovo.common.CommonAppContext;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.PreloadBean;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.utils.DialogUitl;


import app.call.ImMessageHandler;
import app.call.ImMessageHandler2;
import app.call.NotificationHelper;

import app.common.AppPrefs;
import util.ClearDiskCacheTask;
import app.common.DensityUtils;
import app.common.AppUpdateHelper;
import app.common.StringResolver;
import util.CacheHelper;

import app.res2.DrawableIds;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res3.AppSession;
import app.callback2.ClickHandler;
import app.callback2.UpdateCheckCallback;
import app.callback2.DismissDialogTask;
import dialog.ContactUsDialogFragment;
import compat.ResourceHolder;
import theme.NightModeHelper;
import webview.WebViewPreloader;
import webview.WebViewPool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends AbsActivity {

    /**
     * Mirrors the stored chatMusicClose preference. True means chat music is off, so the off icon
     * is shown, and the value is pushed to the live ImMessageHandler on each toggle.
     */
    public boolean      chatMusicClose;
    
    /**
     * Loaded once in main; both toggles swap between these two shared drawables instead of
     * reloading them.
     */
    public Drawable     radioOnIcon;
    public Drawable     radioOffIcon;

    public ImageView    chatMusicButton;
    public TextView     cacheSizeText;
    public TextView     versionText;
    public ConstraintLayout applyAgentButton;

    /**
     * Allocated with five slots by the constructor, so it is never null once the activity exists.
     */
    public long[] clickTimes;

    /**
     * Page lists keyed by preload type. Set only when the agent-apply button is shown; onDestroy
     * treats null as nothing to release.
     */
    public Map<String, List<PreloadBean>> preloadPages;

    /**
     * Created lazily by the clear-cache branch to dismiss the loading dialog later. onDestroy
     * empties its queue and nulls it.
     */
    public Handler handler;

    public ImageView darkModeButton;

    /**
     * Mirrors the stored isDarkModeOn preference; unlike chatMusicClose, true maps to the on icon.
     */
    public boolean  darkModeOn;

    public SettingActivity() {
        clickTimes = new long[5];
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_setting;
    }

    @Override
    public void main() {
        setTitle(StringResolver.getString(StringRes.setting));

        versionText = (TextView)findViewById(IdRes.version);
        cacheSizeText = (TextView)findViewById(IdRes.cache_size);
        chatMusicButton = (ImageView)findViewById(IdRes.btn_radio_chat_music);

        // only read so that ResourceHolder is initialized
        Object lock = ResourceHolder.lock;
        // Both icons must be loaded before either toggle sets its image below, since those lines
        // read these fields.
        radioOnIcon = this.mContext.getDrawable(DrawableIds.icon_btn_radio_1);
        radioOffIcon = this.mContext.getDrawable(DrawableIds.icon_btn_radio_0);

        // A missing preference defaults to false, so a fresh install shows chat music as on.
        chatMusicClose = AppPrefs.getInstance().prefs.getBoolean("chatMusicClose", false);
        applyAgentButton = (ConstraintLayout)findViewById(IdRes.btn_apply_agent);

        // Inverted mapping: a closed (true) flag shows the off icon.
        chatMusicButton.setImageDrawable(chatMusicClose ? radioOffIcon : radioOnIcon);

        versionText.setText(AppUpdateHelper.getVersionName());
        // getCacheSize returns an empty string if measuring fails, so this label can be blank.
        cacheSizeText.setText(getCacheSize());

        // The extra defaults to 1 when absent, so the button is hidden unless the caller passes
        // another value. For example, 0 shows the button and starts the preload.
        boolean shouldHideProxyApply = (getIntent().getIntExtra("isApplyAgentShow", 1) == 1);
        if (shouldHideProxyApply) {
            applyAgentButton.setVisibility(View.GONE);
        } else {
            applyAgentButton.setVisibility(View.VISIBLE);
            // A fresh map is built on each main call. Its single bean has page name
            // crm_agent_apply under the key crm_proxy_apply. The key is what the apply-agent click
            // passes as type, while onDestroy looks WebViews up by page name.
            preloadPages = new HashMap<String, List<PreloadBean>>();
            List<PreloadBean> preloadBeans = new ArrayList<>();
            PreloadBean bean = new PreloadBean();
            bean.setPageName("crm_agent_apply");

            String agentUrl = "http://h5.app.example/app-host/agent-center/apply_agent.html?is_dark_mode=";

            // The URL carries the dark-mode state as a literal true or false query value, taken
            // from DensityUtils.isDarkMode, not from the stored isDarkModeOn flag.
            String postfix = DensityUtils.isDarkMode(this) ? "true" : "false";
            String url = agentUrl + postfix;

            bean.setPageUrl(url);
            preloadBeans.add(bean);
            preloadPages.put("crm_proxy_apply", preloadBeans);
            WebViewPreloader.preload(preloadPages);
        }

        // A missing preference defaults to false, so dark mode starts off.
        darkModeOn = AppPrefs.getInstance().prefs.getBoolean("isDarkModeOn", false);
        darkModeButton = (ImageView)findViewById(IdRes.btn_set_dark_mode);
        darkModeButton.setImageDrawable(darkModeOn ? radioOnIcon : radioOffIcon);

        TextView backdoorButton = (TextView)this.findViewById(IdRes.back_door_button);
        // The back-door key gets a listener only when AppSession.trueValue is false; the
        // ClickHandler receives this activity and the back-door button.
        if (!AppSession.trueValue) {
            this.findViewById(IdRes.back_door_key).setOnClickListener(new ClickHandler(this,backdoorButton));
        }

    }

    @Override
    public void onDestroy() {
        // Passing null as the token removes every pending runnable and message, including a queued
        // DismissDialogTask.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Pool work is skipped entirely when nothing was preloaded or the preloader has no WebView
        // map. Null or empty page lists and null page names are skipped one by one.
        if (preloadPages != null && WebViewPreloader.webViews != null) {
            for (Map.Entry<String, List<PreloadBean>> entry : preloadPages.entrySet()) {
                if (entry.getValue() == null || entry.getValue().isEmpty())
                    continue;

                for (int i = 0; i < entry.getValue().size(); i++) {
                    String pageName = entry.getValue().get(i).getPageName();
                    if (pageName == null)
                        continue;

                    // The lookup is by page name, so with the map built in main it finds the
                    // WebView stored under crm_agent_apply, if any.
                    WebView webView = WebViewPreloader.webViews.get(pageName);
                    if (webView == null)
                        continue;

                    // hand the preloaded WebView back to the pool, detached from this activity
                    WebViewPool pool = WebViewPool.getInstance();
                    try {
                        // Only a WebView wrapped in MutableContextWrapper goes back to the pool.
                        // Its base context is first swapped to the application context, so the
                        // pooled view no longer holds this activity.
                        if (webView.getContext() instanceof MutableContextWrapper) {
                            MutableContextWrapper context = (MutableContextWrapper) webView.getContext();
                            context.setBaseContext(context.getApplicationContext());
                            pool.pool.offer(webView);
                        }
                    } catch (Exception e) {
                        // A failure is printed and the loop continues with the leak check below.
                        e.printStackTrace();
                    }

                    // This check sits outside the try, so a WebView whose context is the activity
                    // itself makes onDestroy throw before super.onDestroy is reached.
                    if (webView.getContext() instanceof Activity)
                        throw new RuntimeException("activity leaked");
                }
            }
        }
        // Cleared before super, so a repeated call finds nothing to release.
        preloadPages = null;

        super.onDestroy();
    }

    /**
     * Compares the clicked view's id against each button id in turn; an unknown id does nothing.
     */
    public void settingClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_check_update) {
            // Passes 1 and a callback holding this activity; UpdateCheckCallback handles the
            // result.
            CommonHttpUtil.checkUpdateV2(1, new UpdateCheckCallback(this));
        } else if (id == IdRes.btn_clear_cache) {
            // The dialog shows at once and stays up for a fixed delay, not until clearing
            // finishes.
            Dialog loadingDialog = DialogUitl.createLoadingDialogWithMessage(mContext,getString(StringRes.setting_clear_cache_ing));
            loadingDialog.show();

            // Lazy singleton creation, the same as in getCacheSize, so either method may create
            // the instance first.
            if (CacheHelper.instance == null) {
                CacheHelper.instance = new CacheHelper();
            }
            CacheHelper cacheHelper = CacheHelper.instance;

            // the disk cache must not be cleared on the main thread
            try {
                // On the main thread the disk clear moves to a new thread running
                // ClearDiskCacheTask; off it, Glide's clearDiskCache is called directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread(new ClearDiskCacheTask(cacheHelper)).start();
                } else {
                    Glide.get(CommonAppContext.instance).clearDiskCache();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // the memory cache can only be cleared on the main thread
            try {
                // Glide allows clearMemory only on the main thread, so this step is skipped when
                // the click runs elsewhere.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Glide.get(CommonAppContext.instance).clearMemory();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Deletes the image_manager_disk_cache folder under the external cache directory,
            // while getCacheSize measures the folder of that name under the internal cache
            // directory.
            cacheHelper.deleteFolder(CommonAppContext.instance.getExternalCacheDir() + "/image_manager_disk_cache", true);

            File file = new File(AppSession.cacheFilePath);
            // A missing or empty file is left alone; only a file with content is deleted, and the
            // delete result is ignored.
            if (file.exists() && file.length() > 0L) {
                file.delete();
            }

            // The handler is created on demand on the calling thread and reused by later clicks.
            // The dialog is dismissed 2000 ms after the click.
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new DismissDialogTask(this,loadingDialog), 2000L);
        } else if (id == IdRes.btn_logout) {
            // Logout runs in this order: clear the session, reset notifications, reset the
            // first-upload flags, log out of IM, mark the user unloaded, then open login.
            AppSession.getInstance().clearLogin();
            NotificationHelper.InstanceHolder.instance.resetNotifications();

            // Two separate editors, each applied asynchronously, set the first-upload video and
            // photo keys to their literal marker strings.
            SharedPreferences.Editor videoEditor = AppPrefs.getInstance().prefs.edit();
            videoEditor.putString("isFirstUploadVideo", "video");
            videoEditor.apply();
            SharedPreferences.Editor photoEditor = AppPrefs.getInstance().prefs.edit();
            photoEditor.putString("isFirstUploadPhoto", "photo");
            photoEditor.apply();

            ImMessageHandler2.getInstance().logoutIm();

            AppSession.getInstance().userLoaded = false;
            LoginActivityV2.launch();
        } else if (id == IdRes.btn_black_list) {
            ActivityLauncher.launch(mContext, BlackListActivity.class);
        } else if (id == IdRes.btn_radio_chat_music) {
            // Flips the flag, updates the icon with the same inverted mapping as main, pushes the
            // value to the current ImMessageHandler, then persists it.
            chatMusicClose = !chatMusicClose;

            chatMusicButton.setImageDrawable(chatMusicClose ? radioOffIcon : radioOnIcon);

            // A null target skips the push, but the preference is still written below.
            ImMessageHandler chatHandler = (ImMessageHandler) ImMessageHandler2.getInstance().target;
            if (chatHandler != null) {
                ((ImMessageHandler) chatHandler).chatMusicClose = chatMusicClose;
            }
            com.facebook.login.PrefsFlagWriter.putBoolean(AppPrefs.getInstance().prefs, "chatMusicClose", chatMusicClose);
        } else if (id == IdRes.btn_about_us) {
            new ContactUsDialogFragment().show(getSupportFragmentManager(), "ContactUsDialogFragment");
        } else if (id == IdRes.btn_apply_agent) {
            // The type extra is the map key used in main, not the bean's page name.
            Intent intent = new Intent(mContext,CrmPreloadActivity.class);
            intent.putExtra("type","crm_proxy_apply");
            mContext.startActivity(intent);
        } else if (id == IdRes.btn_set_dark_mode) {
            // Flips and persists the flag before switching night mode, passing 2 to
            // NightModeHelper when on and 1 when off.
            darkModeOn = !darkModeOn;
            darkModeButton.setImageDrawable(darkModeOn ? radioOnIcon : radioOffIcon);
            com.facebook.login.PrefsFlagWriter.putBoolean(AppPrefs.getInstance().prefs, "isDarkModeOn", darkModeOn);
            if (darkModeOn) {
                NightModeHelper.setNightMode(2);
            } else {
                NightModeHelper.setNightMode(1);
            }
        }

    }

    /**
     * Lazily creates the CacheHelper singleton, measures the internal image_manager_disk_cache
     * folder and formats the byte count. Any exception is printed and an empty string is returned.
     */
    public final String getCacheSize() {
        if (CacheHelper.instance == null) {
            CacheHelper.instance = new CacheHelper();
        }
        CacheHelper cacheHelper = CacheHelper.instance;
        String size;
        try {
            size = CacheHelper.formatSize(cacheHelper.getFolderSize(new File(CommonAppContext.instance.getCacheDir()
                    + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
            size = "";
        }
        return size;
    }

    /**
     * Always true for this screen; AbsActivity applies its meaning.
     */
    @Override
    public boolean isStatusBarWhite() {
        return true;
    }
}
