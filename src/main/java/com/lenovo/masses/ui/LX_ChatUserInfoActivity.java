/*
 * Loads and shows a patient profile, fetched by the signed-in patient's number, and lets the user
 * edit the nickname, switch message reminders for the hyhid passed in, and leave that group. Each
 * action packs its arguments into a ThreadMessage, hands it to sendToBackgroud, and names one of
 * the public ...Finished methods here as the receiver of the reply. Those methods read the outcome
 * from shared stores, CategoryStore for the profile and AppConfig.getReturnResult for edits,
 * rather than from the message. The friend id and reminder flag arrive as intent extras and the
 * patient number comes from UserSession, so initViews must run before any handler uses them.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.CategoryStore;
import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ChatPatientInfo;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.domain.PatientFriends;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.sqlite.FriendTable;
import com.lenovo.masses.sqlite.QlMessageTable;
import com.lenovo.masses.ui.adapter.ChatJkzsAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class LX_ChatUserInfoActivity extends BaseActivity{

    private final String sfsl = "0";
    private TextView tvYHNC; // 用户昵称
    private TextView tvNL; // 年龄
    private EditText edtYHNC; // 设置昵称
    private Button btnEdit; // 编辑按钮
    private ImageView ivIco; // 头像
    private ListView lvJKZS; // 健康指数
    private ChatJkzsAdapter adapterJKZS;
    private TextView tvNotifi; // 是否提醒
    private LinearLayout llXXTX; // 接受消息提醒
    private LinearLayout llTCHYH; // 退出患友会
    private ChatPatientInfo patientInfo;
    /**
     * Patient number of the signed-in user from UserSession; every request carries it, and it keys
     * the local friend table rows.
     */
    private String brbh = "";
    public static final String HYHID = "HYHID"; // 好友ID
    public static final String PBAPP = "PBAPP"; // 是接受消息提醒
    /**
     * Set from the HYHID extra in initViews; it names whose reminders and membership the requests
     * change, and keys the local message and friend rows.
     */
    private String hyhid = "";
    /**
     * Reminder flag from the PBAPP extra: "1" means reminders off, and any other value is treated
     * as on; toggleNotifi flips it locally before the server confirms.
     */
    private String pbapp = "";

    /**
     * 初始化视图层
     */
    protected void initViews() {
        setContentView(R.layout.lx_chat_userinfo_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.getRlRight().setVisibility(View.GONE);
        mTopBar.setTitleText("个人信息");
        mBottombar.setVisibility(View.GONE);
        // 好友ID
        hyhid = getIntent().getStringExtra(HYHID);
        pbapp = getIntent().getStringExtra(PBAPP);
        // brbh must be set here, before the profile request below is built, because that request
        // carries it.
        brbh = UserSession.getPatient().getBRBH();
        // 修改昵称
        tvNL = (TextView) findViewById(R.id.tvNL);
        tvYHNC = (TextView) findViewById(R.id.tvYHNC);
        tvYHNC.setVisibility(View.VISIBLE);
        edtYHNC = (EditText) findViewById(R.id.edtYHNC);
        edtYHNC.setVisibility(View.GONE);
        btnEdit = (Button) findViewById(R.id.btnEdit);
        ivIco = (ImageView) findViewById(R.id.ivIco);
        lvJKZS = (ListView) findViewById(R.id.lvJKZS);
        llXXTX = (LinearLayout) findViewById(R.id.llXXTX);
        llTCHYH = (LinearLayout) findViewById(R.id.llTCHYH);
        // 判断是否接受消息提醒
        tvNotifi = (TextView) findViewById(R.id.tvNotifi);
        // Any value other than "1" takes the reminders-on branch, so "0" or "" both show the white
        // bell.
        if (pbapp.equals("1")) {
            tvNotifi.setText(" 消息不提醒");
            tvNotifi.setTextColor(CommonUtils.getColor(R.color.gray));
            CommonUtils.setDrawableLeft(R.drawable.ic_social_notifications_off,
                    tvNotifi);
        } else {
            tvNotifi.setText(" 消息提醒");
            tvNotifi.setTextColor(CommonUtils.getColor(R.color.white));
            CommonUtils.setDrawableLeft(R.drawable.ic_social_notifications_white_on, tvNotifi);
        }
        // 查询健康档案信息
        showProgressDialog(R.string.ProgressDialog_string);
        // The first argument matches the name of getUserInfoFinished, which handles the reply and
        // hides the progress dialog shown above.
        ThreadMessage msg = ThreadMessage.createThreadMessage(
                "getUserInfoFinished",
                NetRequestCodes.i_getPatientInfo);
        msg.setStringData1(brbh);
        sendToBackgroud(msg);
    }

    /**
     * 查询健康信息返回
     *
     * @param threadMessage
     */
    public void getUserInfoFinished(ThreadMessage threadMessage) {
        hideProgressDialog();
        // The fetched profile is read from CategoryStore rather than from threadMessage; if
        // isNotNull rejects it the screen closes, since there is nothing to show.
        patientInfo = CategoryStore.getChatPatientInfo();

        if (!CommonUtils.isNotNull(patientInfo)) {
            finish();
        } else {
            // 刷新界面
            String nc = patientInfo.getPatientInfo().getNC();
            // Both the label and the edit box get the nickname so that switching to edit mode
            // starts from the current value; an empty nickname clears both.
            if (!CommonUtils.isEmpty(nc)) {
                tvYHNC.setText(nc);
                edtYHNC.setText(nc);
            } else {
                tvYHNC.setText("");
                edtYHNC.setText("");
            }
            String nl = patientInfo.getPatientInfo().getNL();
            if (!CommonUtils.isEmpty(nl)) {
                // An NL of "30" shows "30岁"; an empty age shows the privacy text instead.
                tvNL.setText(nl + "岁");
            } else {
                tvNL.setText("年龄保密");
            }
            // Any gender value other than exactly "男" falls through to the female icon.
            if (patientInfo.getPatientInfo().getXB().equals("男"))
                ivIco.setImageResource(R.drawable.i_hzxx_man);
            else
                ivIco.setImageResource(R.drawable.i_hzxx_woman);
            // A fresh adapter is built on each reply over the health-description list from the
            // same profile.
            adapterJKZS = new ChatJkzsAdapter(patientInfo.getHealthDescList());
            lvJKZS.setAdapter(adapterJKZS);
            adapterJKZS.notifyDataSetChanged();
        }

    }

    /**
     * 修改患者昵称
     *
     * @param threadMessage
     */
    public void setUserNCFinished(ThreadMessage threadMessage) {
        hideProgressDialog();
        ReturnResult mReturnResult = AppConfig.getReturnResult();
        // Success requires HasError to be exactly "0"; a missing result counts as failure.
        if (mReturnResult == null || !mReturnResult.getHasError().equals("0")) {
            CommonUtils.showToast("设置失败,请检查网络或重试！", false);
        } else {
            CommonUtils.showToast("设置成功!", false);
            // The new nickname is taken from stringData2 of the request message, so it matches
            // what was sent.
            UserSession.getPatient().setBRNC(
                    threadMessage.getStringData2());
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Patient patient = UserSession.getPatient();
            // The whole session patient is serialised with Gson and stored under the "Patient"
            // key, so the saved copy carries the new nickname.
            String json = gson.toJson(patient);
            CommonUtils.saveString("Patient", json);
        }
    }

    /** Switches pbapp between "0" (reminders on) and "1" (off), and the label with it. */
    private void toggleNotifi() {
        // Calling this twice restores the original state, which setPBAPPFinished relies on to undo
        // a failed change.
        if (!pbapp.equals("1")) {
            pbapp = "1";
            tvNotifi.setText(" 消息不提醒");
            tvNotifi.setTextColor(CommonUtils.getColor(R.color.gray));
            CommonUtils.setDrawableLeft(R.drawable.ic_social_notifications_off, tvNotifi);
        } else {
            pbapp = "0";
            tvNotifi.setText(" 消息提醒");
            tvNotifi.setTextColor(CommonUtils.getColor(R.color.white));
            CommonUtils.setDrawableLeft(R.drawable.ic_social_notifications_white_on, tvNotifi);
        }
    }

    /**
     * 修改是否接受提醒
     *
     * @param threadMessage
     */
    public void setPBAPPFinished(ThreadMessage threadMessage) {
        hideProgressDialog();
        ReturnResult mReturnResult = AppConfig.getReturnResult();
        // The click handler has already flipped pbapp and the label before sending, so a failure
        // flips them back.
        if (mReturnResult == null || !mReturnResult.getHasError().equals("0")) {
            CommonUtils.showToast("设置失败,请检查网络或重试！", false);
            // 设置失败时恢复为原来的提醒状态
            toggleNotifi();
        } else {
            CommonUtils.showToast("设置成功!", false);
            // 刷新本地数据库
            PatientFriends friendInfo = new PatientFriends();
            // pbapp now holds the new value the server accepted.
            friendInfo.setPBAPP(pbapp);
            FriendTable table = new FriendTable();
            // The local row is found by patient number and hyhid, and its id selects the row that
            // updatePbapp writes.
            int tabId = table.findTabId(brbh, hyhid, "0");
            friendInfo.setTabID(tabId);
            table.updatePbapp(friendInfo);
            table.close();
        }

    }

    /**
     * 注册事件
     */
    protected void initEvents() {
        // 编辑昵称
        btnEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's own text holds the mode: "编辑" means this tap opens the editor,
                // anything else means this tap submits the nickname.
                if (btnEdit.getText().toString().equals("编辑")) {

                    if (edtYHNC.getVisibility() == View.GONE) {
                        edtYHNC.setVisibility(View.VISIBLE);
                        tvYHNC.setVisibility(View.GONE);
                        btnEdit.setText("完成");
                    } else {
                        edtYHNC.setVisibility(View.GONE);
                        tvYHNC.setVisibility(View.VISIBLE);
                        btnEdit.setText("编辑");
                    }

                } else {
                    String nickName = edtYHNC.getText().toString();
                    // An empty nickname keeps the editor open and sends nothing.
                    if (CommonUtils.isEmpty(nickName)) {
                        CommonUtils.showToast("请先输入昵称!", false);
                    } else {
                        // The label shows the new nickname straight away; setUserNCFinished only
                        // reports the outcome with a toast.
                        edtYHNC.setVisibility(View.GONE);
                        tvYHNC.setText(nickName);
                        tvYHNC.setVisibility(View.VISIBLE);
                        btnEdit.setText("编辑");
                        // Handled by setUserNCFinished; stringData2 carries the nickname that it
                        // later copies into the session patient.
                        ThreadMessage setNickName = ThreadMessage.createThreadMessage(
                                "setUserNCFinished",
                                NetRequestCodes.i_setNickName);
                        setNickName.setStringData1(brbh);
                        setNickName.setStringData2(nickName);
                        sendToBackgroud(setNickName);
                    }
                }
            }
        });
        // 是否接受消息提醒
        llXXTX.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is flipped before the request so the new value goes out as stringData3;
                // setPBAPPFinished reverts it on failure.
                toggleNotifi();
                ThreadMessage setPBAPP = ThreadMessage.createThreadMessage(
                        "setPBAPPFinished", NetRequestCodes.i_setPBAPP);
                setPBAPP.setStringData1(hyhid);
                setPBAPP.setStringData2(brbh);
                setPBAPP.setStringData3(pbapp);
                sendToBackgroud(setPBAPP);
            }
        });
        // 退出患友会
        llTCHYH.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving happens only through the positive button; the negative button just
                // dismisses the dialog.
                new AlertDialog.Builder(LX_ChatUserInfoActivity.this)
                        .setTitle("提示")
                        .setMessage("退出该患友会吗？")
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        dialog.cancel();
                                    }
                                })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        // Handled by setExitPatientFriendsFinished; carries the
                                        // patient number, hyhid and the fixed value "2".
                                        ThreadMessage sendJudgeEvaluate = ThreadMessage.createThreadMessage(
                                                "setExitPatientFriendsFinished",
                                                NetRequestCodes.i_setExitPatientFriends);
                                        sendJudgeEvaluate.setStringData1(brbh);
                                        sendJudgeEvaluate.setStringData2(hyhid);
                                        sendJudgeEvaluate.setStringData3("2");
                                        sendToBackgroud(sendJudgeEvaluate);
                                    }
                                }).show();

            }
        });

    }

    public void setExitPatientFriendsFinished(ThreadMessage threadMessage) {
        hideProgressDialog();
        ReturnResult mReturnResult = AppConfig.getReturnResult();
        // Local data is removed only after the server reports HasError "0", so a failed exit
        // leaves messages and the friend row in place.
        if (mReturnResult == null || !mReturnResult.getHasError().equals("0")) {
            CommonUtils.showToast("退出失败,请检查网络或重试！", false);
        } else {
            CommonUtils.showToast("退出成功", false);
            // 删除该好友的消息
            QlMessageTable msgTable = new QlMessageTable();
            // The HYHID constant's value doubles as the column name here, so it must match the
            // message table column.
            msgTable.deleteByColumn(HYHID, hyhid);
            msgTable.close();
            // 删除该好友
            FriendTable friendTable = new FriendTable();
            // The friend row is deleted by the same patient number and hyhid pair that
            // setPBAPPFinished uses to find it.
            friendTable.deleteByBrbhHyhid(brbh, hyhid);
            friendTable.close();
            // 跳转到患者会话界面
            startCOActivity(LX_ChatRecordActivity.class);
        }
    }

}
