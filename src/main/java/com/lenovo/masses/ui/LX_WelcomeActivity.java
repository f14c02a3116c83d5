/*
 * Runs as the start-up screen. About 100 ms after initViews, it checks the network. When offline,
 * a dialog either opens the wireless settings or cancels, and both choices finish this activity.
 * When online, it queues upload of a stored error log and clears it, sends an i_getXWGG request if
 * that preference is set, and recreates four chat tables once per DB_VERSION marker. After a
 * second 100 ms delay it opens LX_MainActivity and finishes.
 */
package com.lenovo.masses.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.sqlite.ChatMessageDao;
import com.lenovo.masses.sqlite.ChatRecordDao;
import com.lenovo.masses.sqlite.FriendTable;
import com.lenovo.masses.sqlite.QlMessageTable;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 
 * 功能描述：欢迎界面
 */
@SuppressLint("HandlerLeak")
public class LX_WelcomeActivity extends BaseActivity {
    
    /**
     * Used as both the preference key and its value. Changing the string leaves the new key empty,
     * so the tables are recreated once more on the next start.
     */
    private static final String DB_VERSION = "DB_VERSION_3";

    @Override
    protected void initViews() {
        setContentView(R.layout.lh_welcome_activity);
        this.mTopBar.setVisibility(View.GONE);
        this.mBottombar.setVisibility(View.GONE);
        Handler h = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                isLinkedNetWork();
            }
        };
        // The Handler is created on the thread running initViews, so isLinkedNetWork runs on that
        // thread's looper about 100 ms after this method returns.
        h.sendEmptyMessageDelayed(1, 100);
    }
    
    /**
     * 
     * 功能描述：是否联网
     */
    private void isLinkedNetWork(){
        if(!CommonUtils.isNetworkConnected()){
            AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle("错误") 
            .setMessage("请先打开网络连接!")
            .setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    LX_WelcomeActivity.this.finish();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finishes right after opening the settings, so the app must be started again
                    // once the network is on.
                    Intent intent=new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    LX_WelcomeActivity.this.startActivity(intent);
                    LX_WelcomeActivity.this.finish();
                    
                }
                
            }).show();
            
        }else{
            
            String log=CommonUtils.getPreference("Error_Log");
            
            if(!CommonUtils.isEmpty(log)){
                // Passes an empty method name where other requests name a ...Finished method.
                ThreadMessage msg = ThreadMessage.createThreadMessage("",
                        NetRequestCodes.i_getActivity);
                msg.setStringData1(log);
                msg.setStringData2("");
                this.sendToBackgroud(msg);
                // The log is cleared as soon as the request is queued, not after it succeeds.
                CommonUtils.putPreference("Error_Log", "");
            }
            //已保存过 i_getXWGG 时发送请求
            String version=CommonUtils.getPreference("i_getXWGG");
            // The request is sent only when this preference already holds a value.
            if(!CommonUtils.isEmpty(version)){
                ThreadMessage msg=ThreadMessage.createThreadMessage("", NetRequestCodes.i_getXWGG);
                this.sendToBackgroud(msg);
            }
            //数据库版本标记为空时重置数据表
            if(CommonUtils.isEmpty(CommonUtils.getPreference(DB_VERSION))){
                new FriendTable().recreateTable();
                new QlMessageTable().recreateTable();
                new ChatRecordDao().recreateTable();
                new ChatMessageDao().recreateTable();
                // The marker is written after all four tables are recreated, so later starts skip
                // this block.
                CommonUtils.putPreference(DB_VERSION, DB_VERSION);
            }
            Handler h = new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    startCOActivity(LX_MainActivity.class);
                    LX_WelcomeActivity.this.finish();
                }
            };
            // The main screen opens about 100 ms later; the requests above are only queued by
            // then.
            h.sendEmptyMessageDelayed(1, 100);
        }
    }
    
    @Override
    protected void initEvents() {
    }

}
