/*
 * Shows a body image whose touchable hot areas come from two asset files. A touch on an area
 * reaches mHandler as a message, and the handler opens the symptom list for that body part. Both
 * asset streams are closed in a finally block whether loading works or fails.
 */
package com.lenovo.masses.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lenovo.masses.domain.HotArea;
import com.lenovo.masses.utils.StorageUtils;
import com.lenovo.masses.view.HotClickView;
import com.wyyy.masses.zsqy.R;

import java.io.InputStream;

/**
 * 智能导诊身体部位触摸页
 */
@SuppressLint("HandlerLeak")
public class LX_IntelligentDiagnosisBodyTouchActicity extends Activity{
	/**
	 * The handler switches on this value, and initDatas registers the handler with the literal 1,
	 * so the two numbers must stay equal.
	 */
	private static final int CLICK_TYPE = 1;
	private HotClickView mHotView;// 触摸控件
	private static final String xmlUri = "men_down.xml";// 触摸热点配置文件
	private static final String imgUri = "man_body_down.png";// 人体文件
	/**
	 * 触摸控件点击监听
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A message delivered after the activity has begun finishing is dropped, so no new
			// screen is started from a closing one.
			if (LX_IntelligentDiagnosisBodyTouchActicity.this.isFinishing()) {
				return;
			}
			
			switch (msg.what) {
			case CLICK_TYPE:
				HotArea hotArea = (HotArea) msg.obj;//传递点击热点数据
				Intent intent = new Intent();
				intent.setClass(LX_IntelligentDiagnosisBodyTouchActicity.this, LX_IntelligentDiagnosisSymptomListActivity.class);
				// The hot area's desc is passed as the body part id and its title as the body part
				// name.
				intent.putExtra(LX_IntelligentDiagnosisSymptomListActivity.BODYPART_ID, hotArea.getDesc());
				intent.putExtra(LX_IntelligentDiagnosisSymptomListActivity.BODYPART_NAME, hotArea.getTitle());
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intelligent_diagnosis_main_activity);
		
		mHotView = (HotClickView) findViewById(R.id.bodyImg);
		
		initDatas();//初始化人体
	}

	protected void initDatas() {
		AssetManager am = getResources().getAssets();
		InputStream is = null;
		InputStream xmlIS = null;
		try {
			is = am.open(imgUri);
			// Both streams must open before loadLayout. If either open or the load throws, the
			// exception is only printed and the view stays without hot areas.
			xmlIS = am.open(xmlUri);
			// 加载数据
			mHotView.loadLayout(xmlIS, is, (short) 3, imgUri);
			// 设置监听
			mHotView.setClickHandler(mHandler, 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Either stream may still be null here when an open failed, which is why each is
			// closed on its own.
			StorageUtils.closeQuietly(is);
			StorageUtils.closeQuietly(xmlIS);
		}
	}
}
