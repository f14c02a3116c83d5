/*
 * Shows one drug's details. The title comes from the DRUG_NAME extra, and a background request is
 * sent with the DRUG_ID extra. The callback fills five text sections from the HealthDrugDetail in
 * DataHolder. Each of the five shows a fixed placeholder when its value is empty, and four are
 * first converted from HTML. Tapping one of four header views shows or hides the section linked to
 * it. Opening the effects section also scrolls to the bottom.
 */
package com.lenovo.masses.ui;

import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthDrugDetail;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class LX_HealthJKBKDrugDetailActivity extends BaseActivity {

	/**
	 * The extra keys a caller must put in the intent: the name for the title and the ID for the
	 * request.
	 */
	public static final String DRUG_NAME = "drugName";
	public static final String DRUG_ID = "drugID";
	private TextView tvname;
	private TextView tvtype;
	private TextView tvelement;
	private TextView tvdose;
	private TextView tv5;
	private TextView tvsymptom;
	private TextView tv7;
	private TextView tvtaboo;
	private TextView tv9;
	private TextView tvnotice;
	private TextView tv11;
	private TextView tveffect;
	private ScrollView svDrug;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_drugdetail_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		String drugName = getIntent().getStringExtra(DRUG_NAME);
		mTopBar.setTitle(drugName);
		svDrug = (ScrollView) findViewById(R.id.svDrug);

		tvname = (TextView) findViewById(R.id.tv1);
		tvtype = (TextView) findViewById(R.id.tv2);
		tvelement = (TextView) findViewById(R.id.tv3);
		tvdose = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tvsymptom = (TextView) findViewById(R.id.tv6);
		tv7 = (TextView) findViewById(R.id.tv7);
		tvtaboo = (TextView) findViewById(R.id.tv8);
		tv9 = (TextView) findViewById(R.id.tv9);
		tvnotice = (TextView) findViewById(R.id.tv10);
		tv11 = (TextView) findViewById(R.id.tv11);
		tveffect = (TextView) findViewById(R.id.tv12);

		// The request is sent during initViews, so data is loaded as soon as the screen is set up.
		getHealthDrugDetailData();

	}

	private void getHealthDrugDetailData() {
		showProgressDialog(R.string.ProgressDialog_string);

		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getHealthDrugDetailDataFinished",
				NetRequestCodes.i_getHealthDrugDetail);
		// The ID is read from the intent again here and sent as the request's only string
		// argument.
		String id = getIntent().getStringExtra(DRUG_ID);
		message.setStringData1(id);
		sendToBackgroud(message);
	}

	public void getHealthDrugDetailDataFinished(ThreadMessage message) {
		hideProgressDialog();
		HealthDrugDetail healthDetail = DataHolder.getHealthDrugDetail();
		// A null detail shows a toast and leaves every field as the layout defines it.
		if (healthDetail == null) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {

			// Name, type and ingredients are set as plain text without HTML conversion or
			// placeholders.
			tvname.setText(healthDetail.getYM());
			tvtype.setText(healthDetail.getYWLX());
			tvelement.setText(healthDetail.getYWCF());

			String jl = healthDetail.getJL();
			if (!CommonUtils.isEmpty(jl)) {
				// The text holds the escaped characters backslash-r-backslash-n, not real control
				// characters. They become a line break tag before HTML parsing, so "a\\r\\nb" becomes
				// "a<br/>b".
				jl = jl.replace("\\r\\n", "<br/>");
				tvdose.setText(Html.fromHtml(jl));
			} else {
				// Empty dosage text shows a placeholder instead of a blank field.
				tvdose.setText("暂无");
			}

			String syz = healthDetail.getSYZ();
			if (!CommonUtils.isEmpty(syz)) {
				syz = syz.replace("\\r\\n", "<br/>");
				tvsymptom.setText(Html.fromHtml(syz));
			} else {
				tvsymptom.setText("暂无");
			}

			String jj = healthDetail.getJJ();
			if (!CommonUtils.isEmpty(jj)) {
				jj = jj.replace("\\r\\n", "<br/>");
				tvtaboo.setText(Html.fromHtml(jj));
			} else {
				tvtaboo.setText("暂无禁忌");
			}

			String zysx = healthDetail.getZYSX();
			if (!CommonUtils.isEmpty(zysx)) {
				zysx = zysx.replace("\\r\\n", "<br/>");
				tvnotice.setText(Html.fromHtml(zysx));
			} else {
				tvnotice.setText("暂无注意事项");
			}

			String blfy = healthDetail.getBLFY();
			if (!CommonUtils.isEmpty(blfy)) {
				blfy = blfy.replace("\\r\\n", "<br/>");
				tveffect.setText(Html.fromHtml(blfy));
			} else {
				tveffect.setText("暂无不良反应");
			}
		}
	}

	@Override
	protected void initEvents() {
		// One listener class serves all four headers and works out which section to toggle from
		// the clicked view.
		tv5.setOnClickListener(new SectionToggleClickListener());
		tv7.setOnClickListener(new SectionToggleClickListener());
		tv9.setOnClickListener(new SectionToggleClickListener());
		tv11.setOnClickListener(new SectionToggleClickListener());
	}

	class SectionToggleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == tv5) {
				// Each toggle flips between GONE and VISIBLE. A section that is INVISIBLE becomes
				// GONE on the first tap.
				tvsymptom.setVisibility(tvsymptom.getVisibility() == View.GONE ? View.VISIBLE
						: View.GONE);
			} else if (v == tv7) {
				tvtaboo.setVisibility(tvtaboo.getVisibility() == View.GONE ? View.VISIBLE
						: View.GONE);
			} else if (v == tv9) {
				tvnotice.setVisibility(tvnotice.getVisibility() == View.GONE ? View.VISIBLE
						: View.GONE);
			} else if (v == tv11) {
				if (tveffect.getVisibility() == View.GONE) {
					tveffect.setVisibility(View.VISIBLE);
					// Posting the scroll defers it until the newly shown text has been laid out.
					// Scrolling at once would use the old content height.
					svDrug.post(new Runnable() {
						public void run() {
							svDrug.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				} else if (tveffect.getVisibility() == View.VISIBLE) {
					tveffect.setVisibility(View.GONE);
				}
			}
		}
	}

}
