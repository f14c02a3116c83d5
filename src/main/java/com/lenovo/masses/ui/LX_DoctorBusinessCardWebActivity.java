/*
 * Opens the URL passed in the URL extra in a MyWebView and, once the page finishes loading, passes
 * the patient number, or "unLogin" when nobody is signed in, to the page's initData JavaScript
 * function.
 */
package com.lenovo.masses.ui;

import android.view.View;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.MyWebView;
import com.lenovo.masses.view.WebInterface;
import com.wyyy.masses.zsqy.R;

/**
 * 医生名片网页
 *
 */
public class LX_DoctorBusinessCardWebActivity extends BaseActivity {

    private MyWebView webView;
    public static final String URL = "URL"; // 跳转URL
    /**
     * 登录状态
     */
    public static final String UNLOGIN = "unLogin"; // 未登录
    private String brbhStr; // 病人编号

    @Override
    protected void initViews() {
        setContentView(R.layout.lx_common_webview_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        webView = (MyWebView) findViewById(R.id.webView);
        String url = getIntent().getStringExtra(URL);
        // With an empty URL nothing is loaded and no JavaScript bridge is added.
        if (!CommonUtils.isEmpty(url)) {
            webView.addJavascriptInterface(new WebInterface(), "webInterface");
            webView.setOpenUrl(url);
        }
        if (UserSession.getPatient() == null) {
            brbhStr = UNLOGIN;
        } else {
            brbhStr = UserSession.getPatient().getBRBH();
        }
        webView.setOnLoadFinishedListener(new MyWebView.OnLoadFinishedListener() {

            @Override
            public void onLoadFinished() {
                // brbhStr is read when loading finishes, not when the listener is registered, and
                // is wrapped in single quotes, giving for example initData('unLogin').
                webView.loadUrl("javascript:initData('" + brbhStr + "')");
            }
        });
    }

    @Override
    protected void initEvents() {

    }

}
