/*
 * Lets a user enter a name and phone number to find today's appointments and check in. The fields
 * are prefilled from the UserSession patient or, in test mode, from fixed values. Submitting
 * checks that both fields are filled, then setQianDao picks a lookup. If the logged-in patient's
 * name and phone match the trimmed inputs, it queries by BRBH; otherwise it queries by name and
 * phone. Each lookup sends a ThreadMessage to the background, and the matching ...Finished method
 * reads QiandaoCache and keeps only entries whose ZTBZ is "1" to "4". If any remain, it opens
 * LX_QiandaoActivity and finishes. Saved entries from the "commGuHao" preference are reloaded on
 * every onResume, and tapping one copies it into the fields.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.QiandaoCache;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.CommGuaHao;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.domain.QiandaoByName;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.ui.adapter.CommGuaHaoAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能描述：登录
 */
public class LX_QiandaoLoadActivity extends BaseActivity {
    private EditText etPatientName;
    private EditText etPhoneNumber;
    private Button btnQiandao;
    private CommGuaHaoAdapter adapter;
    private ListView lvCommGuaHao;
    /**
     * The adapter is built on this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<CommGuaHao> listCommGuaHao = new ArrayList<CommGuaHao>();
    private TextView tvNoList;
    private Button btnQKName;
    private Button btnQKPhone;
    @Override
    protected void initViews() {
        setContentView(R.layout.lx_qiandao_load_activity);
        this.mTopBar.setVisibility(View.VISIBLE);
        this.mBottombar.setVisibility(View.GONE);
        this.mTopBar.setTitleText("手机签到");
        etPatientName = (EditText)findViewById(R.id.patient_name);
        etPhoneNumber = (EditText)findViewById(R.id.phone_number);
        btnQiandao =(Button)findViewById(R.id.submit_btn);
        lvCommGuaHao=(ListView)findViewById(R.id.lvCommGuaHao);
        adapter = new CommGuaHaoAdapter(listCommGuaHao);
        lvCommGuaHao.setAdapter(adapter);
        tvNoList=(TextView)findViewById(R.id.tvNoList);
        btnQKName=(Button)findViewById(R.id.btnQKName);
        btnQKPhone=(Button)findViewById(R.id.btnQKPhone);
        // Prefills from the session patient when one exists; the user can still edit or clear both
        // fields.
        Patient p = UserSession.getPatient();
        if(p!=null)
        {
            etPatientName.setText(p.getBRXM());
            etPhoneNumber.setText(p.getLXDH());
        }else{
            // The fixed test name and number are used only when there is no session patient.
            if(CommonUtils.isTestMode()){
                etPatientName.setText("测试");
                etPhoneNumber.setText("88188068");
            }
        }
    }

    @Override
    protected void initEvents() {
        btnQKName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPatientName.setText("");
            }
        });
        btnQKPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneNumber.setText("");
            }
        });
        btnQiandao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name is checked before the phone, so only the first empty field is reported.
                if(CommonUtils.isEmpty(etPatientName.getText().toString()))
                {
                    CommonUtils.showToast("姓名不能为空！", false);
                }else if(CommonUtils.isEmpty(etPhoneNumber.getText().toString())){
                    CommonUtils.showToast("手机号码不能为空！", false);
                }else{
                    setQianDao();
                }
            }
        });
        lvCommGuaHao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Copies the tapped saved entry into both fields; nothing is sent until submit is
                // pressed.
                etPatientName.setText(listCommGuaHao.get(position).getName());
                etPhoneNumber.setText(listCommGuaHao.get(position).getPhone());
            }
        });
    }

    private void setQianDao(){
        Patient p = UserSession.getPatient();
        if(p!=null)
        {String s=p.getLXDH();
            // The inputs are trimmed but the stored values are not, and equals is case-sensitive;
            // for example, an input with trailing spaces still matches, while any other difference
            // falls back to the name lookup.
            if(p.getBRXM().equals(etPatientName.getText().toString().trim())&&s.equals(etPhoneNumber.getText().toString().trim())){
                getQiandaoById();
            }else {
                getPatinetName();
            }
        }else{
            getPatinetName();
        }
    }

    protected void getPatinetName() {
        showProgressDialog(R.string.ProgressDialog_string);
        // The first argument matches the name of getPatinetNameFinished below, which handles this
        // request's result.
        ThreadMessage msg = ThreadMessage.createThreadMessage(
                "getPatinetNameFinished", NetRequestCodes.i_getPatientByName);
        // The trimmed name and phone go in as data1 and data2.
        msg.setStringData1(etPatientName.getText().toString().trim());
        msg.setStringData2(etPhoneNumber.getText().toString().trim());
        sendToBackgroud(msg);
    }

    public void getPatinetNameFinished(ThreadMessage msg) {
        hideProgressDialog();
        List<QiandaoByName> data = QiandaoCache.getQiandaoList();
        if (data == null || data.size() == 0)
            CommonUtils.showToast("您今天没有预约！", false);
        else {
            // Removes every entry whose ZTBZ is not "1" to "4" from the list returned by the
            // cache. After a removal, i-- makes the loop check the element that shifted into slot
            // i. For example, with ZTBZ values "1","5","5","2": i=1 removes a "5", stays at 1,
            // removes the next "5", and then keeps "2", leaving "1","2".
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getZTBZ().equals("1") || data.get(i).getZTBZ().equals("2") || data.get(i).getZTBZ().equals("3") || data.get(i).getZTBZ().equals("4")) {

                } else {
                    data.remove(i);
                    i--;
                }
            }
            // Checked again because the filter can remove every entry.
            if (data.size() == 0) {
                CommonUtils.showToast("您今天没有预约！", false);
            } else {
                Bundle b = new Bundle();
                // Passes the untrimmed field text, unlike the request above.
                b.putString("patientName", etPatientName.getText().toString());
                b.putString("phoneNumber", etPhoneNumber.getText().toString());
                // Type "1" marks this name-and-phone path; the by-id path below passes "2".
                b.putString("type", "1");
                startCOActivity(LX_QiandaoActivity.class, b);
                // Finishing means Back from the next screen skips this form.
                this.finish();
            }
        }
    }

    /**
     * 通过id来拿到背后的数据
     */
    private void getQiandaoById() {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage msg = ThreadMessage.createThreadMessage(
                "getQiandaoByIdFinished", NetRequestCodes.i_getQiandaoById);
        // Reached only from setQianDao after a non-null patient was found, which is why getPatient
        // is called here without a check.
        msg.setStringData1(UserSession.getPatient().getBRBH());
        sendToBackgroud(msg);
    }

    /**
     * Uses the same empty checks and ZTBZ "1" to "4" filter as getPatinetNameFinished.
     */
    public void getQiandaoByIdFinished(ThreadMessage msg) {
        hideProgressDialog();
        List<QiandaoByName> data = QiandaoCache.getQiandaoList();
        if (data == null || data.size() == 0)
            CommonUtils.showToast("您今天没有预约！", false);
        else {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getZTBZ().equals("1") || data.get(i).getZTBZ().equals("2") || data.get(i).getZTBZ().equals("3") || data.get(i).getZTBZ().equals("4")) {

                } else {
                    data.remove(i);
                    i--;
                }
            }
            if (data.size() == 0) {
                CommonUtils.showToast("您今天没有预约！", false);
            } else {
                Bundle b = new Bundle();
                // Sends the session patient's BRBH and stored phone, not the typed text.
                b.putString("patientNum", UserSession.getPatient().getBRBH());// 病人标号
                b.putString("phoneNumber", UserSession.getPatient().getLXDH());// 联系电话
                b.putString("type", "2");// 入口参数
                startCOActivity(LX_QiandaoActivity.class, b);
                this.finish();
            }
        }
    }

    private void initcommGuHao(){
        // When the preference is empty, the old list contents are left as they are and only the
        // tvNoList notice is shown.
        String s=CommonUtils.getPreference("commGuHao");
        if(!CommonUtils.isEmpty(s)){
            listCommGuaHao.clear();
            listCommGuaHao.addAll(ResponseParser.parseCommGuaHaoList(s));
            adapter.notifyDataSetChanged();
            tvNoList.setVisibility(View.GONE);
        }else{
            tvNoList.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onResume() {
        // Reloading here means entries saved on another screen appear on return.
        super.onResume();
        initcommGuHao();
    }
}
