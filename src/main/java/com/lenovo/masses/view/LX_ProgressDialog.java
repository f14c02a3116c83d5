package com.lenovo.masses.view;

import android.app.ProgressDialog;

import com.lenovo.masses.base.BaseActivity;

/**
 * 加载进度框
 *
 * Shown on the current screen (BaseActivity.currentActivity) with the given message; the screen
 * hides it when its request returns.
 */
@SuppressWarnings("deprecation")
public class LX_ProgressDialog extends ProgressDialog {

	public LX_ProgressDialog(String message) {
		super(BaseActivity.currentActivity);
		setMessage(message);
		setIndeterminate(true);
	}
}
