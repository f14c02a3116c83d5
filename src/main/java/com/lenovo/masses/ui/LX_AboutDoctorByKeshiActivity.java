/*
 * Lists doctors for the id that arrives as the Id intent extra, and opens a doctor's detail screen
 * on tap. The list request is sent to the background with that id, and
 * getHealthSpecialDataFinished later copies the doctors from AdStore into listHealthSpecial, the
 * list given to the adapter. The chosen doctor is passed on both as bundle extras and through
 * AppDataStore.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.store.AdStore;
import com.lenovo.masses.data.AppDataStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthSpecial;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthSpecialAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_AboutDoctorByKeshiActivity extends BaseActivity {
	public static final String NAME = "Name";
	/**
	 * Static, so the last value read from an intent is shared across instances; it is the id sent
	 * with the list request.
	 */
	public static String Id;
	public static final String ID = "Id";

	private ListView lvHealthSpecial;
	private HealthSpecialAdapter adapter;

	private List<HealthSpecial> listHealthSpecial = new ArrayList<HealthSpecial>();

	@Override
	protected void initViews() {

		setContentView(R.layout.lx_aboutdoctorbykeshi_activity);

		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("医生列表");
		mBottombar.setVisibility(View.GONE);

		lvHealthSpecial = (ListView)findViewById(R.id.healthspecial_list);
		Id = getIntent().getStringExtra(ID);

		adapter = new HealthSpecialAdapter(listHealthSpecial);
		lvHealthSpecial.setAdapter(adapter);

		getHealthSpecialData();
	}

	@Override
	protected void initEvents() {
		lvHealthSpecial.setOnItemClickListener(new HealthSpecialItemClickListener());
	}

	private void getHealthSpecialData() {
		showProgressDialog(R.string.ProgressDialog_string);

		// The first argument matches the name of the public method getHealthSpecialDataFinished
		// below.
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"getHealthSpecialDataFinished", NetRequestCodes.i_getHealthSpecialData);
		msg.setStringData1(Id);
		sendToBackgroud(msg);
	}

	/**
	 * Results are appended with addAll, so the list grows with each call; a null or empty result
	 * leaves it unchanged and shows a toast.
	 */
	public void getHealthSpecialDataFinished(ThreadMessage msg) {
		hideProgressDialog();
		List<HealthSpecial> result = AdStore.getHealthSpecialList();
		if (result == null || result.size() == 0) {
			CommonUtils.showToast("暂时找不到医生！", false);
		} else {
			listHealthSpecial.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}

	class HealthSpecialItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView tvName = (TextView)view.findViewById(R.id.healthspecial_Title);

			HealthSpecial hs = listHealthSpecial.get(position);

			Bundle bundle = new Bundle();
			// ID carries the doctor id, "name" the XM value and NAME ("Name") the text shown in
			// the row's title view; the two name keys differ only in case and are separate
			// entries.
			bundle.putString(ID, hs.getID());
			bundle.putString("name", hs.getXM());
			bundle.putString(NAME, tvName.getText().toString());
			
			// The full object is stored in AppDataStore before the detail screen starts.
			AppDataStore.setHealthSpecial(hs);
			startCOActivity(LX_AboutDoctorDetailActivity.class, bundle);
		}
	}
}
