/*
 * Acts as a horizontal slider: the x position of a touch inside the root layout's padding is
 * mapped to a value between minUserValue and maxUserValue and sent to ProgressCallback. Meanwhile
 * the progress bar fills to that point and the divider marker follows it. onSizeChanged sets the
 * track width that touch handling and setCurValue scale by, and that width is zero before the
 * first size change. setMaxValue must come before setCurValue for the marker to move, and a
 * callback must be set before touches arrive. parentCanDrag stays false from ACTION_DOWN until the
 * gesture ends.
 */
package com.galnovo.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.common.AppHelper;
import app.common.DensityUtil;

import res.R;

public class SettingHeightLayout extends FrameLayout {

	private int maxUserValue;
	private int minUserValue;

	private FrameLayout rootLayout;
	private View divideView;
	private ProgressBar progressBar;

	/**
	 * Track width in pixels, zero until onSizeChanged runs; it is also the progress bar's maximum.
	 */
	private int mWidthWithoutPading;

	private ProgressCallback progressCallback;

	private int realUserValue;

	public interface ProgressCallback {
		void getRealValue(int value);
	}

	private void init(Context context) {
		
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_user_home_seting_height, this);
		rootLayout  = (FrameLayout) view.findViewById(R.id.height_root_layout);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		divideView = view.findViewById(R.id.divide_line);
		AppHelper.setRoundedBorderBackground(rootLayout, DensityUtil.dp2px(8), context.getColor(R.color.color_212324), DensityUtil.dp2px(1),context.getColor(R.color.color_4b4c4f));
		AppHelper.setRoundedBackground(divideView, DensityUtil.dp2px(4), context.getColor(R.color.color_74777D));
	}

	public SettingHeightLayout(Context context) {
		super(context);
		init(context);
	}

	public SettingHeightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SettingHeightLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The bar gets the raw pixel progress, while the marker's left margin centres it on that
	 * point, clamped to 0..track - marker width. For example, with track 300, marker 8 and
	 * progress 298, the margin is 294, clamped to 292.
	 */
	private void updateProgress(int progress) {
		progressBar.setProgress(progress);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divideView
				.getLayoutParams();
		progress = progress - divideView.getMeasuredWidth() / 2;
		int maxMargin = mWidthWithoutPading - divideView.getMeasuredWidth();
		progress = progress <= 0 ? 0 : (progress >= maxMargin ? maxMargin
				: progress);
		params.leftMargin = progress;
		divideView.setLayoutParams(params);
	}

	private boolean parentCanDrag = true;

	public boolean isParentCanDrag() {
		return parentCanDrag;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidthWithoutPading = w - rootLayout.getPaddingLeft()
				- rootLayout.getPaddingRight();
		progressBar.setMax(mWidthWithoutPading);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int progress = (int) event.getX() - rootLayout.getPaddingLeft();
		updateProgress(progress);
		// For example, with track 300, range 100..250 and progress 150: 150/300 * 150 = 75, plus
		// 100 gives 175. Touches left of or past the track are clamped to the bounds below.
		int targetValue = (int) (progress * 1.0f / mWidthWithoutPading
				* (maxUserValue - minUserValue)) + minUserValue;
		if (targetValue <= minUserValue)
			targetValue = minUserValue;
		else if (targetValue >= maxUserValue)
			targetValue = maxUserValue;
		progressCallback.getRealValue(targetValue);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			parentCanDrag = false;
			// Claiming ACTION_DOWN makes the later MOVE and UP events of the gesture come here.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			parentCanDrag = true;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setCurValue(int value) {
		realUserValue = value;
		if (maxUserValue != 0 && maxUserValue > minUserValue) {
			// Posting defers the update until after pending layout. It reads realUserValue when it
			// runs, so the last value set wins.
			post(new Runnable() {
				@Override
				public void run() {
					int progress = (int) ((realUserValue - minUserValue) * 1.0f
							/ (maxUserValue - minUserValue) * mWidthWithoutPading);
					updateProgress(progress);
				}
			});
		}
	}

	/**
	 * Sets both range bounds; the marker does not move until the next setCurValue call or touch.
	 */
	public void setMaxValue(int minValue, int maxValue) {
		minUserValue = minValue;
		maxUserValue = maxValue;
	}

	public void setProgressCallback(ProgressCallback progressCallback) {
		this.progressCallback = progressCallback;
	}

}
