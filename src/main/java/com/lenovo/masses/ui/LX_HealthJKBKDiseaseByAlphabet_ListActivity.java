/*
 * Lists diseases in sorted order with a side index bar for alphabetical browsing, and opens a
 * disease's details on tap. initViews adds a floating letter label to the window, hands it to the
 * SideBar, then calls init to bind the adapter and queue the background request. The callback
 * copies DataHolder's alphabet diseases into listDisease, sorts them with HealthDiseaseComparator,
 * and only then attaches the list view to the index bar. onDestroy removes the floating label that
 * initViews added.
 */
package com.lenovo.masses.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthDisease;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthDiseaseAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.HealthDiseaseComparator;
import com.lenovo.masses.view.SideBar;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 概述：按字母查疾病
 ***/
public class LX_HealthJKBKDiseaseByAlphabet_ListActivity extends BaseActivity{

	private ListView lvDisease;//列表查询疾病
	
	private HealthDiseaseAdapter adapter;
	
	private SideBar indexBar;
	
	/**
	 * Floating label attached straight to the window; the SideBar uses it to show the current
	 * letter.
	 */
	private TextView mDialogText;
	
	private WindowManager mWindowManager;
	
	private List<HealthDisease> listDisease = new ArrayList<HealthDisease>();//存储按字母查询疾病
	/*****
	 * 初始化控件
	 *****/
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_disease_alphabet_listactivity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("按字母查询");
		mBottombar.setVisibility(View.GONE);
		
		lvDisease=(ListView) findViewById(R.id.lvDisease);
		indexBar=(SideBar) this.findViewById(R.id.sideBar); 

		// Inflated with no parent because it is attached to the window rather than to the layout;
		// it starts hidden.
		mDialogText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The flags stop the overlay from taking touches or focus, so the list beneath it still
		// scrolls and responds to taps.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// Must be balanced by removeView in onDestroy; otherwise the view stays with the window
		// manager after the activity ends.
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);
		
		init();
	}

	/*****
	 * 活动事件
	 *****/
	@Override
	protected void initEvents() {
		lvDisease.setOnItemClickListener(new AlphabetDiseaseItemClickListener());
	}
	
	/*****
	 * 初始化数据
	 *****/
	private void init(){
		adapter = new HealthDiseaseAdapter(listDisease);
		lvDisease.setAdapter(adapter);
		getDiseaseByAlphabetDate();
	}
	
	/*****
	 * 获取按字母列表信息
	 *****/
	private void getDiseaseByAlphabetDate(){
		showProgressDialog(R.string.ProgressDialog_string);
		this.sendToBackgroud(ThreadMessage.createThreadMessage(
				"getDiseaseByAlphabetDateFinished", NetRequestCodes.i_getDiseaseByAlphabet));
	}
	/*****
	 * 获取按字母列表信息
	 *****/
	public void getDiseaseByAlphabetDateFinished(ThreadMessage message) {
		hideProgressDialog();
		List<HealthDisease> list=DataHolder.getAlphabetDiseases();
		if (list!=null && list.size()!=0) {
			listDisease.addAll(list);
			// Sorting after the append puts the whole list in comparator order before the adapter
			// and the index bar see it.
			Collections.sort(listDisease, new HealthDiseaseComparator());
			adapter.notifyDataSetChanged();
			// The index bar is linked only once data is present; after a failed load it stays
			// unlinked.
			indexBar.setListView(lvDisease);
		} else {
			CommonUtils.showToast("获取数据失败！", false);
		}
	}
	@Override
	protected void onDestroy() {
		// Removes the overlay before the base class tears the activity down.
		mWindowManager.removeView(mDialogText);
		super.onDestroy();
	}

	/*****
	 * 列表点击事件
	 *****/
	class AlphabetDiseaseItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {	
			// The position maps straight into listDisease, which backs the adapter.
			HealthDisease obj = listDisease.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("diseaseID", obj.getJBID());
			bundle.putString("diseaseName", obj.getJBMC());
			startCOActivity(LX_IntelligentDiagnosisDiseaseDetailActivity.class,bundle);
		}

	}
}
