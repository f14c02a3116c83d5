/*
 * Shows the list of body parts and opens the disease list for the part the user taps. initViews
 * builds the screen and calls init, which binds a BodyPartAdapter to listBodyPart and queues a
 * background request. getBodyPartDateFinished then copies BodyPartRepository's result into that
 * same list and refreshes the adapter. The click listener reads the tapped item from that list and
 * passes its name and id to LX_HealthJKBKDiseaseListActivity under the type "bodyPart".
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.BodyPartRepository;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.InteBodyPart;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.BodyPartAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 概述：按部位查询疾病
 ***/
public class LX_HealthJKBKBodyPartListActivity extends BaseActivity{

	/**
	 * Extra key that LX_HealthJKBKDiseaseListActivity reads to pick its loading mode.
	 */
	public final static String TYPE = "type";//类别
	
	/**
	 * Passed as the value of TYPE; it matches the "bodyPart" branch of the disease list.
	 */
	public final static String BODY_PART = "bodyPart";//部位
	
	public final static String DEPERTMENT = "departmentNmae";//科室
	
	private ListView lvBodyPart;//显示按部位查询内容
	
	private BodyPartAdapter adapter;
	
	/**
	 * Shared by the adapter and the click listener, so a list position indexes it directly.
	 */
	private List<InteBodyPart> listBodyPart = new ArrayList<InteBodyPart>();//存储按部位分类
	/*****
	 * 初始化控件
	 *****/
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_bodypart_listactivity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("按部位查询");
		mBottombar.setVisibility(View.GONE);
		
		lvBodyPart = (ListView) findViewById(R.id.lvBodyPart);
		
		init();
	}

	/*****
	 * 活动事件
	 *****/
	@Override
	protected void initEvents() {
		lvBodyPart.setOnItemClickListener(new BodyPartItemClickListener());
	}

	/*****
	 * 初始化数据
	 *****/
	private void init(){
		adapter = new BodyPartAdapter(listBodyPart);
		lvBodyPart.setAdapter(adapter);
		getBodyPartDate();
	}

	/*****
	 * 获取按部位查询信息
	 *****/
	private void getBodyPartDate(){
		showProgressDialog(R.string.ProgressDialog_string);
		// The first argument is the name of getBodyPartDateFinished, the method that handles the
		// result.
		this.sendToBackgroud(ThreadMessage.createThreadMessage(
				"getBodyPartDateFinished", NetRequestCodes.i_getBodyParts));
	}

	/*****
	 * 获取按部位查询信息
	 *****/
	public void getBodyPartDateFinished(ThreadMessage message) {
		hideProgressDialog();
		List<InteBodyPart> list =BodyPartRepository.getBodyParts();
		// A null or empty result leaves the list unchanged and shows a failure toast.
		if (list!=null && list.size()!=0) {
			// Appends rather than replaces; this screen loads only once, from init, so no
			// duplicates build up.
			listBodyPart.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			CommonUtils.showToast("获取数据失败！", false);
		}
	}
	/*****
	 * 列表点击事件
	 *****/
	class BodyPartItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {	
			InteBodyPart obj = listBodyPart.get(position);
			Bundle bundle = new Bundle();
			bundle.putString(TYPE, BODY_PART);
			// These keys match BODY_PART_NAME and BODY_PART_ID in the disease list, which reads
			// them back for its title and request.
			bundle.putString("bodyPartName", obj.getBWMC());
			bundle.putString("bodyPartId", obj.getBWID());
			startCOActivity(LX_HealthJKBKDiseaseListActivity.class, bundle);
		}

	}
}
