/*
 * Home tab content: a collapsible banner above a ViewPager of list fragments with a tab indicator.
 * initView builds one of two pagers depending on the signed-in user's isAlAuth flag: three
 * MainHomeAnchorFragment tabs, or one LanguageFragment per configured language. The view
 * subscribes to the event bus in initView and unsubscribes in register, so the refresh,
 * filter-result and dialog handlers only fire between those two calls. loadBanners requests banner
 * data over HTTP and then either fills and starts the banner through setupBanner or stops it and
 * hides the app bar.
 */
package app.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.custom.CommonRefreshView;
import com.galnovo.common.event.HomeRefreshEvent;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.main.activity.MainActivity;
import com.galnovo.main.activity.RankingActivity;
import com.galnovo.main.bean.FilterWrapData;
import com.galnovo.main.bean.HomeBannerBean;
import com.galnovo.main.bean.MainPageBean;
import com.galnovo.main.bean.OpenDialogBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.adapter.BannerImageAdapter;
import app.adapter.TabPagerAdapter;
import app.event.EventBusHelper;
import app.common.DensityUtils;
import app.common.StatusBarUtil;
import app.dialog2.LanguageSelectDialog;
import app.stats.event.AnalyticsEvent2;
import app.stats.event.ClickEvent;
import indicator.IndicatorPagerBinder;
import app.match.LanguageFragment;
import app.match.MainHomeAnchorFragment;
import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res3.AppSession;
import app.stats.EventTracker;
import app.listener.ImageBannerBuildinListener;

public class HomeView extends BaseHomeView implements View.OnClickListener{



    /**
     * 适配器
     */
    public TabPagerAdapter pagerAdapter;

    //可以滑动顶部
    public AppBarLayout appBarLayout;
    public ViewPager viewPager;
    public MagicIndicator indicator;
    public MagicIndicator anchorIndicator;
    public Banner banner;
    /**
     * Set once in initView; onFollowEvent uses it to choose which fragment class to cast the
     * current page to, so it must match the pager that was built.
     */
    public boolean authed;
    /**
     * Makes sure setupBanner ties the banner to the activity lifecycle only once, even though
     * banners reload on every refresh event.
     */
    private boolean bannerObserverAdded;

    /**
     * Runs when loadBanners gets a non-empty parsed list, and rebuilds the indicator, adapter and
     * click listener each time. context is cast to MainActivity, so this view must live in that
     * activity.
     */
    public static void setupBanner(HomeView homeView, List<HomeBannerBean> bannerList) {

        BannerImageAdapter bannerAdapter = new BannerImageAdapter(homeView.context, bannerList);
        homeView.banner.setIndicator(new RectangleIndicator(homeView.context));
        homeView.banner.setAdapter(bannerAdapter);

        homeView.banner.setOnBannerListener(new ImageBannerBuildinListener(homeView, bannerList));
        if (!homeView.bannerObserverAdded) {
            homeView.banner.addBannerLifecycleObserver((MainActivity) homeView.context);
            homeView.bannerObserverAdded = true;
        }
        // Shows the app bar again, since each failure path in loadBanners hides it.
        homeView.appBarLayout.setVisibility(View.VISIBLE);
        homeView.banner.start();
    }

    public HomeView(@NonNull Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.main_home_all_viewholder;
    }


    @Override
    public void initView() {

        indicator = findView(IdRes.indicator);
        anchorIndicator = findView(IdRes.indicator_anchor);
        viewPager = findView(IdRes.main_home_all_viewpager);

        // Paired with the unregister in register(); until then the @Subscribe methods below
        // receive events on the main thread.
        EventBusHelper.getInstance().register(this);



        appBarLayout = findView(IdRes.appBarLayout);
        banner = findView(IdRes.banner);


        ImageView rankImg = findView(IdRes.rank_img);
        // In light mode the ranking icon is tinted black; in dark mode it keeps its drawable
        // colours.
        if (!DensityUtils.isDarkMode(context)) {
            rankImg.setColorFilter(context.getColor(ColorRes.black));
        }
        rankImg.setOnClickListener(this);


        // Sizes the top spacer to the status bar height so the header content starts below the
        // status bar.
        findView(IdRes.top_status_area).getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            }
        });


        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(2);
        // The banner request only touches banner and appBarLayout, so it does not depend on the
        // pager setup that follows.
        loadBanners();

        authed = AppSession.getInstance().getUser().isAlAuth();
        if (authed) {
            indicator.setVisibility(View.GONE);
            anchorIndicator.setVisibility(View.VISIBLE);
            CommonNavigator commonNavigator = new CommonNavigator(context);
            ArrayList<Fragment> fragments = new ArrayList<>();
            ArrayList<Integer> titles = new ArrayList<>();
            titles.add(StringRes.main_my_contact);
            titles.add(StringRes.main_online);
            titles.add(StringRes.main_new_users);
            for (int i = 0; i < titles.size(); i++) {
                Bundle bun = new Bundle();
                // show_type is 1-based and follows the titles order: contacts 1, online 2, new
                // users 3.
                bun.putInt("show_type", i + 1);
                Fragment fragment = new MainHomeAnchorFragment();
                fragment.setArguments(bun);
                fragments.add(fragment);
            }

            // With this behaviour only the visible fragment is resumed; the other pages stay
            // merely started.
            pagerAdapter = new TabPagerAdapter(((MainActivity) context).getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
            viewPager.setAdapter(pagerAdapter);
            commonNavigator.setAdapter(new PagerTitleAdapter(this,titles,commonNavigator));
            anchorIndicator.setNavigator(commonNavigator);

            IndicatorPagerBinder.bind(anchorIndicator, viewPager);
        } else {
            CommonNavigator commonNavigator = new CommonNavigator(context);
            commonNavigator.setAdjustMode(true);
            ArrayList<Fragment> fragments = new ArrayList<>();

            ArrayList<ConfigBean.LanguagesBean> languagesList = AppSession.getInstance().getConfig().getLanguages();
            // A missing or empty language config is replaced by a single tab named All with id
            // "0", so at least one LanguageFragment is always built.
            if (languagesList == null || languagesList.isEmpty()) {
                languagesList = new ArrayList<>();
                ConfigBean.LanguagesBean languagesBean = new ConfigBean.LanguagesBean();
                languagesBean.setId("0");
                languagesBean.setName("All");
                languagesList.add(languagesBean);
            }
            if (languagesList.size() > 0) {
                for (int i = 0; i < languagesList.size(); i++) {
                    Bundle bun = new Bundle();
                    bun.putSerializable("LANGUAGE_KEY", languagesList.get(i));
                    // language_position equals the pager index, which receiveFilterData later uses
                    // to find this fragment.
                    bun.putInt("language_position", i);
                    Fragment fragment = new LanguageFragment();
                    fragment.setArguments(bun);
                    fragments.add(fragment);
                }
                pagerAdapter = new TabPagerAdapter(((MainActivity) context).getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
                viewPager.setAdapter(pagerAdapter);
                commonNavigator.setAdapter(new LanguageTabAdapter(this, languagesList, commonNavigator));
                indicator.setNavigator(commonNavigator);
                IndicatorPagerBinder.bind(indicator, viewPager);

                if (languagesList.size() > 0) {
                    try {
                        String language = languagesList.get(0).getName();
                        // %02d with 20 yields "20", so the id becomes "0101001" + "20" + "01" =
                        // "01010012001"; it records the first language tab as clicked because that
                        // tab is shown first.
                        String event_id = String.format("0101001%02d01", 20);
                        EventTracker.buildAndEnqueue(new ClickEvent(event_id, language, 12));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                viewPager.addOnPageChangeListener(new LanguagePageChangeListener(this, languagesList));
                // With one language, such as the single All tab, the indicator is hidden because
                // there is nothing to switch to.
                if (languagesList.size() > 1) {
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.GONE);
                }
            }
        }
        // Page-view event sent for both the anchor and the language layouts.
        EventTracker.buildAndEnqueue(new AnalyticsEvent2("01010010000", "", "","", "", 21));

    }

    @Override
    public void register() {
        // After this call the @Subscribe handlers stop firing for this view.
        EventBusHelper.getInstance().unregister(this);
    }

    // 刷新首页banner和当前列表
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onFollowEvent(HomeRefreshEvent event) {
        // Reloads the banner and expands the app bar so the banner is visible. It then scrolls the
        // current page's list to the top and starts its pull-to-refresh.
        loadBanners();
        this.appBarLayout.setExpanded(true);
        int position = viewPager.getCurrentItem();
        // The cast matches the pager built in initView; pages that are not added or are hidden are
        // left alone.
        if (authed) {
            MainHomeAnchorFragment fragment = (MainHomeAnchorFragment) pagerAdapter.getTab(position);
            if (fragment.isAdded() && !fragment.isHidden()) {

                // The anchor fragment's CommonRefreshView is found by id inside its view tree. The
                // view is fetched a second time for the autoRefresh call.
                View rootView = fragment.getView();
                ((CommonRefreshView) (rootView == null ? null : rootView.findViewById(IdRes.refreshView))).mRecyclerView.scrollToPosition(0);
                View currentRootView = fragment.getView();
                ((CommonRefreshView) (currentRootView == null ? null : currentRootView.findViewById(IdRes.refreshView))).mSmartRefreshLayout.autoRefresh();
            }
        } else {
            final LanguageFragment fragment = (LanguageFragment) this.pagerAdapter.getTab(position);
            if (fragment.isAdded() && !fragment.isHidden()) {

                // LanguageFragment exposes its refreshView field directly, so no view lookup is
                // needed.
                fragment.refreshView.mRecyclerView.scrollToPosition(0);
                fragment.refreshView.mSmartRefreshLayout.autoRefresh();
            }
        }
    }



    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void openLanguageOrBodyTypeDialog(OpenDialogBean event) {
        // Type 1 gets the body-shape title and type 0 the language title; any other type keeps an
        // empty title.
        int type = event.getType();
        String title = "";
        if (1 == event.getType()) {
            title = this.context.getResources().getString(StringRes.my_info_edit_item_title_shape);
        } else if (0 == event.getType()) {
            title = this.context.getResources().getString(StringRes.my_info_edit_item_title_language);
        }
        ArrayList list = event.getList();
        int position = event.getPosition();
        LanguageSelectDialog dialog = new LanguageSelectDialog();
        Bundle extras = new Bundle();
        // The event list is passed to the dialog as a string array list under data. context must
        // be an AppCompatActivity to show the dialog with tag LangDialogFragment.
        extras.putStringArrayList("data", list);
        extras.putInt("position", position);
        extras.putInt("type", type);
        extras.putString("title", title);
        dialog.setArguments(extras);
        dialog.show(((AppCompatActivity) this.context).getSupportFragmentManager(), "LangDialogFragment");
    }


    public final void loadBanners() {
        // Every outcome except a non-empty parsed list stops the banner and hides the app bar, so
        // the header collapses instead of showing old or empty slides.
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onError(String err) {
                super.onError(err);

                banner.stop();
                appBarLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int code, String msg, String[] dataStrings) {
                List<HomeBannerBean> bannerBeans;
                if (code == 0 && dataStrings != null && dataStrings.length > 0) {
                    try {
                        // Arrays.toString joins the entries as "[a, b]", so {"{\"id\":1}",
                        // "{\"id\":2}"} becomes "[{\"id\":1}, {\"id\":2}]", which parses as a JSON
                        // array.
                        bannerBeans = JSON.parseArray(Arrays.toString(dataStrings), HomeBannerBean.class);
                        if (bannerBeans != null && bannerBeans.size() > 0) {
                            HomeView.setupBanner(HomeView.this, bannerBeans);
                        } else {
                            banner.stop();
                            appBarLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        banner.stop();
                        appBarLayout.setVisibility(View.GONE);
                    }
                } else {
                    banner.stop();
                    appBarLayout.setVisibility(View.GONE);
                }
            }
        };


        // Banner request for the home placement, authenticated with the session uid and token.
        HttpClient
                .getInstance()
                .post("User.homeBanner", "userfindBanner")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("type", "home")
                .execute(callback);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void receiveFilterData(FilterWrapData wrapData) {

        // The position is used as the pager index, and the cast assumes the language layout where
        // every page is a LanguageFragment.
        int languagePosition = wrapData.getLanguagePosition();
        final LanguageFragment fragment = (LanguageFragment) this.pagerAdapter.getTab(languagePosition);
        // Cleared before the tab is shown so the fragment keeps these results instead of reloading
        // over them.
        fragment.needsRefresh = false;
        this.viewPager.setCurrentItem(languagePosition);
        List<MainPageBean> dataList = wrapData.getDataList();
        // clear then addAll keeps the adapter's existing list instance and replaces its contents.
        fragment.adapter.items.clear();
        fragment.adapter.items.addAll(dataList);
        fragment.adapter.notifyDataSetChanged();
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.filter_img) {

        } else if (v.getId() == IdRes.rank_img) {
            // 跳转到排行榜
            EventTracker.buildAndEnqueue(new AnalyticsEvent2("01010010002", 4));
            // The ranking tap is logged to the in-app tracker and to Firebase, then
            // RankingActivity is opened.
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
            firebaseAnalytics.logEvent("fire_main_click_board", null);
            Intent intent = new Intent((AppCompatActivity) context, RankingActivity.class);
            context.startActivity(intent);

        }

    }
}
