package com.lenovo.masses.view;

import android.content.Context;
import android.content.Intent;

import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.utils.CommonUtils;

/**
 * 就诊指引
 *
 * Shown after a booking succeeds. Its button leads to the main screen, as a booking without the
 * guide does; ticking "不再提示" first stores "false" under the preference "isShowAfterReadMe",
 * which keeps it from showing again.
 */
public class ReadMeGuide extends ReadMeDialog {

	public ReadMeGuide(Context context) {
		super(context, "就诊指引", "1. 请于就诊当日按预约时段提前30分钟到院。\n"
				+ "2. 凭就诊卡到挂号窗口或自助机取号，再到相应科室候诊。\n"
				+ "3. 如需取消预约，可在“历史预约”中操作。");
	}

	@Override
	protected void onConfirm(boolean notAgain) {
		if (notAgain) {
			CommonUtils.savePreference("isShowAfterReadMe", "false");
		}
		getContext().startActivity(new Intent(getContext(), LX_MainActivity.class));
	}
}
