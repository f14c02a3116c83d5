/*
 * Runs the app's home screen: a two-page ViewPager, an ad carousel, a scrolling news ticker, a
 * shake-to-sign-in gesture, a QR scanner entry and the startup update check. initViews finds the
 * views, installs the crash handler outside test mode, starts push and the background requests;
 * initEvents then attaches listeners to views initViews found, so it has to run afterwards. Each
 * network call goes through sendToBackgroud with a ThreadMessage that names the method to call
 * back, such as getXWGGFinished or getNewsFinished. Those callbacks read their results from static
 * stores (AppConfig, AppDataStore, ReportStore) rather than from the message. Permission replies
 * come back through EasyPermissions, keyed by the WRITE_EXTERNAL_STORAGE (1) and CAMERA (2)
 * request codes.
 */
package com.lenovo.masses.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.AppDataStore;
import com.lenovo.masses.data.ConsumptionCache;
import com.lenovo.masses.data.ReportStore;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.base.BaseApp;
import com.lenovo.masses.domain.HospitalDynamic;
import com.lenovo.masses.domain.MainAd;
import com.lenovo.masses.domain.Report;
import com.lenovo.masses.net.HttpService;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.publics.crash.CrashHandler;
import com.lenovo.masses.publics.update.ApkInstaller;
import com.lenovo.masses.publics.dslv.PopBottomMenu;
import com.lenovo.masses.publics.zxing.activity.CaptureActivity;
import com.lenovo.masses.ui.adapter.MainAdAdapter;
import com.lenovo.masses.ui.adapter.MainModuleAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.PushHelper;
import com.lenovo.masses.utils.ServerUrls;
import com.lenovo.masses.utils.ShakeDetector;
import com.lenovo.masses.view.BroadSideDialog;
import com.lenovo.masses.view.GuideGallery;
import com.lenovo.masses.view.ScrollTextView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class LX_MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    Context mContext = null;
    private GuideGallery adGallery;//广告图
    private ShakeDetector shakeUtils;
    /**
     * Indicator dots, index-aligned with listMainAd; getXWGGFinished replaces the array each time
     * it gets an ad list.
     */
    private ImageView[] tips;
    private MainAdAdapter adAdapter;
    /**
     * The same list object is handed to MainAdAdapter, so getXWGGFinished refills it in place
     * instead of assigning a new list.
     */
    private List<MainAd> listMainAd = new ArrayList<>();
    /**
     * Index of the ad now shown; both the selection listener and the auto-scroll handler write it.
     */
    private int positionAd = 0;
    /**
     * Set once the auto-scroll handler starts, so a second getXWGGFinished call (cache first,
     * network second) does not start a second loop.
     */
    private boolean isRoll = false;
    private ScrollTextView scrollText;  //滚动栏
    private LocalActivityManager manager = null;
    /**
     * Ticker entry i is newslist item i, which is how a tap on the ticker finds the item to open.
     */
    private  List<HospitalDynamic> newslist = new ArrayList<>(); //医院动态
    private TextView tvMZ,tvZY;
    private ViewPager pager = null;

    /**
     * 标题栏外观
     */
    public ImageView btnSide;
    public LinearLayout llCode;
    private Button btnMainSearch;
    private LinearLayout  llSide;

    /**
     * Request codes for EasyPermissions; onPermissionsGranted and onPermissionsDenied switch on
     * them.
     */
    private static final int WRITE_EXTERNAL_STORAGE = 1;
    private static final int CAMERA = 2;

    @Override
    protected void initViews() {
        setContentView(R.layout.lh_mainactivity);
        // Must be set before initPagerViewer, which builds the hosted pages' intents from
        // mContext.
        mContext=this ;
        mTopBar.setVisibility(View.GONE);// 隐藏topbar
        mBottombar.setVisibility(View.GONE);// 隐藏bottombar
        mTopBar.setTitle("首页");

        // Outside test mode, uncaught exceptions on any thread go to CrashHandler.
        if( ! CommonUtils.isTestMode()){
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }

        initPagerViewer();
        tvMZ=(TextView) findViewById(R.id.tvMZ);
        tvZY=(TextView) findViewById(R.id.tvZY);
        btnSide = (ImageView) findViewById(R.id.btnSide);
        llCode = (LinearLayout) findViewById(R.id.llCode);
        btnMainSearch = (Button) findViewById(R.id.btnMainSearch);
        llSide=(LinearLayout) findViewById(R.id.llSide);

        //初始化轮播
        initAd();
        //初始化资讯栏
        initNews();

        //初始化摇一摇
        initShake();

        CommonUtils.getCache(AppConfig.CACHE_KEY);

        PushHelper.startPush();

        if(CommonUtils.isTestMode() ){
            CommonUtils.showToast("测试模式!", true);
        }

        // A server URL containing this marker only shows a toast; the permission and update-check
        // branch runs only when the marker is absent.
        if( ServerUrls.getServerUrl().indexOf("TestAPPHttpsWebApi") > -1 ){
            CommonUtils.showToast("外网测试模式!", true);
        }else{

            /* 更新-准备 */
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,//读取存储权限
                                Manifest.permission.WRITE_EXTERNAL_STORAGE };//写入存储权限

            // 检查读写存储权限
            if(EasyPermissions.hasPermissions( this ,perms ) ){
                //如果是26及以上,需要检查是否有安装未知应用的权限
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
                    // On API 26 and up, updating also needs permission to install unknown apps;
                    // without it the dialog sends the user to system settings instead of checking
                    // for updates.
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if( ! b ){
                        new MaterialDialog.Builder(this)
                                .title("提示")
                                .content("请去设置中开启允许安装未知来源应用的权限！")
                                .positiveText("设置")
                                .negativeText("取消")
                                .theme(Theme.LIGHT)
                                .cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() { // 确认按钮
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // Checked again here because
                                        // startInstallPermissionSettingActivity is marked as
                                        // requiring API 26, and this callback is a separate
                                        // method.
                                        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
                                            startInstallPermissionSettingActivity();
                                        }
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }else{// 有了读写权限，向后台发送请求，检查更新
                        ApkInstaller.prepare( );
                        ApkInstaller.checkUpdate( );
                    }
                }else{
                    // 26以下
                    ApkInstaller.prepare( );
                    ApkInstaller.checkUpdate( );
                }
            }
            else{
                // The user's answer comes back through onRequestPermissionsResult, then
                // onPermissionsGranted or onPermissionsDenied with code 1.
                EasyPermissions.requestPermissions(this,"请同意读写存储权限申请",WRITE_EXTERNAL_STORAGE,perms);
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // 10086 is the request code onActivityResult looks for to run the update check once the
        // user returns from settings.
        startActivityForResult(intent, 10086);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the menu has no entries.
        return true;
    }

    /**
     * 页面切换
     */

    private void initPagerViewer() {
        // Hosts whole activities as ViewPager pages; dispatchCreate passes on the saved state
        // before any page is started.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(currentSavedInstanceState); // 解决闪屏情况

        pager = (ViewPager) findViewById(R.id.viewpage);
        ArrayList<View> listViews = new ArrayList<View>();

        // Page 0 is the outpatient page under id "A" and page 1 the inpatient page under id "B";
        // onResume finds the module grid through id "A", and tvMZ and tvZY switch to indices 0 and
        // 1.
        listViews.add(getView("A", new Intent(mContext, LX_MainMZActivity.class)));
        listViews.add(getView("B", new Intent(mContext, LX_MainZYActivity.class)));

        pager.setAdapter(new MyPagerAdapter(listViews));
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private View getView(String id, Intent intent) {
        // Starts or reuses the activity registered under this id and uses its window's decor view
        // as the page content.
        return manager.startActivity(id, intent).getDecorView();

    }

    /**
     * Pages are built once up front; instantiateItem and destroyItem only attach and detach the
     * same View objects.
     */
    public class MyPagerAdapter extends PagerAdapter {

        List<View> views = new ArrayList<View>();

        public MyPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            // The View itself is the page key, so isViewFromObject can compare by identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    /**
     * Only onPageSelected acts: the label of the selected page turns black and the other turns
     * gray.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if(position == 0){
                tvMZ.setTextColor(CommonUtils.getColor(R.color.black));
                tvZY.setTextColor(CommonUtils.getColor(R.color.gray));
            }
            else {
                tvMZ.setTextColor(CommonUtils.getColor(R.color.gray));
                tvZY.setTextColor(CommonUtils.getColor(R.color.black));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    /**
     * 初始化摇一摇监听
     */
    private void initShake() {
        shakeUtils = new ShakeDetector(this);
        shakeUtils.setListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                // Sign-in by shaking needs a logged-in user and passes the patient number, phone
                // number and type "2" to LX_QiandaoActivity.
                if (CommonUtils.isNotNull(UserSession.getCurrentUser())) {
                    Bundle b = new Bundle();
                    b.putString("patientNum", UserSession.getCurrentUser().getBRBH());
                    b.putString("phoneNumber", UserSession.getCurrentUser().getLXDH());
                    b.putString("type", "2");
                    startCOActivity(LX_QiandaoActivity.class, b);
                } else {
                    CommonUtils.showToast("请您先登录,再使用摇一摇!", false);
                }
            }
        });
    }

    /**
     * 初始化首页广告轮播图
     */
    private void initAd() {
        adGallery = (GuideGallery) findViewById(R.id.adGallery);
        adGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps positionAd in step with manual swipes, so auto-scroll continues from the
                // ad the user left on.
                positionAd = position;
                for (int i = 0; i < tips.length; i++) {
                    if (i == position) {
                        tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
                    } else {
                        tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        adGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ads with an empty URL do nothing when tapped; the others open their URL in the
                // web screen.
                if (!CommonUtils.isEmpty(listMainAd.get(position).getURL())) {
                    startCOActivity(
                            LX_DoctorBusinessCardWebActivity.class,
                            "URL",
                            listMainAd.get(position).getURL());
                }
            }
        });
        // Created over listMainAd before any data arrives; getXWGGFinished fills the list and
        // calls notifyDataSetChanged.
        adAdapter = new MainAdAdapter(listMainAd);
        adGallery.setAdapter(adAdapter);

        // Runs after the adapter exists, because cached ads can reach getXWGGFinished at once and
        // it calls adAdapter.notifyDataSetChanged.
        getXWGG();
    }

    /**
     * 初始化资讯
     */
    private void initNews(){
        scrollText = (ScrollTextView) findViewById(R.id.mutil_text_layout);

        getNews();

    }

    @Override
    protected void initEvents() {

        btnSide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // btnSide and llSide both open the same side dialog.
                new BroadSideDialog().show();

            }
        });
        btnMainSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(LX_MainActivity.this, LX_MainSearchActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mIntent);
            }
        });
        llCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //使用开源的二维码扫描来进行二维码扫描
                String[] perms = { Manifest.permission.CAMERA };
                // With the camera permission the scanner opens at once; otherwise the request uses
                // code CAMERA, and onPermissionsGranted opens the same scanner.
                if (EasyPermissions.hasPermissions(LX_MainActivity.this, perms)) {
                    Intent openCameraIntent = new Intent();
                    openCameraIntent.setClass(LX_MainActivity.this, CaptureActivity.class);
                    // Request code 0; the scan text comes back through onActivityResult's
                    // RESULT_OK branch.
                    startActivityForResult(openCameraIntent, 0);
                } else {
                    EasyPermissions.requestPermissions(LX_MainActivity.this,"示例医院APP请求访问摄像头的权限",CAMERA,perms);
                }
                return;
            }
        });
        llSide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new BroadSideDialog().show();

            }
        });

        //点击行动栏
        scrollText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int i = -1;

                // Taps are ignored until getNewsFinished has filled newslist.
                if(newslist.size() >0){
                    //取得用户点击的行数
                    i = scrollText.getIndex() -1;

                    //启动 WEBVIEW
                    Bundle b = new Bundle();

                    // The list position is the ticker's index minus one, e.g. getIndex() of 3
                    // opens newslist item 2, using its ID for the URL and its BT as the page
                    // title.
                    b.putString("WEB_HTTP_URL", ServerUrls.buildUrl(newslist.get(i).getID()) );
                    b.putString("WEB_HTTP_TITLE", newslist.get(i).getBT() );

                    startCOActivity(
                            LX_WebViewActivity.class,
                            b);
                }
            }
        });
        tvMZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(0);
            }
        });
        tvZY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(1);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens an exit confirmation, menu opens PopBottomMenu, and false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Confirming stops HttpService and closes every screen.
            AlertDialog ad = new AlertDialog.Builder(this).create();
            ad.setTitle("提示");
            ad.setMessage("确定要退出吗");
            // Both buttons share one listener, which tells them apart by the button constant.
            ad.setButton("确定", listener);
            ad.setButton2("取消", listener);
            ad.show();
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
              BaseActivity.currentActivity.startCOActivity(PopBottomMenu.class);
        }
        return false;
    }

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // BUTTON1 is the "确定" button added with setButton; BUTTON2 is "取消" from setButton2
                // and does nothing.
                case AlertDialog.BUTTON1:
                    Intent intent = new Intent(BaseApp.AppContext, HttpService.class);
                    stopService(intent);
                    BaseApp.getInstance().exit();
                    break;
                case AlertDialog.BUTTON2:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取消费记录
     */
    public void getConsumptionFinished(ThreadMessage message) {
        // Callback for a consumption-record request: a null record list shows a toast, anything
        // else opens LX_ConsumptionActivity.
        hideProgressDialog();
        if (ConsumptionCache.getConsumptionRecords() == null)
            CommonUtils.showToast("找不到相关的消费记录!", false);
        else {
            startCOActivity(LX_ConsumptionActivity.class);
        }
    }

    /**
     * 扫二维码，获取报告单
     */
    private void getReportListDate(String id) {
        showProgressDialog(R.string.ProgressDialog_string);
        // The first argument names the callback, getReportListDateFinished; the scanned id goes in
        // stringData1.
        ThreadMessage message = ThreadMessage.createThreadMessage("getReportListDateFinished", NetRequestCodes.i_getReportList);
        message.setStringData1(id);
        sendToBackgroud(message);
    }

    public void getReportListDateFinished(ThreadMessage message) {
        hideProgressDialog();
        // A null or empty report list means nothing was found for the scanned id.
        List<Report> couponsList = ReportStore.getReports();
        if (couponsList == null || couponsList.size() == 0)
            CommonUtils.showToast("找不到此化验单！", false);
        else
            startCOActivity(LX_GetReportListActivity.class);
    }

    /**
     * 设置侧边栏背景
     */
    public void setSideBackGround(ThreadMessage message) {
        // The side button's icon shows whether a user is logged in; onResume calls this with null,
        // since the message is not read.
        if (UserSession.getCurrentUser() == null)
            btnSide.setBackgroundResource(R.drawable.i_nologin);
        else
            btnSide.setBackgroundResource(R.drawable.i_loginin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从Android 26安装权限返回：有了读写权限，检查更新
        if (requestCode == 10086) {
            ApkInstaller.prepare( );
            ApkInstaller.checkUpdate( );
        } else if (resultCode == RESULT_OK) {
            // Any other request that returns RESULT_OK is treated as a scan, and its "result"
            // extra is the scanned text.
            Bundle bundle = data.getExtras();
            try {
                String scanResult = bundle.getString("result");
                //判断字符串是超链接还是验单
                Pattern pattern = Pattern.compile("(http|https)\\:\\//[^\\s]*");
                Matcher matcher = pattern.matcher(scanResult);
                if (matcher.matches())
                    BaseActivity.currentActivity.startCOActivity(LX_DoctorBusinessCardWebActivity.class, "URL", scanResult);
                else
                    getReportListDate(scanResult);
            } catch (Exception ex) {
                // A missing "result" string makes pattern.matcher throw, and that also ends here.
                CommonUtils.showToast("扫描失败！", false);
            }
        }
    }

    /**
     * 获取首页广告轮播图
     */
    private void getXWGG() {
        // Cached ads are shown at once, and a network refresh is always sent afterwards, so
        // getXWGGFinished can run twice.
        String xwgg = CommonUtils.getCache("i_getXWGG");
        if (!CommonUtils.isEmpty(xwgg)) {
            // The parsed list goes into AppConfig, which getXWGGFinished reads instead of a
            // message payload.
            AppConfig.saveMainAds(ResponseParser.parseMainAdList(xwgg));
            getXWGGFinished(null);
        }
        // The callback ignores its message and reads the ads from AppConfig.
        sendToBackgroud(ThreadMessage.createThreadMessage("getXWGGFinished", NetRequestCodes.i_getXWGG));
    }

    public void getXWGGFinished(ThreadMessage message) {
        List<MainAd> listDate = AppConfig.getMainAds();
        if (CommonUtils.isNotNull(listDate)) {
            // Refilled in place so the adapter, which holds this same list, sees the new ads.
            listMainAd.clear();
            listMainAd.addAll(listDate);
            tips = new ImageView[listMainAd.size()];
            ViewGroup group = (ViewGroup) findViewById(R.id.viewGroupAD);
            // Old dots are removed first, so a second call leaves one dot per ad rather than
            // adding more.
            group.removeAllViews();
            for (int i = 0; i < tips.length; i++) {
                ImageView imageView = new ImageView(this);
                // These 10x10 params are replaced by the wrap-content params passed to addView
                // below.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                tips[i] = imageView;
                if (i == 0) {
                    tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
                android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                lp.leftMargin = 5;
                lp.rightMargin = 5;
                group.addView(imageView, lp);
            }

            adAdapter.notifyDataSetChanged();
            // Only the first call with data starts the loop; later calls just refresh the list.
            if (!isRoll) {
                isRoll = true;
                // Each message moves the carousel on one ad and schedules the next in 3000 ms.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Example with four ads: from positions 0 to 2 the next index is the
                        // selected one plus one; at position 3 positionAd goes back to 0.
                        if (positionAd < adGallery.getCount() - 1) {
                            positionAd = adGallery.getSelectedItemPosition() + 1;
                        } else {
                            positionAd = 0;
                        }
                        if (positionAd == 0) {
                            adGallery.setSelection(positionAd);
                        } else {
                            // Moving forward imitates a scroll plus key 22 (DPAD_RIGHT), so the
                            // gallery animates to the next ad; returning to 0 jumps with
                            // setSelection.
                            adGallery.onScroll(null, null, 1, 0);
                            adGallery.onKeyDown(22, null);
                        }
                        // Reposting from inside the handler keeps the loop going.
                        sendEmptyMessageDelayed(1, 3000);
                    }

                }.sendEmptyMessageDelayed(1, 3000);
            }
        }

    }

    /**
     * 获取首页滚动资讯
     */
    protected void getNews(){
        // Ticker data comes back through getNewsFinished, which reads AppDataStore instead of the
        // message.
        sendToBackgroud(ThreadMessage.createThreadMessage("getNewsFinished", NetRequestCodes.i_getHospitalDynamic));
    }

    public void getNewsFinished(ThreadMessage message) {
        List<HospitalDynamic> hospitalDynamics = AppDataStore.getNewsList();
        // A null or empty result keeps the ticker and newslist as they were.
        if (hospitalDynamics == null || hospitalDynamics.size() == 0)
            return;

        newslist.clear();
        newslist.addAll(hospitalDynamics);
        // One ticker entry per title, so the ticker's index is the news item's.
        String[] mStrings = new String[newslist.size()];

        for(int i = 0; i < newslist.size(); i++){
            mStrings[i] = newslist.get(i).getBT();
        }
        scrollText.setTextArray(mStrings);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the grant result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 转发给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch( requestCode){
            // When the grant arrives here, the update check goes through a background i_UpdateURL
            // request, whose reply getUpdate hands to ApkInstaller.
            case WRITE_EXTERNAL_STORAGE:
                /* 更新-存储权限*/
                // 有了读写权限，向后台发送请求，检查更新
                sendToBackgroud(ThreadMessage.createThreadMessage("getUpdate", NetRequestCodes.i_UpdateURL));
                break;
            case CAMERA:
                /* 摄像头权限 */
                Intent openCameraIntent = new Intent();
                openCameraIntent.setClass(LX_MainActivity.this, CaptureActivity.class);
                // Same scanner launch as llCode, after a late camera grant; the result arrives
                // with request code 0.
                startActivityForResult(openCameraIntent, 0);
                break;
        }
    }

    /** 检查更新请求完成后回调 */
    public void getUpdate(ThreadMessage msg) {
        // Runs when the i_UpdateURL request from onPermissionsGranted completes; it ignores the
        // message.
        ApkInstaller.prepare( );
        ApkInstaller.checkUpdate( );
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial only a toast is shown; the update check or the scan is not retried.
        switch(requestCode){
            case WRITE_EXTERNAL_STORAGE:
                CommonUtils.showToast("没有读取存储的权限，安装包无法存储！！",false);
                break;
            case CAMERA:
                CommonUtils.showToast("软件未获取到摄像头权限！",false);
                break;
        }
    }

    @Override
    protected void onResume( ){
        super.onResume( );
        // Shake detection runs only while this screen is in the foreground; onPause stops it.
        shakeUtils.start();
        setSideBackGround(null);
        // The module pages are created but never resumed: show the order the sort screen saved.
        ((MainModuleAdapter) ((GridView) manager.getActivity("A").findViewById(R.id.gvMain)).getAdapter())
                .setItems(AppConfig.getMainModules());
    }

    @Override
    protected void onPause( ){
        super.onPause( );
        shakeUtils.stop( );
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Runs the update check when the returned result code equals 10086, the code used to open
        // the install-permission settings.
        super.onActivityReenter(resultCode, data);
        // 从Android 26安装权限返回的消息
        if( resultCode == 10086 ){
            /* 更新 -存储权限 */
            // 有了读写权限，向后台发送请求，检查更新
            ApkInstaller.prepare( );
            ApkInstaller.checkUpdate( );
        }
    }
}
