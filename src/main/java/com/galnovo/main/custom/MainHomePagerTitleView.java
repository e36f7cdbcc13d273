/*
 * Provides a tab title for a MagicIndicator CommonNavigator: a centred, single-line text view that
 * is ellipsized at the end. The navigator's onSelected and onDeselected callbacks switch its look.
 * Colors, text sizes, the bold flag and the optional left drawable are plain fields that callers
 * set before tabs are selected; none are read from XML attributes. onEnter and onLeave are empty,
 * so the style changes at once instead of blending during a swipe. The getContent methods report
 * where the text sits, so a measuring indicator can fit the text rather than the whole view.
 */
package com.galnovo.main.custom;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.DensityUtil;

import app.analytics.store.ActivityHolder;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class MainHomePagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    /**
     * Both text sizes go to TextView.setTextSize(float), which reads them as sp; they stay 0 until
     * their setters run.
     */
    private int mSelectedTextSize;
    private int mSelectedColor;
    private int mNormalColor;
    private int mNormalTextSize;
    /**
     * Holds a drawable resource id; 0 (the default) or any non-positive value means no left
     * drawable.
     */
    private int mDrawableLeft;
    private boolean mSelectedBold;

    public MainHomePagerTitleView(Context context) {
        super(context);
        init(context);
    }

    public MainHomePagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainHomePagerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here; the padding, ActivityHolder.dpToPx(context, 10.0f), goes on
     * the left and right only.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int padding = ActivityHolder.dpToPx(context, 10.0f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setTextSize(mSelectedTextSize);
        // Bold is applied only here, and onDeselected always resets to the normal typeface, so an
        // unselected tab never stays bold.
        if(mSelectedBold){
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if(mDrawableLeft>0){
            Drawable drawableLeft = getResources().getDrawable(mDrawableLeft);
            float height = mSelectedTextSize * 1.6f;
            int width = (int) (mSelectedTextSize * 0.8f);
            // The bounds scale with the text size: size 16 gives 16*1.6*0.8 = 20.48, cut to 20
            // wide, and (int)(16*0.8) = 12 tall, each passed through DensityUtil.dp;
            // setCompoundDrawables uses the bounds as given.
            drawableLeft.setBounds(0,0, DensityUtil.dp((int) (height * 0.8f)),DensityUtil.dp(width));
            setCompoundDrawables(drawableLeft,null,null,null);
            setCompoundDrawablePadding(DensityUtil.dp(3));
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(mNormalTextSize);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Re-applies the drawable at the normal size, so it resizes along with the text.
        if(mDrawableLeft>0){
            Drawable drawableLeft = getResources().getDrawable(mDrawableLeft);
            float height = mNormalTextSize * 1.6f;
            int width = (int) (mNormalTextSize * 0.8f);
            drawableLeft.setBounds(0,0, DensityUtil.dp((int) (height * 0.8f)),DensityUtil.dp(width));
            setCompoundDrawables(drawableLeft,null,null,null);
            setCompoundDrawablePadding(DensityUtil.dp(3));
        }
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        // Centres the measured text width on the view's horizontal centre in parent coordinates:
        // left 200, width 100 and text 40 wide give 180, and getContentRight gives 220.
        return getLeft() + getWidth() / 2 - bound.width() / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Centres the font's full top-to-bottom line height on the view's own height, counted from
        // this view's top rather than from the parent.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        return getLeft() + getWidth() / 2 + bound.width() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (getHeight() / 2 + (metrics.bottom - metrics.top) / 2);
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalTextSize() {
        return mNormalTextSize;
    }

    public void setNormalTextSize(int normalTextSize) {
        mNormalTextSize = normalTextSize;
    }

    public int getSelectedTextSize() {
        return mSelectedTextSize;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        mSelectedTextSize = selectedTextSize;
    }

    public void setSelectedBold(boolean selectedBold) {
        mSelectedBold = selectedBold;
    }

    public boolean isSelectedBold() {
        return mSelectedBold;
    }

    public void setLeftDrawable(int left){
        this.mDrawableLeft = left;
    }
}
