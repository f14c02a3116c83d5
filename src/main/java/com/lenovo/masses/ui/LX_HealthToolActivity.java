/*
 * Shows the health-tools menu: two image buttons, each opening one tool screen. Views are looked
 * up in initViews, and initEvents attaches the click listeners that start the due-date and BMI
 * screens.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.ImageView;

import com.lenovo.masses.base.BaseActivity;
import com.wyyy.masses.zsqy.R;

/**
 * 健康工具 健康小工具页面
 */
public class LX_HealthToolActivity extends BaseActivity {

	private ImageView iv_duedate;
	private ImageView iv_BMI;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_healthtool_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("健康小工具");
		mBottombar.setVisibility(View.GONE);
		iv_duedate = (ImageView) findViewById(R.id.iv_duedate);
		iv_BMI = (ImageView) findViewById(R.id.iv_BMI);
	}

	@Override
	protected void initEvents() {
		// Each image starts its tool screen with no extras.
		iv_duedate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startCOActivity(LX_HealthToolDuedateActivity.class);
			}
		});

		iv_BMI.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startCOActivity(LX_HealthToolBMIActivity.class);
			}
		});
	}

}
