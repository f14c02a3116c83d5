/*
 * Lists the drug orders for one record id taken from the intent. It sends a background request
 * with that id, and the callback appends what PlanStore returns, refreshes the adapter and shows
 * the total count. initEvents registers nothing, so rows do not respond to taps.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lenovo.masses.data.PlanStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MyRecordsDrugs;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.publics.xlistview.ListViewForScrollView;
import com.lenovo.masses.ui.adapter.MyRecordsDrugAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_MyRecordsDrugListActivity extends BaseActivity{
    public static final String RECORD_ID="recordId";
    private List<MyRecordsDrugs> listDrug = new ArrayList<>();
    private MyRecordsDrugAdapter adapter;
    /**
     * The layout's view is cast to ListViewForScrollView, so the cast fails if the layout uses
     * another class.
     */
    private ListViewForScrollView lvMyRecordsDrug;
    /**
     * Filled only after a non-empty load.
     */
    private TextView tvCountDrug;
    private String recordId;

    @Override
    protected void initViews() {
        setContentView(R.layout.my_records_drug_listactivity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        mTopBar.setTitle("药物医嘱");
        tvCountDrug=(TextView)findViewById(R.id.drugCount);
        lvMyRecordsDrug = (ListViewForScrollView)findViewById(R.id.drug_Listview);
        Intent intent=getIntent();
        recordId=intent.getStringExtra(RECORD_ID);
        // Called last, so the list view exists before the adapter is attached to it.
        init();
    }

    @Override
    protected void initEvents() {

    }
    private void init() {
        adapter = new MyRecordsDrugAdapter(listDrug);
        lvMyRecordsDrug.setAdapter(adapter);
        getMyRecordsDrugDate();
    }

    /**
     * ***********************************************************************************************************
     * call the net work
     **********************************************************************************************************
     */
    private void getMyRecordsDrugDate(){
        showProgressDialog(R.string.ProgressDialog_string);
        // The string is the same as the name of the callback getMyRecordsDrugDateFinished below.
        ThreadMessage tMsg = ThreadMessage.createThreadMessage("getMyRecordsDrugDateFinished", NetRequestCodes.i_getMyRecordsDrug);
        tMsg.setStringData1(recordId);
        sendToBackgroud(tMsg);
    }

    public void getMyRecordsDrugDateFinished(ThreadMessage tMsg) {
        hideProgressDialog();
        // The message argument is not read; the rows come from PlanStore.
        List<MyRecordsDrugs> results = PlanStore.getMyRecordsDrugs();
        if (null != results && 0 != results.size()) {
            listDrug.addAll(results);
            adapter.notifyDataSetChanged();
            // The count uses listDrug.size() after appending, so 3 results show "共 3 剂".
            tvCountDrug.setText("共 "+listDrug.size()+" 剂");
        } else {
            CommonUtils.showToast("未找到相关药物医嘱记录！",false);
        }
    }

}
