/*
 * Lists hospital departments and offers a keyword search, serving two flows chosen by the TYPE
 * extra: "1" for patient groups and "2" for doctors. One ListView shows the department list from
 * the start. A successful search swaps in the group or doctor adapter that initViews built for
 * that type. Each fetch shows a progress dialog and sends a ThreadMessage whose callback reads a
 * shared store (AlbumStore or CategoryStore) and refills the matching list in place. Tapping a
 * department opens the group list, or in doctor mode the doctor list, forwarding the consultation
 * title and content.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.AlbumStore;
import com.lenovo.masses.data.CategoryStore;
import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ChatDepartment;
import com.lenovo.masses.domain.ChatDoctor;
import com.lenovo.masses.domain.PatientFriendsByDep;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.ChatDepartmentAdapter;
import com.lenovo.masses.ui.adapter.ChatDoctorAdapter;
import com.lenovo.masses.ui.adapter.PatientFriendsByDepAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：科室列表
 */
public class LX_ChatDepartmentListActivity extends BaseActivity {
    public static final String TYPE = "TYPE";//1病友会2医生
    public static final String THEME_BT = "THEME_BT";
    public static final String THEME_NR = "THEME_NR";
    /**
     * When present in patient-group mode, the screen starts with a search for this text instead of
     * loading departments.
     */
    public static final String DOCNAME = "docName";

    private ListView lvDepartment;
    private LinearLayout llSearch;
    private Button btnSearch;
    private EditText edtSearch;
    /**
     * The department adapter is set on the list in init. adapterDep and adapterDoc are built only
     * for their own type, so the one for the other type stays null.
     */
    private ChatDepartmentAdapter adapter;
    private PatientFriendsByDepAdapter adapterDep;
    private ChatDoctorAdapter adapterDoc;

    /**
     * The intent values replace these defaults, so each is null when the caller omitted that
     * extra. Title and content are only forwarded to doctor screens.
     */
    private String type = "";
    private String themeBT = "";
    private String themeNR = "";
    private String docName = "";

    /**
     * Each backing list is refilled in place with clear and addAll, then the adapter built on it
     * is notified.
     */
    private List<ChatDepartment> listChatDepartment = new ArrayList<ChatDepartment>();
    private List<PatientFriendsByDep> listFriends = new ArrayList<PatientFriendsByDep>();
    private List<ChatDoctor> listDoctor = new ArrayList<ChatDoctor>();

    @Override
    protected void initViews() {
        setContentView(R.layout.yuyue_department_class_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);

        themeBT = getIntent().getStringExtra(THEME_BT);
        themeNR = getIntent().getStringExtra(THEME_NR);
        docName = getIntent().getStringExtra(DOCNAME);
        type = getIntent().getStringExtra(TYPE);

        lvDepartment = (ListView) findViewById(R.id.lvdepart_class1);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        llSearch.setVisibility(View.VISIBLE);
        init();

        // type must have been passed as an extra. With neither "1" nor "2", no search adapter is
        // built and no data is requested.
        if (type.equals("1")) {
            edtSearch.setHint("请输入患友会关键字");
            adapterDep = new PatientFriendsByDepAdapter(listFriends);
            // A non-empty docName prefills the search box and runs the group search at once,
            // titling the screen as a group list; otherwise departments are loaded.
            if (!CommonUtils.isEmpty(docName)) {
                mTopBar.setTitleText("患友会列表");
                edtSearch.setText(docName);
                searchPatientFriendsByDep(docName);
            } else {
                mTopBar.setTitleText("科室列表");
                getChatDepartment();
            }

        } else if (type.equals("2")) {
            mTopBar.setTitleText("科室列表");
            edtSearch.setHint("请输入医生姓名关键字");
            adapterDoc = new ChatDoctorAdapter(listDoctor, themeBT, themeNR);
            getChatDepartment();
        }
    }

    private void init() {
        adapter = new ChatDepartmentAdapter(listChatDepartment);
        lvDepartment.setAdapter(adapter);

    }

    @Override
    protected void initEvents() {
        lvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search results replace the department adapter, after which a position no longer
                // indexes listChatDepartment. Taps are therefore ignored unless the department
                // adapter is showing.
                if (lvDepartment.getAdapter() != adapter) {
                    return;
                }
                ChatDepartment chatDepartment = listChatDepartment.get(position);

                // 患友会
                if (type.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(LX_ChatFriendsListActivity.BMID, chatDepartment.getBMID());
                    bundle.putString(LX_ChatFriendsListActivity.BMMC, chatDepartment.getBMMC());
                    startCOActivity(LX_ChatFriendsListActivity.class, bundle);
                } else if (type.equals("2")) {
                    Bundle bundle = new Bundle();
                    // Doctor mode forwards the department id and name plus the consultation title
                    // and content received at start.
                    bundle.putString(LX_ChatDoctorListActivity.DEPARTMENT_ID, chatDepartment.getBMID());
                    bundle.putString(LX_ChatDoctorListActivity.DEPARTMENT_NAME, chatDepartment.getBMMC());
                    bundle.putString(LX_ChatDoctorListActivity.THEME_BT, themeBT);
                    bundle.putString(LX_ChatDoctorListActivity.THEME_NR, themeNR);
                    startCOActivity(LX_ChatDoctorListActivity.class, bundle);
                }

            }
        });

        // 搜索
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hz = edtSearch.getText().toString();
                // An empty keyword shows a type-specific hint and stops without sending a request.
                if (CommonUtils.isEmpty(hz)) {
                    if (type.equals("1")) {
                        CommonUtils.showToast("请先输入患友会关键字", false);
                    } else if (type.equals("2")) {
                        CommonUtils.showToast("请先输入医生姓名关键字", false);
                    }
                    return;
                }

                // 患友会
                if (type.equals("1")) {
                    searchPatientFriendsByDep(hz);
                } else if (type.equals("2")) {
                    getDoctorListByHZ(hz);
                }
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event comes from the soft keyboard and is matched by the Send action. A
                // non-null event must be Enter on key-down, so the key-up of the same press falls
                // through and returns false.
                if (event == null ? actionId == EditorInfo.IME_ACTION_SEND
                        : event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String hz = edtSearch.getText().toString();
                    if (CommonUtils.isEmpty(hz)) {
                        if (type.equals("1")) {
                            CommonUtils.showToast("请先输入患友会关键字", false);
                        } else if (type.equals("2")) {
                            CommonUtils.showToast("请先输入医生姓名关键字", false);
                        }
                        return false;
                    }

                    // 患友会
                    if (type.equals("1")) {
                        searchPatientFriendsByDep(hz);
                    } else if (type.equals("2")) {
                        getDoctorListByHZ(hz);
                    }
                    // Returning true marks the action as handled. The empty-keyword branch returns
                    // false even after showing its toast.
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * 描述：搜索患友会
     */
    private void searchPatientFriendsByDep(String dm) {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message;
        message = ThreadMessage.createThreadMessage("searchPatientFriendsByDepFinished",
                NetRequestCodes.i_getSearchPatientFriends);
        message.setStringData1(dm);
        sendToBackgroud(message);
    }

    /**
     * On results, listFriends is replaced and the list switches to the group adapter. A null or
     * empty result only toasts and keeps whatever the list showed before.
     */
    public void searchPatientFriendsByDepFinished(ThreadMessage message) {
        hideProgressDialog();
        List<PatientFriendsByDep> listPatientFriends = CategoryStore.getPatientFriends();
        if (listPatientFriends != null && listPatientFriends.size() != 0) {
            listFriends.clear();
            listFriends.addAll(listPatientFriends);
            lvDepartment.setAdapter(adapterDep);
            adapterDep.notifyDataSetChanged();
        } else {
            CommonUtils.showToast("抱歉,找不到搜索的患友会!", false);
        }
    }

    /**
     * 描述：获取医生列表(通过姓名)
     */
    private void getDoctorListByHZ(String hz) {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message;
        message = ThreadMessage.createThreadMessage("getDoctorListByHZFinished",
                NetRequestCodes.i_getDoctorListByHZ);
        message.setStringData1(hz);
        sendToBackgroud(message);
    }

    /**
     * Reads the same AlbumStore doctor entry that the per-department doctor list uses. Switching
     * to adapterDoc needs it to be built, which happens only in type "2", the only mode that calls
     * this search.
     */
    public void getDoctorListByHZFinished(ThreadMessage message) {
        hideProgressDialog();
        List<ChatDoctor> listDoctors = AlbumStore.getChatDoctor().getData();
        if (listDoctors != null && listDoctors.size() != 0) {
            listDoctor.clear();
            listDoctor.addAll(listDoctors);
            lvDepartment.setAdapter(adapterDoc);
            adapterDoc.notifyDataSetChanged();
        } else {
            CommonUtils.showToast("抱歉,找不到搜索的医生!", false);
        }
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

    /**
     * 获取科室列表
     */
    private void getChatDepartment() {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message;
        message = ThreadMessage.createThreadMessage("getChatDepartmentFinished",
                NetRequestCodes.i_getChatDepartment);
        sendToBackgroud(message);
    }

    /**
     * A null entry, null data or an empty list all end with a toast and leave the current list
     * unchanged; otherwise the department list is replaced.
     */
    public void getChatDepartmentFinished(ThreadMessage message) {
        hideProgressDialog();
        ChatDepartment chatDepartments = AlbumStore.getChatDepartment();
        if (chatDepartments == null || chatDepartments.getData() == null || chatDepartments.getData().size() == 0) {
            CommonUtils.showToast("找不到医生数据", false);
            return;
        }

        listChatDepartment.clear();
        listChatDepartment.addAll(chatDepartments.getData());
        adapter.notifyDataSetChanged();
    }

}
