/*
 * Shows the doctors of one department, fetched once when the screen is created. initViews reads
 * the department id and name and the consultation title and content from the intent. init then
 * builds the adapter with those texts and sends the request. The callback reads AlbumStore's
 * doctor entry and appends its data.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.ListView;

import com.lenovo.masses.data.AlbumStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ChatDoctor;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.ChatDoctorAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：在线交流-》医生列表(通过按科室)
 */
public class LX_ChatDoctorListActivity extends BaseActivity {
    public static final String DEPARTMENT_ID = "DM";
    public static final String DEPARTMENT_NAME = "Name";
    public static final String THEME_BT = "THEME_BT";
    public static final String THEME_NR = "THEME_NR";
    /**
     * Static, so every instance shares it, and it holds the name from the most recently created
     * screen.
     */
    public static String depertmentName;

    private ListView lvChatDoctor;
    private ChatDoctorAdapter adapter;

    private String depertmentId;
    private String themeBT = "";
    private String themeNR = "";

    private List<ChatDoctor> listChatDoctor = new ArrayList<ChatDoctor>();

    @Override
    protected void initViews() {
        setContentView(R.layout.lx_aboutdoctorbykeshi_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);

        depertmentId = getIntent().getStringExtra(DEPARTMENT_ID);
        depertmentName = getIntent().getStringExtra(DEPARTMENT_NAME);
        themeBT = getIntent().getStringExtra(THEME_BT);
        themeNR = getIntent().getStringExtra(THEME_NR);

        mTopBar.setTitleText(depertmentName);

        lvChatDoctor = (ListView) findViewById(R.id.healthspecial_list);

        init();
    }

    @Override
    protected void initEvents() {

    }

    private void init() {
        adapter = new ChatDoctorAdapter(listChatDoctor, themeBT, themeNR);
        lvChatDoctor.setAdapter(adapter);
        // The fetch is sent after the adapter is set, so the callback only needs to notify it.
        getChatDoctor();
    }

    /**
     * 获取医生列表
     */
    private void getChatDoctor() {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message;
        message = ThreadMessage.createThreadMessage("getChatDoctorFinished",
                NetRequestCodes.i_getChatDoctor);
        message.setStringData1(depertmentId);
        sendToBackgroud(message);
    }

    public void getChatDoctorFinished(ThreadMessage message) {
        hideProgressDialog();
        ChatDoctor chatDoctors = AlbumStore.getChatDoctor();
        // A null entry, null data or an empty list shows a toast and leaves the list empty.
        if (chatDoctors == null || chatDoctors.getData() == null || chatDoctors.getData().size() == 0) {
            CommonUtils.showToast("找不到医生数据", false);
            return;
        }

        // Appends without clearing: the list starts empty and the request is sent once per
        // creation, so one response fills it.
        listChatDoctor.addAll(chatDoctors.getData());
        adapter.notifyDataSetChanged();
    }

}
