/*
 * Opens a page in MyWebView from a URL passed as an intent extra, with a second extra used as the
 * top-bar title.
 */
package com.lenovo.masses.ui;

import android.view.View;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.MyWebView;
import com.wyyy.masses.zsqy.R;

public class LX_WebViewActivity extends BaseActivity {
    public static final String WEB_HTTP_URL = "WEB_HTTP_URL";
    public static final String WEB_HTTP_TITLE = "WEB_HTTP_TITLE";
    private MyWebView webView;
    private String httpURL = "";
    private String httpTitle = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.lx_webview_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        // A missing extra gives null, and the page is loaded only when the URL is non-empty, so a
        // blank URL leaves the view empty.
        httpURL=getIntent().getStringExtra(LX_WebViewActivity.WEB_HTTP_URL);
        httpTitle=getIntent().getStringExtra(LX_WebViewActivity.WEB_HTTP_TITLE);
        mTopBar.setTitleText(httpTitle);
        webView=(MyWebView)findViewById(R.id.webView);
        if(!CommonUtils.isEmpty(httpURL)){
            webView.setOpenUrl(httpURL);
        }
    }

    @Override
    protected void initEvents() {

    }


}
