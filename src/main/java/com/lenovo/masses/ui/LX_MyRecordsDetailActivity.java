/*
 * Displays one record that arrives as a serialized MyRecords extra, with three bottom-bar buttons
 * that open the assay, drug and special-examination order lists. init copies the record's fields
 * into the text views and keeps its HDID in recordId, which each button passes on in a Bundle. If
 * the extra is missing, the views keep their layout text and recordId stays null, so the buttons
 * still open the lists but pass a null id.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MyRecords;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class LX_MyRecordsDetailActivity extends BaseActivity{
    /**
     * Extra key under which the records list stores the selected MyRecords with putSerializable.
     */
    public static final String MY_RECORD_MODEL="myRecordsModel";
    private TextView tvPTMC;
    private TextView tvDateTime;
    private TextView tvDoctorName;
    private TextView tvDiseaseHistory;
    private TextView tvTiJian;
    private TextView tvHytj;
    private MyRecords recordModel;
    /**
     * Kept as a field only so the extras can be read during initViews.
     */
    private Intent intent;
    private String recordId;

    @Override
    protected void initViews() {
        setContentView(R.layout.my_records_detail_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.VISIBLE);
        mBottombar.getBtnOne().setText("化验医嘱");
        mBottombar.getBtnTwo().setText("药物医嘱");
        mBottombar.getBtnThree().setText("特检医嘱");
        mTopBar.setTitle("详细信息");
        intent = getIntent();
        tvPTMC=(TextView)findViewById(R.id.ptmc);
        tvDateTime=(TextView)findViewById(R.id.dateTime);
        tvDoctorName= (TextView) findViewById(R.id.doctorName);
        tvDiseaseHistory= (TextView) findViewById(R.id.diseaseHistory);
        tvTiJian= (TextView) findViewById(R.id.tiJian);
        tvHytj= (TextView) findViewById(R.id.hytj);
        // 取出传递的参数
        recordModel = (MyRecords) intent.getSerializableExtra(MY_RECORD_MODEL);
        // This must run after the text views are found, since it writes into them.
        init();
    }

    @Override
    protected void initEvents() {
        mBottombar.getBtnOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The literal key "recordId" has the same value as the RECORD_ID constants of the
                // drug and check lists.
                bundle.putString("recordId",recordId);
                startCOActivity(LX_MyRecordsAssayListActivity.class,bundle);
            }
        });

        mBottombar.getBtnTwo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // recordId is read when the button is clicked, not when the listener is created,
                // so it holds the value set in init.
                bundle.putString(LX_MyRecordsDrugListActivity.RECORD_ID,recordId);
                startCOActivity(LX_MyRecordsDrugListActivity.class,bundle);
            }
        });

        mBottombar.getBtnThree().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(LX_MyRecordsCheckListActivity.RECORD_ID,recordId);
                startCOActivity(LX_MyRecordsCheckListActivity.class,bundle);
            }
        });
    }
    private void init(){
        // When the extra is missing, every text view is skipped and recordId is left null.
        if (CommonUtils.isNotNull(recordModel)){
            recordId=recordModel.getHDID();//活动ID，之后的检查/化验/药物都需要用到
            // The two values are joined with a colon, so "A" and "B" show as "A:B"; Java string
            // concatenation renders a null part as "null".
            tvPTMC.setText(recordModel.getPTMC() + ":" +recordModel.getZDJG());
            tvDateTime.setText(recordModel.getZDSJ());
            tvDoctorName.setText(recordModel.getYSXM());
            tvDiseaseHistory.setText(recordModel.getBS());
            tvTiJian.setText(recordModel.getTJ());
            tvHytj.setText(recordModel.getHYTJ());
        }

    }
}
