/*
 * Step 1 of the sign-up guide. It lists three age ranges, and when one is picked it enables
 * continue and records the choice's id under "preferred_age" in extraParams.
 */
package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovo.main.bean.GuideChoiceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.res2.StringRes;

public class AgeGuidePage extends GuideListView {
    public List<GuideChoiceBean> ageChoices;

    public AgeGuidePage(Context context, ViewGroup viewGroup, GuidePage.GuideHost guideHost, Map<String, String> map) {
        super(context, viewGroup, guideHost, map);
        // The page records the numeric ids 1 to 3, not the labels.
        this.ageChoices = new ArrayList<GuideChoiceBean>() {
            {
                add(new GuideChoiceBean(1, "18-30"));
                add(new GuideChoiceBean(2, "30+"));
                add(new GuideChoiceBean(3, "No age limit"));
            }
        };
    }

    @Override
    public int getTitleResId() {
        return StringRes.guide_age_title;
    }

    @Override
    public int getStepIndex() {
        // This index also decides which analytics event the continue click logs and which pager
        // item it moves to.
        return 1;
    }

    @Override
    public List<GuideChoiceBean> getChoices() {
        return this.ageChoices;
    }

    @Override
    public OnChoiceSelectedListener getSelectListener() {
        return new OnChoiceSelectedListener() {
            @Override
            public void onChoiceSelected(GuideChoiceBean current, int index) {
                // Picking "30+" stores "2". A later pick overwrites the earlier one because the
                // key stays the same.
                AgeGuidePage.this.continueButton.setEnabled(true);
                AgeGuidePage.this.extraParams.put("preferred_age", String.valueOf(current.getId()));
            }
        };
    }
}
