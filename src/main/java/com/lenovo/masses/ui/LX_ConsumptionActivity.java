/*
 * Shows the signed-in patient's prepaid-account consumption records with a footer of total
 * spending and balances. Data comes from ConsumptionCache: if it already holds records they are
 * shown at once, otherwise a background request is sent and getConsumptionFinished reads the cache
 * again when it returns. Both paths refill the single list the adapter was built on and then
 * compute the footer. The side drawer's cancel and onResume close the screen once no patient is in
 * the session.
 */
package com.lenovo.masses.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.ConsumptionCache;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Consumption;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.ConsumptionAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.BroadSideDialog;
import com.wyyy.masses.zsqy.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消费记录
 *
 */
public class LX_ConsumptionActivity extends BaseActivity {

    private ListView lvConsumption;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<Consumption.result> listConsumption = new ArrayList<Consumption.result>();
    private ConsumptionAdapter adapter;
    private TextView tvNumber;
    private TextView tvSum; // 消费总和

    /**
     * 初始化视图
     */
    protected void initViews() {
        setContentView(R.layout.lx_consumption_activity);
        // 初始化顶部栏
        mTopBar.setVisibility(View.VISIBLE);
        // 初始化底部栏
        mBottombar.setVisibility(View.GONE);
        mTopBar.setTitleText("消费记录");

        lvConsumption = (ListView) findViewById(R.id.lvConsumption);
        adapter = new ConsumptionAdapter(listConsumption);
        lvConsumption.setAdapter(adapter);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        Patient user = UserSession.getPatient();
        String str = user.getBRXM();
        // The patient's name (BRXM) prefixes the three-month header text.
        tvNumber.setText(str + "三个月内预存账户消费记录");

        tvSum = (TextView) findViewById(R.id.tvSum);

        // Called after tvSum is found, because initSum may write to it straight away from cached
        // data.
        getConsumption();

    }

    /**
     * 获取消费记录
     */
    private void getConsumption() {
        // 获取缓存的消费信息
        Consumption cacheConsumption = ConsumptionCache.getConsumption();
        // Only an empty cache triggers a network request; cached data is shown without refreshing.
        if (cacheConsumption == null) {
            showProgressDialog(R.string.ProgressDialog_string);
            ThreadMessage msg = ThreadMessage.createThreadMessage("getConsumptionFinished",
                    NetRequestCodes.i_getUserXFJL);
            sendToBackgroud(msg);
        } else {
            listConsumption.clear();
            listConsumption.addAll(cacheConsumption.getResult());
            adapter.notifyDataSetChanged();
            initSum(cacheConsumption);
        }
    }

    /**
     * 查询消费记录回调
     *
     * @param msg
     */
    public void getConsumptionFinished(ThreadMessage msg) {
        hideProgressDialog();
        // The reply is read from the cache, not from msg; if it is still null the list keeps its
        // previous contents.
        Consumption cacheConsumption = ConsumptionCache.getConsumption();
        if (cacheConsumption == null) {
            CommonUtils.showToast("找不到相关的消费记录!", false);
        } else {
            listConsumption.clear();
            listConsumption.addAll(cacheConsumption.getResult());
            adapter.notifyDataSetChanged();
            initSum(cacheConsumption);
        }
    }

    /**
     * 记录消费总和,和余额
     */
    private void initSum(Consumption cacheConsumption) {
        // Any parse failure, including a null amount or balance, lands in the catch, shows a toast
        // and leaves tvSum unchanged.
        try {
            // 记录消费总和
            double sum = 0.0;
            // Sums the list just copied from the cache, so an empty list gives a total of 0.
            for (Iterator iterator = listConsumption.iterator(); iterator.hasNext(); ) {
                Consumption.result consumption = (Consumption.result) iterator.next();
                sum += Double.valueOf(consumption.getXFJE());
            }
            // 余额,预存余额
            double balance = Double.valueOf(cacheConsumption.getYhye());
            // "0.##" drops trailing zeros and keeps at most two decimals: 12.5 gives "12.5", 30.0
            // gives "30", 1.234 gives "1.23".
            DecimalFormat df = new DecimalFormat("0.##");
            // The book-balance part is added only when Jzye is non-empty; a sum of 42.5 with Yhye
            // "100" gives "共消费: 42.5元    余额: 100元".
            if (CommonUtils.isEmpty(cacheConsumption.getJzye())) {
                tvSum.setText("共消费: " + df.format(sum) + "元    余额: " + df.format(balance) + "元");
            } else {
                // 记账余额
                double bookBalance = Double.valueOf(cacheConsumption.getJzye());
                tvSum.setText("共消费: " + df.format(sum) + "元    余额: " + df.format(balance)
                        + "元" + "    记账余额: " + df.format(bookBalance) + "元");
            }
        } catch (Exception e) {
            CommonUtils.showToast("消费总和或余额数据有误!", false);
        }
    }

    /**
     * 初始化事件和监听器
     */
    protected void initEvents() {
        // The right button and its container open the side drawer the same way, and cancelling the
        // drawer rechecks the login state.
        mTopBar.getBtnRight().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BroadSideDialog dialog = new BroadSideDialog();
                dialog.show();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        myFinish();
                    }
                });
            }
        });
        mTopBar.getRlRight().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BroadSideDialog dialog = new BroadSideDialog();
                dialog.show();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        myFinish();
                    }
                });
            }
        });
    }

    /**
     * 从侧边栏恢复,判断登录状态 如果未登录,就结束当前activity
     */
    private void myFinish() {
        if (UserSession.getPatient() == null) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 这里判断登录状态,为了优化抽屉关闭,页面还在
        myFinish();
    }

}
