package com.lenovo.masses.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.utils.CommonUtils;

/**
 * 就诊指引
 *
 * Shown after a booking succeeds. Its button leads to the main screen, as a booking without the
 * guide does; ticking "不再提示" first stores "false" under the preference "isShowAfterReadMe",
 * which keeps it from showing again.
 */
public class ReadMeGuide extends Dialog {

	private CheckBox cbNotShow;

	public ReadMeGuide(final Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = dp(context, 16);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);

		TextView tvTitle = new TextView(context);
		tvTitle.setText("就诊指引");
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		root.addView(tvTitle);

		TextView tvContent = new TextView(context);
		tvContent.setText("1. 请于就诊当日按预约时段提前30分钟到院。\n"
				+ "2. 凭就诊卡到挂号窗口或自助机取号，再到相应科室候诊。\n"
				+ "3. 如需取消预约，可在“历史预约”中操作。");
		tvContent.setTextColor(Color.DKGRAY);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tvContent.setLineSpacing(0, 1.3f);
		LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpContent.topMargin = pad;
		root.addView(tvContent, lpContent);

		cbNotShow = new CheckBox(context);
		cbNotShow.setText("不再提示");
		cbNotShow.setTextColor(Color.DKGRAY);
		root.addView(cbNotShow);

		Button btnOk = new Button(context);
		btnOk.setText("我知道了");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cbNotShow.isChecked()) {
					CommonUtils.savePreference("isShowAfterReadMe", "false");
				}
				dismiss();
				context.startActivity(new Intent(context, LX_MainActivity.class));
			}
		});
		root.addView(btnOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
