/*
 * Shows the surgery queue for one ward, named by the BQID and BQMC extras, and refreshes it every
 * minute while the screen is visible. initViews reads the extras, fills the header text, binds
 * SurgeryAdapter to surgeryList, then sends a first request with a progress dialog. Each request
 * sends an i_getSSSByBQID message carrying bqid to the background. getSurgeryListFinished then
 * reads the result from UserSession and copies it into surgeryList. onResume schedules runnable,
 * which requests again without a dialog and reposts itself every 60 seconds until onPause removes
 * it.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Surgery;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.SurgeryAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_ZYSurgeryDetailActivity extends BaseActivity {

    /**
     * Intent extra keys; LX_ZYSurgeryMainActivity fills them from the session surgery's BQID and
     * BQMC.
     */
    public static final String BQID = "BQID";
    public static final String BQMC = "BQMC";

    private String bqid = "";
    private String bqmc = "";


    /**
     * The adapter holds this list, so it is cleared and refilled in place rather than replaced,
     * and the adapter keeps seeing the same instance.
     */
    private List<Surgery> surgeryList = new ArrayList<Surgery>();

    private TextView tvDoctorIntrodution;
    private TextView tvIntrodution_more;

    private ListView lvSurgery;
    private SurgeryAdapter adapter;
    private TextView tvYYDate;
    private TextView tvSYHY;

    private Handler handler = new Handler();
    /**
     * Polling task: it sends a request with no dialog, then reschedules itself on the same
     * handler, so each run queues the next; removeCallbacks in onPause breaks the chain.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //调用网络请求倒计时
            getSurgeryList(false);
            handler.postDelayed(this, 60 * 1000); //1分钟循环调用一次
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.yuyue_doctor_arrangebyday_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setTitle("手术安排");
        mBottombar.setVisibility(View.GONE);

        Intent intent = getIntent();
        bqid = intent.getStringExtra(BQID);
        bqmc = intent.getStringExtra(BQMC);

        tvIntrodution_more = (TextView) findViewById(R.id.tvIntrodution_more);
        tvIntrodution_more.setText("   【手术安排介绍】");
        tvDoctorIntrodution = (TextView) findViewById(R.id.doctorIntrodution);
        tvDoctorIntrodution.setText(bqmc + " 病区的手术排队详情,本页面的候诊情况每1分钟刷新一次!");

        tvYYDate = (TextView) findViewById(R.id.tvYYDate);
        tvYYDate.setText(bqmc + " 手术情况");
        tvSYHY = (TextView) findViewById(R.id.tvSYHY);
        tvSYHY.setVisibility(View.GONE);


        lvSurgery = (ListView) findViewById(R.id.DoctorArrangebyDay_listview);
        adapter = new SurgeryAdapter(surgeryList);
        lvSurgery.setAdapter(adapter);
        // Only this first load shows a progress dialog; the polling task passes false.
        getSurgeryList(true);
    }


    private void getSurgeryList(boolean showdialog) {
        if (showdialog) {
            showProgressDialog(R.string.ProgressDialog_string);
        }

        // The first argument matches the name of the public callback getSurgeryListFinished below,
        // and the request code selects the per-ward surgery query.
        ThreadMessage message = ThreadMessage.createThreadMessage("getSurgeryListFinished", NetRequestCodes.i_getSSSByBQID);

        message.setStringData1(bqid);
        sendToBackgroud(message);
    }

    public void getSurgeryListFinished(ThreadMessage message) {
        hideProgressDialog();
        List<Surgery> lists = UserSession.getSurgeryList();
        // On a null or empty result the toast shows and surgeryList keeps its previous rows, so a
        // poll that finds nothing leaves the last list on screen.
        if (!CommonUtils.isNotNull(lists) || lists.size() == 0) {
            CommonUtils.showToast("抱歉,暂时找不到排队信息!", false);
            return;
        }

        surgeryList.clear();
        surgeryList.addAll(lists);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initEvents() {

    }

    /**
     * Resuming does not request at once; the next refresh comes 60 seconds after each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /** 每60秒轮询一次 */
        handler.postDelayed(runnable, 60 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /** 界面隐藏，停止轮询 */
        handler.removeCallbacks(runnable);
    }
}
