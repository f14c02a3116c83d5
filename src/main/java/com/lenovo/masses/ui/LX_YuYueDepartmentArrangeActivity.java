/*
 * Shows a department's schedule slots, or the ZB doctor slots, and lets the user narrow them
 * before booking. initViews reads the department id, name and type from the intent and calls init,
 * which sets up the list adapter and popup and starts one of two background requests. The matching
 * ...Finished callback fills copyTempData, the unfiltered master, and listDepartmentArrange, the
 * rows on screen. The date, half-day and campus popup and the doctor-title buttons each rebuild
 * the rows from copyTempData and reset the other filter. Tapping a slot may ask for confirmation,
 * then start2Activity opens the doctor schedule screen.
 */
package com.lenovo.masses.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.masses.data.DataStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.DepartmentArrange;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.DepartmentArrangeAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LX_YuYueDepartmentArrangeActivity extends BaseActivity {

    /**
     * Intent extra keys read in initViews; callers must put the department id, name and type under
     * these names.
     */
    public final static String DEPERTMENT_ID = "DM";
    public final static String DEPERTMENT_NAME = "Name";
    public final static String DEPERTMENT_TYPE = "DEPERTMENT_TYPE";

    private ListView lvDepartmentArrange;
    private TextView tvDepartIntrodution, tvIntrodution_more;
    private Button btnSelectTime, btnSelectAMPM, btnSelectYuanQu;

    private DepartmentArrangeAdapter adapter;
    /**
     * Rows on screen; the adapter holds this same list instance, so it is cleared and refilled in
     * place, never reassigned, before notifyDataSetChanged.
     */
    private List<DepartmentArrange.DepartmentPB> listDepartmentArrange = new ArrayList<DepartmentArrange.DepartmentPB>();
    /**
     * Unfiltered master copy of the loaded slots; every filter starts from a fresh copy of it, so
     * no filter loses rows for the next one.
     */
    private List<DepartmentArrange.DepartmentPB> copyTempData = new ArrayList<DepartmentArrange.DepartmentPB>();
    /**
     * Scratch list for the doctor-title filter, refilled from copyTempData on every tap.
     */
    private List<DepartmentArrange.DepartmentPB> selectDocttorData = new ArrayList<DepartmentArrange.DepartmentPB>();

    /**
     * Filled on the first date pick; the tapped date popup row is read back from here by index.
     */
    private List<String> dateStr;

    private String depertmentId, depertmentName;
    private int depertmentType;

    private PopupWindow popup;
    private ListView lv_Popup;
    /**
     * Index order matters: popup position i picks ampmStrings[i] or yuanquStrings[i] directly, and
     * index 0 is the no-filter value (全天 all day, 全院 whole hospital) that the filter code tests
     * for.
     */
    private String[] ampmStrings = {"全天", "上午", "下午"};
    private String[] yuanquStrings = {"全院", "新院", "老院"};
    /**
     * Id of the button whose popup is open; the popup item listener uses it to know which choice
     * was made. Any value other than the time or AM/PM ids is treated as campus.
     */
    private int tag = R.id.btnSelectAMPM;
    private ArrayAdapter<String> adapterAmPmArrayList = null;
    private ArrayAdapter<String> adapterYuanQuArrayList = null;
    private ArrayAdapter<String> adapterDateArrayList = null;

    /**
     * ysTag holds the tag of the selected doctor-title button, empty meaning no title filter;
     * date, day and hospital are the current popup choices, read back from the button labels.
     */
    private String ysTag = "", date, day, hospital;

    @Override
    protected void initViews() {
        setContentView(R.layout.yuyue_departments_arrangement);

        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        lvDepartmentArrange = (ListView) findViewById(R.id.DepartmentArrange_listview);
        tvDepartIntrodution = (TextView) findViewById(R.id.departIntrodution);
        tvIntrodution_more = (TextView) findViewById(R.id.tvIntrodution_more);
        btnSelectTime = (Button) findViewById(R.id.btnSelectTime);
        btnSelectAMPM = (Button) findViewById(R.id.btnSelectAMPM);
        btnSelectYuanQu = (Button) findViewById(R.id.btnSelectYuanQu);

        depertmentId = getIntent().getStringExtra(DEPERTMENT_ID);
        depertmentName = getIntent().getStringExtra(DEPERTMENT_NAME);
        // Defaults to 0 when absent; only 1 switches init to the ZB doctor list request.
        depertmentType = getIntent().getIntExtra(DEPERTMENT_TYPE, 0);

        mTopBar.setTitleText(depertmentName);
        // init must run here because it creates lv_Popup and the adapter, which initEvents then
        // uses.
        init();

    }


    @Override
    protected void initEvents() {

        lvDepartmentArrange.setOnItemClickListener(new DepartmentItemClickListener());
        tvIntrodution_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the introduction text and swaps the icon on the "more" link to match its
                // state.
                if (tvDepartIntrodution.getVisibility() == view.VISIBLE) {
                    getResources().getDrawable(R.drawable.about_us);
                    tvDepartIntrodution.setVisibility(view.GONE);
                    tvIntrodution_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ico_list_item), null);
                } else {
                    tvDepartIntrodution.setVisibility(view.VISIBLE);
                    tvIntrodution_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.bg_more), null);
                }
            }
        });


        lv_Popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Resets all five doctor-title buttons to 30dp and clears ysTag, because a popup
                // choice replaces any title filter with one based on the full data.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtils.dip2px(30));
                ((Button) findViewById(R.id.btnZhuRen)).setLayoutParams(params);
                ((Button) findViewById(R.id.btnFuZhuRen)).setLayoutParams(params);
                ((Button) findViewById(R.id.btnZhuZhi)).setLayoutParams(params);
                ((Button) findViewById(R.id.btnZhuYuan)).setLayoutParams(params);
                ((Button) findViewById(R.id.btnMingYi)).setLayoutParams(params);
                ysTag = "";

                List<DepartmentArrange.DepartmentPB> selectdata = new ArrayList<DepartmentArrange.DepartmentPB>();
                selectdata.clear();
                List<DepartmentArrange.DepartmentPB> selectdata1 = new ArrayList<DepartmentArrange.DepartmentPB>();
                selectdata1.clear();
                // Works on a copy of the master list, since filterDay and filterHostpitaList
                // remove entries from the list they are given.
                selectdata1.addAll(copyTempData);

                // Starts from the labels already on the three buttons, so the choice made now is
                // combined with the two earlier choices.
                date = btnSelectTime.getText().toString();
                day = btnSelectAMPM.getText().toString();
                hospital = btnSelectYuanQu.getText().toString();
                if (tag == R.id.btnSelectTime) {
                    if (dateStr == null) {
                        dateStr = CommonUtils.getDateList(new Date(), 14);
                    }
                    // i is the tapped row in adapterDateArrayList; dateStr is built by the same
                    // CommonUtils.getDateList call with 14, so the rows line up by index.
                    date = dateStr.get(i).toString();
                    btnSelectTime.setText(date);
                } else if (tag == R.id.btnSelectAMPM) {
                    day = ampmStrings[i];
                    btnSelectAMPM.setText(day);
                } else {
                    hospital = yuanquStrings[i];
                    btnSelectYuanQu.setText(hospital);
                }

                // The date filter compares the first ten characters of SBSJ with the chosen label;
                // the label 全部日期 (all dates) skips it. Example: choosing a date, then 下午 and 新院,
                // keeps slots on that date, in the afternoon, with campus code 02.
                if (selectdata1.size() > 0 && !date.equals("全部日期")) {
                    for (int j = 0; j < selectdata1.size(); j++) {
                        String dates = selectdata1.get(j).getM_YSPB().getSBSJ().substring(0, 10).trim();
                        if (date.equals(dates)) {
                            selectdata.add(selectdata1.get(j));
                        }
                    }
                    if (selectdata.size() > 0 && !day.equals("全天")) {
                        selectdata = filterDay(selectdata, day);
                    }

                    if (selectdata.size() > 0 && !hospital.equals("全院")) {
                        selectdata = filterHostpitaList(selectdata, hospital);
                    }

                } else {


                    // No date chosen: apply only the half-day and campus filters, or show the
                    // whole copy when both are at their defaults.
                    if (!day.equals("全天")) {
                        if (selectdata1.size() > 0 && !day.equals("全天")) {
                            selectdata = selectdata1;
                            selectdata = filterDay(selectdata, day);
                        }
                        if (selectdata.size() > 0 && !hospital.equals("全院")) {
                            selectdata = filterHostpitaList(selectdata, hospital);
                        }
                    } else {
                        if (!hospital.equals("全院")) {
                            selectdata = filterHostpitaList(selectdata1, hospital);
                        } else {
                            selectdata = selectdata1;
                        }

                    }
                }


                // Refills the shared list in place so the adapter sees the change, then closes the
                // popup.
                listDepartmentArrange.clear();
                listDepartmentArrange.addAll(selectdata);
                adapter.notifyDataSetChanged();
                popup.dismiss();
            }
        });
    }

    /**
     * Removes entries in place from the given list and returns that same list. For each slot it
     * builds that slot's date plus " 11:59:59" and calls CommonUtils.isLater with the slot time;
     * 上午 drops slots where it returns true and 下午 drops those where it returns false, so the two
     * choices split the slots with none in both. Any other value leaves the list unchanged. Walks
     * backwards so removals don't shift indexes not yet visited.
     */
    private List<DepartmentArrange.DepartmentPB> filterDay(List<DepartmentArrange.DepartmentPB> departmentPBs, String day) {

        for (int i = departmentPBs.size() - 1; i >= 0; i--) {

            String conpareDate = departmentPBs.get(i).getM_YSPB().getSBSJ().substring(0, 10) + " 11:59:59";
            if (day.equals("上午")) {

                if (CommonUtils.isLater(departmentPBs.get(i).getM_YSPB().getSBSJ(), conpareDate)) {
                    departmentPBs.remove(departmentPBs.get(i));
                }
            } else if (day.equals("下午")) {

                if (!CommonUtils.isLater(departmentPBs.get(i).getM_YSPB().getSBSJ(), conpareDate)) {
                    departmentPBs.remove(departmentPBs.get(i));
                }
            }

        }


        return departmentPBs;
    }


    /**
     * Keeps only slots whose campus code YQDM matches: 老院 maps to "01", any other label to "02".
     * Removes in place, walking backwards, and returns the same list; 全院 or an empty list comes
     * back untouched.
     */
    private List<DepartmentArrange.DepartmentPB> filterHostpitaList(List<DepartmentArrange.DepartmentPB> departmentPBs, String hospitaStr) {


        String hospitaCode = "";
        if (hospitaStr.equals("老院")) {
            hospitaCode = "01";
        } else {
            hospitaCode = "02";
        }
        if (departmentPBs.size() > 0 && !hospitaStr.equals("全院")) {
            for (int i = departmentPBs.size() - 1; i >= 0; i--) {
                if (!hospitaCode.equals(departmentPBs.get(i).getM_YSPB().getYQDM())) {
                    departmentPBs.remove(departmentPBs.get(i));
                }

            }
        }
        return departmentPBs;
    }


    /**
     * Handles a tap on a slot, asking for confirmation first when the slot has a special focus or
     * a fee of at least 50.
     */
    class DepartmentItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final DepartmentArrange.DepartmentPB pb = listDepartmentArrange.get(position);
            // A SYH of 0 means the slot has no numbers left to book, so it stops with a toast.
            if (pb.getSYH() == 0) {
                CommonUtils.showToast("本排班没有号源，请选择其他排班进行预约！", false);
                return;
            }

            // Four cases in order: a special focus (ZBYY) and a fee of at least 50 give a dialog
            // naming both; only the focus gives a focus dialog; only the fee gives a dialog with
            // the visit type ZLLX and the fee; otherwise the next screen opens directly. Example:
            // XMJE 50.0 with an empty ZBYY asks first, 49.9 does not. Cancel does nothing.
            if (!CommonUtils.isEmpty(pb.getM_YSPB().getZBYY()) && (pb.getM_YSPB().getXMJE() >= 50.0) ) {
                new AlertDialog.Builder(LX_YuYueDepartmentArrangeActivity.this).setTitle("提示").setMessage("本排班专看【" + pb.getM_YSPB().getZBYY() + "】，挂号费为【" + pb.getM_YSPB().getXMJE() +"】元 确定要预约吗？\n\n注意:具体金额以医院提供的票据为准").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        start2Activity(pb);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create().show();


            } else if (!CommonUtils.isEmpty(pb.getM_YSPB().getZBYY())) {
                new AlertDialog.Builder(LX_YuYueDepartmentArrangeActivity.this).setTitle("提示").setMessage("本排班专看【" + pb.getM_YSPB().getZBYY() + "】， 确定要预约吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        start2Activity(pb);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create().show();
            } else if ( pb.getM_YSPB().getXMJE() >= 50.0) {

                new AlertDialog.Builder(LX_YuYueDepartmentArrangeActivity.this).setTitle("提示").setMessage("本排班为【" + pb.getM_YSPB().getZLLX() + "】挂号费为【" + pb.getM_YSPB().getXMJE() +"】元 确定要预约吗？\n\n注意:具体金额以医院提供的票据为准").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        start2Activity(pb);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create().show();

            } else {
                start2Activity(pb);
            }
        }
    }


    private void init() {
        // The adapter is given listDepartmentArrange itself, which later code refills in place.
        adapter = new DepartmentArrangeAdapter(listDepartmentArrange);
        lvDepartmentArrange.setAdapter(adapter);
        // Picks the request by the intent's type; both callbacks read their result from
        // DataStore.getDepartmentArrange.
        if (depertmentType == 1) {
            getZBDoctorlist();

        } else {
            getDepartmentArrangeDate();

        }

        adapterAmPmArrayList = new ArrayAdapter<String>(this, R.layout.arrary_item, ampmStrings);
        adapterYuanQuArrayList = new ArrayAdapter<String>(this, R.layout.arrary_item, yuanquStrings);
        // The date choices come from CommonUtils.getDateList starting now with 14.
        adapterDateArrayList = new ArrayAdapter<String>(this, R.layout.arrary_item, CommonUtils.getDateList(new Date(), 14));

        View contentView = getLayoutInflater().inflate(R.layout.yuyue_popup, null);
        // Any touch on the popup content dismisses it; returning false lets the list still receive
        // the touch, so the item click is still delivered.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popup.dismiss();
                return false;
            }
        });
        // Starts as a square one third of the screen width per side; being focusable and
        // outside-touchable lets a tap outside close it.
        popup = new PopupWindow(contentView, CommonUtils.getScreenWidth() / 3, CommonUtils.getScreenWidth() / 3);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        lv_Popup = (ListView) contentView.findViewById(R.id.lvPopupSelect);

    }


    /**
     * Public with a View argument, the form Android onClick handlers need. Records which popup is
     * open in tag and sizes it: if getScreenWidth returns 1080, the date popup is 460 by 560 and
     * the others are 360 by 360.
     */
    public void onPopupButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btnSelectTime:
                tag = R.id.btnSelectTime;
                lv_Popup.setAdapter(adapterDateArrayList);
                popup.setWidth(CommonUtils.getScreenWidth() / 3 + 100);
                popup.setHeight(CommonUtils.getScreenWidth() / 3 + 200);
                break;
            case R.id.btnSelectAMPM:
                tag = R.id.btnSelectAMPM;
                lv_Popup.setAdapter(adapterAmPmArrayList);
                popup.setWidth(CommonUtils.getScreenWidth() / 3);
                popup.setHeight(CommonUtils.getScreenWidth() / 3);
                break;
            case R.id.btnSelectYuanQu:
                tag = R.id.btnSelectYuanQu;
                lv_Popup.setAdapter(adapterYuanQuArrayList);
                popup.setWidth(CommonUtils.getScreenWidth() / 3);
                popup.setHeight(CommonUtils.getScreenWidth() / 3);
                break;
        }
        popup.showAsDropDown(view);

    }


    /**
     * Doctor-title filter: the button's tag is matched against each slot's GZDM. Tapping the
     * selected button again clears the filter and shows every slot. The view must carry a non-null
     * tag.
     */
    public void onDoctorButtonClick(View view) {

        selectDocttorData.clear();
        selectDocttorData.addAll(copyTempData);

        if (ysTag.equals(view.getTag().toString())) {
            ysTag = "";
        } else {
            ysTag = view.getTag().toString();
            for (int i = selectDocttorData.size() - 1; i >= 0; i--) {
                if (!selectDocttorData.get(i).getM_YSPB().getGZDM().equals(view.getTag().toString())) {
                    selectDocttorData.remove(i);
                }
            }
        }
        listDepartmentArrange.clear();
        listDepartmentArrange.addAll(selectDocttorData);

        // Resets the popup labels, because this filter starts from the full data and drops any
        // earlier date, half-day or campus choice.
        btnSelectTime.setText("全部日期");
        btnSelectAMPM.setText("全天");
        btnSelectYuanQu.setText("全院");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtils.dip2px(30));
        ((Button) findViewById(R.id.btnZhuRen)).setLayoutParams(params);
        ((Button) findViewById(R.id.btnFuZhuRen)).setLayoutParams(params);
        ((Button) findViewById(R.id.btnZhuZhi)).setLayoutParams(params);
        ((Button) findViewById(R.id.btnZhuYuan)).setLayoutParams(params);
        ((Button) findViewById(R.id.btnMingYi)).setLayoutParams(params);

        adapter.notifyDataSetChanged();

        // The active title button is drawn 40dp tall against 30dp for the rest.
        if (!ysTag.equals("")) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtils.dip2px(40));
            switch (view.getId()) {
                case R.id.btnZhuRen:
                    ((Button) findViewById(R.id.btnZhuRen)).setLayoutParams(params1);
                    break;
                case R.id.btnFuZhuRen:
                    ((Button) findViewById(R.id.btnFuZhuRen)).setLayoutParams(params1);
                    break;
                case R.id.btnZhuZhi:
                    ((Button) findViewById(R.id.btnZhuZhi)).setLayoutParams(params1);
                    break;
                case R.id.btnZhuYuan:
                    ((Button) findViewById(R.id.btnZhuYuan)).setLayoutParams(params1);
                    break;
                case R.id.btnMingYi:
                    ((Button) findViewById(R.id.btnMingYi)).setLayoutParams(params1);
                    break;

            }
        }
    }

    /**
     * 获取科室排班
     */
    private void getDepartmentArrangeDate() {

        showProgressDialog(R.string.ProgressDialog_string);
        // The first argument is the name of the callback method below; the department id travels
        // in stringData1.
        ThreadMessage message = ThreadMessage.createThreadMessage("getDepartmentArrangeDateFinished",
                NetRequestCodes.i_getDepartmentArrange);
        message.setStringData1(depertmentId);
        sendToBackgroud(message);
    }

    /**
     * Runs after the background request. A null result shows a failure toast and leaves the list
     * empty. On success the result fills both the master copy and the rows on screen, and
     * non-empty info is rendered as HTML into the introduction view.
     */
    public void getDepartmentArrangeDateFinished(ThreadMessage msg) {

        hideProgressDialog();
        DepartmentArrange departmentArrange = DataStore.getDepartmentArrange();
        if (departmentArrange == null) {
            CommonUtils.showToast("获取数据失败！", false);
        } else {
            copyTempData.addAll(departmentArrange.getResult());
            if (!CommonUtils.isEmpty(departmentArrange.getInfo())) {
                tvDepartIntrodution.setText(Html.fromHtml(departmentArrange.getInfo()));
            }
            listDepartmentArrange.addAll(departmentArrange.getResult());

            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取ZB医生排班列表
     */
    private void getZBDoctorlist() {

        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message = ThreadMessage.createThreadMessage("getZBDoctorlistFinished",
                NetRequestCodes.i_getZBDoctorlist);
        message.setStringData1(depertmentId);
        sendToBackgroud(message);
    }

    /**
     * Same handling as getDepartmentArrangeDateFinished, for the ZB doctor request.
     */
    public void getZBDoctorlistFinished(ThreadMessage msg) {

        hideProgressDialog();
        DepartmentArrange departmentArrange = DataStore.getDepartmentArrange();
        if (departmentArrange == null) {
            CommonUtils.showToast("获取数据失败！", false);
        } else {
            copyTempData.addAll(departmentArrange.getResult());
            if (!CommonUtils.isEmpty(departmentArrange.getInfo())) {
                tvDepartIntrodution.setText(Html.fromHtml(departmentArrange.getInfo()));
            }
            listDepartmentArrange.addAll(departmentArrange.getResult());
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Packs the slot's doctor id, doctor name, schedule id, start time and RYKID as strings, with
     * numbers turned into text by joining them with "". It adds the department name and opens
     * LX_YuYueDoctorArrangeActivity with this bundle.
     */
    public void start2Activity(DepartmentArrange.DepartmentPB pb) {

        Bundle data = new Bundle();
        data.putString("doctorId", pb.getM_YSPB().getYSYHID() + "");
        data.putString("doctorName", pb.getM_YSPB().getYSXM());
        data.putString("arrangeId", pb.getM_YSPB().getPBID() + "");
        data.putString("depertmentName", depertmentName);
        data.putString("date", pb.getM_YSPB().getSBSJ());
        data.putString("RYKID", pb.getM_YSPB().getRYKID() + "");

        startCOActivity(LX_YuYueDoctorArrangeActivity.class, data);
    }

}
