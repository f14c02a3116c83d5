/*
 * Shows one appointment record received as the serializable extra "historyYuYueModel" and turns
 * its ZTBZ code into a status label. Codes "1" and "2" that are not past their time also show a
 * cancel button in the bottom bar. Confirming the cancel dialog sends the record's FZYYID to the
 * background. The callback reads UserSession's submit result; a RET_CODE of "0" removes the record
 * from the cache and closes the screen. Tapping the doctor name opens that doctor's schedule.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HistoryYuYue;
import com.lenovo.masses.domain.SubmitResult;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class LX_YuYueHistoryDetailActivity extends BaseActivity {
    private TextView tvPatientName, tvDepartmentName,tvDoctorName, tvYuYueDate, tvYuYueNumber, tvYuYueStatus;
    /**
     * Set once in initViews from the intent extra and read later by the click handlers and the
     * cancel request.
     */
    private HistoryYuYue yuYueModel;

    @Override
    protected void initViews() {
        setContentView(R.layout.yuyue_history_detail_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        mTopBar.setTitle("预约详情");
        //通过id得到Activity里面的控件
        tvPatientName = (TextView)findViewById(R.id.patientName);
        tvDepartmentName = (TextView)findViewById(R.id.yuYueDepartment);
        tvDoctorName = (TextView)findViewById(R.id.doctorName);
        tvYuYueDate = (TextView)findViewById(R.id.yuYueDate);
        tvYuYueNumber = (TextView)findViewById(R.id.yuYueNumber);
        tvYuYueStatus = (TextView)findViewById(R.id.yuYueStatus);

        // The list screen puts the record under this key. Every line below dereferences it, so the
        // extra must be present.
        yuYueModel = (HistoryYuYue)getIntent().getSerializableExtra("historyYuYueModel");

        tvPatientName.setText(yuYueModel.getBRXM());
        tvDepartmentName.setText(yuYueModel.getRealKSMC());
        tvDoctorName.setText(yuYueModel.getRealYSXM());
        tvYuYueDate.setText(yuYueModel.getYYSJ());
        tvYuYueNumber.setText(yuYueModel.getYYXH());

        // YYSJ is the appointment time that the expiry checks below compare against.
        String yysj = yuYueModel.getYYSJ();
        String ztbz = yuYueModel.getZTBZ();
        // With an empty code the status view keeps its layout text.
        if(!CommonUtils.isEmpty(ztbz)){
            if(ztbz.equals("0")){
                ztbz = "预留";
            } else if(ztbz.equals("1")){
                ztbz = "预约";
                //已过期处理
                if(CommonUtils.isAfter(CommonUtils.getCurrentTime(), yysj)){ //已过期
                    ztbz = "已过期";
                } else { //未过期
                    // Only codes "1" and "2" that have not expired reach showBottombar, so these
                    // are the only cases where cancelling is offered.
                    showBottombar();
                }
            } else if (ztbz.equals("2")){
                ztbz = "等待";
                //已过期处理
                if(CommonUtils.isAfter(CommonUtils.getCurrentTime(), yysj)){ //已过期
                    ztbz = "已过期";
                } else { //未过期
                    showBottombar();
                }
            } else if (ztbz.equals("3")){
                // Codes "3", "4", "A" and "B" can be relabelled as expired but never show the
                // cancel button.
                ztbz = "已呼叫";
                //已过期处理
                if(CommonUtils.isAfter(CommonUtils.getCurrentTime(), yysj)){ //已过期
                    ztbz = "已过期";
                }
            } else if (ztbz.equals("4")){
                ztbz = "已进入";
                //已过期处理
                if(CommonUtils.isAfter(CommonUtils.getCurrentTime(), yysj)){ //已过期
                    ztbz = "已过期";
                }
            } else if (ztbz.equals("5")){
                // Codes "5" and "9" are labelled without an expiry check.
                ztbz = "完成";
            } else if (ztbz.equals("9")){
                ztbz = "放弃";
            } else if (ztbz.equals("A")){
                ztbz = "预检等待";
                //已过期处理
                if(CommonUtils.isAfter(CommonUtils.getCurrentTime(), yysj)){ //已过期
                    ztbz = "已过期";
                }
            } else if (ztbz.equals("B")){
                ztbz = "预检可进入";
                //已过期处理
                if(CommonUtils.isAfter(CommonUtils.getCurrentTime(), yysj)){ //已过期
                    ztbz = "已过期";
                }
            } else if (ztbz.equals("M")){
                ztbz = "预约到专科移到医师排班";
            }
            // A code not in the chain above is shown as its raw value.
            tvYuYueStatus.setText(ztbz);
        }
    }

    /**
     * Turns the bottom bar into a single full-width cancel button; it stays hidden in initViews
     * unless this method is called.
     */
    private void showBottombar(){
        mBottombar.setVisibility(View.VISIBLE);
        mBottombar.getBtnOne().setText("取消预约");
        mBottombar.setWeightSum(1);
    }

    @Override
    protected void initEvents() {
        // The listener is always attached, but the button can be reached only after showBottombar
        // makes the bar visible. It relies on views found in initViews.
        mBottombar.getBtnOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button sends the cancel request; the negative button just
                // closes the dialog.
                new AlertDialog.Builder(currentActivity).setTitle("提示").setMessage("确定要取消该预约吗？")
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //取消预约方法
                                getCancelYuYue();
                            }
                        }).show();
            }
        });
        tvDoctorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //点击跳转到医生排班界面
                Bundle bundle = new Bundle();
                // The key names, including "DepartnentName", must match what the schedule screen
                // reads.
                bundle.putString("DoctorId", yuYueModel.getYSRYKID());
                bundle.putString("DoctorName", yuYueModel.getRealYSXM());
                bundle.putString("DepartnentName", yuYueModel.getRealKSMC());
                startCOActivity(LX_YuYueDoctorArrangeByDayActivity.class, bundle);
            }
        });
    }

    //取消预约方法
    private void getCancelYuYue() {
        showProgressDialog(R.string.ProgressDialog_string);
        // The cancel request identifies the appointment by FZYYID alone.
        ThreadMessage message = ThreadMessage.createThreadMessage("getCancelYuYueFinished", NetRequestCodes.i_getCancelYuYue);
        message.setStringData1(yuYueModel.getFZYYID());
        sendToBackgroud(message);
    }
    //取消预约的回调方法
    public void getCancelYuYueFinished(ThreadMessage message) {
        hideProgressDialog();
        // A null result is treated as a failed request.
        SubmitResult submitResult= UserSession.getSubmitResult();
        if (submitResult == null) {
            CommonUtils.showToast("操作失败，请重试!", false);
        } else if (submitResult.getRET_CODE().toString().equalsIgnoreCase("0")) {
            CommonUtils.showToast("取消成功!", false);
            //从缓存中删除该预约
            CommonUtils.removeHistoryYuYue(yuYueModel.getFZYYID());
            // After finishing, the list screen resumes and, since it is no longer on its first
            // resume, asks the server again.
            finish();
        } else{
            CommonUtils.showToast(submitResult.getRET_INFO(), false);
        }
    }

}
