/*
 * Shows three tabs of a patient's messaging area in one ListView: health self-reports (tag 1),
 * consultation records (tag 2) and patient-friend groups (tag 3). The tag on mTopBar records the
 * active tab, and the add button, item clicks, onResume and getMessageFinished all branch on it.
 * Each request is a ThreadMessage sent to the background. It carries the name of the public method
 * here that handles its completion, and that method reads the result from static holders such as
 * CategoryStore and AppConfig. The consultation and friend tabs show local SQLite rows first, then
 * ask the server for changes since the newest stored time. Their completion handlers re-read the
 * local table rather than the response. Pending group-join requests are kept in listXXTZ, counted
 * on the tvCount badge and shown in a reusable GroupApplyDialog.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.CategoryStore;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ChatJKZS;
import com.lenovo.masses.domain.ChatRecord;
import com.lenovo.masses.domain.GroupApply;
import com.lenovo.masses.domain.PatientFriends;
import com.lenovo.masses.domain.ResultData;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.sqlite.ChatRecordDao;
import com.lenovo.masses.sqlite.FriendTable;
import com.lenovo.masses.ui.adapter.ChatHistoryAdapter;
import com.lenovo.masses.ui.adapter.ExpandableChatJkzsAdapter;
import com.lenovo.masses.ui.adapter.PatientFriendsAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.GroupApplyDialog;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_ChatRecordActivity extends BaseActivity {
	
private LinearLayout llAddJKZS;// 添加健康自述按钮
/**
 * tvCount is the badge holding the number of pending group-join requests in listXXTZ.
 */
private TextView tvAddTitle, tvCount;
private ListView lvChatRecord;
/**
 * These are the three tab buttons, and setLayoutBackground paints the active one.
 */
private LinearLayout llJKZS, llYLZX, llYHY;
/**
 * There is one adapter per tab, each wrapping its own list field. The lists are refilled in place
 * and then notified, and the adapters are swapped into lvChatRecord when the tab changes.
 */
private  ChatHistoryAdapter adapterYLZX;
private  ExpandableChatJkzsAdapter adapterJKZS;
private  PatientFriendsAdapter adapterHYH;
private List<ChatJKZS> listJKZS = new ArrayList<ChatJKZS>();
private List<ChatRecord> listYLZX = new ArrayList<ChatRecord>();
private List<PatientFriends> listHYH = new ArrayList<PatientFriends>();
private List<GroupApply> listXXTZ = new ArrayList<GroupApply>();  // 消息通知
/**
 * The dialog is created lazily by showDialog and reused. It is cancelled and set to null once
 * every request in listXXTZ has been handled.
 */
private GroupApplyDialog dialog;
	

	/**
	 * Sets up the self-report tab as the starting state, matching what the llJKZS click does, and
	 * then starts the push-ID check. The self-report list itself is loaded by onResume, not here.
	 */
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_chat_record_listactivity);

		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("健康自述");
		// The tag is stored as an Integer, so every check elsewhere compares toString() against
		// "1", "2" or "3".
		mTopBar.setTag(1);
		mBottombar.setVisibility(View.GONE);

		llAddJKZS = (LinearLayout) findViewById(R.id.llAddJKZS);
		tvCount = (TextView) findViewById(R.id.tvCount);

		tvAddTitle = (TextView) findViewById(R.id.tvAddTitle);
		tvAddTitle.setText("添加健康自述");
		
		
		lvChatRecord = (ListView) findViewById(R.id.lvChatRecord);
		lvChatRecord.setDividerHeight(0);
		lvChatRecord.setBackgroundColor(CommonUtils.getColor(R.color.transparent));
		
		adapterJKZS = new ExpandableChatJkzsAdapter(listJKZS);
		lvChatRecord.setAdapter(adapterJKZS);

		llJKZS = (LinearLayout) findViewById(R.id.llJKZS);
		llYLZX = (LinearLayout) findViewById(R.id.llYLZX);

		adapterYLZX = new ChatHistoryAdapter(listYLZX);

		llYHY = (LinearLayout) findViewById(R.id.llYHY);
		adapterHYH = new PatientFriendsAdapter(listHYH);

		

		setLayoutBackground(llJKZS);

		getYMID();
	}
	
/**
 * 把本地存放推送ID的值和服务器比较
 */
private void getYMID() {
	// Asks the server for the push ID it holds for the current patient; getYMIDFinished then reads
	// it through AppConfig.getServiceYmid().
	ThreadMessage msg = ThreadMessage.createThreadMessage(
	        "getYMIDFinished", NetRequestCodes.i_getYMID);
	msg.setStringData1(UserSession.getCurrentUser().getBRBH());
	sendToBackgroud(msg);
	
}

public void getYMIDFinished(ThreadMessage message) {
	
	String localYmid = CommonUtils.getPreference(AppConfig.YMID_KEY);

	
	
	// An upload happens only when both IDs are non-empty and differ. For example, local "a" with
	// server "b" calls setYMID("a"), while an empty server value sends nothing.
	if (!CommonUtils.isEmpty(localYmid)) {

		String serviceYmid = AppConfig.getServiceYmid();
		
		

		if (!CommonUtils.isEmpty(serviceYmid)) {
			if (!localYmid.equals(serviceYmid)) {
				// 两者不一致时提交到服务器
				setYMID(localYmid);
			}
		}
	}
	}
	
	/**
	 * Despite the parameter name, it receives the local ID. The request carries the patient's
	 * BRBH, that ID and the user's LXDH value.
	 */
	private void setYMID(String serviceYmid) {
	
	ThreadMessage msg = ThreadMessage.createThreadMessage(
	        "setYMIDFinished", NetRequestCodes.i_setYMID);
	msg.setStringData1(UserSession.getCurrentUser().getBRBH());
	msg.setStringData2(serviceYmid);
	msg.setStringData3(UserSession.getCurrentUser().getLXDH());
	sendToBackgroud(msg);
}



public void setYMIDFinished(ThreadMessage message) {
	
	hideProgressDialog();
	ResultData resultData = AppConfig.getResultData();
	
	
	// Only a HasError of "0" counts as success. Any other value, or a null result, is ignored
	// without a message.
	if (resultData != null && resultData.getHasError().equals("0")) {
		CommonUtils.showToast("“问医生”注册成功！", false);
		// 若是服务器上传成功，则把本地存放“代替SharePreferences”的值置为空
		AppConfig.setYmid(null);
	}

}


	/**
	 * The showDialog flag travels in the message's boolean so that the completion handler decides
	 * whether to open the dialog.
	 */
	private void getJoinGroupApplylist(boolean showDialog) {

		ThreadMessage msg = ThreadMessage.createThreadMessage(
		        "getJoinGroupApplylistFinished", NetRequestCodes.i_getJoinGroupApplylist);
		msg.setStringData1(UserSession.getCurrentUser().getBRBH());
		msg.setBooleanData(showDialog);
		sendToBackgroud(msg);
	}

	public void getJoinGroupApplylistFinished(ThreadMessage message) {

		hideProgressDialog();

		List<GroupApply> list = CategoryStore.getGroupApplyList();

		// On a null or empty result the badge is hidden and listXXTZ is emptied.
		if (list == null || list.size() == 0) {
			listXXTZ.clear();
			tvCount.setVisibility(View.GONE);
			return;
		}

		listXXTZ.clear();
		listXXTZ.addAll(list);
		
		// The badge shows the count as text; for example, three pending requests display "3". The
		// dialog opens only when the request asked for it.
		tvCount.setVisibility(View.VISIBLE);
		tvCount.setText(listXXTZ.size()+"");
		
		if(message.isBooleanData()){
			showDialog();
		}
		
	}

	/**
	 * The message carries the BRBH and HYHID of the request that was handled. Only the first
	 * matching entry is removed from listXXTZ.
	 */
	public void setJoinGroupApplyStateFinished(ThreadMessage message) {

		hideProgressDialog();

		ReturnResult ApplySaveResult = AppConfig.getReturnResult();

		if (ApplySaveResult == null || !ApplySaveResult.getHasError().equals("0")) {
			CommonUtils.showToast("操作失败,请检查网络或重试！", false);
			return;
		}
		CommonUtils.showToast("操作成功!", false);
		for (int i = 0; i < listXXTZ.size(); i++) {
			if (message.getStringData1().equals(listXXTZ.get(i).getBRBH())
			        && message.getStringData2().equals(listXXTZ.get(i).getHYHID())) {
				listXXTZ.remove(i);
				break;
			}
		}
		// When the last request is handled, the badge and dialog go away. Otherwise the dialog is
		// refreshed with the shortened list. The friend list is then reloaded in either case.
		if (listXXTZ.size() == 0) {
			tvCount.setVisibility(View.GONE);
			dialog.cancel();
			dialog = null;
		} else {
			tvCount.setText(listXXTZ.size()+"");
			dialog.updateList(listXXTZ);
		}
		getHYHlist(); // 刷新好友
	}
	
		
	private void getJKZSlist() {
		// The spinner is shown only when nothing is on screen yet, so refreshing a filled list
		// stays silent.
		if(listJKZS.size()==0){
			showProgressDialog(R.string.ProgressDialog_string);
		}
		ThreadMessage msg = ThreadMessage.createThreadMessage(
		        "getJKZSlistFinished", NetRequestCodes.i_getJKZSList);
		msg.setStringData1(UserSession.getCurrentUser().getBRBH());
		sendToBackgroud(msg);
	}

	public void getJKZSlistFinished(ThreadMessage message) {

		hideProgressDialog();

		List<ChatJKZS> list = CategoryStore.getJKZSList();

		// An empty or null result keeps the current list unchanged and only shows a toast.
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("抱歉,找不到健康自述!", false);
			return;
		}
		
		listJKZS.clear();

		listJKZS.addAll(list);

		// 更新适配器更新UI
		adapterJKZS.notifyDataSetChanged();

	}

	/**
	 * Works local first. If FriendTable has rows for the patient, they are shown at once and only
	 * changes after their latest time are requested. Otherwise a full fetch is sent with an empty
	 * date. Any exception is printed and swallowed.
	 */
	private void getHYHlist() {
		try {
			if (CommonUtils.isNotEmpty(UserSession.getCurrentUser())) {
				String patientID = UserSession.getCurrentUser().getBRBH();

				FriendTable ft = new FriendTable();

				// 把本地患者会好友信息显示出来
				List<PatientFriends> listFriend = ft.listByBrbh(patientID);

				if (CommonUtils.isNotEmpty(listFriend)) {

					listHYH.clear();
					listHYH.addAll(listFriend);

					// 更新适配器更新UI
					adapterHYH.notifyDataSetChanged();

					// 从服务器获取更新的信息
					getNewHYHList(ft.getLatestTime(patientID));

				} else {
					
					if(listHYH.size()==0){
					showProgressDialog(R.string.ProgressDialog_string);
					}
					
					 ThreadMessage msg = ThreadMessage.createThreadMessage(
					          "getHYHlistFinished", NetRequestCodes.i_getYHYList);			         
					          msg.setStringData1(UserSession.getCurrentUser().getBRBH());
					          msg.setStringData2("");
					          msg.setThread(true);
					 sendToBackgroud(msg);

				}

				// The table is closed after both branches; getLatestTime has already been read by
				// this point.
				ft.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getNewHYHList(String date) {

		ThreadMessage msg = ThreadMessage.createThreadMessage(
		        "getHYHlistFinished", NetRequestCodes.i_getYHYList);
		msg.setStringData1(UserSession.getCurrentUser().getBRBH());
		msg.setStringData2(date);
		msg.setThread(true);
		sendToBackgroud(msg);
	}

	/**
	 * Re-reads the friend rows from the local table using the patient ID sent with the request.
	 */
	public void getHYHlistFinished(ThreadMessage message) {

		hideProgressDialog();

		FriendTable ft = new FriendTable();

		List<PatientFriends> listFriend = ft.listByBrbh(message.getStringData1());

		if (!CommonUtils.isNotEmpty(listFriend)) {
			// The "not found" toast appears only when nothing was shown before, so an empty
			// incremental update does not alarm the user.
			if (listHYH.size() == 0) {
				CommonUtils.showToast("抱歉,找不到患友会!", false);
			}
			ft.close();
			return;
		}
		
		listHYH.clear();
		listHYH.addAll(listFriend);
		int size = listHYH.size();
		// For each entry whose FYSJ is not after its SCCKSJ, the local row is deleted and the
		// in-memory entry gets status 0. The entry still stays in listHYH.
		for (int i = 0; i < size; i++) {
			// 判断时间，不满足的从本地删除并置状态为0
			if (!CommonUtils.isAfter(listHYH.get(i).getFYSJ(),
			        listHYH.get(i).getSCCKSJ())) {
				ft.deleteByColumn("tabID", String.valueOf(listHYH.get(i).getTabID()));
				listHYH.get(i).setStatus(0);
			}
		}

		// 更新适配器更新UI
		adapterHYH.notifyDataSetChanged();

		ft.close();

	}

	/**
	 * Resets all three tabs to the selectable drawable, then marks only the given view with the
	 * pressed colour.
	 */
	private void setLayoutBackground(View v) {
		llJKZS.setBackgroundResource(R.drawable.btn_colors_select);
		llYLZX.setBackgroundResource(R.drawable.btn_colors_select);
		llYHY.setBackgroundResource(R.drawable.btn_colors_select);

		v.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));

	}

	@Override
	protected void initEvents() {
		
		llAddJKZS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The add button's target depends on the tab. Tag 1 opens the add-self-report
				// screen, tag 2 opens the department list with TYPE "2", and tag 3 opens it with
				// TYPE "1".
				if (mTopBar.getTag().toString().equals("1")) {					
					startCOActivity(LX_ChatAddJKZSActivity.class);
			
				}else if (mTopBar.getTag().toString().equals("2")) {					
										
					startCOActivity(LX_ChatDepartmentListActivity.class,"TYPE","2");
				}else if (mTopBar.getTag().toString().equals("3")) {					
					startCOActivity(LX_ChatDepartmentListActivity.class,"TYPE","1");
				}
				
			}
		});
		
		llJKZS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Each tab listener does nothing if its tab is already active, which avoids a
				// redundant reload.
				if (!mTopBar.getTag().toString().equals("1")) {

					mTopBar.setTitle("健康自述");
					mTopBar.setTag(1);
					
					tvAddTitle.setText("添加健康自述");	
										
					setLayoutBackground(llJKZS);

					lvChatRecord.setDividerHeight(0);
					lvChatRecord.setBackgroundColor(CommonUtils
							.getColor(R.color.transparent));

					lvChatRecord.setAdapter(adapterJKZS);
					adapterJKZS.notifyDataSetChanged();
					
					getJKZSlist();
					
				}
				
			}
		});

		llYLZX.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!mTopBar.getTag().toString().equals("2")) {

					mTopBar.setTitle("健康咨询");
					mTopBar.setTag(2);
					
					tvAddTitle.setText("咨询其他医生");	
					
					setLayoutBackground(llYLZX);

					// The consultation and friend tabs use dividers and a white background. The
					// self-report tab uses no divider and a transparent background.
					lvChatRecord.setDividerHeight(1);
					lvChatRecord.setBackgroundColor(CommonUtils
						.getColor(R.color.white));

					lvChatRecord.setAdapter(adapterYLZX);
					adapterYLZX.notifyDataSetChanged();

					getChatRecordList();
				}
			}
		});

		llYHY.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mTopBar.getTag().toString().equals("3")) {
					
					mTopBar.setTitle("患友会");
					mTopBar.setTag(3);
					tvAddTitle.setText("加入其它患友会");						

					lvChatRecord.setDividerHeight(1);
					lvChatRecord.setBackgroundColor(CommonUtils
							.getColor(R.color.white));

					// The pending-request dialog is offered before the friend list refresh. It
					// only appears if listXXTZ already holds entries.
					lvChatRecord.setAdapter(adapterHYH);
					adapterHYH.notifyDataSetChanged();

					setLayoutBackground(llYHY);
					
					//显示通知按钮
					showDialog();
					getHYHlist();
				}
			}
		});

		lvChatRecord.setOnItemClickListener(new ChatItemClickListener());
	}
	
	
	private void showDialog() {
		
		// With an empty listXXTZ nothing happens, and no dialog is created.
		if(listXXTZ.size()>0){
		if (dialog == null) {
			dialog = new GroupApplyDialog(listXXTZ);
		} else {
			dialog.updateList(listXXTZ);
		}
		dialog.show();
		}
			
	}

	

	/**
	 * Dispatches item clicks by the active tab. The position indexes the list that belongs to that
	 * tab, so the adapter set on lvChatRecord must match the tag.
	 */
	class ChatItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
		        long id) {

			if (mTopBar.getTag().toString().equals("2")) {
				
				ChatRecord cr = listYLZX.get(position);

				Bundle bundle = new Bundle();
				bundle.putInt("TABID", cr.getTabID());
				bundle.putLong("YSYHID", cr.getYSYHID());
				bundle.putString("DOCTOR_NAME", cr.getYSXM());
				bundle.putLong("JLID", cr.getJLID());
				// 标识从最近联系人跳转到当前聊天界面
				bundle.putString("FLAG", "recordList");

				// ISCLOSE is true only when GBZXSJ is set and the current time is after it; an
				// empty GBZXSJ counts as open.
				if (!CommonUtils.isEmpty(cr.getGBZXSJ())) {
					if (CommonUtils.isAfter(CommonUtils.getCurrentTime(), cr
					        .getGBZXSJ())) {
						bundle.putBoolean("ISCLOSE", true);
					} else {
						bundle.putBoolean("ISCLOSE", false);
					}
				} else {
					bundle.putBoolean("ISCLOSE", false);
				}

				startCOActivity(LX_ChatActivity.class, bundle);

			} else if (mTopBar.getTag().toString().equals("1")) {
								
				Bundle b = new Bundle();
				b.putString("ZSBH", listJKZS.get(position).getZSBH());
				b.putString("ZT", listJKZS.get(position).getZT());
				b.putString("NR", listJKZS.get(position).getNR());
				
				// SFEDIT is true only when ZTBZ is not "1" and the current time is not after JLSJ
				// shifted by 3 through shiftDate. Otherwise the report opens read-only.
				String time=CommonUtils.shiftDate(listJKZS.get(position).getJLSJ(), 3);
				if(!listJKZS.get(position).getZTBZ().equals("1") 
						&&!CommonUtils.isAfter( CommonUtils.getCurrentTime(),time)){				
					b.putBoolean("SFEDIT", true);
				}else{					
					b.putBoolean("SFEDIT", false);
				}

				startCOActivity(LX_ChatAddJKZSActivity.class,b);
				
			}else{
				//患友会列表界面跳转到群聊
				LX_ChatQLActivity.currentPatientFriends=listHYH.get(position);
				startCOActivity(LX_ChatQLActivity.class, "FLAG", "recordList");
			}
		}

	}

	/**
	 * Follows the same local-first pattern as getHYHlist. With stored records it shows them and
	 * requests only replies after the last reply time. With none it requests the full history.
	 */
	private void getChatRecordList() {

		try {
			if (CommonUtils.isNotEmpty(UserSession.getCurrentUser())) {
				String brbh = UserSession.getCurrentUser().getBRBH();

				ChatRecordDao crd = new ChatRecordDao();

				// 把本地咨询记录显示出来
				List<ChatRecord> listChatRecord = crd.findByPatient(brbh);

				if (CommonUtils.isNotEmpty(listChatRecord)) {

					listYLZX.clear();
					listYLZX.addAll(listChatRecord);

					// 更新适配器更新UI
					adapterYLZX.notifyDataSetChanged();

					// 从服务器获取更新的信息
					getNewRecordList(crd.getLastReplyTime(brbh));

				} else {
					
					if(listYLZX.size()==0){
					showProgressDialog(R.string.ProgressDialog_string);
					}

					 ThreadMessage msg = ThreadMessage.createThreadMessage(
					          "getChatRecordListFinished", NetRequestCodes.i_getChatRecord);			         
					          msg.setStringData1(brbh);
					          msg.setThread(true);
					 sendToBackgroud(msg);
					
				}

				crd.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Both the full and the incremental request complete here, and both re-read the local records
	 * by patient ID.
	 */
	public void getChatRecordListFinished(ThreadMessage message) {

		hideProgressDialog();

		ChatRecordDao crd = new ChatRecordDao();

		List<ChatRecord> listChatRecord = crd.findByPatient(message
				.getStringData1());

		if (!CommonUtils.isNotEmpty(listChatRecord)) {
			CommonUtils.showToast("抱歉,找不到历史咨询", false);
			crd.close();
			return;
		}

		listYLZX.clear();
		listYLZX.addAll(listChatRecord);

		// 更新适配器更新UI
		adapterYLZX.notifyDataSetChanged();

		crd.close();

	}
	
	private void getNewRecordList(String date) {

		ThreadMessage msg = ThreadMessage.createThreadMessage(
		        "getChatRecordListFinished", NetRequestCodes.i_getNewChatRecord);
		msg.setStringData1(UserSession.getCurrentUser().getBRBH());
		msg.setStringData2(date);
		msg.setThread(true);
		sendToBackgroud(msg);
	}

	public void getMessageFinished(ThreadMessage message) {
		
		// The self-report tab ignores this. The consultation tab refreshes the badge without the
		// dialog, and the friend tab refreshes it with the dialog.
		if (mTopBar.getTag().toString().equals("2")) {
			getJoinGroupApplylist(false);
			getChatRecordList();
		}else if(mTopBar.getTag().toString().equals("3")){	
			getJoinGroupApplylist(true);
			getHYHlist();
		}
	}

	// 删除健康自述回调

	public void delJKZSByZSBHFinished(ThreadMessage message) {

		// On success the self-report list is fetched again so the deleted entry disappears.
		hideProgressDialog();

		ReturnResult delResult = AppConfig.getReturnResult();

		if (delResult == null || !delResult.getHasError().equals("0")) {
			CommonUtils.showToast("删除失败,请检查网络或重试！", false);
			return;
		}

		CommonUtils.showToast("删除成功!", false);
		// 刷新列表
		getJKZSlist();

	}

	public void setPBAPPFinished(ThreadMessage message) {

		hideProgressDialog();
		
		ReturnResult setResult = AppConfig.getReturnResult();

		if (setResult == null || !setResult.getHasError().equals("0")) {
			CommonUtils.showToast("设置失败,请检查网络或重试！", false);
			return;
		}

		CommonUtils.showToast("设置成功!", false);
		
		FriendTable ft = new FriendTable();
		// StringData2 and StringData1, with "0", find the local row. StringData3 is the new PBAPP
		// value, and IntData is the entry's index in listHYH.
		int id=ft.findTabId(message.getStringData2(), message.getStringData1(), "0");
		
		// The update object holds only PBAPP and the tab ID of the row to change.
		PatientFriends pf=new PatientFriends();
		pf.setPBAPP(message.getStringData3());
		pf.setTabID(id);
		ft.updateFriend(pf);
		
		ft.close();		
		
		listHYH.get(message.getIntData()).setPBAPP(message.getStringData3());
		// 更新适配器更新UI
		adapterHYH.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 检查是否有群聊申请，标红
		getJoinGroupApplylist(false);

		if (mTopBar.getTag().toString().equals("1")) {
			getJKZSlist();
		} else if (mTopBar.getTag().toString().equals("2")) {
			getChatRecordList();
		} else if (mTopBar.getTag().toString().equals("3")) {
			getHYHlist();
		} 
	}

}
