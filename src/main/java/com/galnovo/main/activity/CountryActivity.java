/*
 * Country picker that shows a sorted country list with a suggested group on top, an alphabet side
 * bar, and a search box that swaps the list for a filtered result list. The list arrives as a
 * serializable intent extra and is sorted in place. Copies of entries with one of five names are
 * flagged as suggested and placed before the full list. Scrolling updates the side bar letter from
 * the first visible item. Each text change runs filterCountries over the sorted original list, not
 * the merged one. When the extra fromService is false, the country list is also requested again
 * from the API.
 */
package com.galnovo.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.arch.ClickDispatcher;
import com.galnovo.main.adapter.CountryAdapter;
import com.galnovo.main.adapter.PhoneSearchAdapter;
import com.galnovo.main.bean.CountryBean;
import com.galnovo.main.views.SideBarView;

import app.api.UserApi;
import app.callback2.CountryListCallback;
import app.callback2.CountryClickListener;
import app.common.StringResolver;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import callbacks.ActionDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suppresses the warning for the unchecked cast of the serializable extra to List<CountryBean>.
 */
@SuppressWarnings("unchecked")
public class CountryActivity extends AbsActivity{

    public EditText phoneSearchInput; // 搜索输入框
    public RecyclerView countryListView; // 国家列表
    public RecyclerView searchResultsView; // 搜索结果列表
    public CountryAdapter countryAdapter;
    public PhoneSearchAdapter phoneSearchAdapter;
    public ImageView clearSearchButton;
    public SideBarView sideBar;
    public static final int INITIAL_POSITION = 0;
    @Override
    public int getLayoutId() {
        return LayoutRes.activity_country;
    }

    @Override
    public void main() {
        setTitle(StringResolver.getString(StringRes.country_list)); // 设置页面标题

        countryListView=findViewById(IdRes.recyclerView);
        searchResultsView=findViewById(IdRes.rv_search);
        phoneSearchInput=findViewById(IdRes.et_search_phone);
        clearSearchButton=findViewById(IdRes.iv_phone_close);
        sideBar = findViewById(IdRes.sbv_view);
        countryListView.setLayoutManager(new LinearLayoutManager(this));
        searchResultsView.setLayoutManager(new LinearLayoutManager(this));
        countryAdapter = new CountryAdapter(this);

        phoneSearchAdapter = new PhoneSearchAdapter(this);
        countryListView.setAdapter(countryAdapter);
        searchResultsView.setAdapter(phoneSearchAdapter);

        // 设置国家列表的点击监听器
        countryAdapter.clickListener = new CountryClickListener(this, 0);

        // 设置搜索结果列表的点击监听器
        phoneSearchAdapter.itemClickListener = new CountryClickListener(this, 1);

        // 从Intent中获取数据
        Intent intent = getIntent();
        List<CountryBean> countryList = (List<CountryBean>) intent.getSerializableExtra("countryList");
        boolean fromService = intent.getBooleanExtra("fromService", false);
        // Sorts in place using CountryBean's natural ordering; the text watcher later filters this
        // same list object, so search results keep this order.
        Collections.sort(countryList); // 排序国家列表

        // 生成热门国家列表
        List<CountryBean> hotCountries = copyNonHotCountries(countryList);
        for (CountryBean hotCountry : hotCountries) {
            // Only the copies are flagged; the originals in countryList keep their own isSuggest
            // value.
            hotCountry.setSuggest(true); // 标记为热门国家
        }
        // The suggested copies come first, then every country, so a suggested country appears
        // twice: with India in the list, a flagged copy sits at the top and the original at its
        // sorted position.
        hotCountries.addAll(countryList); // 将所有国家添加到热门国家列表中
        countryAdapter.setItems(hotCountries); // 设置适配器数据

        // 如果不是从服务中获取的，则从API获取国家列表
        if (!fromService) {
            // Refetches the country list only when the caller did not mark the data as coming from
            // the service.
            UserApi.getCountryList(1, new CountryListCallback(this));
        }

        // 设置列表滚动监听器
        countryListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // Looks up the adapter item at the first visible position and shows its sort
                    // letter on the side bar, keeping the highlight in step with scrolling.
                    String firstLetter = countryAdapter.getSortLetter(countryAdapter.items.get(firstVisibleItemPosition));
                    sideBar.setCurrCharacter(firstLetter); // 更新侧边栏显示当前字母
                }
            }
        });

        // 设置侧边栏的字母触摸监听器
        sideBar.setOnTouchingLetterChangedListener(new ActionDispatcher(this));

        // 添加搜索输入框的文本变化监听器
        phoneSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Filtering runs on every keystroke against the full sorted list, so deleting text
            // widens the results again.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 当输入框内容变化时进行搜索过滤
                filterCountries(countryList, charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // 清除搜索内容
        clearSearchButton.setOnClickListener(new ClickDispatcher(this));
    }


    /**
     * 根据输入文本过滤国家列表，并更新搜索结果
     * @param countryList 原始国家列表
     * @param searchText  搜索文本
     */
    private void filterCountries(List<CountryBean> countryList, String searchText) {
        // With no countries nothing changes, not even the visibility of the lists.
        if (countryList == null || countryList.size() == 0) return;

        // Empty text restores the country list and side bar; any other text hides both and shows
        // the result list.
        if (TextUtils.isEmpty(searchText)) {
            searchResultsView.setVisibility(View.GONE); // 隐藏搜索结果
            countryListView.setVisibility(View.VISIBLE); // 显示国家列表
            sideBar.setVisibility(View.VISIBLE);
        } else {
            searchResultsView.setVisibility(View.VISIBLE); // 显示搜索结果
            countryListView.setVisibility(View.GONE); // 隐藏国家列表
            sideBar.setVisibility(View.GONE);

            List<CountryBean> filteredList = new ArrayList<>();
            for (int i = 0; i < countryList.size(); i++) {
                CountryBean country = countryList.get(i);
                // Entries with a null name or phone prefix are skipped; the rest match if either
                // field contains the text, ignoring case, so "ia" matches India, Australia,
                // Indonesia and Malaysia.
                if (country != null && country.getName() != null && country.getPhonePrefix() != null &&
                        (containsIgnoreCase(country.getName(), searchText) ||
                                containsIgnoreCase(country.getPhonePrefix(), searchText))) {
                    filteredList.add(country);
                }
            }
            // The result list is replaced on each call, so a search with no matches shows an empty
            // list.
            phoneSearchAdapter.setItems(filteredList); // 更新搜索结果数据
        }
    }

    /**
     * 检查本文是否包含搜索文本
     * @param text       原始文本
     * @param searchText  搜索文本
     * @return 是否包含搜索文本
     */
    public final boolean containsIgnoreCase(String text, String searchText) {
        // Both strings must be non-empty; each is upper-cased before contains(), so "iNd" matches
        // "India".
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(searchText) &&
                text.toUpperCase().contains(searchText.toUpperCase());
    }

    /**
     * 生成包含热门国家的列表
     * @param countries 原始国家列表
     * @return 热门国家列表
     */
    public final List<CountryBean> copyNonHotCountries(List<CountryBean> countries) {
        // Returns new CountryBean copies of the entries whose name is one of the five in
        // shouldIncludeCountry, in input order; six fields are copied and the input list is not
        // modified.
        ArrayList<CountryBean> nonHotCountries = new ArrayList<>();

        for (CountryBean originCountry : countries) {
            boolean shouldAdd = shouldIncludeCountry(originCountry.getName());
            if (shouldAdd) {
                CountryBean newCountry = new CountryBean();
                newCountry.isSuggest = originCountry.isSuggest; // 设置是否为热门国家
                newCountry.icon = originCountry.icon; // 设置图标
                newCountry.phone_prefix = originCountry.phone_prefix; // 设置电话前缀
                newCountry.name = originCountry.name; // 设置名称
                newCountry.country_code = originCountry.country_code; // 设置国家代码
                newCountry.pay_prefix = originCountry.pay_prefix; // 设置支付前缀

                nonHotCountries.add(newCountry); // 添加到热门国家列表
            }
        }

        return nonHotCountries;
    }

    /**
     * 检查国家名称是否为热门国家
     * @param countryName 国家名称
     * @return 是否为热门国家
     */
    private boolean shouldIncludeCountry(String countryName) {
        // Case-insensitive exact match on five names; a null name matches none because
        // equalsIgnoreCase(null) returns false.
        return "India".equalsIgnoreCase(countryName) ||
                "Australia".equalsIgnoreCase(countryName) ||
                "Indonesia".equalsIgnoreCase(countryName) ||
                "Malaysia".equalsIgnoreCase(countryName) ||
                "United States".equalsIgnoreCase(countryName) ;
    }
}
