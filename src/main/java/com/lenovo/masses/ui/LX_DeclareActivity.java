/*
 * Static declaration screen: sets its layout and the titled top bar, hides the bottom bar, and
 * registers no events.
 */
package com.lenovo.masses.ui;

import android.view.View;

import com.lenovo.masses.base.BaseActivity;
import com.wyyy.masses.zsqy.R;

/**
 * 声明
 *
 */
public class LX_DeclareActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.lx_declareexamplectivity);
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setTitleText("声明");
        mBottombar.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {

    }

}
