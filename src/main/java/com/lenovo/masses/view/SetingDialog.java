/*
 * Edits the saved age and gender preferences in a centered, untitled dialog. The fields are
 * prefilled from the "age" and "gender" preferences. The two gender buttons toggle isMale and swap
 * highlight colors, and OK validates the age and writes both values before closing.
 */
package com.lenovo.masses.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 参数设置界面
 * 
 * 年龄，性别
 */
public class SetingDialog extends Dialog {

	SetingDialog currentDialog = this;

	Button btnFemale;
	Button btnMale;
	EditText edtAge;
	boolean isMale;

	/**
	 * 手动分配宽度和高度
	 * 
	 * @param context
	 */
	public SetingDialog(Context context) {
		super(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** 设置内容区域为自定义的试图 */
		setContentView(R.layout.intelligent_diagnosis_seting_dialog);
		/** 获的当前窗体 */
		Window window = getWindow();
		/** 设置窗体的动画 */
		window.setWindowAnimations(R.style.mystyle);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

		/** 设置窗口宽 ， 高 ， 重心 */

		window.setAttributes(wl);

		btnMale = (Button) findViewById(R.id.btnMale);
		btnFemale = (Button) findViewById(R.id.btnFemale);

		/** 默认传入的数据 */
		String age = CommonUtils.getPreference("age");

		edtAge = (EditText) findViewById(R.id.edtAge);
		edtAge.setText(age);
		// Puts the cursor after the prefilled age.
		edtAge.setSelection(edtAge.length());
		// A gender other than "M" or "F" leaves both buttons unhighlighted and isMale false, so
		// pressing OK without a tap saves "F".
		String gender = CommonUtils.getPreference("gender");

		// M为男， F为女
		if (gender.equals("M")) {
			isMale = true;
			btnMale.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
		} else if (gender.equals("F")) {
			isMale = false;
			btnFemale.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
		}

		/** ok按钮的操作 */
		Button ok = (Button) findViewById(R.id.ok_btn);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String inputStr = edtAge.getText().toString().trim();
				// An empty age skips validation and saving and just closes the dialog, keeping the
				// old preferences.
				if (!(CommonUtils.isEmpty(inputStr))) {
					// Parsed as an int, so text that is not a whole number within int range makes
					// Integer.valueOf throw.
					int inputAge = Integer.valueOf(inputStr);
					// The range is inclusive. "35" saves age and gender and closes, while "120" or
					// "-1" shows the toast and returns, leaving the dialog open.
					if ((inputAge >= 0) && (inputAge <= 100)) {
						CommonUtils.savePreference("age", edtAge.getText()
								.toString().trim());
						if (isMale) {
							CommonUtils.savePreference("gender", "M");
						} else {
							CommonUtils.savePreference("gender", "F");
						}
					} else {
						CommonUtils.showToast("年龄只能为0-100", false);
						return;
					}
				}
				// cancel() runs any cancel listener before dismissing, unlike the cancel button's
				// plain dismiss(), so of the two buttons only OK triggers it.
				currentDialog.cancel();
			}
		});
		/** cancle按钮的操作 */
		Button cancel = (Button) findViewById(R.id.cancel_btn);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentDialog.dismiss();
			}
		});

		btnMale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each gender button sets isMale, highlights itself and resets the other, so after
				// any tap exactly one shows pressed.
				isMale = true;
				btnMale.setBackgroundColor(CommonUtils
						.getColor(R.color.btn_colors_press));
				btnFemale.setBackgroundColor(CommonUtils
						.getColor(R.color.btn_colors_normal));
			}
		});

		btnFemale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isMale = false;
				btnFemale.setBackgroundColor(CommonUtils
						.getColor(R.color.btn_colors_press));
				btnMale.setBackgroundColor(CommonUtils
						.getColor(R.color.btn_colors_normal));
			}
		});
	}

}
