/*
 * Lays out single-line text tags left to right, wrapping onto new lines, with an optional cap on
 * the number of lines. setTag builds one styled TextView per non-empty string from attributes read
 * once at construction, and wires its clicks to the registered OnTagClickListener. onMeasure
 * measures the children, records how many fit on each line in mLineChildCounts and sizes the view.
 * onLayout then places exactly those counted children line by line from that list, so it relies on
 * the measure pass that runs before it.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.DebouncedClickListener;
import app.common.DensityUtils;

import app.res3.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class TagFlowLayout extends ViewGroup {

    private OnTagClickListener mOnTagClickListener;

    private float mTagGap;//标签之间的间隔
    private float mLineGap;//行间距
    private float mTagTextSize;//标签文字大小
    private int mTagTextColor;//标签文字颜色
    private int mHotTagNumber;//热门标签数目
    private int mHotTagTextColor;//热门标签标签颜色
    private int mTagBgColor;//标签背景颜色
    private float mTagBgRadius;//标签背景圆角
    private float mTagBgStrokeWidth;//标签边框粗细
    private int mTagBgStrokeColor;//标签边框颜色
    private float mTagHorizontalPadding;//标签水平内边距
    private float mTagVerticalPadding;//标签垂直内边距
    private int mMaxLines;//最大行数
    /**
     * Rebuilt by every onMeasure and read by onLayout; children beyond its total are not
     * positioned by onLayout.
     */
    private List<Integer> mLineChildCounts;//每行的child数量

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initView(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initView(context, attrs);
    }

    private void init() {
        mLineChildCounts = new ArrayList<>();
    }

    private void initView(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.TagFlowLayout);

        mTagGap = typedArray.getDimension(StyleableAttrs.TagFlowLayout_tagGap, 0);
        mLineGap = typedArray.getDimension(StyleableAttrs.TagFlowLayout_lineGap, 0);
        // Dimensions here are in pixels; the default text size is 12dp converted to pixels.
        mTagTextSize = typedArray.getDimension(StyleableAttrs.TagFlowLayout_tagTextSize, DensityUtils.dpToPx(context, 12));
        mTagTextColor = typedArray.getColor(StyleableAttrs.TagFlowLayout_tagTextColor, 0xff222222);
        mHotTagNumber = typedArray.getInt(StyleableAttrs.TagFlowLayout_hotTagNumber, 0);
        // The hot color and the stroke color fall back to the text and background colors already
        // read, so those reads must come first.
        mHotTagTextColor = typedArray.getColor(StyleableAttrs.TagFlowLayout_hotTagTextColor, mTagTextColor);
        mTagBgColor = typedArray.getColor(StyleableAttrs.TagFlowLayout_tagBgColor, 0xffffffff);
        mTagBgRadius = typedArray.getDimension(StyleableAttrs.TagFlowLayout_tagBgRadius, 0);
        mTagBgStrokeWidth = typedArray.getDimension(StyleableAttrs.TagFlowLayout_tagBgStrokeWidth, 1);
        mTagBgStrokeColor = typedArray.getColor(StyleableAttrs.TagFlowLayout_tagBgStrokeColor, mTagBgColor);
        mTagHorizontalPadding = typedArray.getDimension(StyleableAttrs.TagFlowLayout_tagHorizontalPadding, 0);
        mTagVerticalPadding = typedArray.getDimension(StyleableAttrs.TagFlowLayout_tagVerticalPadding, 0);
        // An unset maxLines means no line cap; zero or below makes onMeasure lay out no children
        // at all.
        mMaxLines = typedArray.getInt(StyleableAttrs.TagFlowLayout_maxLines, Integer.MAX_VALUE);

        typedArray.recycle();
    }

    public void setTag(List<String> tags) {
        // Existing tags are always removed first, so null or empty input just clears the layout.
        removeAllViews();
        if (tags != null && tags.size() > 0) {
            // counts only the tags actually added, empty entries are skipped
            int tagIndex = 0;
            for (int i = 0; i < tags.size(); i++) {
                String content = tags.get(i);
                if (!TextUtils.isEmpty(content)) {
                    TextView tagView = new TextView(getContext());
                    tagView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tagView.setText(content);
                    tagView.setMaxLines(1);
                    // tagIndex, not i, picks the hot color: with hotTagNumber 2 and tags "", "a",
                    // "b", "c", the hot ones are a and b.
                    tagView.setTextColor(tagIndex < mHotTagNumber ? mHotTagTextColor : mTagTextColor);
                    // Converts the pixel size to density-scaled units for setTextSize: 36px at
                    // density 3 gives (int)(12 + 0.5) = 12.
                    tagView.setTextSize((int) ((int) mTagTextSize / getContext().getResources().getDisplayMetrics().density + 0.5));
                    tagView.setEllipsize(TextUtils.TruncateAt.END);
                    tagView.setIncludeFontPadding(false);
                    tagView.setPadding((int) mTagHorizontalPadding,
                            (int) mTagVerticalPadding,
                            (int) mTagHorizontalPadding,
                            (int) mTagVerticalPadding);
                    // Each tag gets its own drawable, so its background state is not shared with
                    // other tags.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(mTagBgColor);
                    gradientDrawable.setCornerRadius(mTagBgRadius);
                    gradientDrawable.setStroke((int) mTagBgStrokeWidth, mTagBgStrokeColor);
                    tagView.setBackground(gradientDrawable);
                    addView(tagView);
                    // The listener captures this tag's content. It reads mOnTagClickListener only
                    // at click time, so a listener set after setTag still receives the clicks.
                    tagView.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (mOnTagClickListener != null) {
                                mOnTagClickListener.onTagClick(v, content);
                            }
                        }
                    });
                    tagIndex++;
                }
            }
        }
    }

    public void clearAllTag() {
        removeAllViews();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(
                getContext(),
                attrs
        );
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cursor starts at the top-left padding corner; each child is placed at its measured
        // size, and the cursor then moves right by that width plus tagGap.
        int lastLeft = getPaddingLeft();
        int lastTop = getPaddingTop();

        int lineCount = mLineChildCounts.size();
        int childIndex = 0;
        for (int i = 0; i < lineCount; i++) {
            int lineChildCount = mLineChildCounts.get(i);
            int lineHeight = 0;
            for (int j = 0; j < lineChildCount; j++) {
                // childIndex keeps running across lines, so the line counts from onMeasure must
                // sum to no more than the child count, which they do because they count measured
                // children.
                View child = getChildAt(childIndex);
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
                child.layout(lastLeft,
                        lastTop,
                        lastLeft + child.getMeasuredWidth(),
                        lastTop + child.getMeasuredHeight());
                lastLeft += child.getMeasuredWidth() + mTagGap;
                childIndex++;
            }
            // The next line restarts at the start padding and moves down by the tallest child of
            // the finished line plus lineGap.
            lastLeft = getPaddingStart();
            lastTop += lineHeight + mLineGap;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mLineChildCounts.clear();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);

        // Starting at padding minus tagGap lets the first child's added tagGap cancel out.
        // Example: width 300, padding 10 and 10, tagGap 8, three 100px tags: the width goes 12,
        // 120, 228, then 228 + 8 + 100 = 336 > 300, so the third tag wraps.
        int currentLineWidth = getPaddingStart() + getPaddingEnd() - (int) mTagGap;
        int currentLineHeight = 0;
        int viewWidth = 0;//wrap_content的情况1：宽度为最宽的那一行
        int viewHeight = 0;//wrap_content的情况0：高度为每行的高度之和
        int childCount = getChildCount();
        int currentLineChildCount = 0;

        // With maxLines zero or negative nothing is measured, and the content size is 0 (plus
        // vertical padding in height) on any axis whose spec is not exact.
        if (mMaxLines > 0) {
            LAYOUT_CHILD:
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // A line always takes at least one child, so a tag wider than the available space
                // still gets a line of its own.
                if (currentLineChildCount > 0 && currentLineWidth + mTagGap + childWidth > widthSpec) {//当前行装不下这个child
                    mLineChildCounts.add(currentLineChildCount);
                    viewWidth = Math.max(currentLineWidth, viewWidth);
                    //因为将要换行显示，所以要先初始化currentLineWidth为换行后的宽度
                    if (mLineChildCounts.size() >= mMaxLines) {
                        viewHeight += currentLineHeight;
                        break LAYOUT_CHILD;
                    } else {
                        viewHeight += currentLineHeight + mLineGap;
                        // The wrapped child opens the new line; its width is added without a gap,
                        // which matches how the first line starts.
                        currentLineWidth = getPaddingStart() + getPaddingEnd() + childWidth;
                        currentLineHeight = childHeight;
                        currentLineChildCount = 1;
                    }
                } else {//当前行装得下当前child
                    currentLineChildCount++;
                    currentLineWidth += childWidth + mTagGap;
                    currentLineHeight = Math.max(currentLineHeight, childHeight);
                }

                // The last child's open line is closed here because no later child triggers a
                // wrap; the break above skips this when the cap was reached.
                if (i == childCount - 1) {//最后一个Child，根据此前的逻辑，它应该是一定会显示出来的
                    mLineChildCounts.add(currentLineChildCount);
                    viewWidth = Math.max(currentLineWidth, viewWidth);
                    viewHeight += currentLineHeight;
                }
            }
        }

        // Content size is used on each axis whose mode is not EXACTLY, and the spec size on the
        // other.
        // viewWidth includes horizontal padding, but viewHeight holds no vertical padding.
        if (MeasureSpec.EXACTLY == widthMode && MeasureSpec.EXACTLY == heightMode) {
            setMeasuredDimension(widthSpec, heightSpec);
        } else {
            setMeasuredDimension(MeasureSpec.EXACTLY == widthMode ? widthSpec : viewWidth,
                    MeasureSpec.EXACTLY == heightMode ? heightSpec : viewHeight + getPaddingTop() + getPaddingBottom());
        }

    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(View view, String tagContent);
    }
}
