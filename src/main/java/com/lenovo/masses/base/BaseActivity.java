/*
 * Base class for the app's screens: it builds a shared frame with a top bar, a content area and a
 * bottom bar, and puts each subclass layout inside that frame. It also links screens to a
 * background HTTP service through broadcasts. sendToBackgroud broadcasts a ThreadMessage, and the
 * receiver registered in onResume gets the reply. The reply is then passed to the public method
 * that the message names. onCreate builds the frame before it calls the abstract initViews and
 * initEvents, so subclasses can call setContentView there. The static currentActivity holds the
 * most recently created or resumed screen.
 */
package com.lenovo.masses.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.b.a.c;
import com.lenovo.masses.account.LogoutHandler;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.log.AppLog;
import com.lenovo.masses.net.HttpService;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.LX_ChatQLActivity;
import com.lenovo.masses.ui.LX_IntelligentDiagnosisMainActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.ui.LX_WebViewActivity;
import com.lenovo.masses.ui.LX_WelcomeActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.NotificationHelper;
import com.lenovo.masses.view.BottomBar;
import com.lenovo.masses.view.BroadSideDialog;
import com.lenovo.masses.view.LX_ProgressDialog;
import com.lenovo.masses.view.TopBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends Activity {
    protected TopBar mTopBar;
    protected BottomBar mBottombar;
    protected LinearLayout mBaseLayout;

    /**
     * isLoading stops progress dialogs from stacking; isFingerDown is kept up to date by
     * dispatchTouchEvent.
     */
    private volatile boolean isLoading = false, isFingerDown;
    public Bundle currentSavedInstanceState;
    private LX_ProgressDialog progressDialog;

    /**
     * Set in onCreate and onResume. getQuitFinished uses it as the dialog context, and isLogin and
     * receiveFromService check its type.
     */
    public static BaseActivity currentActivity;
    /**
     * 本activity注册的广播Intent
     */
    private IntentFilter mInentFilter;

    /**
     * Each constant's name matches an inner class of the generated R class, which getIdByName
     * looks up.
     */
    public static enum ResourceType {
        id, layout, string, drawable, color, anim
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentSavedInstanceState = savedInstanceState;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //隐藏键盘
        currentActivity = this;
        BaseApp.getInstance().addActivity(this);
        String activityLable = (String) getTitle();
        if (TextUtils.isEmpty(activityLable)
                || getString(BaseActivity.getIdByName("app_name", ResourceType.string)).equals(activityLable)) {
            BaseActivity.this.getClass().getSimpleName();
        }
        isFingerDown = false;
        // Order matters: the filter must exist before onResume, and initBaseData must create
        // mBaseLayout before subclasses call setContentView in initViews.
        registerCOBroadcastToUI();
        initBaseData();// 加载基层布局
        initViews();
        initEvents();
    }

    @SuppressWarnings("deprecation")
    private void initBaseData() {
        // Calls super because the override below inflates into mBaseLayout, and mBaseLayout is
        // still null at this point.
        super.setContentView(BaseActivity.getIdByName("base_activity", ResourceType.layout));
        mTopBar = (TopBar) findViewById(BaseActivity.getIdByName("tbTop",ResourceType.id));
        // The back button and the layout around it get the same handlers, so a tap on either one
        // finishes this screen, and a long press on either one opens the main screen.
        mTopBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
        // 长按返回键跳转到首页
        mTopBar.getBtnLeft().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startCOActivity(LX_MainActivity.class);
                // Returning false leaves the long press unconsumed, so on release the view may
                // also deliver a click, which finishes this screen.
                return false;
            }
        });
        mTopBar.getRlLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
        mTopBar.getRlLeft().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startCOActivity(LX_MainActivity.class);
                return false;
            }
        });
        // The right button and its layout both open the side dialog.
        mTopBar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BroadSideDialog().show();
            }
        });
        mTopBar.getRlRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BroadSideDialog().show();
            }
        });

        // setContentView inflates subclass layouts into this container.
        mBaseLayout = (LinearLayout) findViewById(BaseActivity.getIdByName("content", ResourceType.id));
        mBottombar = (BottomBar) findViewById(BaseActivity.getIdByName("tbBottom",ResourceType.id));
    }

    public TopBar getTopBar(){
        if(mTopBar!=null){
           return  mTopBar;
        }
        return  null;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates into the shared frame instead of replacing it; with a non-null root the new
        // views are attached to mBaseLayout.
        LayoutInflater.from(this).inflate(layoutResID, mBaseLayout);
    }

    /**
     * 设置属性
     */
    protected abstract void initViews();

    /**
     * 设置事件
     */
    protected abstract void initEvents();

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity= this;
        // Uses the same condition as the unregister in onPause, so the two stay paired. From API
        // 33 the flagged overload is used, and RECEIVER_NOT_EXPORTED accepts only broadcasts from
        // within the app.
        if (null != mInentFilter && broadcastReceiverFromService != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(broadcastReceiverFromService, mInentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiverFromService, mInentFilter);
            }
        }
        // Runs on every resume because the session may have changed while another screen was in
        // front.
        isLogin();
        String activityTitle = mTopBar.getTvName();
        // Calls c.a only when the title is not empty; onPause makes the mirrored calls.
        if(!CommonUtils.isEmpty(activityTitle)) {
            c.a(activityTitle);
        }
         c.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mInentFilter && broadcastReceiverFromService != null)
            unregisterReceiver(broadcastReceiverFromService);
        String activityTitle = mTopBar.getTvName();
        if(!CommonUtils.isEmpty(activityTitle)) {
            c.b(activityTitle);
        }
        c.a(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 执行返回方法
     * @param threadMessage
     */
    protected void receiveFromService(final ThreadMessage threadMessage) {
        // A positive code means failure and is also used as a string resource id for the toast.
        // The welcome screen still gets its callback on errors. Other screens get no callback:
        // they show the toast and hide the dialog unless isOperateError handles the error.
        int errorCode = threadMessage.getErrorCode();
        if (errorCode > 0) {
            if (currentActivity instanceof LX_WelcomeActivity) {
                // 执行方法
                setMethod(threadMessage);
            } else {
                // 捕获异常
                boolean isOperateError = isOperateError(threadMessage);
                if (!isOperateError) {
                    CommonUtils.showToast(getString(errorCode), false);
                    hideProgressDialog();
                }
            }
        } else {
            // 执行方法
            setMethod(threadMessage);
        }
    }

    /*
    * 执行方法
    * */
    private void setMethod(ThreadMessage threadMessage){
        // getMethod finds only public methods, including inherited ones, whose single parameter is
        // a ThreadMessage. For example, the name "getQuitFinished" resolves to the method below. A
        // failed lookup, or an exception from the callback (wrapped by invoke), is logged and
        // swallowed.
        String methodName = threadMessage.getRetunaMethodName();
        Method method = null;
        try {
            method = this.getClass().getMethod(methodName, ThreadMessage.class);
        } catch (Exception e) {
            AppLog.log("8:\u83b7\u53d6getMethod\u5931\u8d25!");
        }
        if (method != null) {
            try {
                AppLog.log("7:\u8bf7\u6c42\u5b8c\u6210,\u8fdb\u5165\u56de\u8c03\u65b9\u6cd5");
                method.invoke(BaseActivity.this, threadMessage);
            } catch (Exception e) {
                AppLog.log("8:invoke\u65b9\u6cd5\u9519\u8bef");
            }
        }
    }

    private void isLogin(){
        // These two screen types keep their own right-button icon; every other screen shows an
        // icon that reflects whether a user session exists.
        if(!(currentActivity instanceof LX_IntelligentDiagnosisMainActivity
                || currentActivity instanceof LX_ChatQLActivity)) {
            if (UserSession.getCurrentUser() == null) {
                 mTopBar.getBtnRight().setBackgroundResource(BaseActivity.getIdByName("i_nologin", ResourceType.drawable));
            } else {
                 mTopBar.getBtnRight().setBackgroundResource(BaseActivity.getIdByName("i_loginin", ResourceType.drawable));
            }
        }
    }

    /**
     * This method is public so setMethod can reach it. Cases: intData 1 logs out and shows a
     * blocking alert; 2 opens the web view with stringData1 under "WEB_HTTP_URL"; 3 opens the main
     * screen. Any other value does nothing.
     */
    public void getQuitFinished(ThreadMessage threadMessage){
        switch(threadMessage.getIntData()) {
            case 1: {
                LogoutHandler.logout();
                // 弹出dialog
                final AlertDialog dialog = new AlertDialog.Builder(currentActivity)
                        .setTitle("\u63d0\u793a").setMessage("\u4f60\u7684\u8d26\u53f7\u5728\u53e6\u4e00\u53f0\u8bbe\u5907\u4e0a\u767b\u5f55!")
                        .setPositiveButton("\u786e\u5b9a", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startCOActivity(LX_MainActivity.class);
                                NotificationHelper.cancelNotification();   // 取消推送消息
                                dialogInterface.cancel();
                            }
                        }).create();
                // With both calls set to false, only the positive button can close the alert; it
                // opens the main screen and clears the notification.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            }
            case 2:
                startCOActivity(LX_WebViewActivity.class,"WEB_HTTP_URL",threadMessage.getStringData1());
                break;
            case 3:
                startCOActivity(LX_MainActivity.class);
                break;

        }
    }
     /** 广播接收器 */
    private BroadcastReceiver broadcastReceiverFromService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Handles only the UI action. Messages with the request lock set are dropped without a
            // callback.
            if (HttpService.action_send_ui.equals(action)) {
                ThreadMessage msgRevice = (ThreadMessage)intent.getParcelableExtra("intent_revice_ui");
                if (msgRevice != null) {
                    if (!msgRevice.isRequestLock()){
                        // 调用接收方法
                        AppLog.log("6:BaseActivity\u6536\u5230\u5e7f\u64ad,\u51c6\u5907\u56de\u8c03\u65b9\u6cd5");
                        receiveFromService(msgRevice);
                    }
                }
            }
        }
    };

    /** 发送到后台处理服务*/
    public void sendToBackgroud(ThreadMessage requestThreadMessage) {
        // The request goes out as a broadcast that carries the message and a send timestamp.
        // setPackage limits delivery to receivers in this app, and the application context sends
        // it so the send does not depend on this screen's lifecycle.
        AppLog.log("1:\u8bf7\u6c42\u5f00\u59cb:"+requestThreadMessage.getRetunaMethodName());
        Intent intentSendHttp = new Intent(HttpService.action_send_http_service);
        intentSendHttp.putExtra("intent_thread_message", requestThreadMessage);
        intentSendHttp.putExtra("current_time", System.currentTimeMillis());
        intentSendHttp.setPackage(getPackageName());
        // 发送到后台service
        this.getApplicationContext().sendBroadcast(intentSendHttp);
    }

    /**
     * 捕获异常
     *
     * @param revMessage
     * @return
     */
    protected boolean isOperateError(ThreadMessage revMessage) {
        // Hook for subclasses: return true when the error has been handled, so the base class
        // shows no toast and keeps the dialog open.
        return false;
    }


    /**
     * 点击返回按钮.
     *
     * @param v
     */
    public void onClickBackBtn(View v) {
        BaseActivity.this.finish();
    }

    /**
     * 跳转到指定的activity
     *
     * @param to 目标类名
     */
    public void startCOActivity(Class<?> to) {
        // All four overloads start the target screen from this one; the others first add a single
        // extra or a whole bundle.
        Intent intent = new Intent(BaseActivity.this, to);
        startActivity(intent);
    }

    /**
     * 跳转到指定的activity
     *
     * @param to 目标类名
     */
    public void startCOActivity(Class<?> to, String key, int value) {
        Intent intent = new Intent(BaseActivity.this, to);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * 跳转到指定的activity
     *
     * @param to 目标类名
     */
    public void startCOActivity(Class<?> to, String key, String stringExtra) {
        Intent intent = new Intent(BaseActivity.this, to);
        intent.putExtra(key, stringExtra);
        startActivity(intent);
    }

    /**
     * 跳转到指定的activity
     *
     * @param to     目标类名
     * @param bundle 携带的包
     */
    public void startCOActivity(Class<?> to, Bundle bundle) {
        Intent intent = new Intent(BaseActivity.this, to);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取手指的按下或松开情况
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Compares the raw action without masking, so only single-pointer DOWN and UP change the
        // flag; MOVE, CANCEL and pointer events leave it unchanged. Dispatch always continues to
        // super.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            isFingerDown = true;
        } else if (action == MotionEvent.ACTION_UP) {
            isFingerDown = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 该acitivity注册的广播接收Intent
     */
    public void registerCOBroadcastToUI() {
        // Creates a new filter on each call; only the UI action is listened for.
        mInentFilter = new IntentFilter();
        // 服务通知界面的action
        mInentFilter.addAction(HttpService.action_send_ui);
    }

    public boolean isFingerDown() {
        return isFingerDown;
    }

    public void showProgressDialog(int dialogmsg) {
        // While a dialog is loading, further calls are ignored. loading() sets the flag without a
        // dialog, which also blocks this method until hideProgressDialog runs.
        if (!isLoading) {
            hideProgressDialog();
            isLoading = true;
            // 进度条
            progressDialog = new LX_ProgressDialog(getString(dialogmsg));
            progressDialog.show();
        }
    }

    public void loading() {
        isLoading = true;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void hideProgressDialog() {
        // Exceptions from dismiss are swallowed. The flag is reset even when no dialog exists,
        // which undoes loading().
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // 捕获所有异常
            }
            progressDialog = null;
        }
        isLoading = false;
    }
     /**
      * Loads <package>.R by reflection, finds the nested class whose name after '$' matches the
      * type, and reads the named static int field. For example, ("tbTop", id) reads R$id.tbTop.
      * Any failure, such as a missing class or field, returns 0. BaseApp.AppContext must be set
      * before the first call.
      */
     public static int getIdByName(String name, ResourceType type) {
        int id = 0;
        String pkgName = BaseApp.AppContext.getPackageName();
        try {
            String subClassName = "";
            switch (type) {
                case id: subClassName = "id";break;
                case layout: subClassName = "layout";break;
                case string:subClassName = "string";break;
                case drawable: subClassName = "drawable";break;
                case color: subClassName = "color";break;
                case anim:subClassName = "anim";break;
            }
            Class<?> cls = Class.forName(pkgName + ".R");
            Class<?>[] subClras = cls.getClasses();
            Class<?> rclass = null;
            for (int i = 0; i < subClras.length; i++) {
                Class<?> subClass = subClras[i];
                String clazzName = subClass.getName().split("\\$")[1];
                if (clazzName.equals(subClassName)) {
                    rclass = subClras[i];
                    break;
                }
            }
            if(rclass !=null){
            Field field = rclass.getField(name);
            // The field is static, so the object passed to getInt is ignored.
            id = field.getInt(rclass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
