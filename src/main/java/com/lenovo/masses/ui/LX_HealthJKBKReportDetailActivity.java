/*
 * Shows one lab report's explanation in three text panes that switch like tabs. initViews reads
 * the report name and id from the intent, uses the name as the title and starts a background
 * request for that id. getHealthReportDetailFinished later fills the panes from DataHolder.
 * initEvents wires the three buttons so that each one shows its own pane, hides the other two and
 * marks itself with the pressed color.
 */
package com.lenovo.masses.ui;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthReportDetail;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class LX_HealthJKBKReportDetailActivity extends BaseActivity{
	public static final String REPORT_NAME = "reportName";
	public static final String ID = "Id";
	private String depertmentName;
	private String Id;
	/**
	 * Buttons and panes pair by position: btnJieshao with tvjieshao, btnCankao with tvCankao, and
	 * btnYiyi with tvYiyi.
	 */
	private Button btnJieshao,btnCankao,btnYiyi;
	private TextView tvjieshao,tvCankao,tvYiyi;
	
	
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_report_detail_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		// Both extras use the keys declared above, which the search screen fills; a missing extra
		// yields null here.
		depertmentName=getIntent().getStringExtra(REPORT_NAME);
		Id=getIntent().getStringExtra(ID);
		mTopBar.setTitle(depertmentName);
		btnJieshao=(Button) findViewById(R.id.btn_jieshao);
		btnCankao = (Button) findViewById(R.id.btn_cankao);
		btnYiyi = (Button) findViewById(R.id.btn_yiyi);
		tvjieshao = (TextView) findViewById(R.id.tvJieshao);
		tvCankao=(TextView) findViewById(R.id.tvCankao);
		tvYiyi=(TextView) findViewById(R.id.tvYiyi);
		// The request is sent only after the panes are looked up, because the callback writes into
		// them.
		getHealthReportDetailData();
	}

	@Override
	protected void initEvents() {
        // Each listener sets all three panes and all three button colors, so the result does not
        // depend on which tab was shown before.
        btnJieshao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				tvjieshao.setVisibility(View.VISIBLE);
				tvCankao.setVisibility(View.GONE);
				tvYiyi.setVisibility(View.GONE);
				btnJieshao.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
				btnCankao.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
				btnYiyi.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
			}
		});
        
        btnCankao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				tvjieshao.setVisibility(View.GONE);
				tvCankao.setVisibility(View.VISIBLE);
				tvYiyi.setVisibility(View.GONE);
				btnJieshao.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
				btnCankao.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
				btnYiyi.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
			}
		});
        
        btnYiyi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				tvjieshao.setVisibility(View.GONE);
				tvCankao.setVisibility(View.GONE);
				tvYiyi.setVisibility(View.VISIBLE);
				btnJieshao.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
				btnCankao.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
				btnYiyi.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
			}
		});
	}
	
	   private void getHealthReportDetailData(){
		    showProgressDialog(R.string.ProgressDialog_string);
	    	// The first argument matches the name of the public callback below; the report id
	    	// travels as the message's first string field.
	    	ThreadMessage msg = ThreadMessage.createThreadMessage("getHealthReportDetailFinished",NetRequestCodes.i_getHealthReportDetail);
	    	msg.setStringData1(Id);
	        sendToBackgroud(msg);
	    }
	    
	    /**
	     * Reads the result from DataHolder rather than from msg. A null result only shows a
	     * failure toast and leaves the panes unchanged.
	     */
	    public void getHealthReportDetailFinished(ThreadMessage msg){
	    	hideProgressDialog();
	    	HealthReportDetail data = DataHolder.getHealthReportDetail();
	    	if(data==null){
	    		CommonUtils.showToast("获取数据失败！", false);
	    	}else{
	    		// The Java pattern is the four characters backslash, r, backslash, n, not a real
	    		// line break, so escaped breaks in the text become <br/> before Html.fromHtml
	    		// renders it. Each getter must return non-null, since replace is called on it
	    		// directly.
	    		tvjieshao.setText(Html.fromHtml(data.getJS().replace("\\r\\n", "<br/>")));
	    		tvCankao.setText(Html.fromHtml(data.getCKZ().replace("\\r\\n", "<br/>")));
	    		tvYiyi.setText(Html.fromHtml(data.getLCYY().replace("\\r\\n", "<br/>")));
	    	    		
	    	}
	    }
}
