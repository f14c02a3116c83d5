/*
 * Loads one drug-instruction entry by the ID passed in the intent and shows its title, time and
 * HTML body. initViews reads the intent, sets the bar title from the passed name and starts the
 * background request. getHealthDrugInstrctionDetailDataFinished then reads the result from
 * DataHolder and fills the three text views.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthDrugInstrctionDetail;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 用药须知详情
 *
 */
public class LX_HealthJKBKDrugInstrctionDetailActivity extends BaseActivity {
	/**
	 * Extra keys the list screen uses to pass the entry's ID and its title.
	 */
	public static final String DRUGINSTRCTION_ID = "drugInstrctionId";
	public static final String DRUGINSTRCTION_NAME = "drugInstrctionName";

	private Intent intent = null;
	private TextView tvNewsTitle, tvNewsTime, tvNewsText;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_drug_instrction_detail_activity);
		mTopBar.setVisibility(View.VISIBLE);
		intent = getIntent();
		mTopBar.setTitle(intent.getStringExtra(DRUGINSTRCTION_NAME));
		mBottombar.setVisibility(View.GONE);
		tvNewsTitle = (TextView) findViewById(R.id.news_Title);
		tvNewsTime = (TextView) findViewById(R.id.news_Time);
		tvNewsText = (TextView) findViewById(R.id.news_Text);
		getHealthDrugInstrctionDetailData();

	}

	@Override
	protected void initEvents() {

	}

	// get 用药须知(详情)
	private void getHealthDrugInstrctionDetailData() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msgObj = ThreadMessage.createThreadMessage("getHealthDrugInstrctionDetailDataFinished",
				NetRequestCodes.i_getHealthDrugInstrctionDetail);
		// The ID from the list screen is the only argument of the request.
		msgObj.setStringData1(intent.getStringExtra(DRUGINSTRCTION_ID));
		sendToBackgroud(msgObj);
	}

	public void getHealthDrugInstrctionDetailDataFinished(ThreadMessage msgObj) {
		hideProgressDialog();
		HealthDrugInstrctionDetail detail = DataHolder.getDrugInstrctionDetail();
		if (detail == null) {
			CommonUtils.showToast("获取数据失败！", false);
			return;
		}
		tvNewsTitle.setText(detail.getBT());
		tvNewsTime.setText(detail.getCJSJ());
		String messageInfo = detail.getNR();
		// When CommonUtils.isEmpty reports the body as empty, the text view shows "无" instead.
		if (!CommonUtils.isEmpty(messageInfo)) {
			// Replaces the literal backslash-r-backslash-n text, not control characters, with
			// <br/> so Html.fromHtml renders line breaks. For example, "a\r\nb" becomes "a<br/>b".
			String message = messageInfo.replace("\\r\\n", "<br/>");
			Spanned newsText = Html.fromHtml(message);
			tvNewsText.setText(newsText);
		} else
			tvNewsText.setText("无");
	}


}
