/*
 * Shows the signed-in user's delivery addresses in a list and opens the add/edit screen. initViews
 * builds the adapter on listMyAddress, the one list that both the adapter and the item click
 * listener read. Each onResume sends a background request keyed by the user's BRBH. Its reply
 * handler copies UserSession's address list into listMyAddress in place. After a deletion
 * succeeds, getDeletAddressFinished reloads the list the same way.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MyAddress;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.DeliveryAddressAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送地址管理
 * 
 */
public class LX_MyDeliveryAddressActivity extends BaseActivity {
	private ListView lvAdvice;
	private DeliveryAddressAdapter adapter;
	/**
	 * Shared with the adapter by reference, so it is only cleared and refilled. Assigning a new
	 * list here would leave the ListView showing the old one.
	 */
	private List<MyAddress> listMyAddress = new ArrayList<MyAddress>();

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_mydeliveryaddress_list_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("管理收货地址");
		mBottombar.getBtnOne().setText("新增收货地址");
		mBottombar.setWeightSum(1);
		lvAdvice = (ListView) findViewById(R.id.lvAddress);
		adapter = new DeliveryAddressAdapter(listMyAddress);
		lvAdvice.setAdapter(adapter);
		// This dialog is closed by getAddressListFinished once the load started from onResume
		// replies.
		showProgressDialog(R.string.ProgressDialog_string);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from the add/edit screen shows the changes made
		// there.
		getAddressList();
	}

	@Override
	protected void initEvents() {
		mBottombar.getBtnOne().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The "type" extra INSERT opens LX_AddAddressActivity for a new address. Item taps
				// pass MODIFY together with the chosen address instead.
				startCOActivity(LX_AddAddressActivity.class, "type", "INSERT");
			}
		});
		lvAdvice.setOnItemClickListener(new AddressItemClickListener());
	}

	/**
	 * 获取配送信息列表
	 */
	private void getAddressList() {
		// The first argument matches the name of the handler method getAddressListFinished. That
		// handler reads the reply from UserSession, not from msg.
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getAddressListFinished",
				NetRequestCodes.i_getMyDeliveryAddress);
		msg.setStringData1(UserSession.getUserInfo().getBRBH());
		sendToBackgroud(msg);
	}

	public void getAddressListFinished(final ThreadMessage msg) {
		hideProgressDialog();
		List<MyAddress> list = UserSession.getMyAddressList();
		// A null or empty result empties listMyAddress and shows a toast.
		if (list == null || list.size() == 0) {
			listMyAddress.clear();
			adapter.notifyDataSetChanged();
			CommonUtils.showToast("暂无收货地址信息", false);
		} else {
			listMyAddress.clear();
			listMyAddress.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	public void getDeletAddressFinished(final ThreadMessage msg) {
		hideProgressDialog();
		ReturnResult result = AppConfig.getReturnResult();
		// Success requires a result whose getHasError is exactly "0". A missing result or any
		// other value counts as failure and does not reload.
		if (result == null || !result.getHasError().equals("0")) {
			CommonUtils.showToast("删除失败！请检查网络或重试！", false);
		} else {
			CommonUtils.showToast("删除成功!", false);
			getAddressList();
		}
	}

	class AddressItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// position indexes listMyAddress directly, which works because the adapter was built
			// on this same list.
			MyAddress myAddress = listMyAddress.get(position);
			Bundle bd = new Bundle();
			bd.putSerializable("data", myAddress);
			bd.putString("type", "MODIFY");
			startCOActivity(LX_AddAddressActivity.class, bd);
		}
	}
}
