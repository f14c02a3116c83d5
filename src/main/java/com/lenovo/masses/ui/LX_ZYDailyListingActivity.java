/*
 * Shows one day's inpatient charge lines for a chosen hospital stay, with their summed total.
 * initViews binds the views and calls getZYJL, which either uses the stays cached in UserSession
 * or requests them in the background. getZYJLFinished then fills the stay picker, builds the day
 * list for the first stay and asks for that day's charges, whose results getInpatientCostFinished
 * reads back from UserSession to redraw the list and total. The two pickers set up in initEvents
 * share currentZYID and datelist, so a day pick always queries the stay picked last.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
 * <br>功能简述:住院每日清单<br>
 */
public class LX_ZYDailyListingActivity extends BaseActivity {
    /** 住院记录List */
    private List<Prestore> prestoreList = new ArrayList<Prestore>();
    /** 入院日期~出院日期,多条以|分隔 */
    private String prestoreStr = "";
    /** 日期区间 */
    private List<String> datelist;
    /** 当前zyid */
    private String currentZYID = "";
    /** 入院日期～出院日期 */
    private Button btnHospitalization;
    /**
     * The layout lx_zylisting_activity is also used by LX_ZYListingActivity, which never touches
     * this row; this screen sets it visible in initViews.
     */
    private LinearLayout llDate;
    /** 日期选择器 */
    private Button btnDate;
    /** 账单明细 */
    private ListView lvListing;
    /**
     * inpatientCostList is handed to the adapter once and afterwards only cleared and refilled,
     * never replaced, with notifyDataSetChanged after each change.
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
        mTopBar.setTitle("住院每日清单");
        btnHospitalization = (Button) findViewById(R.id.btnHospitalization);
        lvListing = (ListView) findViewById(R.id.lvListing);
        adapter = new InpatientCostAdapter(inpatientCostList);
        lvListing.setAdapter(adapter);
        llDate = (LinearLayout) findViewById(R.id.llDate);
        llDate.setVisibility(View.VISIBLE);
        btnDate = (Button) findViewById(R.id.btnDate);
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
        // entries; otherwise the finished handler runs at once with a null message, which it never
        // reads.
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
        // Runs on both the cached and the network path; either way the stays are read from
        // UserSession, not from msg.
        hideProgressDialog();
        List<Prestore> list = UserSession.getPrestoreList();
        if (!CommonUtils.isNotEmpty(list)) {
            CommonUtils.showMessage("找不到该用户的住院记录!", false);
            return;
        }
        // prestoreList is refilled in the same order as list, so picker index i in initEvents
        // points at the same stay as label i in prestoreStr.
        prestoreList.clear();
        prestoreList.addAll(list);
        // 设置默认时间
        String rydate = list.get(0).getBQRYSJ();
        // Keeps only the first ten characters, the date part of a value shaped like "yyyy-MM-dd
        // HH:mm:ss"; shorter values such as 至今 pass through unchanged.
        if (!CommonUtils.isEmpty(rydate) && rydate.length() > 10) {
            rydate = rydate.substring(0, 10);
        }
        String cydate = list.get(0).getBQCYSJ();
        if (!CommonUtils.isEmpty(cydate) && cydate.length() > 10) {
            cydate = cydate.substring(0, 10);
        }
        btnHospitalization.setText(rydate + "~" + cydate);
        
        // Builds one "admission~discharge" label per stay, joined by "|" in list order; two stays
        // give "a~b|c~d", which the picker splits back into two entries.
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
        
        // 设置日期区间
        String rydate1 = prestoreList.get(0).getBQRYSJ();
        String cydate1 = prestoreList.get(0).getBQCYSJ();
        // An ongoing stay carries 至今 as its discharge value, so today's date becomes the end of
        // the range given to getDateList.
        if (cydate1.equals("至今")) {
            cydate1 = CommonUtils.getToday();
        }
        datelist = CommonUtils.getDateList(rydate1, cydate1);
        
        // The first entry of datelist is the default day, queried over its whole span from
        // 00:00:00 to 23:59:59.
        btnDate.setText(datelist.get(0));
        String starttime1 = datelist.get(0) + " 00:00:00";
        String endtime1 = datelist.get(0) + " 23:59:59";
        // 默认取第一条住院记录
        currentZYID = prestoreList.get(0).getZYID();
        // 获取账单明细
        getInpatientCostDetails(currentZYID, starttime1, endtime1);
    }
    
    /**
     * <br>功能简述:获取用户的账单明细
     */
    private void getInpatientCostDetails(String zyId, String startTime, String endTime) {
        // The three string slots carry the stay id, start time and end time; the reply is handled
        // by the method named in the message, getInpatientCostFinished.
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
            // Each row adds its unit price times the absolute quantity, and rows with an empty
            // quantity are skipped; for example dj "12.5" and sl "-2" add 25.0, so a negative
            // quantity still raises the total.
            for (int i = 0; i < inpatientCostList.size(); i++) {
                String dj = inpatientCostList.get(i).getDj();
                String sl = inpatientCostList.get(i).getSl();
                if (!CommonUtils.isEmpty(sl)) {
                    zje += Double.valueOf(dj) * Math.abs(Double.valueOf(sl));
                }
            }
            tvZJE.setText("总金额:" + CommonUtils.formatMoney(zje) + "元");
        } else {
            // Without this, rows from the previously shown day or stay would stay on screen under
            // a zero total.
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
                // The picker opens only once getZYJLFinished has built prestoreStr; which then
                // indexes prestoreList because both were filled in the same order.
                if (!CommonUtils.isEmpty(prestoreStr)) {
                    String[] resArr = prestoreStr.split("\\|");
                    
                    new AlertDialog.Builder(currentActivity).setTitle("请选择").setItems(resArr,
                        new DialogInterface.OnClickListener() { // 确定选择项
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing a stay replaces currentZYID and datelist, resets the
                                // day button to that stay's first day and queries that day.
                                currentZYID = prestoreList.get(which).getZYID();
                                String rydate = prestoreList.get(which).getBQRYSJ();
                                String cydate = prestoreList.get(which).getBQCYSJ();
                                if (cydate.equals("至今")) {
                                    cydate = CommonUtils.getToday();
                                }
                                // 设置日期区间
                                datelist = CommonUtils.getDateList(rydate, cydate);
                                btnDate.setText(datelist.get(0));
                                String starttime = datelist.get(0) + " 00:00:00";
                                String endtime = datelist.get(0) + " 23:59:59";
                                
                                // 获取账单明细
                                getInpatientCostDetails(currentZYID, starttime, endtime);
                                // The label is trimmed after the query has been sent; when the
                                // discharge value was 至今 the label shows today's date, since
                                // cydate was replaced above.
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
        
        btnDate.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // datelist stays unset until getZYJLFinished or a stay pick fills it.
                if (CommonUtils.isNotEmpty(datelist)) {
                    // The dates are joined and split again on "|", so dialog entry which maps back
                    // to datelist.get(which); the query uses the stay held in currentZYID.
                    String datelist1 = CommonUtils.join(datelist);
                    String[] resArr = datelist1.split("\\|");
                    new AlertDialog.Builder(currentActivity).setTitle("请选择").setItems(resArr,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String starttime = datelist.get(which) + " 00:00:00";
                                String endtime = datelist.get(which) + " 23:59:59";
                                // 获取账单明细
                                getInpatientCostDetails(currentZYID, starttime, endtime);
                                btnDate.setText(datelist.get(which));
                            }
                        }).show();
                }
            }
        });
    }
}
