/*
 * Computes body-mass index from a height and weight typed by the user, then shows the value and
 * one of four category images. The result panel stays hidden until the first calculation succeeds.
 * The calculation stops with a toast when either field is blank, checking height before weight.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.text.NumberFormat;

/**
 * 健康工具 BMI自测页面
 */
public class LX_HealthToolBMIActivity extends BaseActivity {

	private Button btnjisuan;
	private TextView tvMBI;
	private EditText etheigh;
	private EditText etweight;
	private ImageView ivlow;
	private ImageView ivnomal;
	private ImageView ivover;
	private ImageView ivfat;
	private LinearLayout llBMI;
	/**
	 * Kept unrounded; the category checks below use this value, while only the displayed text is
	 * rounded.
	 */
	private float bmiValue = 0;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_tool_bmi_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("BMI自测");
		mBottombar.setVisibility(View.GONE);
		btnjisuan = (Button) findViewById(R.id.btnjisuan);
		tvMBI = (TextView) findViewById(R.id.tvMBI);
		etweight = (EditText) findViewById(R.id.etweight);
		etheigh = (EditText) findViewById(R.id.etheigh);
		ivlow = (ImageView) findViewById(R.id.ivlow);
		ivnomal = (ImageView) findViewById(R.id.ivnomal);
		ivover = (ImageView) findViewById(R.id.ivover);
		ivfat = (ImageView) findViewById(R.id.ivfat);
		llBMI = (LinearLayout) findViewById(R.id.llBMI);
		// Hidden until a calculation succeeds, so no category image shows before then.
		llBMI.setVisibility(View.GONE);
	}

	@Override
	protected void initEvents() {
		btnjisuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberFormat numberFormat = NumberFormat.getNumberInstance();
				// 设置精确到小数点后2位
				numberFormat.setMaximumFractionDigits(2);
				String mH = etheigh.getText().toString().trim();
				if (CommonUtils.isEmpty(mH)) {
					CommonUtils.showToast("请先输入身高！", false);
					return;
				}
				float h = Float.parseFloat(mH);
				// Height is treated as centimetres and converted to metres, so 170 becomes 1.7.
				float m = h / 100;
				String mW = etweight.getText().toString().trim();
				if (CommonUtils.isEmpty(mW)) {
					CommonUtils.showToast("请先输入体重！", false);
					return;
				}
				float w = Float.parseFloat(mW);
				// BMI is weight over height squared: 65 with 1.7 gives 65 / 2.89 ≈ 22.4913.
				bmiValue = w / (m * m);
				// Rounding to two decimals through an int: 22.4913 × 100 rounds to 2249, and
				// dividing by 100f shows 22.49.
				int a = Math.round(bmiValue * 100);
				float b = a / 100f;
				tvMBI.setText("您的BMI是：" + b);
				// The bands are under 18.5, then under 24, then under 28, then 28 and above. They
				// test the unrounded value, so 23.996 is displayed as 24.0 but still shows the
				// normal image.
				if (bmiValue < 18.5) {
					// In each band, exactly one image is made visible and the other three are
					// INVISIBLE rather than GONE, so the layout keeps their space.
					ivlow.setVisibility(View.VISIBLE);
					ivnomal.setVisibility(View.INVISIBLE);
					ivover.setVisibility(View.INVISIBLE);
					ivfat.setVisibility(View.INVISIBLE);
				} else if (bmiValue < 24) {
					ivnomal.setVisibility(View.VISIBLE);
					ivlow.setVisibility(View.INVISIBLE);
					ivover.setVisibility(View.INVISIBLE);
					ivfat.setVisibility(View.INVISIBLE);
				} else if (bmiValue < 28) {
					ivlow.setVisibility(View.INVISIBLE);
					ivnomal.setVisibility(View.INVISIBLE);
					ivover.setVisibility(View.VISIBLE);
					ivfat.setVisibility(View.INVISIBLE);
				} else {
					ivlow.setVisibility(View.INVISIBLE);
					ivnomal.setVisibility(View.INVISIBLE);
					ivover.setVisibility(View.INVISIBLE);
					ivfat.setVisibility(View.VISIBLE);
				}

				// Hides the soft keyboard so that the result panel made visible below is not
				// covered.
				InputMethodManager imm = (InputMethodManager) getSystemService(LX_HealthToolBMIActivity.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				llBMI.setVisibility(View.VISIBLE);
			}
		});
	}

}
