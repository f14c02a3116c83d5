/*
 * Shows every charge line of a chosen hospital stay, with their summed total. initViews binds the
 * views and calls getZYJL, which uses the stays cached in UserSession or requests them in the
 * background. getZYJLFinished fills the stay picker and queries the first stay from its admission
 * value to its discharge value. getInpatientCostFinished reads the charges back from UserSession
 * and redraws the list and total, and picking another stay in initEvents repeats that query for
 * the chosen stay.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.InpatientCost;
import com.lenovo.masses.domain.Prestore;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.ui.adapter.InpatientCostAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>功能简述:住院费用清单<br>
 */
public class LX_ZYListingActivity extends BaseActivity {
    /** 住院记录List */
    private List<Prestore> prestoreList = new ArrayList<Prestore>();
    /** 入院日期~出院日期,多条以|分隔 */
    private String prestoreStr = "";
    /** 入院日期～出院日期 */
    private Button btnHospitalization;
    /** 账单明细 */
    private ListView lvListing;
    /**
     * inpatientCostList is handed to the adapter once and afterwards only cleared and refilled,
     * each change followed by notifyDataSetChanged.
     */
    private InpatientCostAdapter adapter;
    private List<InpatientCost> inpatientCostList = new ArrayList<InpatientCost>();
    /** 总金额 */
    private TextView tvZJE;
    
    @Override
    protected void initViews() {
        setContentView(R.layout.lx_zylisting_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        mTopBar.setTitle("住院费用查询");
        btnHospitalization = (Button) findViewById(R.id.btnHospitalization);
        lvListing = (ListView) findViewById(R.id.lvListing);
        adapter = new InpatientCostAdapter(inpatientCostList);
        lvListing.setAdapter(adapter);
        tvZJE = (TextView) findViewById(R.id.tvZJE);
        // 获取住院记录
        getZYJL();
    }

    /**
     * <br>功能简述:获取用户的住院记录
     */
    private void getZYJL() {
        List<Prestore> list = UserSession.getPrestoreList();
        // Requests the stays from the network when the cache is reported empty or has zero
        // entries; otherwise the handler runs at once with a null message, which it never reads.
        if (!CommonUtils.isNotEmpty(list) || list.size() == 0) {// 没有缓存数据时,从网络获取
            showProgressDialog(R.string.ProgressDialog_string);
            sendToBackgroud(ThreadMessage.createThreadMessage("getZYJLFinished", NetRequestCodes.i_getZYJL));
        } else {
            getZYJLFinished(null);
        }
    }
    
    /**
     * 住院记录就绪后调用
     */
    public void getZYJLFinished(ThreadMessage msg) {
        // On both paths the stays are read from UserSession, not from msg.
        hideProgressDialog();
        List<Prestore> list = UserSession.getPrestoreList();
        if (!CommonUtils.isNotEmpty(list)) {
            CommonUtils.showMessage("找不到该用户的住院记录!", false);
            return;
        }
        // prestoreList keeps the order of list, so picker index i in initEvents matches label i in
        // prestoreStr.
        prestoreList.clear();
        prestoreList.addAll(list);
        // 设置默认时间
        String rydate = list.get(0).getBQRYSJ();
        // Keeps only the date part of a value shaped like "yyyy-MM-dd HH:mm:ss"; values of ten
        // characters or fewer are left as they are.
        if (!CommonUtils.isEmpty(rydate) && rydate.length() > 10) {
            rydate = rydate.substring(0, 10);
        }
        String cydate = list.get(0).getBQCYSJ();
        if (!CommonUtils.isEmpty(cydate) && cydate.length() > 10) {
            cydate = cydate.substring(0, 10);
        }
        btnHospitalization.setText(rydate + "~" + cydate);
        
        // Builds one "admission~discharge" label per stay joined by "|", for example "a~b|c~d";
        // after the loop the first stay is queried with its untrimmed admission and discharge
        // values as the time range.
        prestoreStr = "";
        for (int i = 0; i < prestoreList.size(); i++) {
            String rydate1 = list.get(i).getBQRYSJ();
            if (!CommonUtils.isEmpty(rydate1) && rydate1.length() > 10) {
                rydate1 = rydate1.substring(0, 10);
            }
            String cydate1 = list.get(i).getBQCYSJ();
            if (!CommonUtils.isEmpty(cydate1) && cydate1.length() > 10) {
                cydate1 = cydate1.substring(0, 10);
            }
            if (CommonUtils.isEmpty(prestoreStr)) {
                prestoreStr = rydate1 + "~" + cydate1;
            } else {
                prestoreStr = prestoreStr + "|" + rydate1 + "~" + cydate1;
            }
        }
        // 获取账单明细
        getInpatientCostDetails(prestoreList.get(0).getZYID(), prestoreList.get(0).getBQRYSJ(), prestoreList.get(0)
            .getBQCYSJ());
        
    }
    
    /**
     * <br>功能简述:获取用户的账单明细
     */
    private void getInpatientCostDetails(String zyId, String startTime, String endTime) {
        // The three string slots carry the stay id, start and end; the reply is handled by the
        // method named in the message, getInpatientCostFinished.
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage tm = ThreadMessage.createThreadMessage("getInpatientCostFinished",
            NetRequestCodes.i_getInpatientCostDetails);
        tm.setStringData1(zyId);
        tm.setStringData2(startTime);
        tm.setStringData3(endTime);
        sendToBackgroud(tm);
    }
    
    /**
     * 账单明细请求完成后回调
     */
    public void getInpatientCostFinished(ThreadMessage msg) {
        // The charges are read from UserSession rather than from msg.
        hideProgressDialog();
        List<InpatientCost> list = UserSession.getInpatientCostList();
        // On an empty result the rows are cleared and the total is reset.
        if (CommonUtils.isNotEmpty(list) && list.size() != 0) {
            // 账单明细
            inpatientCostList.clear();
            inpatientCostList.addAll(list);
            adapter.notifyDataSetChanged();
            // 算出总金额
            Double zje = 0.0;
            // Each row adds unit price times absolute quantity, and rows with an empty quantity
            // are skipped; dj "8" with sl "-3" adds 24.0.
            for (int i = 0; i < inpatientCostList.size(); i++) {
                String dj = inpatientCostList.get(i).getDj();
                String sl = inpatientCostList.get(i).getSl();
                if (!CommonUtils.isEmpty(sl)) {
                    zje += Double.valueOf(dj) * Math.abs(Double.valueOf(sl));
                }
            }
            tvZJE.setText("总金额:" + CommonUtils.formatMoney(zje) + "元");
        } else {
            // Without this, rows from the previously chosen stay would remain under a zero total.
            inpatientCostList.clear();
            adapter.notifyDataSetChanged();
            tvZJE.setText("总金额:" + CommonUtils.formatMoney(0.0) + "元");
            CommonUtils.showMessage("抱歉,找不到相关的数据!", false);
        }
    }
    
    @Override
    protected void initEvents() {
        btnHospitalization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after getZYJLFinished has built prestoreStr.
                if (!CommonUtils.isEmpty(prestoreStr)) {
                    String[] resArr = prestoreStr.split("\\|");
                    
                    new AlertDialog.Builder(currentActivity).setTitle("请选择").setItems(resArr,
                        new DialogInterface.OnClickListener() { // 确定选择项
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The query gets the raw admission and discharge values of the
                                // chosen stay; the trimming below only shapes the button label,
                                // and a 至今 value is sent as it is.
                                String zyid1 = prestoreList.get(which).getZYID();
                                String rydate = prestoreList.get(which).getBQRYSJ();
                                String cydate = prestoreList.get(which).getBQCYSJ();
                                
                                // 获取账单明细
                                getInpatientCostDetails(zyid1, rydate, cydate);
                                if (!CommonUtils.isEmpty(rydate) && rydate.length() > 10) {
                                    rydate = rydate.substring(0, 10);
                                }
                                if (!CommonUtils.isEmpty(cydate) && cydate.length() > 10) {
                                    cydate = cydate.substring(0, 10);
                                }
                                btnHospitalization.setText(rydate + "~" + cydate);
                            }
                        }).show();
                }
            }
        });
    }
}
