/*
 * Base for the numbered sign-up guide pages. initView fills the step number and title from the
 * subclass's getStepIndex and getTitleResId. The continue click either advances the host's pager
 * or, from step 5 on, submits the collected user parameters to the server. Subclasses record their
 * selections in extraParams. The click casts the host to NewGuideActivity.GuideHostImpl, so any
 * other host type throws ClassCastException.
 */
package app.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.main.activity.NewGuideActivity;

import java.util.Map;

import app.base.BaseViewHolder;
import app.callback2.SetRegExtraCallback;
import app.common.NumberFormatter;
import app.common.StringResolver;
import app.res2.IdRes;
import app.res3.AppSession;
import app.util3.StringAppender;

public abstract class GuidePage extends BaseViewHolder {
    public Button continueButton;
    /**
     * The map handed in by the constructor; subclasses write their selected choice into it.
     */
    public Map<String, String> extraParams;
    public GuideHost host;
    public TextView stepText;
    public TextView titleText;

    /**
     * Empty marker type. The click handler casts it to NewGuideActivity.GuideHostImpl to reach the
     * activity.
     */
    public interface GuideHost {
    }

    public abstract int getStepIndex();

    public abstract int getTitleResId();

    public GuidePage(Context context, ViewGroup viewGroup, GuideHost guideHost, Map<String, String> map) {
        super(context, viewGroup);
        this.host = guideHost;
        this.extraParams = map;
    }

    @Override
    public void initView() {
        this.continueButton = (Button) findViewById(IdRes.btn_continue);
        this.stepText = (TextView) findViewById(IdRes.tv_step);
        this.titleText = (TextView) findViewById(IdRes.tv_title_content);
        // The step label shows the bare number, for example 3 for the body-type page.
        this.stepText.setText(String.valueOf(getStepIndex()));
        this.titleText.setText(StringResolver.getString(getTitleResId()));
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int stepIndex = GuidePage.this.getStepIndex();
                NewGuideActivity.GuideHostImpl guideHost = (NewGuideActivity.GuideHostImpl) GuidePage.this.host;
                NewGuideActivity guideActivity = guideHost.activity;
                // Steps 1 to 5 each log their own analytics event; any other index logs nothing.
                if (stepIndex == 1) {
                    FirebaseAnalytics.getInstance(guideActivity).logEvent("fire_signup_step1", null);
                } else if (stepIndex == 2) {
                    FirebaseAnalytics.getInstance(guideActivity).logEvent("fire_signup_step2", null);
                } else if (stepIndex == 3) {
                    FirebaseAnalytics.getInstance(guideActivity).logEvent("fire_signup_step3", null);
                } else if (stepIndex == 4) {
                    FirebaseAnalytics.getInstance(guideActivity).logEvent("fire_signup_step4", null);
                } else if (stepIndex == 5) {
                    FirebaseAnalytics.getInstance(guideActivity).logEvent("fire_signup_step5", null);
                }
                // Below step 5 the pager moves to item stepIndex with animation, and nothing is
                // submitted. For example, step 2 calls setCurrentItem(2).
                if (stepIndex < 5) {
                    guideActivity.viewPager.setCurrentItem(stepIndex, true);
                    return;
                }
                // The loading dialog is created once and reused on later submits.
                if (guideActivity.loadingDialog == null) {
                    guideActivity.loadingDialog = DialogUitl.createLoadingDialog(guideActivity.mContext);
                }
                guideActivity.loadingDialog.show();

                // Each entry adds "&key=value". So a single entry a=1 plus the session values
                // yields "&a=1&uid=<uid>&token=<token>", and the string starts with "&".
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : guideActivity.userParams.entrySet()) {
                    StringAppender.appendAll(sb, "&", entry.getKey(), "=", entry.getValue());
                }
                StringBuilder uidPart = sb.append("&uid=");
                uidPart.append(AppSession.getInstance().getUid());
                StringBuilder tokenPart = uidPart.append("&token=");
                tokenPart.append(AppSession.getInstance().getToken());
                String reqUrlParams = tokenPart.toString();

                final SetRegExtraCallback callback = new SetRegExtraCallback(guideActivity);
                // NumberFormatter.format combines the method name with the query string. The
                // request is tagged "setUserRegExtra", and its result goes to SetRegExtraCallback.
                String url = NumberFormatter.format("User.SetUserRegExtra", reqUrlParams);
                HttpClient.getInstance().get(url, "setUserRegExtra").execute(callback);
            }
        });
    }
}
