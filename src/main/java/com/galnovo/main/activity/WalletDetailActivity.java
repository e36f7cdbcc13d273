/*
 * Shows a three-tab wallet screen: each tab's content sits in its own FrameLayout inside a
 * ViewPager, with a MagicIndicator tab strip bound to it. Tab taps set the pager's item, and pager
 * page changes call selectPage, so both input paths meet there. selectPage builds a tab's page
 * object the first time that tab is selected. Every selection, including the initial one for
 * defaultTab, then reloads the page's URL.
 */
package com.galnovo.main.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovo.common.arch.AbsActivity;

import app.chat.ui.ChatPagerAdapter;
import app.common.DensityUtil;
import app.common.StringResolver;
import app.guide.WalletOtherPage;
import app.guide.WalletRecordPage;
import app.guide.WebPage;
import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Registered with ARouter under this path so other modules can open the screen by route string.
 */
@Route(path = "/main/WalletDetailActivity")
public class WalletDetailActivity extends AbsActivity {

   public static final int defaultTab=0;

   public MagicIndicator magicIndicator;
   public ViewPager viewPager;
   /**
    * One full-size container per tab; list index equals pager position and the index into
    * pageHelpers.
    */
   public List<FrameLayout> pageLayouts;
   /**
    * A null entry means that tab has not been selected yet; filled in by selectPage.
    */
   public WebPage[] pageHelpers;


   @Override
   public int getLayoutId() {
      return LayoutRes.activity_wallet_detail;
   }

   @Override
   public void main() {
      pageLayouts = new ArrayList<>();
      // The count 3 must match the titles array and the pageHelpers length, since positions index
      // all three.
      for (int i = 0; i < 3; i++) {
         FrameLayout layout = new FrameLayout(mContext);
         layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         pageLayouts.add(layout);
      }

      viewPager = findViewById(IdRes.viewPager);
      // A limit of size minus one (2 here) keeps every page attached, so swiping does not destroy
      // an already built page.
      viewPager.setOffscreenPageLimit(pageLayouts.size() - 1);
      viewPager.setAdapter(new ChatPagerAdapter(pageLayouts));
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

         }

         @Override
         public void onPageSelected(int position) {
            // ViewPager does not report the initially shown page here, which is why main calls
            // selectPage itself at the end.
            selectPage(position);
         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }
      });
      pageHelpers = new WebPage[3];

      magicIndicator = findViewById(IdRes.indicator);

      final String[] titles = new String[]{
              StringResolver.getString(StringRes.charge),
              StringResolver.getString(StringRes.wallet_expand),
              StringResolver.getString(StringRes.wallet_income)
      };
      CommonNavigator commonNavigator = new CommonNavigator(mContext);
      // With adjust mode off, titles keep their own widths instead of being stretched to fill the
      // strip.
      commonNavigator.setAdjustMode(false);
      commonNavigator.setAdapter(new CommonNavigatorAdapter() {
         @Override
         public int getCount() {
            return titles.length;
         }

         @Override
         public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
            titleView.setNormalColor(mContext.getColor(ColorRes.gray1));
            titleView.setSelectedColor(mContext.getColor(ColorRes.textColor));
            titleView.setText(titles[index]);
            titleView.setTextSize(12);
            TextPaint tp = titleView.getPaint();
            tp.setFakeBoldText(true);
            titleView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Guards against a tap arriving when viewPager is null.
                  if (viewPager != null) {
                     viewPager.setCurrentItem(index);
                  }
               }
            });
            return titleView;
         }

         @Override
         public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
            // The underline wraps the title's content width, offset by 2 dp horizontally with 2 dp
            // rounded ends.
            linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            linePagerIndicator.setXOffset(DensityUtil.dp(2));
            linePagerIndicator.setRoundRadius(DensityUtil.dp(2));
            linePagerIndicator.setColors(mContext.getColor(ColorRes.global));
            return linePagerIndicator;
         }
      });
      magicIndicator.setNavigator(commonNavigator);

      // The divider is a ColorDrawable, transparent by default, reporting a 16 dp intrinsic width.
      // So SHOW_DIVIDER_MIDDLE puts a blank 16 dp gap only between adjacent titles.
      LinearLayout titleContainer = commonNavigator.getTitleContainer();
      titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
      titleContainer.setDividerDrawable(new ColorDrawable() {
         @Override
         public int getIntrinsicWidth() {
            return DensityUtil.dp(16);
         }
      });

      // Binding keeps the indicator's highlighted tab in step with pager scrolling and selection.
      ViewPagerHelper.bind(magicIndicator, viewPager);
      // Explicit first selection, since onPageSelected is not called for the initial page.
      selectPage(defaultTab);
   }

   // pages are created lazily on first selection
   public final void selectPage(int position) {
      WebPage pageHelper = null;
      // position must be 0 to 2, because pageHelpers[position] is read before any range check
      // against pageLayouts. Example: the first swipe to 1 builds WalletOtherPage in layout 1,
      // caches it, runs create and bind, then loads the URL. Returning to 1 later goes straight to
      // loadAuthenticatedUrl.
      if (pageHelpers == null) return;

      pageHelper = pageHelpers[position];
      if (pageHelper == null) {
         if (pageLayouts != null && position < pageLayouts.size()) {
            FrameLayout layout = pageLayouts.get(position);
            if (layout == null) return;

            if (position == 0) {
               // Positions 0 and 2 share WalletRecordPage and differ only in the last argument, 0
               // or 1.
               pageHelper = new WalletRecordPage(mContext, layout, 0);
            } else if (position == 1) {
               pageHelper = new WalletOtherPage(mContext, layout);
            } else if (position == 2) {
               pageHelper = new WalletRecordPage(mContext, layout, 1);
            }
            if (pageHelper == null) return;
            // Cached before create and bind, so create and bind run only once per page.
            pageHelpers[position] = pageHelper;

            pageHelper.create();
            pageHelper.bind();
         }
      }
      if (pageHelper != null) {
         // Runs on every selection, so switching back to a tab reloads its content.
         pageHelper.loadAuthenticatedUrl();
      }

   }
}
