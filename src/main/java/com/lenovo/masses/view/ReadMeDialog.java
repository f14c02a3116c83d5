/*
 * Builds a notice dialog in code with a title, scrolling text, a "不再提示" box and a confirm button.
 * Pressing the button hands the box's state to onConfirm and then dismisses the dialog. Subclasses
 * pass their own title and text and override onConfirm to store a different flag or take further
 * steps. The no-argument constructor supplies the booking notice.
 */
package com.lenovo.masses.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenovo.masses.utils.CommonUtils;

/**
 * 预约须知
 *
 * Shown when the booking screen opens. Ticking "不再提示" before closing stores "false" under the
 * setting "isShowBeforeReadMe", which keeps it from showing again.
 */
public class ReadMeDialog extends Dialog {

	/**
	 * Read only when the button is pressed, so its state at that moment decides onConfirm's
	 * argument.
	 */
	private CheckBox cbNotShow;

	public ReadMeDialog(Context context) {
		this(context, "预约须知", "1. 预约成功后，请于就诊当日按预约时段提前到医院挂号窗口或自助机取号。\n"
				+ "2. 取号时请携带本人就诊卡及有效身份证件。\n"
				+ "3. 如不能按时就诊，请提前取消预约；多次爽约将影响您的预约资格。\n"
				+ "4. 号源有限，约满即止。");
	}

	/** A notice: its title and text, a "不再提示" box and a button that closes it. */
	protected ReadMeDialog(Context context, String title, String text) {
		super(context);
		// Android requires window features before any content, so this must stay ahead of
		// setContentView at the end.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16dp in pixels, used for the padding and for the gap between title and text.
		int pad = dp(context, 16);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);

		TextView tvTitle = new TextView(context);
		tvTitle.setText(title);
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		root.addView(tvTitle);

		ScrollView scroll = new ScrollView(context);
		TextView tvContent = new TextView(context);
		tvContent.setText(text);
		tvContent.setTextColor(Color.DKGRAY);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// No extra spacing, 1.3 times the normal line height.
		tvContent.setLineSpacing(0, 1.3f);
		scroll.addView(tvContent);
		LinearLayout.LayoutParams lpScroll = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Separates the text from the title by the same 16dp as the padding.
		lpScroll.topMargin = pad;
		root.addView(scroll, lpScroll);

		cbNotShow = new CheckBox(context);
		cbNotShow.setText("不再提示");
		cbNotShow.setTextColor(Color.DKGRAY);
		root.addView(cbNotShow);

		Button btnOk = new Button(context);
		btnOk.setText("我知道了");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onConfirm runs while the dialog is still showing, so an override can still use
				// its context before dismiss.
				onConfirm(cbNotShow.isChecked());
				dismiss();
			}
		});
		root.addView(btnOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	/** Runs when the button is pressed; notAgain tells whether "不再提示" is ticked. */
	protected void onConfirm(boolean notAgain) {
		// An unticked box leaves the stored value alone, so an earlier "false" stays in force.
		if (notAgain) {
			CommonUtils.saveSetting("isShowBeforeReadMe", "false");
		}
	}

	/**
	 * Converts dp to pixels for this screen's density; for example, 16 at density 2.0 gives 32,
	 * and the cast drops any fraction.
	 */
	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
