/*
 * Lists past appointments for the patientName, phoneNumber and type received from the search
 * screen. On the first resume it shows the records already cached in UserSession. If that cache is
 * empty, it queries the server instead: type "1" uses the direct query and any other value uses
 * the login query. Every later resume re-queries, so changes made on the detail screen show up on
 * return. Tapping a row opens the detail screen with that record.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HistoryYuYue;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.HistoryYuYueAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_YuYueHistoryListActivity extends BaseActivity {
    private ListView lvHistoryYuYue;
    private HistoryYuYueAdapter adapter;
    // 患者姓名、手机号码、查询类型
    private String patientName, phoneNumber, type;
    //存放所有的历史预约记录的集合
    private List<HistoryYuYue> listHistoryYuYue = new ArrayList<HistoryYuYue>();
    /**
     * Set to true in initViews and set to false by the first onResume, whichever branch that
     * resume takes.
     */
    private boolean aFirst = true;

    @Override
    protected void initViews() {
        setContentView(R.layout.yuyue_history_listactivity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        mTopBar.setTitle("历史预约");
        //1. 获取姓名与手机号码
        patientName = getIntent().getStringExtra("patientName");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // "1" selects the direct query; the search screen sends "2" for the login query.
        type = getIntent().getStringExtra("type");

        //2. 通过id得到Activity里面的控件
        lvHistoryYuYue = (ListView)findViewById(R.id.historyYuYueListview);
        // The adapter wraps listHistoryYuYue, which the callbacks refill in place before calling
        // notifyDataSetChanged.
        adapter= new HistoryYuYueAdapter(listHistoryYuYue);
        lvHistoryYuYue.setAdapter(adapter);
        aFirst = true;
    }

    @Override
    protected void initEvents() {
        lvHistoryYuYue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row position indexes listHistoryYuYue, which holds the same records the
                // adapter shows.
                HistoryYuYue yuYueModel = (HistoryYuYue)listHistoryYuYue.get(position);

                //跳向详情
                Bundle bundle = new Bundle();
                bundle.putSerializable("historyYuYueModel", yuYueModel);
                startCOActivity(LX_YuYueHistoryDetailActivity.class, bundle);
            }
        });
    }

    //该方法功能：登录之后的查询
    private void getYuYueByLogin() {
        // For type "2" these strings are the BRBH and phone that the search screen's login query
        // used.
        ThreadMessage message = ThreadMessage.createThreadMessage("getYuYueByLoginFinished", NetRequestCodes.i_getHistoryYuYuebyLogin);
        message.setStringData1(patientName);
        message.setStringData2(phoneNumber);
        sendToBackgroud(message);
    }

    //登录之后查询的回调方法
    public void getYuYueByLoginFinished(ThreadMessage message) {
        hideProgressDialog();
        List<HistoryYuYue> list= UserSession.getHistoryYuYueList();
        if (list!= null && list.size() != 0) {
            // A non-empty result replaces the whole list; an empty one leaves the old rows and
            // shows only a toast.
            listHistoryYuYue.clear();
            listHistoryYuYue.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast("未找到相关预约记录！", false);
        }
    }

    //该方法功能：非登录之后的查询
    private void getYuYueByDirect() {
        ThreadMessage message = ThreadMessage.createThreadMessage("getYuYueByDirectFinished", NetRequestCodes.i_getHistoryYuYuebyDirect);
        // The name and phone are sent exactly as they arrived in the intent.
        message.setStringData1(patientName);
        message.setStringData2(phoneNumber);
        sendToBackgroud(message);
    }

    //非登录之后查询的回调方法
    public void getYuYueByDirectFinished(ThreadMessage message) {
        hideProgressDialog();
        List<HistoryYuYue> list= UserSession.getHistoryYuYueList();
        if (list != null && list.size() != 0) {
            listHistoryYuYue.clear();
            listHistoryYuYue.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast("未找到相关预约记录！", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume may take the cached records; every later one asks the server.
        if(aFirst){
        //第一次进来，先取缓存数据，若没有数据，再去服务器查询
            List<HistoryYuYue> list = UserSession.getHistoryYuYueList();
            if(list != null && list.size() != 0){
                listHistoryYuYue.clear();
                listHistoryYuYue.addAll(list);
                adapter.notifyDataSetChanged();
                aFirst = false;
            } else {//缓存没有数据，求助于服务器
            	// The progress dialog is shown only on this first-resume server path; both
            	// callbacks hide it.
            	showProgressDialog(R.string.ProgressDialog_string);
                if(type.equals("1")){
                    getYuYueByDirect();
                } else {
                    getYuYueByLogin();
                }
                aFirst = false;
            }
        } else {
        //不是第一次进来，直接去服务器查询
            if(type.equals("1")){
                // Later resumes, such as a return from the detail screen after a cancel, query the
                // server without showing the progress dialog.
                getYuYueByDirect();
            } else {
                getYuYueByLogin();
            }
        }
    }
}
