/*
 * Shows hospital navigation in a MyWebView loaded from the navigation_url string resource. Before
 * the address is set, a WebInterface object is registered under the name "webInterface". If the
 * resource is empty, neither the interface nor the address is set.
 */
package com.lenovo.masses.ui;

import android.view.View;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.MyWebView;
import com.lenovo.masses.view.WebInterface;
import com.wyyy.masses.zsqy.R;

/**
 * 导航页面
 */
public class LX_NavigationActivity2 extends BaseActivity {
    private MyWebView webView;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_lx__navigation2);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        mTopBar.setTitle("医院导航");
        webView = (MyWebView)findViewById(R.id.webView);
        String openUrl = getString(R.string.navigation_url);
        if (!CommonUtils.isEmpty(openUrl)){
            webView.addJavascriptInterface(new WebInterface(), "webInterface");
            webView.setOpenUrl(openUrl);
        }
    }

    @Override
    protected void initEvents() {

    }

}
