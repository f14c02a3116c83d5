/*
 * Builds the title bar in code as a RelativeLayout. A 64x48dp area on the left holds a borderless
 * text button, and a 56x48dp area on the right holds a 30dp square button. A single-line, centred
 * title sits between them. The getters hand out both buttons and both areas, so other code can
 * attach clicks to either a button or the larger area around it. setTitle and setTitleText both
 * just set the title text, and getTvName reads it back.
 */
package com.lenovo.masses.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wyyy.masses.zsqy.R;

/**
 * 顶部标题栏
 *
 * A back area with its button on the left, the title in the middle and a menu area with its button
 * on the right. BaseActivity wires the buttons and sets the right button's background; screens set
 * the title.
 */
public class TopBar extends RelativeLayout {

	/**
	 * Each button sits centred in its own, larger area.
	 */
	private RelativeLayout rlLeft;
	private Button btnLeft;
	private TextView tvName;
	private RelativeLayout rlRight;
	private Button btnRight;

	public TopBar(Context context) {
		this(context, null);
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(getResources().getColor(R.color.tobbar_colors));
		// 48dp, the same height as both areas and the title.
		setMinimumHeight(dp(48));

		rlLeft = new RelativeLayout(context);
		RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(dp(64), dp(48));
		lpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpLeft.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(rlLeft, lpLeft);

		btnLeft = new Button(context);
		btnLeft.setText("\u8fd4\u56de");
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// A transparent background, zero padding and zero minimums let the button shrink to its
		// text, without the default button frame.
		btnLeft.setBackgroundColor(Color.TRANSPARENT);
		btnLeft.setPadding(0, 0, 0, 0);
		btnLeft.setMinWidth(0);
		btnLeft.setMinHeight(0);
		RelativeLayout.LayoutParams lpBtnLeft = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centres the button in the 64dp area, so a short label sits in its middle.
		lpBtnLeft.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlLeft.addView(btnLeft, lpBtnLeft);

		rlRight = new RelativeLayout(context);
		RelativeLayout.LayoutParams lpRight = new RelativeLayout.LayoutParams(dp(56), dp(48));
		lpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpRight.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(rlRight, lpRight);

		btnRight = new Button(context);
		btnRight.setMinWidth(0);
		btnRight.setMinHeight(0);
		// A fixed 30dp square centred in the 56dp area; it is given no text or background here.
		RelativeLayout.LayoutParams lpBtnRight = new RelativeLayout.LayoutParams(dp(30), dp(30));
		lpBtnRight.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlRight.addView(btnRight, lpBtnRight);

		tvName = new TextView(context);
		tvName.setTextColor(Color.WHITE);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tvName.setGravity(Gravity.CENTER);
		tvName.setSingleLine(true);
		// Full width less the margins; on a bar 360dp wide the title gets 360 - 64 - 64 = 232dp.
		RelativeLayout.LayoutParams lpName = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
		// The title keeps clear of both areas, so a long title never covers the buttons.
		lpName.leftMargin = dp(64);
		// 64dp on the right, although that area is only 56dp wide, so equal margins keep the title
		// centred on the whole bar.
		lpName.rightMargin = dp(64);
		lpName.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(tvName, lpName);
	}

	/**
	 * For example, 48 at density 3.0 gives 144 pixels, truncated to an int.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public Button getBtnLeft() {
		return btnLeft;
	}

	public RelativeLayout getRlLeft() {
		return rlLeft;
	}

	public Button getBtnRight() {
		return btnRight;
	}

	public RelativeLayout getRlRight() {
		return rlRight;
	}

	/**
	 * The title as shown; empty when none was set.
	 */
	public String getTvName() {
		// A TextView's text starts empty rather than null, so toString is always safe to call
		// here.
		return tvName.getText().toString();
	}

	public void setTitle(String title) {
		tvName.setText(title);
	}

	/**
	 * Does the same as setTitle.
	 */
	public void setTitleText(String title) {
		tvName.setText(title);
	}
}
