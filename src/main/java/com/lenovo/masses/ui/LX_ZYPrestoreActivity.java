/*
 * Shows, for a chosen hospital stay, the sum of its prepayments, how many there were and the
 * remaining balance. getZYJL takes the stays from the UserSession cache or requests them in the
 * background, and getZYJLFinished fills the stay picker and queries the first stay's payments.
 * getInpatientPaymentFinished reads the payments back from UserSession and fills the three text
 * views, and picking another stay in initEvents repeats the query with that stay's id.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.InpatientPayment;
import com.lenovo.masses.domain.Prestore;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>功能简述:预存查询<br>
 */
public class LX_ZYPrestoreActivity extends BaseActivity {
    /** 住院记录List */
    private List<Prestore> prestoreList = new ArrayList<Prestore>();
    /** 入院日期~出院日期,多条以|分隔 */
    private String prestoreStr = "";
    /** 入院日期～出院日期 */
    private Button btnHospitalization;
    /** 预交金额 */
    private TextView tvYJJE;
    /** 预交次数 */
    private TextView tvYJCS;
    /** 剩余金额 */
    private TextView tvSYJE;

    @Override
    protected void initViews() {
        setContentView(R.layout.lx_zyprestore_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        mTopBar.setTitle("预存查询");
        btnHospitalization = (Button) findViewById(R.id.btnHospitalization);
        tvYJJE = (TextView) findViewById(R.id.tvYJJE);
        tvYJCS = (TextView) findViewById(R.id.tvYJCS);
        tvSYJE = (TextView) findViewById(R.id.tvSYJE);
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
        // prestoreList keeps the order of list, so picker index i matches label i in prestoreStr.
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

        // Builds one "admission~discharge" label per stay joined by "|", for example "a~b|c~d",
        // which the picker splits back into entries.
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
        // 默认取第一条住院记录
        getInpatientPaymentDetails(prestoreList.get(0).getZYID());
    }

    /**
     * <br>功能简述:获取用户的预交信息
     */
    private void getInpatientPaymentDetails(String zyId) {
        // Only the stay id is sent; the reply is handled by the method named in the message,
        // getInpatientPaymentFinished.
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage tm = ThreadMessage.createThreadMessage("getInpatientPaymentFinished",
            NetRequestCodes.i_getInpatientPaymentDetails);
        tm.setStringData1(zyId);
        sendToBackgroud(tm);
    }

    /**
     * 预交信息请求完成后回调
     */
    public void getInpatientPaymentFinished(ThreadMessage msg) {
        // The payments are read from UserSession rather than from msg.
        hideProgressDialog();
        List<InpatientPayment> list = UserSession.getInpatientPaymentList();
        if (CommonUtils.isNotEmpty(list) && list.size() != 0) {
            Double yjje = 0.0;
            Double syje = 0.0;
            // Sums every payment amount; entries "500" and "300" give 800.0, and the count shown
            // is the number of entries, here 2.
            for (int i = 0; i < list.size(); i++) {
                // 预交金额
                yjje = yjje + Double.valueOf(list.get(i).getYjje());
                // The remaining balance comes from the first entry only; later entries do not
                // change it.
                if (i == 0) {// 剩余金额
                    syje = Double.valueOf(list.get(0).getZfye());
                }
            }
            // The Double is appended as is, so 800.0 is shown as "800.0元" without money
            // formatting.
            tvYJJE.setText(yjje + "元");
            tvYJCS.setText(String.valueOf(list.size()) + "次");
            tvSYJE.setText(syje + "元");
                
        } else {
            // Clears the three views so figures from the previously chosen stay are not left on
            // screen.
            tvYJJE.setText("");
            tvYJCS.setText("");
            tvSYJE.setText("");
            CommonUtils.showMessage("抱歉,找不到数据!", false);
        }
    }

    @Override
    protected void initEvents() {
        btnHospitalization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isEmpty(prestoreStr)) {
                    String[] resArr = prestoreStr.split("\\|");

                    new AlertDialog.Builder(currentActivity).setTitle("请选择").setItems(resArr,
                        new DialogInterface.OnClickListener() { // 确定选择项
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The button shows the picked label string itself, and the query
                                // uses the stay at the same index.
                                String zyid = prestoreList.get(which).getZYID();
                                btnHospitalization.setText(resArr[which]);
                                // 获取住院预存信息
                                getInpatientPaymentDetails(zyid);
                            }
                        }).show();
                }
            }
        });

    }
}
