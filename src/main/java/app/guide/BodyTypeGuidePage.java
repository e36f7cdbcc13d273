/*
 * Step 3 of the sign-up guide. It offers four body-type choices, and on a selection it enables
 * continue and stores the choice id under "preferred_body_type" in extraParams.
 */
package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovo.main.bean.GuideChoiceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.res2.StringRes;

public class BodyTypeGuidePage extends GuideListView {
    public List<GuideChoiceBean> bodyTypeChoices;

    public BodyTypeGuidePage(Context context, ViewGroup viewGroup, GuidePage.GuideHost guideHost, Map<String, String> map) {
        super(context, viewGroup, guideHost, map);
        // The page records the numeric ids 1 to 4, not the labels.
        this.bodyTypeChoices = new ArrayList<GuideChoiceBean>() {
            {
                add(new GuideChoiceBean(1, "Slim"));
                add(new GuideChoiceBean(2, "Average"));
                add(new GuideChoiceBean(3, ""));
                add(new GuideChoiceBean(4, "Plumpish"));
            }
        };
    }

    @Override
    public int getTitleResId() {
        return StringRes.guide_body_type_title;
    }

    @Override
    public int getStepIndex() {
        // Step 3 makes the continue click log the step-three event and move the pager to item 3.
        return 3;
    }

    @Override
    public List<GuideChoiceBean> getChoices() {
        return this.bodyTypeChoices;
    }

    @Override
    public OnChoiceSelectedListener getSelectListener() {
        return new OnChoiceSelectedListener() {
            @Override
            public void onChoiceSelected(GuideChoiceBean current, int index) {
                BodyTypeGuidePage.this.continueButton.setEnabled(true);
                // Picking "Plumpish" stores "4". Each new pick replaces the previous value under
                // the same key.
                BodyTypeGuidePage.this.extraParams.put("preferred_body_type", String.valueOf(current.getId()));
            }
        };
    }
}
