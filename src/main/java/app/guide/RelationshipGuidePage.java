/*
 * Guide step with index 2 that lists three fixed relationship kinds and writes the chosen id into
 * the shared extraParams map under relationship_kind, enabling the continue button once a choice
 * is made.
 */
package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovo.main.bean.GuideChoiceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RelationshipGuidePage extends GuideListView {

    public RelationshipGuidePage(Context context, ViewGroup parent, GuidePage.GuideHost listener,
                                 Map<String, String> extraParams) {
        super(context, parent, listener, extraParams);
    }

    @Override
    public int getTitleResId() {
        return app.res2.StringRes.guide_relationship_title;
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
                // The id goes in as a string, so choosing Long-term relationship stores "3", and
                // choosing again overwrites the same key.
                extraParams.put("relationship_kind", "" + choice.getId());
            }
        };
    }

    @Override
    public int getStepIndex() {
        return 2;
    }

    /**
     * Ids 1 to 3 are what reaches extraParams; the text beside each is not stored there, so
     * changing an id changes what is recorded.
     */
    public List<GuideChoiceBean> choices = new ArrayList<GuideChoiceBean>() {
        {
            add(new GuideChoiceBean(1, "Other relationship"));
            add(new GuideChoiceBean(2, "Short-term relationship"));
            add(new GuideChoiceBean(3, "Long-term relationship"));
        }
    };
}
