/*
 * Shows one health news article. initViews reads the title and article id from the launching
 * Intent and stores the id in the static Id field. It then asks the background thread to load the
 * article, and the callback fills the title, image, time and body views from HealthNewsStore. The
 * progress dialog opened before the request is closed at the start of the callback.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lenovo.masses.data.HealthNewsStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthNews;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.publics.asynimageview.AsynImageView;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class LX_HealthZXNewsActivity extends BaseActivity {
	public static final  String ID = "Id"; 
	
	public static final String NAME = "name";
	
	private String depertmentName;
	
	/**
	 * Static, so the last id opened is shared by every instance of this screen.
	 */
	public static String Id;
	
	private TextView tvNewsText,tvNewsTitle,tvNewsTime;
	
	private AsynImageView ivNewsImage;
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_healthclass_news_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		Intent intent = getIntent();
		// The title is read under the key "Name", the value the list screen's NAME constant holds.
		depertmentName = intent.getStringExtra("Name");
		Id = intent.getStringExtra(ID);
		mTopBar.setTitleText(depertmentName);
		
		tvNewsTitle = (TextView) findViewById(R.id.news_Title);
		tvNewsTime =  (TextView) findViewById(R.id.news_Time);
		ivNewsImage = (AsynImageView) findViewById(R.id.news_Image);
		tvNewsText = (TextView) findViewById(R.id.news_Text);
		getHealthNewsData();
		
		
	}


	@Override
	protected void initEvents() {

	}
	
	private void getHealthNewsData(){
		showProgressDialog(R.string.ProgressDialog_string);
		// The first argument is the name of the public callback getHealthNewsDataFinished below,
		// so the two must stay in step.
		ThreadMessage msg = ThreadMessage.createThreadMessage("getHealthNewsDataFinished",NetRequestCodes.i_getHealthNewsData);
		msg.setStringData1(Id);
		sendToBackgroud(msg);
	}

	/**
	 * The result is read from HealthNewsStore rather than from msg; a null article shows a failure
	 * toast and leaves the views as laid out.
	 */
	public void getHealthNewsDataFinished(ThreadMessage msg){
		hideProgressDialog();
		HealthNews healthNews = HealthNewsStore.getHealthNews();
		if (healthNews == null) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			tvNewsTitle.setText(healthNews.getBT().trim());
			ivNewsImage.setImageUrl(healthNews.getIMGURL());
			tvNewsTime.setText(healthNews.getCJSJ());
			tvNewsText.setText(healthNews.getNR());
		}
	}

}
