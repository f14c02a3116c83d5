/*
 * Displays the static vaccination notes layout with a titled top bar and hidden bottom bar; no
 * events are registered.
 */
package com.lenovo.masses.ui;

import android.view.View;

import com.lenovo.masses.base.BaseActivity;
import com.wyyy.masses.zsqy.R;

/**
 * 健康百科  疫苗接种须知页面
 */
public class LX_HealthJKBKYimiaoNotesActivity extends BaseActivity {

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_yimiao_notes_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("疫苗接种须知");
		mBottombar.setVisibility(View.GONE);
	}

	@Override
	protected void initEvents() {

	}

}
