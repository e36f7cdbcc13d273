/*
 * Shows a text tip in a rounded bubble filled with color_FE3052, with one pointer arrow on its
 * left, right or bottom. Each constructor inflates the layout into this view and looks up the
 * three arrow views and the text view. setProgressTips and updateDirection can therefore be called
 * at any time after construction; updateDirection makes one arrow visible and hides the other two.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.AppHelper;
import app.common.DensityUtil;

import compat.ResourceHolder;

import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResIds;

public class TextTipLayout extends ConstraintLayout {

    private ImageView leftView;
    private TristaleView rightView;
    private TristaleView bottomView;
    private TextView centerTv;
    private void init(Context context){
        // Passing this as the root attaches the inflated views directly to this layout, so root is
        // this view and the lookups search its children.
        View root = LayoutInflater.from(context).inflate(LayoutIds.text_tips_layout,this);
        leftView = root.findViewById(ResIds.left_tristaleView);
        rightView = root.findViewById(ResIds.right_tristaleView);
        bottomView = root.findViewById(ResIds.bottom_tristaleView);
        centerTv = root.findViewById(ResIds.progress_tips_tv);
        // The corner radius is 4dp converted to pixels.
        float radius = DensityUtil.dpToPx(4);
        Object sharedObject = ResourceHolder.instance;
        AppHelper.setRoundedBackground(centerTv, radius, getContext().getColor(ColorIds.color_FE3052));
    }

    public TextTipLayout(Context context) {
        super(context);
        init(context);
    }

    public TextTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setProgressTips(String content){
        centerTv.setText(content);
    }

    public void updateDirection(String direction){
        // Hidden arrows use INVISIBLE, so they keep their space in the layout; any other direction
        // string, including null, leaves visibility unchanged.
        if("left".equals(direction)){
            leftView.setVisibility(VISIBLE);
            rightView.setVisibility(INVISIBLE);
            bottomView.setVisibility(INVISIBLE);
        }else if("right".equals(direction)){
            leftView.setVisibility(INVISIBLE);
            rightView.setVisibility(VISIBLE);
            bottomView.setVisibility(INVISIBLE);
        }else if("bottom".equals(direction)){
            leftView.setVisibility(INVISIBLE);
            rightView.setVisibility(INVISIBLE);
            bottomView.setVisibility(VISIBLE);
        }
    }
}
