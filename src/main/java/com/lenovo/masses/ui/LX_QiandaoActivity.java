/*
 * Lists today's appointments and signs one in through a chain of background requests. initViews
 * reads type, patient number, name and phone from the intent, requests location permissions,
 * starts a location client, and fills the list from QiandaoCache or by patient number. A tap on an
 * entry whose ZTBZ is "2" opens the detail screen; other taps check the time slot and the device
 * position, confirm, and call isEmptyBRBH. Each ThreadMessage names its handler by string, and
 * handlers read results from QiandaoCache rather than from the message. A successful sign-in
 * reloads the list and opens the detail screen for itemNumber.
 */
package com.lenovo.masses.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lenovo.masses.data.QiandaoCache;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Qiandao;
import com.lenovo.masses.domain.QiandaoByName;
import com.lenovo.masses.domain.QiandaoByPhone;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.QiandaoAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.WifiScanner;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 签到
 */
public class LX_QiandaoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
	public static final String HEALTH_TYPE = "type";
	/** 签到列表控件 */
	private ListView lvDepartment;
	/** 签到列表 */
	private List<QiandaoByName> listQiandao = new ArrayList<QiandaoByName>();
	/** adapter */
	private QiandaoAdapter adapter;
	/**type*/
	private String type;
	/** 当前选中项 */
	private int itemNumber = -1;
	/** 经度 */
	private double longitude;
	/** 纬度 */
	private double latitude;
	/** 病人号 */
	private String patientNum;
	/** 病人名字 */
	private String patientName;
	/** 手机号 */
	private String phoneNumber;
	/** 没有数据提示 */
	private TextView tvNoTitle;
	/**Top提示文字*/
	private TextView tvTopInfo;
	private LocationClient mLocClient;
	public LocationReceiver myListener = new LocationReceiver();
	/**
	 * Set once a valid fix arrives or the screen is destroyed; after that the listener ignores
	 * further callbacks.
	 */
	private boolean isLocationClientStop = false;

	@Override
	protected void initViews() {
		//加载页面
		setContentView(R.layout.lx_qiandao_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("签到");
		// 获取传递过来的值
		Intent myIntent = getIntent();
		mBottombar.setVisibility(View.GONE);

		lvDepartment = (ListView) findViewById(R.id.lvQiandao);
		tvTopInfo = (TextView) findViewById(R.id.tvTopInfo);
		tvTopInfo.setBackgroundColor(CommonUtils.getColor(R.color.q_yellow_light));
		tvTopInfo.setSelected(true);
		type = myIntent.getStringExtra(HEALTH_TYPE);
		patientNum = myIntent.getStringExtra("patientNum");
		patientName = myIntent.getStringExtra("patientName");
		phoneNumber = myIntent.getStringExtra("phoneNumber");
		adapter = new QiandaoAdapter(listQiandao);
		lvDepartment.setAdapter(adapter);
		tvNoTitle=(TextView) findViewById(R.id.tvNoTitle);

		String[] perms = {Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION};
		// init() runs whether or not the permissions are granted yet. Until a location callback
		// arrives, longitude and latitude keep their default 0, which fails the position check in
		// initEvents.
		if (! EasyPermissions.hasPermissions(this, perms)) {
			EasyPermissions.requestPermissions(this, "请同意定位必要的权限申请",
					0, perms);
		}
		init();
	}

	@Override
	protected void initEvents() {
		/*进入listview的单个子条目的详情界面*/
		lvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Records the tapped row so that getQiandaoByNameFinished can open its detail
				// after the sign-in chain. Every rejection resets it to -1 so that a later list
				// reload opens nothing.
				itemNumber = position;
				// An entry with ZTBZ "2" goes straight to the detail screen, with QIANDAO_TYPE 1
				// when FZYYID is empty and 2 otherwise.
				if (listQiandao.get(position).getZTBZ().equals("2")) {
					QiandaoCache.setCurrentQiandao(listQiandao.get(position));
					if (CommonUtils.isEmpty(listQiandao.get(position)
							.getFZYYID())) {
						startCOActivity(LX_QiandaoDetailActivity.class,
								"QIANDAO_TYPE",1);
					} else {
						startCOActivity(LX_QiandaoDetailActivity.class,
								"QIANDAO_TYPE",2);
					}
				} else {
					// 预约时段与当前时段需一致
					String time = listQiandao.get(position).getYYSJ();
					// The slot must match the current half of the day, as judged by
					// CommonUtils.isMorningNow and isMorningTime. A morning YYSJ passes only in
					// the morning, and an afternoon one only in the afternoon.
					if (CommonUtils.isMorningNow()) {
						if (!CommonUtils.isMorningTime(time)) {
							CommonUtils.showToast("您预约的是下午,十二点后才能签到!", false);
							itemNumber = -1;
							return;
						}
					} else if (CommonUtils.isMorningTime(time)) {
						CommonUtils.showToast("您预约的是上午,不能在下午签到!!", false);
						itemNumber = -1;
						return;
					}

					// Only entries whose YuanquDaima is "新院" go on, and the device must lie
					// strictly inside the longitude and latitude box before the confirmation
					// dialog appears. For any other YuanquDaima the tap shows nothing and leaves
					// itemNumber set.
					if (listQiandao.get(position).getYuanquDaima().equals("新院")) {
						// 需在医院范围内
						if (longitude > 113.955 && longitude < 113.960439
								&& latitude > 22.785 && latitude < 22.79666) {

							showMyDialog(position);
						} else {
							CommonUtils.showToast("请在医院范围内签到并判断是否开启GPS定位", false);
							itemNumber = -1;
						}
					}
				}
			}
		});
	}

	/** 是否存在wifi */
	private boolean isExistWifi() {
		WifiScanner wifi = new WifiScanner(this);
		List<ScanResult> scanResults = wifi.getScanResults();
		for (ScanResult scanResult : scanResults) {
			if (scanResult.SSID.equals("ClinicNet-2")) {
				return true;
			}
		}
		return false;
	}

	/** 初始化 */
	private void init() {
		getLocation();// 首先获取定位
		List<QiandaoByName> list = QiandaoCache.getQiandaoList();
		if (CommonUtils.hasValue(list) && list.size() != 0) {
			listQiandao.addAll(QiandaoCache.getQiandaoList());
			// Removing at i and then stepping i back stops the next entry from being skipped. With
			// ZTBZ values ["1","3","2"], "3" is removed at i=1, i drops to 0, and the loop then
			// checks "2" at its new index 1.
			for (int i = 0; i < listQiandao.size(); i++) {
				if (!listQiandao.get(i).getZTBZ().equals("1")
						&& !listQiandao.get(i).getZTBZ().equals("2")) {
					listQiandao.remove(i);
					i--;
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			// The request by patient number reports to getQiandaoByNameFinished, which fills the
			// list. itemNumber is still -1 here, so no detail screen opens.
			getQiandaoById();
		}
	}

	/** 获取预约签到 */
	public void getQiandaoByIdFinished(ThreadMessage msg) {
		// Only shows a toast when QiandaoCache holds no list; it leaves listQiandao untouched.
		hideProgressDialog();
		List<QiandaoByName> listByName = QiandaoCache.getQiandaoList();
		if (listByName == null || listByName.size() == 0) {
			CommonUtils.showToast("您今天没有预约！", false);
		}
	}

	/** 判断就诊卡是否为空 */
	public void isEmptyBRBH(int position) {
		// The entry is stored as the current one before any request, because the phone-based path
		// later reads its FZYYID back from QiandaoCache.
		QiandaoByName qiandao = listQiandao.get(position);
		QiandaoCache.setCurrentQiandao(qiandao);
		// For type "1", an entry without a BRBH is first resolved through its LXDH. Otherwise the
		// request depends on FZYYID: when it is empty the JCH special request is sent, and when it
		// is not the card sign-in is sent. Other types also store listQiandao back into
		// QiandaoCache.
		if (type.equals("1")) {
			if (!CommonUtils.isEmpty(qiandao.getBRBH())) {
				if (CommonUtils.isEmpty(listQiandao.get(position).getFZYYID())) {
					getQiandaoSpecialData(listQiandao.get(position).getJCH());
				} else {
					getQiandaoSignInCardData(listQiandao.get(position)
							.getFZYYID());
				}
			} else {	// 没有病人编号时根据手机号获取
				getQiandaoByPhone(qiandao.getLXDH());
			}
		} else {
			QiandaoCache.setQiandaoList(listQiandao);
			if (CommonUtils.isEmpty(listQiandao.get(position).getFZYYID())) {
				getQiandaoSpecialData(listQiandao.get(position).getJCH());
			} else {
				getQiandaoSignInCardData(listQiandao.get(position).getFZYYID());
			}
		}
	}

	/** 获取签到特殊科室信息 */
	private void getQiandaoSpecialData(String JCH) {
		showProgressDialog(R.string.ProgressDialog_string);
		// Both card requests report to getQiandaoSignInCardFinished.
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getQiandaoSignInCardFinished",
				NetRequestCodes.i_getQiandaoSpecial);
		msg.setStringData1(JCH); // 检查号
		sendToBackgroud(msg);
	}

	/** 获取签到详情---有就诊卡 */
	private void getQiandaoSignInCardData(String FZYYID) {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getQiandaoSignInCardFinished",
				NetRequestCodes.i_getQiandaoDetail_SignInCard);
		msg.setStringData1(FZYYID); // 复诊预约ID
		sendToBackgroud(msg);
	}

	/** 获取签到详情---有就诊卡 */
	public void getQiandaoSignInCardFinished(ThreadMessage msg) {
		hideProgressDialog();
		Qiandao qiandao = QiandaoCache.getQiandaoResult();
		// A RET_CODE of "0" counts as success. The list is then reloaded by name and phone for
		// type "1", or by patient number otherwise, and both routes end in
		// getQiandaoByNameFinished.
		if (qiandao != null && "0".equals(qiandao.getRET_CODE())) {
			if (type.equals("1")) {
				getQiandaoByName();
			} else {
				getQiandaoById();
			}
		} else {
			CommonUtils.showToast("签到失败:" + (qiandao != null ? qiandao.getRET_INFO() : ""), false);
		}
	}

	/** 根据手机号获取签到 */
	public void getQiandaoByPhone(String phoneNumber) {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getQiandaoByPhoneFinished",
				NetRequestCodes.i_getQiandaoDetail_GetBrbhByPhone);
		msg.setStringData1(phoneNumber); // 手机号
		sendToBackgroud(msg);
	}

	/** 根据手机号获取签到 */
	public void getQiandaoByPhoneFinished(ThreadMessage threadMessage) {
		// On the single-card path the progress dialog from getQiandaoByPhone stays open while the
		// chain continues. It is hidden by getQiandaoByNameFinished or by the failure branch of
		// getQiandaoSignInNoCardFinished.
		List<QiandaoByPhone> list = QiandaoCache.getPhoneList();
		if (list == null || list.size() == 0) {
			hideProgressDialog();
			CommonUtils.showToast("该手机号未绑定健康卡,请到服务台签到！", false);
		} else {
			if (list.size() == 1) {
				getQiandaoSignNoCardData(QiandaoCache.getCurrentQiandao()
						.getFZYYID(), list.get(0).getBRBH());
			} else {
				hideProgressDialog();
				// Builds "BRXM BRBH" items joined by "|" and splits them back into an array. For
				// example, two cards give "A 1|B 2" and the picker items {"A 1", "B 2"}.
				String name = "";
				for (QiandaoByPhone item : list) {
					if (CommonUtils.isEmpty(name)) {
						name = item.getBRXM() + " " + item.getBRBH();
					} else {
						name = name + "|" + item.getBRXM() + " "
								+ item.getBRBH();
					}
				}
				String[] result = name.split("\\|");

				final AlertDialog.Builder builder = new AlertDialog.Builder(this) ;
				builder.setTitle("请选择就诊卡") ;
				builder.setItems(result, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) {
						// The phone list is read again from QiandaoCache. Because the items were
						// built in the same order, which selects the chosen card.
						List<QiandaoByPhone> list = QiandaoCache.getPhoneList();
						getQiandaoSignNoCardData(QiandaoCache.getCurrentQiandao()
														 .getFZYYID(), list.get(which).getBRBH());
					}
				}) ;
				builder.show() ;
			}
		}
	}

	/** 获取签到详情---无就诊卡 */
	private void getQiandaoSignNoCardData(String FZYYID, String BRBH) {
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getQiandaoSignInNoCardFinished",
				NetRequestCodes.i_getQiandaoDetail_SignInNoCard);
		msg.setStringData1(FZYYID);
		msg.setStringData2(BRBH);
		sendToBackgroud(msg);
	}

	/** 获取签到详情---无就诊卡 */
	public void getQiandaoSignInNoCardFinished(ThreadMessage msg) {
		// Uses the same success test as the card path. On success the progress dialog stays up
		// until getQiandaoByNameFinished hides it.
		Qiandao qiandao = QiandaoCache.getQiandaoResult();
		if (qiandao != null && "0".equals(qiandao.getRET_CODE())) {
			getQiandaoByName();
		} else {
			hideProgressDialog();
			CommonUtils.showToast("签到失败:" + (qiandao != null ? qiandao.getRET_INFO() : ""), false);
		}
	}

	/** 根据病人名，手机号获取签到 */
	private void getQiandaoByName() {
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getQiandaoByNameFinished",
				NetRequestCodes.i_getPatientByName);
		msg.setStringData1(patientName);
		msg.setStringData2(phoneNumber);
		sendToBackgroud(msg);
	}

	/** 根据病人名，手机号获取签到 */
	public void getQiandaoByNameFinished(ThreadMessage msg) {
		hideProgressDialog();
		List<QiandaoByName> listByName = QiandaoCache.getQiandaoList();
		if (listByName == null || listByName.size() == 0) {
			CommonUtils.showToast("您今天没有预约信息！", false);
			// An empty result hides the list and shows tvNoTitle, leaving itemNumber as it was.
			tvNoTitle.setVisibility(View.VISIBLE);
			lvDepartment.setVisibility(View.GONE);
		} else {
			tvNoTitle.setVisibility(View.GONE);
			lvDepartment.setVisibility(View.VISIBLE);
			listQiandao.clear();
			listQiandao.addAll(listByName);
			// 只保留状态为1或2的预约
			for (int i = 0; i < listQiandao.size(); i++) {
				if (!listQiandao.get(i).getZTBZ().equals("1")
						&& !listQiandao.get(i).getZTBZ().equals("2")) {
					listQiandao.remove(i);
					i--;
				}
			}
			adapter.notifyDataSetChanged();

			// 有选中项时进入对应的签到详情页
			if (itemNumber != -1) {
				QiandaoCache.setCurrentQiandao(listQiandao.get(itemNumber));
				if (CommonUtils.isEmpty(listQiandao.get(itemNumber)
						.getFZYYID())) {
					startCOActivity(LX_QiandaoDetailActivity.class,
							"QIANDAO_TYPE",1);
				} else {
					startCOActivity(LX_QiandaoDetailActivity.class,
							"QIANDAO_TYPE",2);
				}
			}
		}
	}

	/** 根据病人号获取签到列表 */
	private void getQiandaoById() {
		// Shares its handler with getQiandaoByName, so both reloads go through the same filtering
		// and detail-opening step.
		ThreadMessage msg = ThreadMessage.createThreadMessage("getQiandaoByNameFinished",
				NetRequestCodes.i_getQiandaoById);
		msg.setStringData1(patientNum);
		sendToBackgroud(msg);
	}

	/** 进行签到消息弹出框 */
	public void showMyDialog(final int i) {
		new AlertDialog.Builder(this)
				// 设置对话框标题
				.setTitle("提示").setIcon(R.drawable.ic_launcher)
				.setMessage("您确定要签到吗？")
				// 确定按钮的响应事件
				.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Starts the sign-in chain for the tapped row. Cancel clears itemNumber so
						// that no detail screen opens later.
						isEmptyBRBH(i);
					}
				}).setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							itemNumber = -1;
						}
					}).create().show();
	}

	/** 定位 */
	private void getLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		// Asks for high-accuracy fixes with GPS on, every 1000 ms, in bd09ll coordinates. The
		// range check in initEvents compares against these coordinates.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(false);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 百度定位监听器
	 */
	private class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each callback overwrites longitude and latitude, even for an invalid fix. Only a fix
			// whose latitude differs from Double.MIN_VALUE turns the top bar green and stops the
			// client.
			if (location == null || isLocationClientStop) {
				return;
			}
			double locationLatitude = location.getLatitude();  // 纬度值
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			if (locationLatitude != Double.MIN_VALUE) {     // 定位是否有效
				tvTopInfo.setBackgroundColor(CommonUtils.getColor(R.color.biankuang_green_color));
				isLocationClientStop = true;
				mLocClient.stop();   // 关闭定位功能
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result lets EasyPermissions call onPermissionsGranted or
		// onPermissionsDenied for request code 0.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		CommonUtils.showToast("权限不足，请开启定位权限！",false);
	}

	@Override
	protected void onDestroy() {
		// Stops the client if it was started. The flag also makes any callback that is still
		// queued return at once.
		if (mLocClient != null) {
			isLocationClientStop = true;
			mLocClient.stop();
		}
		super.onDestroy();
	}
}
