/*
 * Shows family health readings from bound measuring devices. On each resume it fetches the user's
 * device bindings in the background and fills the user switcher and the device-type grid. It then
 * calls the page's JavaScript getCommand in a WebView. The page replies through the Update2App
 * bridge, and initDevicesData parses that payload, sorts it and caches it in DeviceDataCache. From
 * the newest reading it shows blood pressure, pulse and a normal/abnormal verdict. switchStr and
 * bdidStr are parallel pipe-separated lists indexed by the dialog choice; currentBDID and dayData
 * feed every getCommand call.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.masses.data.DeviceDataCache;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.DataStandard;
import com.lenovo.masses.domain.DevicesUserDetail;
import com.lenovo.masses.domain.DevicesUserInfo;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.ui.adapter.FamilyDevicesAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.ServerUrls;
import com.lenovo.masses.view.MyWebView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LX_FamilyHealthActivity extends BaseActivity {

	private LinearLayout llDevices,llSwitch;
	private TextView tvYHMC,tvZJXY,tvZJMB,tvZJJG,tvZJXYDW,tvZJMBDW;
	private Button btn7day,btn30day;
	private GridView gvDevices;
	private FamilyDevicesAdapter adapter;
	private MyWebView webView;
	private RelativeLayout rlHistory;
	private List<DevicesUserInfo> deviceslist = new ArrayList<DevicesUserInfo>();
	/**
	 * Distinct device type names for the grid; the adapter is built on this same list object, so
	 * clearing and refilling it, then notifying the adapter, redraws the grid.
	 */
	private List<String> strlist = new ArrayList<String>();
	/**
	 * User names joined by "|", in the same order as the ids in bdidStr, so one dialog index
	 * selects both a name and an id.
	 */
	private String switchStr = "";
	private String bdidStr = "";
	/**
	 * Day range passed to the page, set to "7" or "30" by the two buttons.
	 */
	private String dayData="7";//默认时间参数
	/**
	 * Selected binding id; it is not reset on refresh, so with several devices the earlier choice
	 * survives a return to this screen.
	 */
	private String currentBDID = "";
	private final String httpURL=ServerUrls.getServerUrl()+"/eHealth/default1.html";
	
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_family_health_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("家庭健康");
		mBottombar.setVisibility(View.GONE);
		llDevices = (LinearLayout) findViewById(R.id.llDevices);
		llSwitch = (LinearLayout) findViewById(R.id.llSwitch);
		tvYHMC = (TextView) findViewById(R.id.tvYHMC);
		tvZJXY = (TextView) findViewById(R.id.tvZJXY);
		tvZJMB = (TextView) findViewById(R.id.tvZJMB);
		tvZJJG = (TextView) findViewById(R.id.tvZJJG);
		tvZJXYDW = (TextView) findViewById(R.id.tvZJXYDW);
		tvZJMBDW = (TextView) findViewById(R.id.tvZJMBDW);
		btn7day = (Button) findViewById(R.id.btn7day);
		btn30day = (Button) findViewById(R.id.btn30day);
		gvDevices = (GridView) findViewById(R.id.gvDevices);
		adapter = new FamilyDevicesAdapter(strlist);
		gvDevices.setAdapter(adapter);
		webView = (MyWebView) findViewById(R.id.webView);
		webView.setProgressVisible(false);
		rlHistory = (RelativeLayout) findViewById(R.id.rlHistory);
		//加载远程
		webView.setOpenUrl(httpURL);
        //注册供网页调用的接口
        if(!CommonUtils.isEmpty(httpURL)) {
        	// Exposes Charts to page script under the name "Update2App", so the page can call
        	// getHeaderKey and updateAppData.
        	webView.addJavascriptInterface(new Charts(), "Update2App");
        	webView.setOpenUrl(httpURL);
		}
		// Hidden again in getDevicesUserInfoFinished once the device list arrives.
		showProgressDialog(R.string.ProgressDialog_string);
	}

	/**
	 * The message carries the name of its callback, getDevicesUserInfoFinished, which reads the
	 * result from DeviceDataCache rather than from the message.
	 */
	private void getDevicesUserInfo() {
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getDevicesUserInfoFinished",
				NetRequestCodes.i_getDevicesUserInfo);
		sendToBackgroud(msg);
	}

	public void getDevicesUserInfoFinished(final ThreadMessage msg) {
		hideProgressDialog();
		List<DevicesUserInfo> list = DeviceDataCache.getDevicesUserInfos();
		// With no bound devices this screen has nothing to show, so it opens the binding screen
		// and closes itself.
		if (list == null || list.size() == 0) {
			startCOActivity(LX_FamilyHealthBindingActivity.class);
			finish();
		} else {
			deviceslist.clear();
			deviceslist.addAll(list);
			strlist.clear();
			switchStr = "";
			bdidStr = "";
			// A single binding needs no de-duplication: its name, id and type become the only
			// entries and the current selection.
			if (deviceslist.size() == 1) {
				switchStr = deviceslist.get(0).getYHMC();
				bdidStr = String.valueOf(deviceslist.get(0).getBDID());
				strlist.add(deviceslist.get(0).getZLMC());
				tvYHMC.setText(switchStr);
				currentBDID = bdidStr;
			} else {
				// Names are de-duplicated by splitting switchStr on "|". For users A, B, A the
				// result is "A|B", and an id is appended only when its name is new. Type names are
				// de-duplicated by the inner loop.
				for (int i = 0; i < deviceslist.size(); i++) {
					if(CommonUtils.isEmpty(switchStr)){
						switchStr = deviceslist.get(i).getYHMC();
						bdidStr = String.valueOf(deviceslist.get(0).getBDID());
					}else {
						if (!Arrays.asList(switchStr.split("\\|")).contains(deviceslist.get(i).getYHMC())) {
							switchStr = switchStr +"|"+deviceslist.get(i).getYHMC();
							bdidStr = bdidStr +"|"+String.valueOf(deviceslist.get(i).getBDID());
						}
					}

					boolean isflag = false;
					for (int j = 0; j < strlist.size(); j++) {
						if (deviceslist.get(i).getZLMC().equals(strlist.get(j))) {
							isflag = true;
							break;
						}
					}
					if (!isflag) {
						strlist.add(deviceslist.get(i).getZLMC());
					}
				}
				// Keeps the earlier selection; the name is shown only if that id is still among
				// the bindings.
				if(!CommonUtils.isEmpty(currentBDID)){
					for (int i = 0; i < deviceslist.size(); i++) {
						String tempbdid = String.valueOf(deviceslist.get(i).getBDID());
						if(tempbdid.equals(currentBDID)){
							tvYHMC.setText(deviceslist.get(i).getYHMC());
							break;
						}
					}
				}else {
					currentBDID = String.valueOf(deviceslist.get(0).getBDID());
					tvYHMC.setText(deviceslist.get(0).getYHMC());
				}
			}
			int size = strlist.size();
			// One grid column per distinct device type, so all types fit in a single row.
			gvDevices.setNumColumns(size);
			adapter.notifyDataSetChanged();
			setOpenWeb();
		}
	}

	@Override
	protected void initEvents() {
		btn7day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dropping cached details makes the history entry show its toast until the page
				// sends data for the new range.
				DeviceDataCache.setDevicesDetailAll(null);
				dayData = "7";
				setOpenWeb();
				btn7day.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
				btn30day.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
			}
		});
		btn30day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceDataCache.setDevicesDetailAll(null);
				dayData = "30";
				setOpenWeb();
				btn30day.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
				btn7day.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
			}
		});
		llDevices.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startCOActivity(LX_FamilyHealthManageActivity.class);
			}
		});
		llSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index which in this array matches the same index in bdidStr split on "|".
				final String[] items = switchStr.split("\\|");
				new AlertDialog.Builder(BaseActivity.currentActivity)
						.setTitle("请选择用户")
						.setItems(items,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								tvYHMC.setText(items[which]);

								String[] idstr = bdidStr.split("\\|");
								currentBDID = idstr[which];
								setOpenWeb();
							}}).show();
			}
		});
		rlHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// History opens only after initDevicesData has cached a non-empty parsed payload.
				if(CommonUtils.isNotNull(DeviceDataCache.getDevicesDetailAll())){
					startCOActivity(LX_FamilyHealthHistoryActivity.class);
				}else {
					CommonUtils.showToast("找不到历史数据!",false);
				}
			}
		});
	}

	private void setOpenWeb(){
	    // Stays empty when no patient is logged in, and is passed to the page that way.
	    String brbh = "";
		Patient patient = UserSession.getPatient();
		if(CommonUtils.isNotNull(patient)){
			brbh = patient.getBRBH();
		}
		//传递javascript参数：url、brbh、bdid、day、massess
		webView.loadUrl("javascript:getCommand('"+ ServerUrls.getServerUrl() +"', '"+ brbh +"', '"+ currentBDID +"', '"+ dayData +"', '"+ "massess" +"')");
	}

	/**
	 * Called with the payload the page sent through updateAppData. An empty payload, or one with
	 * no readings, shows placeholder values "0/0", "0" and a green normal verdict, and clears the
	 * cache.
	 */
	public void initDevicesData(ThreadMessage msg) {
		try {
			List<DevicesUserDetail> list = null;
			if(CommonUtils.isEmpty(msg.getStringData1())){
				tvZJXY.setText("0/0");
				tvZJMB.setText("0");
				tvZJJG.setText("正常");
				tvZJJG.setTextColor(CommonUtils.getColor(R.color.biankuang_green_color));
				DeviceDataCache.setDevicesDetailAll(null);
			}else {
				DeviceDataCache.setDevicesDetailAll(ResponseParser.parseDevicesDetailAll(msg.getStringData1()));
				if(CommonUtils.isNotNull(DeviceDataCache.getDevicesDetailAll())){
					list = DeviceDataCache.getDevicesDetailAll().getData();
					/**
					 * 按照时间进行排序
					 */
					//降序
					Collections.sort(list, comparator);
					DeviceDataCache.getDevicesDetailAll().setData(list);
				}

				if(list == null || list.size() == 0){
					tvZJXY.setText("0/0");
					tvZJMB.setText("0");
					tvZJJG.setText("正常");
					tvZJJG.setTextColor(CommonUtils.getColor(R.color.biankuang_green_color));
					DeviceDataCache.setDevicesDetailAll(null);
				}else {
					String clz = list.get(0).getCLZ();
					// A CLZ of "[120,80,72]" loses its brackets and splits on commas into 120, 80
					// and 72. The display becomes "120/80" and the pulse is 72.
					String replaceStr = clz.replaceAll("\\[", "").replaceAll("\\]", "");
					String split[] = replaceStr.split("\\,");
					String xystr = split[0]+"/"+split[1];
					tvZJXY.setText(xystr);
					tvZJMB.setText(split[2]);

					// Reference ranges and units are copied into static DeviceDataCache fields by
					// entry name: systolic, diastolic and pulse.
					List<DataStandard> unit = DeviceDataCache.getDevicesDetailAll().getUnit();
					for (int j = 0; j < unit.size(); j++) {
						if(unit.get(j).getMC().equals("收缩压")){
							DeviceDataCache.systolicUpperLimit = unit.get(j).getSXZ();
							DeviceDataCache.systolicLowerLimit = unit.get(j).getXXZ();
							DeviceDataCache.systolicUnit = unit.get(j).getDW();
						}else if (unit.get(j).getMC().equals("舒张压")) {
							DeviceDataCache.diastolicUpperLimit = unit.get(j).getSXZ();
							DeviceDataCache.diastolicLowerLimit = unit.get(j).getXXZ();
							DeviceDataCache.diastolicUnit = unit.get(j).getDW();
						}else if(unit.get(j).getMC().equals("脉搏")){
							DeviceDataCache.pulseUpperLimit = unit.get(j).getSXZ();
							DeviceDataCache.pulseLowerLimit = unit.get(j).getXXZ();
							DeviceDataCache.pulseUnit = unit.get(j).getDW();
						}
					}
					tvZJXYDW.setText("血压("+DeviceDataCache.systolicUnit+")");
					tvZJMBDW.setText("脉搏("+DeviceDataCache.pulseUnit+")");


					int sys = Integer.valueOf(split[0]);
					int dia = Integer.valueOf(split[1]);
					int pulse = Integer.valueOf(split[2]);
					tvZJJG.setTextColor(CommonUtils.getColor(R.color.biankuang_green_color));
					// Bounds are exclusive, so a value equal to a limit is abnormal. With a
					// systolic upper limit of 140, a reading of 140 fails 140 > 140 and shows red.
					if (DeviceDataCache.systolicUpperLimit > sys && sys > DeviceDataCache.systolicLowerLimit) {
						tvZJJG.setText("正常");
						// Checks run in order systolic, diastolic, pulse; the first value out of
						// range marks the result abnormal.
						if (DeviceDataCache.diastolicUpperLimit > dia && dia > DeviceDataCache.diastolicLowerLimit) {
							tvZJJG.setText("正常");
							if (DeviceDataCache.pulseUpperLimit > pulse && pulse > DeviceDataCache.pulseLowerLimit) {
								tvZJJG.setText("正常");
							} else {
								tvZJJG.setText("异常");
								tvZJJG.setTextColor(CommonUtils.getColor(R.color.biankuang_red_color));
							}
						} else {
							tvZJJG.setText("异常");
							tvZJJG.setTextColor(CommonUtils.getColor(R.color.biankuang_red_color));
						}
					} else {
						tvZJJG.setText("异常");
						tvZJJG.setTextColor(CommonUtils.getColor(R.color.biankuang_red_color));
					}

				}
			}

		} catch (Exception e) {
			// A parse failure, such as fewer than three values or a non-numeric part, is only
			// printed, and views set earlier in this call keep their new text.
			e.printStackTrace();
		}
	}

	/**
	 * Bridge object called from page script; neither method touches the activity's views directly.
	 */
	public class Charts{
		/**
		 * 获取AppHeadKey
		 */
		@JavascriptInterface
		public void getHeaderKey() {
			// Once MyWebView has loaded the header key, getCommand is sent again, so the page
			// receives its parameters after the key exists.
			webView.loadHeaderKey(new MyWebView.HeaderKeyListener() {

				@Override
				public void onHeaderKeyLoaded() {
					setOpenWeb();
				}
			});

		}
		/**
		 * WebView将设备数据传到App
		 */
		@JavascriptInterface
		public void updateAppData(String str) {
			// Hands the raw payload to initDevicesData through a message, carried in stringData1,
			// instead of updating views here.
			ThreadMessage threadmsg = ThreadMessage.createThreadMessage(
					"initDevicesData", NetRequestCodes.i_getUser);
			threadmsg.setStringData1(str);
			CommonUtils.sendMessage(threadmsg);
		}
	}

	@Override
	protected void onResume() {
		// Reloads bindings on every resume, so changes made in the manage or binding screens
		// appear on return.
		getDevicesUserInfo();
		super.onResume();
	}

	/**
	 * Descending by CLSJ: compare swaps the operands, so the larger value sorts first.
	 */
	Comparator<DevicesUserDetail> comparator=new Comparator<DevicesUserDetail>() {
		public int compare(DevicesUserDetail o1, DevicesUserDetail o2) {
			return compareByClsjDesc(o1,o2);
		}
		 
		  /**
		  * 降序
		  * */
		private int compareByClsjDesc(DevicesUserDetail o1, DevicesUserDetail o2) {
			return o2.getCLSJ().compareTo(o1.getCLSJ());
		}
	};
}
