/*
 * Pages through the logged-in user's treatment records. The first request, from init, resets the
 * page index to 0 and shows a progress dialog. Each footer pull then sets isMore and asks for the
 * next page, unless the current index already equals the page count stored in PlanStore. Every
 * finished load appends that page's rows to the backing list, so pages accumulate. The screen
 * finishes itself on resume, or when a side dialog is cancelled, if no user is logged in.
 */
package com.lenovo.masses.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.PlanStore;
import com.lenovo.masses.data.PageInfo;
import com.lenovo.masses.data.PageRequestHelper;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MyRecords;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.ui.adapter.MyRecordsAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.BroadSideDialog;
import com.lenovo.masses.view.PullToRefreshView;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的诊疗记录列表
 */
public class LX_MyRecordsListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
    /**
     * Only the footer load-more refresh does work; the header listener is registered with false
     * and completes at once.
     */
    PullToRefreshView mPullToRefreshView;
    private List<MyRecords> listmyMedicalRecords = new ArrayList<>();
    private ListView lvMyMedicalRecords;
    private MyRecordsAdapter adapter;
    /**
     * Starts false so the first request loads page 0; the first footer pull sets it to true and
     * nothing here sets it back.
     */
    private boolean isMore = false;// 是显示更多还是刷新
    /**
     * Holds the page index handed to PageRequestHelper before each request.
     */
    private PageInfo pageObject = new PageInfo();

    @Override
    protected void initViews() {
        setContentView(R.layout.my_records_listactivity);
        mTopBar.setVisibility(View.VISIBLE);
        mBottombar.setVisibility(View.GONE);
        mTopBar.setTitle("我的诊疗记录");
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.ptrvDisease);
        mPullToRefreshView.setOnHeaderRefreshListener(this,false);   //设为false，只显示上拉更多
        mPullToRefreshView.setOnFooterRefreshListener(this);
        lvMyMedicalRecords = (ListView) findViewById(R.id.myMedicalRecordsListview);
        init();
    }

    @Override
    protected void initEvents() {
        lvMyMedicalRecords.setOnItemClickListener(new RecordItemClickListener());
        // The right button and the right container open the same side dialog, and cancelling it
        // runs the login check.
        mTopBar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadSideDialog sideDialog = new BroadSideDialog();
                sideDialog.show();
                sideDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        myFinish();
                    }
                });
            }
        });
        // Same behaviour as the right button, so a tap anywhere in the container works.
        mTopBar.getRlRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadSideDialog sideDialog = new BroadSideDialog();
                sideDialog.show();
                sideDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        myFinish();
                    }
                });
            }
        });
    }
    /**
     * 初始化数据和适配器
     */
    private void init() {
        adapter = new MyRecordsAdapter(listmyMedicalRecords);
        lvMyMedicalRecords.setAdapter(adapter);
        geMyDedicalRecordsDate();
    }

    /**
     * ***********************************************************************************************************
     * 诊疗记录列表数据
     **********************************************************************************************************
     */
    private void geMyDedicalRecordsDate() {
        ThreadMessage tMsg = ThreadMessage.createThreadMessage("geMyDedicalRecordsDateFinished", NetRequestCodes.i_getMyMedicalRecords);
        // getLoginUser() is dereferenced here, and init calls this from initViews, before
        // onResume's login check.
        tMsg.setStringData1(UserSession.getLoginUser().getBRBH());
        // Paging is used only when more is requested and an earlier page result exists in
        // PlanStore; otherwise the request restarts at page 0.
        if (isMore && PlanStore.getMyRecordsPage() != null) {
            // pageCount is a String parsed to int; with index 2 and count "2" this stops with a
            // toast, while index 1 moves on to getNextPageIndex(). A non-numeric count throws
            // NumberFormatException.
            if (pageObject.getPageIndex() == Integer.parseInt(PlanStore.getMyRecordsPage().getPageCount())) {
                // The footer indicator is closed here because this early return sends no request,
                // so the finished callback will not run.
                mPullToRefreshView.onFooterRefreshComplete();
                CommonUtils.showToast("已经是最后一页！", false);
                return;
            } else {
                pageObject.setPageIndex(pageObject.getNextPageIndex());
            }
        } else {
            // The progress dialog is shown only on the page-0 path; load-more relies on the footer
            // indicator.
            showProgressDialog(R.string.ProgressDialog_string);
            pageObject.setPageIndex(0);
        }
        PageRequestHelper.setPageInfo(pageObject);
        sendToBackgroud(tMsg);
    }
    public void geMyDedicalRecordsDateFinished(ThreadMessage tMsg) {
        hideProgressDialog();
        // Called on every finish, whether the load came from init or from a footer pull.
        mPullToRefreshView.onFooterRefreshComplete();
        final List<MyRecords> results = PlanStore.getMyRecordsPage().getResult();
        if (null != results && 0 != results.size()) {
            mPullToRefreshView.setVisibility(View.VISIBLE);
            // Rows are appended and never cleared, so each page adds to the ones before it.
            listmyMedicalRecords.addAll(results);
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast("未找到相关诊疗记录！",false);
        }
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The request runs 1000 ms after the pull; View.postDelayed runs the runnable on the UI
        // thread, where isMore is also read.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isMore = true;
                geMyDedicalRecordsDate();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Header refresh does nothing except end its own animation.
        mPullToRefreshView.onHeaderRefreshComplete();
    }
    /**
     * 判断登录信息，为空时关闭页面
     */
    private void myFinish() {
        // The activity finishes only when no user is logged in; otherwise nothing happens.
        if (null == UserSession.getLoginUser()) {
            this.finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        myFinish();
    }

    /**
     * 每条记录的点击监听
     */
    class RecordItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the backing list directly, because the adapter was built from it.
            MyRecords model=listmyMedicalRecords.get(position);
            Bundle bundle=new Bundle();
            // The whole model is passed as a Serializable under the detail screen's key.
            bundle.putSerializable(LX_MyRecordsDetailActivity.MY_RECORD_MODEL,model);
            startCOActivity(LX_MyRecordsDetailActivity.class,bundle);
         }
    }

}
