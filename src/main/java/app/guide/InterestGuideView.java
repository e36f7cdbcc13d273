/*
 * Guide step where the user picks interest tags from a server list shown as chips in a flow
 * layout. loadInterestTags fetches the tags, resets each to unchecked and adds one
 * InterestTextView per tag; pull-to-refresh runs it again. Every chip tap also runs
 * submitListener, which collects the checked tags, stores their ids in extraParams under
 * tags_of_interest, and enables the continue button only when at least one tag is checked.
 * enableStates is one flag handed to every chip, and it turns false once five or more tags are
 * checked.
 */
package app.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ImpressBean;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.views.FlowLayout;
import com.galnovo.one.custom.InterestTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.theme.ThemeColorRes;

public class InterestGuideView extends GuidePage {

    /**
     * A one-element array, so each chip receives the same reference and a write to enableStates[0]
     * is seen by any chip that keeps it.
     */
    public Boolean[] enableStates = {true};
    public FlowLayout flowLayout;
    public SwipeRefreshLayout refreshLayout;
    public List<ImpressBean> impressList;
    public View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<ImpressBean> selectedList = new ArrayList<>();
            for (int i = 0; i < impressList.size(); i++) {
                ImpressBean bean = impressList.get(i);
                if (bean.isChecked()) {
                    selectedList.add(bean);
                }
            }

            // With nothing checked the button is disabled, but extraParams still holds the last
            // non-empty tags_of_interest value.
            if (selectedList.isEmpty()) {
                continueButton.setEnabled(false);
            } else {
                StringBuilder impressIds = new StringBuilder();
                // Ids are comma-joined with no trailing comma; for example, checked ids 3, 7 and 9
                // give "3,7,9".
                for (int i = 0, j = selectedList.size(); i < j; i++) {
                    ImpressBean bean = selectedList.get(i);
                    impressIds.append(bean.getId());
                    if (i < j - 1) {
                        impressIds.append(",");
                    }
                }
                extraParams.put("tags_of_interest", impressIds.toString());
                continueButton.setEnabled(true);
            }
            // Stays true while fewer than five tags are checked; checking a fifth sets it false.
            enableStates[0] = selectedList.size() < 5;
        }
    };

    @Override
    public int getLayoutId() {
        return LayoutRes.view_login_guide_interest;
    }

    @Override
    public int getTitleResId() {
        return StringRes.guide_gender_title;
    }

    @Override
    public int getStepIndex() {
        return 5;
    }

    @Override
    public void initView() {
        super.initView();
        flowLayout = findView(IdRes.flow_layout);

        refreshLayout = findView(IdRes.refreshLayout);
        refreshLayout.setColorSchemeResources(ThemeColorRes.global);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadInterestTags();
            }
        });
        loadInterestTags();
    }

    public final void loadInterestTags() {
        // The old beans are dropped before the request, while the old chips remain until a
        // successful response rebuilds the layout.
        if (impressList != null) {
            impressList.clear();
        }
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the spinner whatever the outcome, both after a pull and after the first
                // load from initView.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] dataStrings) {
                if (code == 0 && dataStrings != null && dataStrings.length > 0) {
                    // The same Arrays.toString join as the banner code turns the entries into one
                    // JSON array string.
                    impressList = JSON.parseArray(Arrays.toString(dataStrings), ImpressBean.class);

                    if (impressList != null) {
                        flowLayout.removeAllViews();
                        for (int i = 0, j = impressList.size(); i < j; i++) {
                            ImpressBean bean = impressList.get(i);
                            // Each load starts with no tag checked, whatever the server sent.
                            bean.setChecked(false);
                            View child = View.inflate(context, LayoutRes.item_guide_interest, null);
                            InterestTextView subItemText = child.findViewById(IdRes.interest);
                            subItemText.setOtherOnClickListener(submitListener);
                            subItemText.setBean(bean);
                            subItemText.setEnable(enableStates);
                            flowLayout.addView(child);
                        }
                    }
                }
            }
        };

        HttpClient.getInstance().get("Label.GetInterestTagsList", "interestList").execute(callback);


    }

    public InterestGuideView(Context context, ViewGroup rootView, GuideHost guideHost, Map<String, String> params) {
        super(context, rootView, guideHost, params);
    }

}
