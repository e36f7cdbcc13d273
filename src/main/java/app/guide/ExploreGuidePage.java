/*
 * Guide step with index 4 that offers three fixed choices and records the picked one into the
 * shared extraParams map under explore_new_relationship, enabling the continue button once a
 * choice is made.
 */
package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovo.main.bean.GuideChoiceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExploreGuidePage extends GuideListView {

    public ExploreGuidePage(Context context, ViewGroup parent, GuidePage.GuideHost listener,
                            Map<String, String> extraParams) {
        super(context, parent, listener, extraParams);
    }

    @Override
    public int getTitleResId() {
        return app.res2.StringRes.guide_open_title;
    }

    @Override
    public List<GuideChoiceBean> getChoices() {
        return choices;
    }

    @Override
    public app.guide.GuideListView.OnChoiceSelectedListener getSelectListener() {
        return new app.guide.GuideListView.OnChoiceSelectedListener() {
            @Override
            public void onChoiceSelected(GuideChoiceBean choice, int position) {
                continueButton.setEnabled(true);
                // The id is stored as a string, so picking passive puts "3"; a later pick
                // overwrites the earlier value under the same key.
                extraParams.put("explore_new_relationship", "" + choice.getId());
            }
        };
    }

    @Override
    public int getStepIndex() {
        return 4;
    }

    /**
     * Ids 1 to 3 are what reaches extraParams; the text beside each is not stored there.
     */
    public List<GuideChoiceBean> choices = new ArrayList<GuideChoiceBean>() {
        {
            add(new GuideChoiceBean(1, "will not"));
            add(new GuideChoiceBean(2, "proactive"));
            add(new GuideChoiceBean(3, "passive"));
        }
    };
}
