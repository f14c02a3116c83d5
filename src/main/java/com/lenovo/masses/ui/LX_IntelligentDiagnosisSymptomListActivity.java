/*
 * Lists the common symptoms of one body part, fetched page by page in the background, and on a tap
 * sends the chosen symptom either to its follow-up questions or straight into the selected-symptom
 * list. Requests go out through sendToBackgroud as ThreadMessages whose first argument names the
 * callback, getSymptomDateFinished or getQuestionDateFinished, and the callbacks read results from
 * BodyPartRepository rather than from the message. Paging state lives in pageObject and the isMore
 * flag; a footer pull sets isMore and asks for the next page, while a header pull only ends its
 * animation.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.data.BodyPartRepository;
import com.lenovo.masses.data.PageInfo;
import com.lenovo.masses.data.PageRequestHelper;
import com.lenovo.masses.domain.Question;
import com.lenovo.masses.domain.SelectSymptom;
import com.lenovo.masses.domain.Symptom;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.SymptomAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.PullToRefreshView;
import com.lenovo.masses.view.PullToRefreshView.OnFooterRefreshListener;
import com.lenovo.masses.view.PullToRefreshView.OnHeaderRefreshListener;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: (常发症状列表)<br>
 * 
 */
public class LX_IntelligentDiagnosisSymptomListActivity extends BaseActivity implements OnFooterRefreshListener, OnHeaderRefreshListener{
    public static final String BODYPART_ID = "bodyPartId";
    public static final String BODYPART_NAME = "bodyPartName";
    PullToRefreshView mPullToRefreshView;
    private ListView lvSymptom;
    private SymptomAdapter adapter;
    private Intent intent;
    
    /**
     * Backs the adapter directly; pages are appended to it and never replaced, so list indexes
     * match item positions.
     */
    private List<Symptom> listSymptom = new ArrayList<Symptom>();
    private List<Question> listQuestion = new ArrayList<Question>();
    
    /**
     * False only until the first footer pull; nothing sets it back, so after that every request
     * pages forward from pageObject.
     */
    private boolean isMore = false;
    private PageInfo pageObject = new PageInfo();

    @Override
    protected void initViews() {
        setContentView(R.layout.intelligent_diagnosis_symptom_listactivity);
        mTopBar.setVisibility(View.VISIBLE);
        intent = getIntent();
        mTopBar.setTitle(intent.getStringExtra(BODYPART_NAME));
        mBottombar.setVisibility(View.GONE);
        lvSymptom = (ListView)findViewById(R.id.symptom_list);
        mPullToRefreshView = (PullToRefreshView)findViewById(R.id.ptrvSymptom);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this, false);
        
        init();
    }

    @Override
    protected void initEvents() {
        lvSymptom.setOnItemClickListener(new SymptomItemClickListener());

    }

    private void init() {
        adapter = new SymptomAdapter(listSymptom);
        lvSymptom.setAdapter(adapter);
        
        getSymptomDate();
    }
    
    private void getSymptomDate() {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message = ThreadMessage.createThreadMessage("getSymptomDateFinished", NetRequestCodes.i_getSymptom);
        message.setStringData1(intent.getStringExtra(BODYPART_ID));//部位Id
        message.setStringData2(CommonUtils.getSharedValue("gender"));//性别
        message.setStringData3(CommonUtils.getSharedValue("age"));//年龄
        // Paging forward needs the previous response's page count. Example: a count of "3" with
        // getCurrentPage() at 3 drops the request with a last-page toast, while at 2 the page
        // moves to getNextPage(). parseInt throws if the count is not numeric.
        if (isMore && BodyPartRepository.getSymptom() != null) {
            if (pageObject.getCurrentPage() == Integer.parseInt(BodyPartRepository.getSymptom().getPageCount())) {
                hideProgressDialog();
                mPullToRefreshView.onFooterRefreshComplete();
                CommonUtils.showToast("已经是最后一页！", false);
                return;
            }
            pageObject.setPage(pageObject.getNextPage());
        } else {
            // The first load, or any load before a response exists, starts at page 0.
            pageObject.setPage(0);
        }
        // Page info travels through a shared helper rather than the message, so it has to be set
        // before the message is sent.
        PageRequestHelper.setPageInfo(pageObject);
        sendToBackgroud(message);
    }

    public void getSymptomDateFinished(ThreadMessage msg) {
        hideProgressDialog();
        mPullToRefreshView.onFooterRefreshComplete();
        Symptom symptom = BodyPartRepository.getSymptom();
        // A missing response, a null result and an empty result all end in the same toast, and
        // this path does not complete the header refresh.
        if (symptom == null || symptom.getResult() == null || symptom.getResult().size() == 0) {
            CommonUtils.showToast("抱歉,找不到数据!", false);
            mPullToRefreshView.onFooterRefreshComplete();
            return;
        }
        mPullToRefreshView.onHeaderRefreshComplete();
        // New rows are added after those already shown, so each page extends the list.
        listSymptom.addAll(symptom.getResult());
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Id and name ride in the message so the callback can build the next screen from msg alone.
     */
    private void getQuestionDate(String symptomId,String symptomName) {
        showProgressDialog(R.string.ProgressDialog_string);
        ThreadMessage message = ThreadMessage.createThreadMessage("getQuestionDateFinished", NetRequestCodes.i_getQuestion);
        message.setStringData1(symptomId);//症状Id
        message.setStringData2(symptomName);
        sendToBackgroud(message);
    }
    public void getQuestionDateFinished(ThreadMessage msg) {
        hideProgressDialog();
        SelectSymptom symptom = new SelectSymptom();
        listQuestion = BodyPartRepository.getQuestionList();
        // null means the request failed. An empty list means the symptom has no questions, so it
        // goes directly to the selected list as a SelectSymptom. Otherwise the question list opens
        // with the id and name as extras.
        if (listQuestion == null) {
            CommonUtils.showToast("获取数据失败！", false);
            return;
        }else if(listQuestion.size() == 0){
            Bundle bundle = new Bundle();
            symptom.setId(msg.getStringData1());//症状Id
            symptom.setName(msg.getStringData2());
            bundle.putSerializable(LX_IntelligentDiagnosisSelectedListActivity.SYMPTOM_LIST, symptom);
            startCOActivity(LX_IntelligentDiagnosisSelectedListActivity.class,bundle);
        }else{
            Intent  intent = new Intent(LX_IntelligentDiagnosisSymptomListActivity.this,LX_IntelligentDiagnosisQuestionListActivity.class);
            intent.putExtra("symptomId",msg.getStringData1());
            intent.putExtra("symptomName",msg.getStringData2());
            startActivity(intent);
        }
    }
    class SymptomItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            // position can index listSymptom directly because the adapter was built on that list.
            Symptom selectSymptom = listSymptom.get(position);
            getQuestionDate(selectSymptom.getZNZZID(),selectSymptom.getZZMC());
        }
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The next page is requested only after a one-second delay, and isMore is set just before
        // the request.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LX_IntelligentDiagnosisSymptomListActivity.this.isMore = true;
                LX_IntelligentDiagnosisSymptomListActivity.this.getSymptomDate();
            }
        }, 1000L);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull only stops the animation; no reload happens.
        mPullToRefreshView.onHeaderRefreshComplete();
    }
}
