/*
 * Lays out child views in wrapped rows, starting a new row whenever the next child plus its
 * margins would overflow the width inside the padding. onMeasure runs this wrapping to size the
 * view from the widest row and the sum of row heights. onLayout repeats it against the actual
 * width, records each row's views, height and width in the shared lists, then positions each row
 * according to the gravity field. addImpressBeans builds styled ImpressTextView children from
 * dimensions read from XML in the constructor.
 */
package com.galnovo.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovo.common.bean.ImpressBean;
import com.galnovo.common.custom.ImpressTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.res3.StyleableAttrs;
import ids.ResourceIds;

/**
 * 描述: 自定义流式布局
 */
public class FlowLayout extends ViewGroup
{
    public Context               context;
    /**
     * Rebuilt on every onLayout: one list of views per row, in child order, with that row's height
     * and summed width (margins included) at the same index of lineHeights and lineWidths.
     */
    public List<List<View>>      lines       = new ArrayList<>();
    public List<Integer>         lineHeights = new ArrayList<>();
    public List<Integer>         lineWidths  = new ArrayList<>();
    // -1: 左对齐, 0: 居中, 1: 右对齐
    public int                   gravity     = 0xffffffff;
    /**
     * Read from XML in the constructor with a default of 0 and applied only to views created by
     * addImpressBeans. The gravity field holds 0xffffffff, which as an int is -1, so rows start
     * left-aligned.
     */
    public int                   childHeight, childRadius, childPadding, leftMargin, rightMargin, topMargin, bottomMargin;
    /**
     * Scratch row used while wrapping in onLayout; after layout it points at the last row in
     * lines.
     */
    public List<View>            currentLine = new ArrayList<>();

    public FlowLayout (Context context)
    {
        this (context, null);
    }

    public FlowLayout (Context context, AttributeSet attrs)
    {
        this (context, attrs, 0);
    }

    public FlowLayout (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super (context, attrs, defStyleAttr);
        Locale locale = Locale.getDefault ();
        int layoutDirection = ResourceIds.layoutDirection;
        TextUtils.getLayoutDirectionFromLocale (locale);

        this.context = context;
        // Each dimension falls back to 0 when its attribute is absent, and the array is recycled
        // once all seven are read.
        TypedArray typedArray = context.obtainStyledAttributes (attrs, StyleableAttrs.FlowLayout);
        childHeight = (int) typedArray.getDimension (StyleableAttrs.FlowLayout_child_height, 0);
        childRadius = (int) typedArray.getDimension (StyleableAttrs.FlowLayout_child_radius, 0);
        childPadding = (int) typedArray.getDimension (StyleableAttrs.FlowLayout_child_padding, 0);
        leftMargin = (int) typedArray.getDimension (StyleableAttrs.FlowLayout_child_leftMargin, 0);
        rightMargin = (int) typedArray.getDimension (StyleableAttrs.FlowLayout_child_rightMargin, 0);
        topMargin = (int) typedArray.getDimension (StyleableAttrs.FlowLayout_child_topMargin, 0);
        bottomMargin = (int) typedArray.getDimension (StyleableAttrs.FlowLayout_child_bottomMargin, 0);
        typedArray.recycle ();
    }

    /**
     * Appends one ImpressTextView per bean; a null or empty list adds nothing, and existing
     * children stay. Each bean is marked checked before it is attached, so the caller's beans are
     * changed too.
     */
    public void addImpressBeans (List<ImpressBean> impressBeans)
    {
        if (impressBeans != null && impressBeans.size () > 0) {
            for (ImpressBean bean : impressBeans) {
                ImpressTextView impressTextView = new ImpressTextView (context);
                impressTextView.setRadius (childRadius);
                // LinearLayout.LayoutParams is a MarginLayoutParams subclass, so the casts in
                // onMeasure and onLayout accept it; the width wraps the text and the height is
                // fixed at childHeight.
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, childHeight);
                ((LinearLayout.LayoutParams) layoutParams).setMargins (leftMargin, topMargin, rightMargin, bottomMargin);
                impressTextView.setLayoutParams (layoutParams);
                impressTextView.setPadding (childPadding, 0, childPadding, 0);
                impressTextView.setGravity (Gravity.CENTER);
                impressTextView.setTextSize (10);
                bean.setChecked (true);
                impressTextView.setBean (bean);
                this.addView (impressTextView);
            }
        }
    }


    /**
     * Children added without params get these wrap-content MarginLayoutParams, and children
     * inflated from XML get them from the AttributeSet overload, as the margin casts in both
     * passes require.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams ()
    {
        return new MarginLayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams (AttributeSet attrs)
    {
        return new MarginLayoutParams (getContext (), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams (LayoutParams layoutParams)
    {
        return new MarginLayoutParams (layoutParams);
    }

    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom)
    {
        // The row lists are rebuilt from scratch on each pass, so no rows from an earlier layout
        // remain.
        lines.clear ();
        lineHeights.clear ();
        lineWidths.clear ();
        currentLine.clear ();

        int width = getWidth ();
        int lineWidthSum = 0;
        int lineHeight = 0;
        // Wrapping pass: GONE children are skipped, and a child that would push the row past the
        // inner width closes the current row and opens a new one holding itself. A child wider
        // than the inner width still gets a row of its own; if it is the first child, an empty row
        // of height 0 is recorded before it.
        int cCount = getChildCount ();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt (i);
            if (child.getVisibility () == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams ();
            int childWidth = child.getMeasuredWidth ();
            int childHeight = child.getMeasuredHeight ();
            if (childWidth + lineWidthSum + lp.leftMargin + lp.rightMargin > width - getPaddingLeft () - getPaddingRight ()) {
                lineHeights.add (lineHeight);
                lines.add (currentLine);
                lineWidths.add (lineWidthSum);

                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineWidthSum = 0;
                currentLine = new ArrayList<> ();
            }
            lineWidthSum += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max (lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add (child);
        }
        // The open row is closed here, so lines holds at least one row, which is empty when there
        // are no visible children.
        lineHeights.add (lineHeight);
        lineWidths.add (lineWidthSum);
        lines.add (currentLine);

        int left1 = getPaddingLeft ();
        int top1 = getPaddingTop ();
        int lineNum = lines.size ();
        // Placement pass: each row starts at the x chosen by gravity. Every child advances left1
        // by its width plus both margins, and top1 moves down by the row height, which already
        // includes vertical margins.
        for (int i = 0; i < lineNum; i++) {
            currentLine = lines.get (i);
            lineHeight = lineHeights.get (i);
            lineWidthSum = lineWidths.get (i);
            switch (gravity) {
                case -1:
                    left1 = getPaddingLeft ();
                    break;
                case 0:
                    // Example: width 300, both paddings 10 and a 100-wide line give a start of 10
                    // + (280 - 100) / 2 = 100.
                    left1 = getPaddingLeft () + (width - getPaddingLeft () - getPaddingRight () - lineWidthSum) / 2;
                    break;
                case 1:
                    // Example: width 300, both paddings 10 and a 100-wide line give a start of 300
                    // - 100 - 10 = 190.
                    left1 = width - lineWidthSum - getPaddingRight ();
                    // Reversing the row in place puts its first child at the right edge. The
                    // reversal does not build up across passes, because the rows are rebuilt on
                    // each layout.
                    Collections.reverse (currentLine);
                    break;
            }
            for (int j = 0; j < currentLine.size (); j++) {
                View child = currentLine.get (j);
                if (child.getVisibility () == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams ();
                // The child's own margins offset it inside its slot, whose width is the measured
                // width plus both horizontal margins, the same amount the wrapping pass summed.
                int left2 = left1 + lp.leftMargin;
                int top2 = top1 + lp.topMargin;
                int right1 = left2 + child.getMeasuredWidth ();
                int bottom1 = top2 + child.getMeasuredHeight ();
                child.layout (left2, top2, right1, bottom1);
                left1 += child.getMeasuredWidth () + lp.leftMargin + lp.rightMargin;
            }
            top1 += lineHeight;
        }
    }

    /**
     * Applies the same wrapping rule as onLayout, but against the width from the measure spec;
     * each finished row adds its tallest height to hContent and may raise wContent. Example:
     * AT_MOST 300 with padding 10 on each side and three children 100 wide including margins gives
     * an inner width of 280. The first two fit (200), the third starts a second row, and the
     * measured width is 10 + 200 + 10 = 220.
     */
    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
    {
        int wContent = 0, hContent = 0, wLine = 0, hLine = 0;
        int widthSize = MeasureSpec.getSize (widthMeasureSpec);
        int widthMode = MeasureSpec.getMode (widthMeasureSpec);
        int heightSize = MeasureSpec.getSize (heightMeasureSpec);
        int heightMode = MeasureSpec.getMode (heightMeasureSpec);
        int cCount = getChildCount ();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt (i);
            if (child.getVisibility () == View.GONE) {
                // When the last child is GONE, the open row would otherwise never be counted, so
                // it is closed here as well.
                if (i == cCount - 1) {
                    wContent = Math.max (wLine, wContent);
                    hContent += hLine;
                }
                continue;
            }
            // measureChild derives the child's spec from the parent's spec minus padding, without
            // margins, which are added to the totals below instead.
            measureChild (child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams ();

            int childWidth = child.getMeasuredWidth () + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight () + lp.topMargin + lp.bottomMargin;

            if (wLine + childWidth > widthSize - getPaddingLeft () - getPaddingRight ()) {
                wContent = Math.max (wContent, wLine);
                hContent += hLine;
                wLine = childWidth;
                hLine = childHeight;
            } else {
                wLine += childWidth;
                hLine = Math.max (hLine, childHeight);
            }

            if (i == cCount - 1) {
                wContent = Math.max (wLine, wContent);
                hContent += hLine;
            }
        }
        // EXACTLY keeps the given size, while AT_MOST and UNSPECIFIED use content plus padding, so
        // with no visible children only the padding remains.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : getPaddingLeft () + wContent + getPaddingRight ();
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : getPaddingTop () + hContent + getPaddingBottom ();

        setMeasuredDimension (width, height);
    }
}
