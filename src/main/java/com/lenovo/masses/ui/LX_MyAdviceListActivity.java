/*
 * Lists the user's feedback entries and opens one in detail when tapped. getAdviceList sends a
 * request keyed by the user's phone number, and getAdviceListFinished reads the result from
 * AdviceRepository into listAdvice. The request runs from initViews and again on every resume, so
 * returning from the new-feedback screen refreshes the list.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.AdviceRepository;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Advice;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.AdviceAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈列表
 */
public class LX_MyAdviceListActivity extends BaseActivity {

	private AdviceAdapter adapter;
	private ListView lvAdvice;
	private List<Advice> listAdvice=new ArrayList<Advice>();
	
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_advice_list_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("我的反馈");
		mBottombar.setVisibility(View.VISIBLE);
		mBottombar.getBtnOne().setText("我要反馈");
		mBottombar.setWeightSum(1);
		
		lvAdvice=(ListView) findViewById(R.id.lvAdvice);
		init();
	}
	
	@Override
	protected void initEvents() {
		lvAdvice.setOnItemClickListener(new AdviceItemClickListener());
		mBottombar.getBtnOne().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startCOActivity(LX_AdviceActivity.class);
			}});
	}
	
	private void init(){
		adapter=new AdviceAdapter(listAdvice);
		lvAdvice.setAdapter(adapter);
		getAdviceList();
	}
	
	private void getAdviceList(){
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage tm = ThreadMessage.createThreadMessage("getAdviceListFinished", NetRequestCodes.i_getAdviceList);
		// Uses LXDH, falling back to YDDH when LXDH is empty.
		tm.setStringData1(CommonUtils.isEmpty(UserSession.getCurrentUser().getLXDH())?
				UserSession.getCurrentUser().getYDDH():UserSession.getCurrentUser().getLXDH());//联系电话
		sendToBackgroud(tm);
	}
	
	public void getAdviceListFinished(ThreadMessage threadMessage) {
		hideProgressDialog();
		List<Advice> list=AdviceRepository.getAdviceList();
		// An empty result keeps whatever rows were shown before and only shows a toast.
		if (list==null || list.size()==0) {
			CommonUtils.showToast("当前没有反馈记录！", false);
		} else {
			listAdvice.clear();
			listAdvice.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	//点击列表进入反馈详细
	class AdviceItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Hands the chosen entry over through the detail screen's static field, which must be
			// set before that screen starts.
			LX_MyAdviceDetailActivity.adviceModel=listAdvice.get(position);
			startCOActivity(LX_MyAdviceDetailActivity.class);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getAdviceList();
	}
}
