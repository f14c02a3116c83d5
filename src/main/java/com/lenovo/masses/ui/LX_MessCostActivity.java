/*
 * Shows the current user's canteen spending. initViews titles the screen with the card number,
 * then getMessCost sends a background request keyed by that number. getMessCostFinished reads the
 * result from UserSession rather than from the message, fills the list and totals the spend.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MessCost;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.MessCostAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐费消费记录
 */
public class LX_MessCostActivity extends BaseActivity {

	private TextView tvTitle;
	private TextView tvSumCount;
	private ListView lvMess;
	private MessCostAdapter adapter;
	private List<MessCost> messCostlist=new ArrayList<MessCost>(); 
	
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_mess_cost_list_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitle("食堂费用查询");
		
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("卡号:"+UserSession.getCurrentUser().getBRBH()+"最近一个月的消费记录");
		
		lvMess=(ListView) findViewById(R.id.lvMess);
		adapter=new MessCostAdapter(messCostlist);
		lvMess.setAdapter(adapter);
		tvSumCount=(TextView) findViewById(R.id.tvSumCount);
		
		getMessCost();
	}
	
	private void getMessCost(){
		showProgressDialog(R.string.ProgressDialog_string);
		// The first argument spells the name of the public handler below, getMessCostFinished;
		// keep the two equal when renaming either.
		ThreadMessage tm = ThreadMessage.createThreadMessage("getMessCostFinished", NetRequestCodes.i_getMessCost);
		tm.setStringData1(UserSession.getCurrentUser().getBRBH());
		sendToBackgroud(tm);
	}
	
	public void getMessCostFinished(ThreadMessage threadMessage) {
		hideProgressDialog();
		List<MessCost> list=UserSession.getMessCostList();
		double sum=0; 
		// A null or empty result leaves any earlier rows on screen and only shows a toast.
		if (CommonUtils.isNotNull(list) && list.size()!=0) {
			messCostlist.clear();
			messCostlist.addAll(list);
			adapter.notifyDataSetChanged();
			//计算情况
			for(int i=0;i<list.size();i++){
				// Each row adds unit price DJ times quantity SL, both parsed from strings; DJ 2.5
				// and SL 3 add 7.5. Text that does not parse throws NumberFormatException.
				sum+=Double.valueOf(list.get(i).getDJ())*Integer.valueOf(list.get(i).getSL());
			}
			// The count is the number of records, not the summed quantity.
			tvSumCount.setText("总共消费次数:"+Integer.valueOf(list.size())+"次,总共花费:"+sum+"元");
		} else {
			CommonUtils.showToast("抱歉,暂时找不到消费信息!",false);
		}
	}
	
	@Override
	protected void initEvents() {
	}
}
