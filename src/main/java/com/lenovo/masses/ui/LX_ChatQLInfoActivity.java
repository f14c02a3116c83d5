/*
 * Read-only patient-group info screen showing three texts passed as intent extras: HYHMC in tvZT,
 * JBGJZ in tvGJZ and HYHJJ in tvJJ. The title is fixed, and the top bar's right area is hidden.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.wyyy.masses.zsqy.R;

/**
 * 描述：患友会信息界面
 */
public class LX_ChatQLInfoActivity extends BaseActivity {
    public static final String JBGJZ = "JBGJZ";
    public static final String HYHMC = "HYHMC";
    public static final String HYHJJ = "HYHJJ";

    private TextView tvZT;
    private TextView tvGJZ;
    private TextView tvJJ;

    private String jbgjz = "";
    private String hyhjj = "";
    private String hyhmc = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.lx_chat_ql_info_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.getRlRight().setVisibility(View.GONE);
        mTopBar.setTitleText("患友会信息");
        mBottombar.setVisibility(View.GONE);

        // getStringExtra returns null for a missing key, and each value goes to its text view
        // without checks.
        jbgjz = getIntent().getStringExtra(JBGJZ);
        hyhmc = getIntent().getStringExtra(HYHMC);
        hyhjj = getIntent().getStringExtra(HYHJJ);

        tvZT = (TextView) findViewById(R.id.tvZT);
        tvGJZ = (TextView) findViewById(R.id.tvGJZ);
        tvJJ = (TextView) findViewById(R.id.tvJJ);

        tvZT.setText(hyhmc);
        tvGJZ.setText(jbgjz);
        tvJJ.setText(hyhjj);
    }

    @Override
    protected void initEvents() {

    }

}
