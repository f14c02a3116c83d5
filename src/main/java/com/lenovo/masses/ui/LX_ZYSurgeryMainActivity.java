/*
 * Lists hospital wards in a grid, lets the user filter them by name, and shows the current user's
 * own surgery entry with a link to that ward's queue. initViews binds EndemicAdapter to
 * listEndemic, then sends two background requests: i_getSSSBQ for all wards and i_getSSSByBRBH for
 * the surgery matching the user's BRBH. Each result is read back from UserSession in the matching
 * Finished callback. The search button either swaps in a filtered adapter or restores the full
 * list. Tapping llCorrelationGR opens LX_ZYSurgeryDetailActivity with the session surgery's BQID
 * and BQMC.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Endemic;
import com.lenovo.masses.domain.Surgery;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.EndemicAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_ZYSurgeryMainActivity extends BaseActivity {

    /**
     * Panel for the user's own surgery; it stays hidden until getSSSByBRBHFinished finds one.
     */
    private LinearLayout llCorrelation;
    private LinearLayout llCorrelationGR;

    private EditText edtSearch;
    private Button btnSearch;
    private GridView gvSurgery;

    /**
     * Full ward list behind the main adapter; searches build a separate list and leave this one as
     * it is.
     */
    private List<Endemic> listEndemic = new ArrayList<Endemic>();
    private EndemicAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.lx_zysurgery_main_activity);
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setTitle("病区列表");
        mBottombar.setVisibility(View.GONE);

        llCorrelation = (LinearLayout) findViewById(R.id.llCorrelation);
        llCorrelation.setVisibility(View.GONE);
        llCorrelationGR = (LinearLayout) findViewById(R.id.llCorrelationGR);

        edtSearch = (EditText) findViewById(R.id.edtSearch);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        gvSurgery = (GridView) findViewById(R.id.gvSyrgery);
        adapter = new EndemicAdapter(listEndemic);
        gvSurgery.setAdapter(adapter);

        // Only the ward request shows the progress dialog, and both callbacks call
        // hideProgressDialog, so whichever reply arrives first dismisses it.
        getSSSBQ();

        getSSSByBRBH();
    }

    private void getSSSBQ() {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message = ThreadMessage.createThreadMessage("getSSSBQFinished", NetRequestCodes.i_getSSSBQ);
        sendToBackgroud(message);
    }

    public void getSSSBQFinished(ThreadMessage message) {
        hideProgressDialog();

        List<Endemic> listEnemic = UserSession.getEndemicList();
        // A non-empty result replaces listEndemic in place; a null or empty one keeps the current
        // grid and shows a toast.
        if (CommonUtils.isNotNull(listEnemic) && listEnemic.size() != 0) {
            this.listEndemic.clear();
            this.listEndemic.addAll(listEnemic);
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast("抱歉,暂时找不到病区数据!", false);
        }
    }

    private void getSSSByBRBH() {
        ThreadMessage message = ThreadMessage.createThreadMessage("getSSSByBRBHFinished", NetRequestCodes.i_getSSSByBRBH);
        // Requires UserSession.getUser() to be non-null, since its BRBH is read directly.
        message.setStringData1(UserSession.getUser().getBRBH());
        sendToBackgroud(message);
    }

    public void getSSSByBRBHFinished(ThreadMessage message) {
        hideProgressDialog();
        Surgery surgery = UserSession.getSurgery();
        // With no surgery for this user the panel is hidden and its text views are not touched.
        if (!CommonUtils.isNotNull(surgery)) {
            llCorrelation.setVisibility(View.GONE);
            return;
        } else {
            llCorrelation.setVisibility(View.VISIBLE);
        }

        String sszt = surgery.getSSZT();
        // Each field is written only when non-empty, so an empty value leaves whatever text the
        // view already holds, from the layout or an earlier reply.
        if (!CommonUtils.isEmpty(sszt)) {

            TextView tvSSZT = (TextView) findViewById(R.id.tvSSZT);
            tvSSZT.setText(sszt);
        }

        String xm = surgery.getXM();
        if (!CommonUtils.isEmpty(xm)) {

            TextView tvXM = (TextView) findViewById(R.id.tvXM);
            tvXM.setText(xm);
        }

        String bqmc = surgery.getBQMC();
        if (!CommonUtils.isEmpty(bqmc)) {

            TextView tvBQMC = (TextView) findViewById(R.id.tvBQMC);
            tvBQMC.setText(bqmc);
        }

        String cw = surgery.getCW();
        if (!CommonUtils.isEmpty(cw)) {

            TextView tvCW = (TextView) findViewById(R.id.tvCW);
            // The bed value gets the 床 suffix, e.g. 12 becomes 12床.
            tvCW.setText(cw + "床");
        }

        String sssmc = surgery.getSSSMC();
        if (!CommonUtils.isEmpty(sssmc)) {

            TextView tvSSSMC = (TextView) findViewById(R.id.tvSSSMC);
            tvSSSMC.setText(sssmc);
        }

        String ssjmc = surgery.getSSJMC();
        if (!CommonUtils.isEmpty(ssjmc)) {

            TextView tvSSJMC = (TextView) findViewById(R.id.tvSSJMC);
            tvSSJMC.setText(ssjmc);
        }

    }

    @Override
    protected void initEvents() {
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Non-empty text filters the grid; empty text restores the full list from
                // UserSession.
                String search = edtSearch.getText().toString();
                if (!CommonUtils.isEmpty(search)) {
                    searchBQ(search);
                } else {
                    listEndemic.clear();
                    // 初始化listEndemic的数据
                    if (CommonUtils.isNotNull(UserSession.getEndemicList())) {
                        listEndemic.addAll(UserSession.getEndemicList());
                    }
                    // The main adapter is set back because searchBQ may have put a filtered
                    // adapter on the grid.
                    gvSurgery.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        llCorrelationGR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // BQID and BQMC are read from the session surgery at click time, so this needs
                // getSSSByBRBHFinished to have stored a non-null surgery.
                Bundle options = new Bundle();
                // 传病区id和病区名称
                options.putString(LX_ZYSurgeryDetailActivity.BQID, UserSession.getSurgery().getBQID());
                options.putString(LX_ZYSurgeryDetailActivity.BQMC, UserSession.getSurgery().getBQMC());
                startCOActivity(LX_ZYSurgeryDetailActivity.class, options);
            }
        });
    }

    /**
     * 按病区名称搜索
     */
    private void searchBQ(String search) {
        // Matches are a substring test on BQMC against listEndemic in its original order:
        // searching 外 keeps every ward whose name contains 外.
        List<Endemic> searchBQList = new ArrayList<>();
        // With an empty listEndemic nothing happens and the grid keeps its current adapter.
        if (listEndemic.size() != 0) {
            for (int i = 0; i < listEndemic.size(); i++) {
                if (listEndemic.get(i).getBQMC().indexOf(search) > -1) {
                    searchBQList.add(listEndemic.get(i));
                }
            }
            // A new adapter shows the matches, while listEndemic and the main adapter stay intact
            // so that clearing the box can restore them.
            EndemicAdapter searchAdapter = new EndemicAdapter(searchBQList);
            gvSurgery.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        }
    }
}
