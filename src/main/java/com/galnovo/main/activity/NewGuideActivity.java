/*
 * Runs a five-step onboarding wizard in a pager the user can neither swipe nor back out of. main()
 * copies the nickname, sex, birthday and avatar extras into userParams, creates one empty
 * FrameLayout per step and shows step 0. Later steps are built lazily by showPage() when the pager
 * selects them. Every step gets the same userParams map and the same host object, so they share
 * collected answers and reach the activity through it. The progress bar follows the scroll
 * position at 20 per step.
 */
package com.galnovo.main.activity;

import android.app.Dialog;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.custom.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.ChatPagerAdapter;
import app.base.BaseViewHolder;
import app.guide.AgeGuidePage;
import app.guide.BodyTypeGuidePage;
import app.guide.ExploreGuidePage;
import app.guide.GuidePage;
import app.guide.InterestGuideView;
import app.guide.RelationshipGuidePage;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class  NewGuideActivity extends AbsActivity {

    public MyViewPager viewPager;
    public ProgressBar progressBar;

    /**
     * One container per step, indexed like pages; the adapter displays them and showPage() fills
     * them.
     */
    public List<FrameLayout> pageLayouts;
    /**
     * Built steps by index; a null slot means that step has not been created yet.
     */
    public BaseViewHolder[] pages;
    /**
     * Shared by all steps; missing extras are stored as null values, and sex is kept as a string,
     * "1" by default.
     */
    public Map<String, String> userParams = new HashMap<>();
    public Dialog loadingDialog;
    private static final int defaultPage = 0;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_login_guide;
    }

    @Override
    public void onBackPressed() {
        //禁止回退
    }

    @Override
    public void main() {
        String nickName = getIntent().getStringExtra("user_nickname");
        int sex = getIntent().getIntExtra("sex", 1);
        String birthday = getIntent().getStringExtra("birthday");
        String avatar = getIntent().getStringExtra("avatar");
        userParams.put("user_nickname", nickName);
        userParams.put("sex", String.valueOf(sex));
        userParams.put("birthday", birthday);
        userParams.put("avatar", avatar);

        viewPager = (MyViewPager) findViewById(IdRes.viewPager);
        progressBar = (ProgressBar) findViewById(IdRes.progress_bar);
        // Starts at 20, the value step 0 gives in onPageScrolled.
        progressBar.setProgress(20);
        // A limit of 5 keeps all five containers attached, so built steps keep their views while
        // the pager moves between them.
        viewPager.setOffscreenPageLimit(5);
        pageLayouts = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            FrameLayout pageLayout = new FrameLayout(mContext);
            pageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageLayouts.add(pageLayout);
        }
        pages = new BaseViewHolder[5];
        viewPager.setAdapter(new ChatPagerAdapter(pageLayouts));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll position becomes a percentage: halfway from step 1 to step 2 gives (1 + 1
                // + 0.5) × 20 = 50, and the last step gives 100.
                int progress = (int) ((position + 1 + positionOffset) * 20);
                // The two-argument setProgress exists from API 24 and sets the value without
                // animation while the page scrolls.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(progress, false);
                } else {
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Builds the newly selected step if needed; steps already built are left as they
                // are.
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for its initial page, so step 0 is built
        // directly.
        showPage(defaultPage);
        // With swiping off, steps change only when code moves the pager, using this speed.
        viewPager.setCanScroll(false);
        viewPager.setSpeed(300);
    }

    public final void showPage(int page) {
        if (pages == null) {
            return;
        }
        // A step already built returns early here, so create() and bind() run once per step.
        BaseViewHolder guidePage = pages[page];
        if (guidePage == null) {
            if (pageLayouts == null || page >= pageLayouts.size()) {
                return;
            }
            FrameLayout pageLayout = pageLayouts.get(page);
            if (pageLayout == null) {
                return;
            }
            // The index picks the step type: age, relationship, body type, explore, interests; any
            // other index builds nothing.
            switch (page) {
                case 0: {
                    guidePage = new AgeGuidePage(mContext, pageLayout, pageListener, userParams);
                    break;
                }
                case 1: {
                    guidePage = new RelationshipGuidePage(mContext, pageLayout, pageListener, userParams);
                    break;
                }
                case 2: {
                    guidePage = new BodyTypeGuidePage(mContext, pageLayout, pageListener, userParams);
                    break;
                }
                case 3: {
                    guidePage = new ExploreGuidePage(mContext, pageLayout, pageListener, userParams);
                    break;
                }
                case 4: {
                    guidePage = new InterestGuideView(mContext, pageLayout, pageListener, userParams);
                    break;
                }
                default:
                    break;
            }
            if (guidePage == null) {
                return;
            }
            pages[page] = guidePage;
            // create() runs before bind(), right after the step is stored in pages.
            guidePage.create();
            guidePage.bind();
        }

    }

    /**
     * The same instance is handed to every step as its link back to this activity.
     */
    public GuidePage.GuideHost pageListener = new GuideHostImpl(this);

    /** The pages' way back to this activity (its pager, parameters and loading dialog). */
    public static class GuideHostImpl implements GuidePage.GuideHost {
        public final NewGuideActivity activity;

        public GuideHostImpl(NewGuideActivity activity) {
            this.activity = activity;
        }
    }
}
