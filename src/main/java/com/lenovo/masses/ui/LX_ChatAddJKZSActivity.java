/*
 * Screen for creating, editing or deleting one health self-statement (a title plus a content text)
 * and for passing it on to a doctor consultation. initViews picks the mode from intent extras: an
 * empty record number means a new entry, a present one fills the fields with the stored title and
 * content, and a false edit flag makes them read-only. Save and delete each send a ThreadMessage
 * to the background with a request code and the name of a public callback. That callback reads the
 * shared AppConfig result and closes the screen only on success. Consult opens the department list
 * in doctor mode.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 描述：在线交流-》新增信息
 */
public class LX_ChatAddJKZSActivity extends BaseActivity {
    /**
     * Keys of the intent extras read in initViews; callers put the record number, title, content
     * and edit flag under these names.
     */
    public static final String ZSBH = "ZSBH";
    public static final String ZT = "ZT";
    public static final String NR = "NR";
    public static final String ISEDIT = "SFEDIT";

    private EditText edtTitle;
    private EditText edtContent;
    private Button btnSave;

    private LinearLayout llDelete;
    private LinearLayout llConsult;
    private LinearLayout llaction;

    /**
     * Record number of the entry being edited. Empty or null means a new entry, and this decides
     * the title bar text, whether the action row shows, and the id sent on save.
     */
    private String zsbh = "";
    private String zt = "";
    private String nr = "";
    /**
     * Defaults to true, so a caller that omits the edit flag gets an editable entry. When false,
     * the fields are locked, save is hidden and delete is refused.
     */
    private Boolean isEdit = true;

    @Override
    protected void initViews() {
        setContentView(R.layout.lx_chat_jkzs_add_activity);

        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);

        zsbh = getIntent().getStringExtra(ZSBH);
        zt = getIntent().getStringExtra(ZT);
        nr = getIntent().getStringExtra(NR);
        isEdit = getIntent().getBooleanExtra(ISEDIT, true);
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        edtContent = (EditText) findViewById(R.id.edtContent);
        btnSave = (Button) findViewById(R.id.btnSave);
        llaction = (LinearLayout) findViewById(R.id.llaction);
        llDelete = (LinearLayout) findViewById(R.id.llDelete);
        llConsult = (LinearLayout) findViewById(R.id.llConsult);

        // 新增或编辑自述
        if (CommonUtils.isEmpty(zsbh)) {
            mTopBar.setTitleText("新增自述");
            llaction.setVisibility(View.GONE);
        } else {
            mTopBar.setTitleText("编辑自述");
            llaction.setVisibility(View.VISIBLE);
            edtTitle.setText(zt);
            edtContent.setText(nr);
            // Read-only mode applies only to an existing entry. The action row stays visible, so
            // consult still works while save is hidden.
            if (!isEdit) {
                edtTitle.setEnabled(false);
                edtContent.setEnabled(false);
                btnSave.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 描述：保存健康自述
     */
    private void setAddJKZS(String title, String content) {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message;
        message = ThreadMessage.createThreadMessage("setAddJKZSFinished",
                NetRequestCodes.i_setAddJKZS);

        // A new entry is sent with id "0" and an existing one with its own number. For example, an
        // empty zsbh sends "0", while zsbh "15" sends "15".
        if (CommonUtils.isEmpty(zsbh)) {
            message.setStringData1("0");
        } else {
            message.setStringData1(zsbh);
        }
        message.setStringData2(title);
        message.setStringData3(content);
        sendToBackgroud(message);
    }

    /**
     * Callback named in setAddJKZS; success needs a non-null result whose error flag equals "0".
     * For example, flag "0" shows the saved toast and finishes, while flag "1" or a null result
     * keeps the screen open with the inputs intact.
     */
    public void setAddJKZSFinished(ThreadMessage message) {
        hideProgressDialog();
        ReturnResult result = AppConfig.getResult();
        if (result != null && result.getHasError().equals("0")) {
            CommonUtils.showToast("保存成功!", false);
            finish();
        } else {
            CommonUtils.showToast("保存失败,请检查网络或重试！", false);
        }
    }

    @Override
    protected void initEvents() {
        // 保存健康自述
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both inputs must be non-empty before saving. Each check returns early with its
                // own toast, so no request or progress dialog starts on invalid input.
                String title = edtTitle.getText().toString();
                if (CommonUtils.isEmpty(title)) {
                    CommonUtils.showToast("请先输入主题,最多10个字!", false);
                    return;
                }

                String content = edtContent.getText().toString();
                if (CommonUtils.isEmpty(content)) {
                    CommonUtils.showToast("请先输入内容,最多100个字!", false);
                    return;
                }
                setAddJKZS(title, content);
            }
        });

        // 删除健康自述
        llDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delJKZSByZSBH();
            }
        });

        // 咨询：跳转到科室列表
        llConsult.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Consult hands on the zt and nr received at start, not the text currently in the
                // fields, to the doctors' departments (type "2"). This screen then closes.
                Bundle bundle = new Bundle();
                bundle.putString(LX_ChatDepartmentListActivity.TYPE, "2");
                bundle.putString(LX_ChatDepartmentListActivity.THEME_BT, zt);
                bundle.putString(LX_ChatDepartmentListActivity.THEME_NR, nr);
                startCOActivity(LX_ChatDepartmentListActivity.class, bundle);
                finish();
            }
        });

    }

    private void delJKZSByZSBH() {
        // Read-only entries cannot be deleted; the check runs before the dialog, so no
        // confirmation is shown for them.
        if (!isEdit) {
            CommonUtils.showToast("此记录不能删除!", false);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除吗？")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing the shared result first means the callback sees null
                                // and reports failure if no new result is stored, instead of
                                // reading an earlier request's outcome.
                                AppConfig.setResult((ReturnResult) null);

                                showProgressDialog(R.string.ProgressDialog_string);
                                ThreadMessage message;
                                message = ThreadMessage.createThreadMessage(
                                        "delJKZSByZSBHFinished", NetRequestCodes.i_setDelJKZS);
                                // Only the record number is sent. The action row holding delete is
                                // hidden for new entries, so this runs with a non-empty zsbh.
                                message.setStringData1(zsbh);
                                sendToBackgroud(message);
                            }
                        }).show();

    }

    /**
     * Same success rule as the save callback: only a non-null result with error flag "0" counts as
     * deleted and closes the screen.
     */
    public void delJKZSByZSBHFinished(ThreadMessage message) {
        hideProgressDialog();
        ReturnResult result = AppConfig.getResult();
        if (result != null && result.getHasError().equals("0")) {
            CommonUtils.showToast("删除成功!", false);
            finish();
        } else {
            CommonUtils.showToast("删除失败,请检查网络或重试！", false);
        }
    }

}
