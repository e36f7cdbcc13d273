/*
 * Shows a centered prompt with a retake button and a cancel-or-skip button, and reports the choice
 * to an OnGestureListener before closing. The retake label and whether skipping is allowed come
 * from the constructor and are carried through state saves in the bundle. The listener is set
 * separately through setGestureListener.
 */
package com.galnovo.main.guide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;

import app.common.DensityUtil;
import app.dialog3.BaseDialogFragment;
import res.R;

public class GestureTipDialog extends BaseDialogFragment {

	private Button btRetake;
	private Button btCancel;
	private OnGestureListener listener;
	
	private String retakeText;
	
	/**
	 * Chooses the cancel button's label and whether its click is reported as a skip.
	 */
	private boolean mCanSkip;

	public GestureTipDialog(String retakeText, boolean canSkip) {
		this.retakeText = retakeText;
		this.mCanSkip = canSkip;
	}

	/** Re-created with its screen: it keeps its texts, and the screen sets its listener again. */
	public GestureTipDialog() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the two values written in onSaveInstanceState; the keys must match those used
		// there.
		if (savedInstanceState != null) {
			retakeText = savedInstanceState.getString("retakeText");
			mCanSkip = savedInstanceState.getBoolean("canSkip");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("retakeText", retakeText);
		outState.putBoolean("canSkip", mCanSkip);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_show_gesture;
	}

	@Override
	public int getDialogStyle() {
		return R.style.dialog;
	}

	@Override
	public boolean canCancel() {
		return true;
	}

	@Override
	public void setWindowAttributes(Window window) {
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Full width, a fixed 465dp height, centered on screen.
		params.height = DensityUtil.dpToPx(465);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		btCancel = (Button) findViewById(R.id.btn_gesture_cancel);
		// The same button reads skip or cancel depending on mCanSkip.
		btCancel.setText(mCanSkip ? R.string.recommend_skip : R.string.cancel);
		btRetake = (Button) findViewById(R.id.btn_gesture_retake);
		btRetake.setText(retakeText);
		
		// Each button gets its own GestureTipClickListener with a distinct code, 0 for cancel and
		// 1 for retake.
		btCancel.setOnClickListener(new GestureTipClickListener(this, 0));
		btRetake.setOnClickListener(new GestureTipClickListener(this, 1));
	}

	static void handleSkipClick(GestureTipDialog dialog, View v) {
		// The listener hears a skip only when skipping is allowed; otherwise the button only
		// closes the dialog, which happens in every case, with or without a listener.
		if(dialog.mCanSkip && dialog.listener != null){
			dialog.listener.onSkipClick();
		}
		dialog.dismiss();
	}

	static void handleRetakeClick(GestureTipDialog dialog, View v) {
		// Retake is reported whenever a listener is set, and the dialog closes either way.
		if(dialog.listener != null){
			dialog.listener.clickRetakePhoto();
		}
		dialog.dismiss();
	}
	
	public void setGestureListener(OnGestureListener listener){
		this.listener = listener;
	}

	public interface OnGestureListener {
		void onSkipClick();

		void clickRetakePhoto();
	}
}
