/*
 * Shows one feedback question and its reply, taken from the static adviceModel that the feedback
 * list sets just before opening this screen.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Advice;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 反馈明细
 */
public class LX_MyAdviceDetailActivity extends BaseActivity {

	/**
	 * Shared by all instances. When it is null, the two text views keep their layout text.
	 */
	public static Advice adviceModel=null;
	
	private TextView tvQuestion;
	private TextView tvAnswer;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_advice_detail_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("反馈信息");
		mBottombar.setVisibility(View.GONE);
		
		tvQuestion=(TextView) findViewById(R.id.tvQuestion);
		tvAnswer=(TextView) findViewById(R.id.tvAnswer);
		
		if(CommonUtils.isNotNull(adviceModel)){
			tvQuestion.setText(adviceModel.getFKNR());
			tvAnswer.setText(adviceModel.getREPLY());
		}
	}
	
	@Override
	protected void initEvents() {
	}
}
