/*
 * Searches a patient's past appointments by name and phone number. On each resume the saved
 * shortcut list is read from shared preferences as JSON and shown; tapping an entry copies its
 * name and phone into the two fields. When search is pressed, both fields must be non-empty.
 * setSearch then picks the login query if the fields match the session patient, and the direct
 * query if they do not. Each query is sent to the background inside a ThreadMessage that carries
 * the name of its matching ...Finished method. That method reads the result list from UserSession
 * and, if the list has records, opens the list screen and finishes.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.domain.CommGuaHao;
import com.lenovo.masses.domain.HistoryYuYue;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.CommGuaHaoAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_YuYueHistoryActivity extends BaseActivity {
    // 患者姓名、手机、查询
    private EditText etPatientName, etPhoneNumber;
    private Button btnSearch;
    // 常用挂号
    private ListView lvCommGuaHao;
    private CommGuaHaoAdapter adapter;
    /**
     * This same list object is handed to the adapter in initViews and is refilled in place by
     * initcommGuHao, so the ListView shows whatever it currently holds.
     */
    private List<CommGuaHao> listCommGuaHao = new ArrayList<CommGuaHao>();
    private TextView tvNoList;
    private Button btnQKName;
    private Button btnQKPhone;
    @Override
    protected void initViews() {
        setContentView(R.layout.yuyue_history_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        mTopBar.setTitle("历史预约查询");
        //通过id得到Activity里面的控件
        etPatientName = (EditText)findViewById(R.id.patient_name);
        etPhoneNumber = (EditText)findViewById(R.id.phone_number);
        btnSearch = (Button)findViewById(R.id.submit_btn);
        lvCommGuaHao = (ListView)findViewById(R.id.lvCommGuaHao);
        // The adapter wraps listCommGuaHao, so later changes must go through clear/addAll on that
        // list followed by notifyDataSetChanged.
        adapter = new CommGuaHaoAdapter(listCommGuaHao);
        lvCommGuaHao.setAdapter(adapter);
        tvNoList = (TextView)findViewById(R.id.tvNoList);
        btnQKName = (Button)findViewById(R.id.btnQKName);
        btnQKPhone = (Button)findViewById(R.id.btnQKPhone);

        //判断用户是否已登录，获得填充信息
        Patient user = UserSession.getPatient();
        //登录成功，获取患者姓名及手机号码，并赋值到输入框中
        if(user != null){
            // Prefilling from the session patient means an unchanged form passes setSearch's
            // comparison and takes the login route.
            etPatientName.setText(user.getBRXM());
            etPhoneNumber.setText(user.getLXDH());
        } else if(CommonUtils.isDebugMode()){ //模拟数据
            // Placeholder values are used only in debug mode and only when no patient is in the
            // session.
            etPatientName.setText("测试数据"); //测试数据
            etPhoneNumber.setText("13888888888");
        }
    }

    @Override
    protected void initEvents() {
        btnQKName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                etPatientName.setText("");
            }
        });
        btnQKPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                etPhoneNumber.setText("");
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查姓名不能为空
                if(CommonUtils.isEmpty(etPatientName.getText().toString())){
                    CommonUtils.showToast("姓名不能为空！", false);
                    return;
                }
                //检查手机号码不能为空
                if(CommonUtils.isEmpty(etPhoneNumber.getText().toString())){
                    CommonUtils.showToast("手机号码不能为空！", false);
                    return;
                }
                // setSearch is reached only after both fields pass CommonUtils.isEmpty.
                setSearch();
            }
        });
        lvCommGuaHao.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            //获取常用挂号信息
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Choosing an entry only fills the fields; the user still has to press search.
                etPatientName.setText(listCommGuaHao.get(position).getName());
                etPhoneNumber.setText(listCommGuaHao.get(position).getPhone());
            }
        });
    }

    /**
     * The fields are trimmed and compared with the session patient's BRXM and LXDH. Example: if
     * the session holds name A and phone 13800000000, typing " A " with that phone gives the login
     * query, while typing another phone gives the direct query.
     */
    private void setSearch () {
        Patient user = UserSession.getPatient();
        //判断就诊信息输入与登录用户信息是否一致
        if(user != null){
            String phoneNum = user.getLXDH();
            //登录状态，就诊信息跟登录用户一致，通过登录途径查询
            if(user.getBRXM().equals(etPatientName.getText().toString().trim())
                    && phoneNum.equals(etPhoneNumber.getText().toString().trim())){
                getYuYueByLogin();
            }
            //登录状态但就诊信息跟登录用户不同，通过非登录途径查询
            else {
                getYuYueByDirect();

            }
        }
        //完全非登录状态，通过非登录途径查询
        else {
            getYuYueByDirect();

        }
    }

    //该方法功能：登录之后的查询
    private void getYuYueByLogin() {
        showProgressDialog(R.string.ProgressDialog_string);
        // The login query sends the session patient's BRBH and a phone number, not the typed text.
        // The phone is LXDH, or YDDH when LXDH is empty.
        ThreadMessage message = ThreadMessage.createThreadMessage("getYuYueByLoginFinished", NetRequestCodes.i_getHistoryYuYuebyLogin);
        message.setStringData1(UserSession.getPatient().getBRBH());
        message.setStringData2(CommonUtils.isNotEmpty(UserSession.getPatient().getLXDH()) ? UserSession.getPatient().getLXDH() : UserSession.getPatient().getYDDH());

        sendToBackgroud(message);
    }

    //登录之后查询的回调方法
    public void getYuYueByLoginFinished(ThreadMessage message) {
        hideProgressDialog();
        // The result is taken from UserSession, not from the message; a null or empty list counts
        // as no records.
        List<HistoryYuYue> list= UserSession.getHistoryYuYueList();
        if (list!= null && list.size() != 0) {
            Bundle bundle = new Bundle(); //封装Bundle数据，供跳转使用
            // The bundle passes the message's two strings on, so for this route patientName holds
            // the BRBH. Type "2" tells the list screen to repeat the login query with those
            // strings.
            bundle.putString("patientName", message.getStringData1());
            bundle.putString("phoneNumber", message.getStringData2());
            bundle.putString("type", "2");
            startCOActivity(LX_YuYueHistoryListActivity.class, bundle);
            // Finishing here removes the form from the back stack, so Back from the list screen
            // does not return to it.
            this.finish();
        } else {
            CommonUtils.showToast("未找到相关预约记录！", false);
        }
    }

    //该方法功能：非登录之后的查询
    private void getYuYueByDirect() {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message = ThreadMessage.createThreadMessage("getYuYueByDirectFinished", NetRequestCodes.i_getHistoryYuYuebyDirect);
        // The raw, untrimmed field text is sent, unlike the trimmed text compared in setSearch.
        message.setStringData1(etPatientName.getText().toString());
        message.setStringData2(etPhoneNumber.getText().toString());
        sendToBackgroud(message);
    }

    //非登录之后查询的回调方法
    public void getYuYueByDirectFinished(ThreadMessage message) {
        hideProgressDialog();
        List<HistoryYuYue> list= UserSession.getHistoryYuYueList();
        if (list != null && list.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("patientName", message.getStringData1());
            bundle.putString("phoneNumber", message.getStringData2());
            // Type "1" makes the list screen re-query through the direct route with the typed name
            // and phone.
            bundle.putString("type", "1");
            startCOActivity(LX_YuYueHistoryListActivity.class, bundle);
            this.finish();
        } else {
            CommonUtils.showToast("未找到相关预约记录！", false);
        }
    }


    /**
     * The shortcut list is stored as a JSON string under "commGuHao". When that string is empty,
     * only the no-list notice is shown and the current entries are not cleared.
     */
    private void initcommGuHao(){
        String json = CommonUtils.getSharedValue("commGuHao");
        if(!CommonUtils.isEmpty(json)) {
            listCommGuaHao.clear();
            listCommGuaHao.addAll(ResponseParser.parseCommGuaHaoList(json));
            adapter.notifyDataSetChanged();
            tvNoList.setVisibility(View.GONE);
        }else{
            tvNoList.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void  onResume() {
        super.onResume();
        // Reloading on every resume shows entries saved while another screen was in front.
        initcommGuHao();
    }

}
