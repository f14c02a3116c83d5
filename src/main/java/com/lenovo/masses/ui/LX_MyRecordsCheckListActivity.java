/*
 * Shows the special-examination orders of one record. The record id arrives as an intent extra and
 * is sent with a background request. The finished callback copies the results held by PlanStore
 * into the list that feeds the adapter. Tapping a row opens the detail screen with that row's
 * fields plus the status text shown in the row. The adapter is attached before the request is
 * sent, so the callback only has to append and notify.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.PlanStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MyRecordsCheck;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.MyRecordsCheckAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_MyRecordsCheckListActivity extends BaseActivity {
    /**
     * Extra key under which callers, such as the record detail screen, pass the record id.
     */
    public static final String RECORD_ID="recordId";
    /**
     * Backing list handed to the adapter in init; rows are only ever appended to it here, never
     * cleared.
     */
    private List<MyRecordsCheck> listmyMyRecordsCheck = new ArrayList<>();
    private MyRecordsCheckAdapter adapter;
    private ListView lvMyRecordsCheck;
    private String recordId;

    @Override
    protected void initViews() {
        setContentView(R.layout.my_records_check_listactivity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        mTopBar.setTitle("特检医嘱");
        lvMyRecordsCheck = (ListView)findViewById(R.id.check_Listview);
        Intent intent=getIntent();
        // This is null if the caller left out the extra; it is passed on unchanged as the
        // request's first string.
        recordId=intent.getStringExtra(RECORD_ID);
        // init runs after the list view is found, because it attaches the adapter to that view and
        // starts the request.
        init();
    }

    @Override
    protected void initEvents() {
        lvMyRecordsCheck.setOnItemClickListener(new CheckItemClickListener());
    }
    /**
     * 初始化数据和适配器
     */
    private void init() {

        adapter = new MyRecordsCheckAdapter(listmyMyRecordsCheck);
        lvMyRecordsCheck.setAdapter(adapter);
        getMyRecordsCheckDate();
    }

    /**
     * ***********************************************************************************************************
     * call the net work
     **********************************************************************************************************
     */
    private void getMyRecordsCheckDate(){
        showProgressDialog(R.string.ProgressDialog_string);
        // The first argument is the same string as the name of the callback method
        // getMyRecordsCheckDateFinished below.
        ThreadMessage tMsg = ThreadMessage.createThreadMessage("getMyRecordsCheckDateFinished", NetRequestCodes.i_getMyRecordsCheck);
        tMsg.setStringData1(recordId);
        sendToBackgroud(tMsg);
    }

    public void getMyRecordsCheckDateFinished(ThreadMessage tMsg) {
        hideProgressDialog();
        // The message argument is not read; the rows come from PlanStore.
        final List<MyRecordsCheck> results = PlanStore.getMyRecordsChecks();
        // A null or empty result leaves the list unchanged and shows a toast instead.
        if (null != results && 0 != results.size()) {
            listmyMyRecordsCheck.addAll(results);
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast("未找到相关特检医嘱记录！",false);
        }
    }

    /**
     * 每条记录的点击监听
     */
     class CheckItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes listmyMyRecordsCheck directly, because the adapter was built from
            // that same list.
            MyRecordsCheck model=listmyMyRecordsCheck.get(position);
            // The status is read from the row's rendered TextView rather than from the model, so
            // the detail screen gets whatever text the adapter put there.
            TextView tvStatus = (TextView) view.findViewById(R.id.status);
            Bundle bundle=new Bundle();
            // These string keys are the only data the detail screen receives; checkId carries
            // SQDSJID.
            bundle.putString("checkId",model.getSQDSJID());
            bundle.putString("jclx",model.getJCLX());
            bundle.putString("jch", model.getJCH());
            bundle.putString("checkName", model.getMC());
            bundle.putString("checkStatus", tvStatus.getText().toString());
            startCOActivity(LX_MyRecordsCheckDetailActivity.class,bundle);
        }
    }
}
