/*
 * Shows the drug-instruction list one page at a time and opens a detail screen for a tapped entry.
 * initViews wires the pull-to-refresh view and calls init, which binds the adapter to the shared
 * list and requests page 0. Each request goes to the background through sendToBackgroud under the
 * name getHealthDrugInstrctionDataFinished, which then reads the response from DataHolder and
 * appends it to the list. A footer pull sets isMore, so later requests step forward from the
 * current page until it equals the page count of the last response.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.data.PageInfo;
import com.lenovo.masses.data.PageRequestHelper;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthDrugInstrction;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthDrugInstructionAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.PullToRefreshView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药须知
 *
 */
public class LX_HealthJKBKDrugInstrctionActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private HealthDrugInstructionAdapter adapter;
	private ListView lvHealthDrugInstrction;
	/**
	 * Backing list owned by the adapter. Results are only appended here, so page 0 and the later
	 * pages pile up in the order they arrive.
	 */
	private List<HealthDrugInstrction> listHealthDrugInstrction = new ArrayList<HealthDrugInstrction>();
	PullToRefreshView mPullToRefreshView;
	/**
	 * Set to true by the first footer pull and not reset anywhere in this class, so requests after
	 * that take the next-page path.
	 */
	private boolean isMore = false;
	private PageInfo pageObject = new PageInfo();

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_drug_instruction_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("药物须知");
		mBottombar.setVisibility(View.GONE);
		lvHealthDrugInstrction = (ListView) findViewById(R.id.lv_drug_instrction);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvDrugInstrction);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setRefreshListener(this, false);
		init();

	}

	@Override
	protected void initEvents() {
		lvHealthDrugInstrction.setOnItemClickListener(new InstrctionItemClickListener());

	}

	private void init() {
		adapter = new HealthDrugInstructionAdapter(listHealthDrugInstrction);
		lvHealthDrugInstrction.setAdapter(adapter);
		getHealthDrugInstrctionData();
	}

	// get 用药须知
	private void getHealthDrugInstrctionData() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msgObj = ThreadMessage.createThreadMessage("getHealthDrugInstrctionDataFinished",
				NetRequestCodes.i_getHealthDrugInstrction);

		// If DataHolder holds no response yet, the request falls back to page 0 even after a
		// footer pull. Example: current page 2 with page count "2" ends with the last-page toast,
		// while current page 1 moves on to getNextPage().
		if (isMore && DataHolder.getDrugInstrctionData() != null) {
			if (pageObject.getCurrentPage() == Integer.parseInt(DataHolder.getDrugInstrctionData().getPageCount())) {
				hideProgressDialog();
				mPullToRefreshView.onRefreshComplete();
				CommonUtils.showToast("已经是最后一页！", false);
				return;
			}
			pageObject.setCurrentPage(pageObject.getNextPage());
		} else {
			pageObject.setCurrentPage(0);
		}
		// Hands the chosen page to PageRequestHelper before the message is sent.
		PageRequestHelper.preparePage(pageObject);
		sendToBackgroud(msgObj);
	}

	/**
	 * Called by name once the background request completes. It closes the dialog and the pull
	 * indicator first, so the view does not keep spinning when the result turns out empty.
	 */
	public void getHealthDrugInstrctionDataFinished(ThreadMessage msgObj) {
		hideProgressDialog();
		mPullToRefreshView.onRefreshComplete();
		List<HealthDrugInstrction> listResult = DataHolder.getDrugInstrctionData().getResult();
		if (listResult == null || listResult.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
			return;
		}
		listHealthDrugInstrction.addAll(listResult);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// isMore is set and the next page is requested only after the one-second delay has passed.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				isMore = true;
				getHealthDrugInstrctionData();
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull only ends the footer state. It does not reload or clear the list.
		mPullToRefreshView.onFooterRefreshComplete();

	}

	class InstrctionItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the same list the adapter shows, so the tapped entry's ID and title
			// go to the detail screen under that screen's keys.
			HealthDrugInstrction instrction = listHealthDrugInstrction.get(position);
			Bundle bundle = new Bundle();
			bundle.putString(LX_HealthJKBKDrugInstrctionDetailActivity.DRUGINSTRCTION_ID, instrction.getYYXZID());
			bundle.putString(LX_HealthJKBKDrugInstrctionDetailActivity.DRUGINSTRCTION_NAME, instrction.getBT());
			startCOActivity(LX_HealthJKBKDrugInstrctionDetailActivity.class, bundle);

		}

	}

}
