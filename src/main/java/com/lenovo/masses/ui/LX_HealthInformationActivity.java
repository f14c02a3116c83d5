/*
 * Lists health-news categories and opens LX_HealthZXSpecialActivity for the tapped one. The data
 * comes from a cached response when one exists, which is parsed and stored in HealthClassStore;
 * otherwise it comes from a background request. Both paths end in getHealthClassDataFinished,
 * which reads only HealthClassStore.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lenovo.masses.data.HealthClassStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthZXClass;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.ui.adapter.HealthZXClassAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_HealthInformationActivity extends BaseActivity {

	public static final String HEALTH_TYPE = "type";
	private ListView lvDepartment;
	private HealthZXClassAdapter adapter;

	private List<HealthZXClass> listHealthZXClass = new ArrayList<HealthZXClass>();

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkzx_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("健康资讯");
		mBottombar.setVisibility(View.GONE);

		lvDepartment = (ListView) findViewById(R.id.jkzx_list);

		init();
	}

	@Override
	protected void initEvents() {
		lvDepartment.setOnItemClickListener(new HealthClassItemClickListener());
	}

	private void init() {
		adapter = new HealthZXClassAdapter(listHealthZXClass);
		lvDepartment.setAdapter(adapter);
		getHealthClassData();
	}

	// 有缓存时直接解析，否则从网络获取
	private void getHealthClassData() {
		// The cache key is the request's name, and any value CommonUtils.isEmpty accepts counts as
		// no cache and triggers a network request.
		String str = CommonUtils.getCachedData("i_getHealthClassData");
		if(CommonUtils.isEmpty(str)){
			ThreadMessage msg = ThreadMessage.createThreadMessage(
					"getHealthClassDataFinished", NetRequestCodes.i_getHealthClassData);
			showProgressDialog(R.string.ProgressDialog_string);
			sendToBackgroud(msg);
		}else{
			List<HealthZXClass> list = ResponseParser.parseHealthZXClassList(str);
			// The store must be filled before the call below, because the finish method reads its
			// data only from HealthClassStore.
			HealthClassStore.setHealthClassList(list);
			// The cached path calls the finish method directly with a null message, so that method
			// must not read msg.
			getHealthClassDataFinished(null);
		}
	}

	public void getHealthClassDataFinished(ThreadMessage msg) {
		hideProgressDialog();
		List<HealthZXClass> list = HealthClassStore.getHealthClassList();
		// Null or empty shows a toast and leaves the list empty, whether the data came from the
		// cache or the network.
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			listHealthZXClass.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	class HealthClassItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The tapped position indexes listHealthZXClass; FLM is passed on as "Name" and JKZXID
			// as "Id".
			HealthZXClass hzxc = listHealthZXClass.get(arg2);
			Bundle bundle = new Bundle();
			bundle.putString("Name", hzxc.getFLM());
			bundle.putString("Id", hzxc.getJKZXID());
			startCOActivity(LX_HealthZXSpecialActivity.class, bundle);
		}
	}

}
