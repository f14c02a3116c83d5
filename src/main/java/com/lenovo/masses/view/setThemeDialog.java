/*
 * Builds a title-less dialog in code with a prompt, a single-line text field and two buttons of
 * equal width. No listener is attached to the confirm button here, so it does nothing until the
 * caller sets one. Nothing reads the field inside the dialog. The cancel button calls cancel(),
 * which dismisses the dialog and runs any cancel listener.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置咨询主题
 *
 * Asks for the title of a new consultation. The screen reads edtTitle and sets ok_btn's action;
 * the cancel button cancels the dialog.
 */
public class setThemeDialog extends Dialog {

	/**
	 * Both fields are public because callers reach the text and the confirm button only through
	 * them; there are no getters.
	 */
	public EditText edtTitle;
	public Button ok_btn;

	public setThemeDialog(Context context) {
		super(context);
		// Must come before setContentView, or Android rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);

		TextView tvTitle = new TextView(context);
		tvTitle.setText("请输入咨询主题");
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		root.addView(tvTitle);

		edtTitle = new EditText(context);
		// Keeps the title on one line.
		edtTitle.setSingleLine(true);
		edtTitle.setHint("主题");
		root.addView(edtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		ok_btn = new Button(context);
		ok_btn.setText("确定");
		// Zero width with weight 1 on each button splits the row into two equal halves.
		buttons.addView(ok_btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button cancel_btn = new Button(context);
		cancel_btn.setText("取消");
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() rather than dismiss(), so an OnCancelListener runs before the dialog
				// closes.
				cancel();
			}
		});
		buttons.addView(cancel_btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}
}
