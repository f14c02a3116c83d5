/*
 * Builds a title-less dialog with a transparent window, a dark translucent panel, a horizontal bar
 * for the loudness and a line of state text. The caller shows it, feeds loudness through setLevel
 * and switches between the three states with the show methods. Opening it always resets to the
 * recording state.
 */
package com.lenovo.masses.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 录音提示框
 *
 * Shows, while the record button is held, the loudness (1..7) and what releasing the finger will
 * do: send, cancel, or nothing because the recording is too short.
 */
public class RecordIndicator extends Dialog {

	/**
	 * Bar maximum; ProgressBar clamps progress to 0..max, so a level above 7 just fills the bar.
	 */
	private static final int MAX_LEVEL = 7;

	private final ProgressBar pbLevel;
	private final TextView tvState;

	public RecordIndicator(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Without the transparent window background, the default dialog frame would show around
		// the panel.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				context.getResources().getDisplayMetrics());

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		// Black with alpha 0xB0, about 69% opaque.
		root.setBackgroundColor(0xB0000000);
		root.setPadding(pad, pad, pad, pad);

		pbLevel = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		pbLevel.setMax(MAX_LEVEL);
		// Six times the 20dp padding, so the bar is 120dp wide.
		root.addView(pbLevel, new LinearLayout.LayoutParams(pad * 6, ViewGroup.LayoutParams.WRAP_CONTENT));

		tvState = new TextView(context);
		tvState.setTextColor(Color.WHITE);
		tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tvState.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = pad / 2;
		root.addView(tvState, lp);

		setContentView(root);
		// Gives the text a value from construction on, so it is never blank.
		showRecording();
	}

	/**
	 * Each time it opens it starts in the recording state.
	 */
	@Override
	public void show() {
		showRecording();
		super.show();
	}

	public void showRecording() {
		pbLevel.setVisibility(ProgressBar.VISIBLE);
		tvState.setText("手指上滑，取消发送");
	}

	public void showCancel() {
		// INVISIBLE keeps the bar's space, so the text does not move when states change.
		pbLevel.setVisibility(ProgressBar.INVISIBLE);
		tvState.setText("松开手指，取消发送");
	}

	public void showTooShort() {
		pbLevel.setVisibility(ProgressBar.INVISIBLE);
		tvState.setText("录音时间过短");
	}

	public void setLevel(int level) {
		// Leaves visibility alone, so a level set in the cancel or too-short state only appears
		// after showRecording.
		pbLevel.setProgress(level);
	}
}
