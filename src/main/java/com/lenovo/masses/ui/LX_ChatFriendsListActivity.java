/*
 * Shows the patient groups of one department, reached from the department list in patient-group
 * mode, which passes the department id and name. initViews sets the title to the name, binds the
 * adapter to an empty list and requests groups for the id. The callback reads CategoryStore, the
 * same store the group search fills, and replaces the list contents. A join-result callback
 * reports the shared AppConfig result as a toast.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.ListView;

import com.lenovo.masses.data.CategoryStore;
import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.PatientFriendsByDep;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.PatientFriendsByDepAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_ChatFriendsListActivity extends BaseActivity {
    /**
     * Extra keys for the department id, sent as the request parameter, and the department name,
     * shown as the title.
     */
    public static final String BMID = "BMID";
    public static final String BMMC = "BMMC";

    private ListView lvFriends;
    private PatientFriendsByDepAdapter adapter;

    private String bmmc = "";
    private String bmid = "";

    private List<PatientFriendsByDep> listFriends = new ArrayList<PatientFriendsByDep>();

    @Override
    protected void initViews() {
        setContentView(R.layout.lx_aboutdoctorbykeshi_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);

        bmmc = getIntent().getStringExtra(BMMC);
        bmid = getIntent().getStringExtra(BMID);
        mTopBar.setTitleText(bmmc);

        lvFriends = (ListView) findViewById(R.id.healthspecial_list);
        adapter = new PatientFriendsByDepAdapter(listFriends);
        lvFriends.setAdapter(adapter);

        getPatientFriendsByDep();
    }

    @Override
    protected void initEvents() {

    }

    /**
     * 描述：获取患友会列表
     */
    private void getPatientFriendsByDep() {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message;
        message = ThreadMessage.createThreadMessage("getPatientFriendsByDepFinished",
                NetRequestCodes.i_getPatientFriendsByDep);
        message.setStringData1(bmid);
        sendToBackgroud(message);
    }

    public void getPatientFriendsByDepFinished(ThreadMessage message) {
        hideProgressDialog();
        List<PatientFriendsByDep> listPatientFriends = CategoryStore.getPatientFriends();
        // Null or empty data toasts and returns, leaving the list as it was; the list is cleared
        // only when there is data to replace it.
        if (listPatientFriends == null || listPatientFriends.size() == 0) {
            CommonUtils.showToast("抱歉,找不到该科室的患友会数据!", false);
            return;
        }

        listFriends.clear();
        listFriends.addAll(listPatientFriends);
        adapter.notifyDataSetChanged();
    }

    /**
     * 描述：加入患友会
     */
    public void setApplyJoinGroupFinished(ThreadMessage message) {
        hideProgressDialog();
        ReturnResult result = AppConfig.getResult();

        if (result != null && result.getHasError().equals("0")) {
            CommonUtils.showToast("申请成功,请耐心等待医生审核!", true);
        } else {
            CommonUtils.showToast("申请失败,请检查网络或重试！", false);
        }
    }

}
