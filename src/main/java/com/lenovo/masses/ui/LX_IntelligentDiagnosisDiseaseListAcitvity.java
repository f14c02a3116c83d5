/*
 * Shows the diseases that match symptoms chosen earlier. It parses the symptom list passed as a
 * string extra, splits the selected ids into two comma-separated groups, and sends up to two
 * background requests, one for each non-empty group. Each request names its public callback by
 * string. Each callback hides the progress dialog and appends the results read from
 * BodyPartRepository to the shared listDisease, which backs the adapter. Tapping a row opens the
 * detail screen with that disease's name and id.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.BodyPartRepository;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.IntelDisease;
import com.lenovo.masses.domain.SelectSymptom;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.ui.adapter.IntelDiseaseAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_IntelligentDiagnosisDiseaseListAcitvity extends BaseActivity {
	
	private List<IntelDisease> listDisease = new ArrayList<IntelDisease>();
	private IntelDiseaseAdapter adapter;
	private Intent intent = null;	
	private ListView lvDisease;
	private String listRember;
	public static final String SYMPTOM_LIST = "symptomList";
	private List<SelectSymptom> listSelect = new ArrayList<>();
	/**
	 * Ids of selected entries that have no sub-symptoms, each followed by a comma; filled by getId
	 * and sent as the by-big-id payload.
	 */
	private StringBuffer sbBig = new StringBuffer();
	/**
	 * Ids of the sub-symptoms of selected entries, each followed by a comma; sent as the
	 * by-small-id payload.
	 */
	private StringBuffer sbSmall = new StringBuffer();
	
	@Override
	protected void initViews() {
		setContentView(R.layout.intelligent_diagnosis_disease_lsitactivity);
		mTopBar.setVisibility(View.VISIBLE);
		intent = getIntent();
		mTopBar.setTitleText("疾病");
		mBottombar.setVisibility(View.GONE);
		lvDisease = (ListView) findViewById(R.id.disease_list);
		listRember = intent.getStringExtra(SYMPTOM_LIST);
		listSelect = ResponseParser.parseSelectSymptomList(listRember);
		init();
	}

	@Override
	protected void initEvents() {
		lvDisease.setOnItemClickListener(new DiseaseItemClickListener());
	}
	
	/**
	 * The adapter is bound to listDisease before any request, so the callbacks only need to append
	 * and notify. getId must run first because the two emptiness checks read the buffers it fills.
	 * A group that is empty sends no request, so with no selections nothing is sent and no toast
	 * appears.
	 */
	private void init() {
		adapter = new IntelDiseaseAdapter(listDisease);
		lvDisease.setAdapter(adapter);
		getId();
		listDisease.clear();
		if(!CommonUtils.isEmpty(sbBig.toString())) {
			getDiseaseByBigId();
		}
		
		if(!CommonUtils.isEmpty(sbSmall.toString())) {
			getDiseaseBySmallId();
		}
		
	}
	
	/**
	 * 大数据选择的疾病数据
	 */
	@SuppressWarnings("unused")
	private void getDiseaseByBigId() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage tm = ThreadMessage.createThreadMessage(
				"getDiseaseDateFinished", NetRequestCodes.i_getDiseaseByBigId);
		tm.setStringData1(sbBig.toString());
		sendToBackgroud(tm);
	}
	
	@SuppressWarnings("unused")
	public void getDiseaseDateFinished(ThreadMessage message) {
		hideProgressDialog();
		List<IntelDisease> diseaseList = BodyPartRepository.getDiseaseListByBigId();
		if (diseaseList == null || (diseaseList.size() == 0)) {
			// The apology toast appears only when this response is empty and nothing has been
			// listed yet, so an empty reply after the other request already filled the list stays
			// silent.
			if (listDisease.size() == 0) {
				CommonUtils.showToast("抱歉,没有找到相关疾病，建议去医院就诊！", false);
			}
		} else {
			listDisease.addAll(diseaseList);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 小数据选择的疾病数据
	 */
	@SuppressWarnings("unused")
	private void getDiseaseBySmallId() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage tm = ThreadMessage.createThreadMessage(
				"getDiseaseBySmallIdFinished", NetRequestCodes.i_getDiseaseBySmallId);
		tm.setStringData1(sbSmall.toString());
		sendToBackgroud(tm);
	}
	
	@SuppressWarnings("unused")
	public void getDiseaseBySmallIdFinished(ThreadMessage message) {
		hideProgressDialog();
		List<IntelDisease> diseaseList = BodyPartRepository.getDiseaseListBySmallId();
		if (diseaseList == null || (diseaseList.size() == 0)) {
			if (listDisease.size() == 0) {
				CommonUtils.showToast("抱歉,没有找到相关疾病，建议去医院就诊！", false);
			}
		} else {
			listDisease.addAll(diseaseList);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Splits listSelect by whether an entry has sub-symptoms. For example, entry A with small list
	 * [a1, a2] and entry B with a null small list give sbSmall "a1,a2," and sbBig "B,". An empty
	 * small list counts like a null one, so the parent id goes to sbBig, and every id keeps a
	 * trailing comma. Called once from init; the buffers are not reset here, so a second call
	 * would append the same ids again.
	 */
	private void getId() {
		if (listSelect.size() != 0) {
			for (int i = 0; i < listSelect.size(); i++) {
				if(listSelect.get(i).getSmallList() != null) {
					if(listSelect.get(i).getSmallList().size() != 0) {
						for (int j = 0; j < listSelect.get(i).getSmallList().size(); j++) {
							sbSmall.append(listSelect.get(i).getSmallList().get(j).getId() + ",");
						}
					} else {
						sbBig.append(listSelect.get(i).getId() + ",");
					}
				} else {
					sbBig.append(listSelect.get(i).getId() + ",");
				}
			}
		}
	}
	
	class DiseaseItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes listDisease directly because the adapter was built over that same
			// list.
			IntelDisease disease = listDisease.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("diseaseName",
					disease.getJBMC());
			bundle.putString("diseaseID",
					disease.getJBID());
			LX_IntelligentDiagnosisDiseaseListAcitvity.this.startCOActivity(LX_IntelligentDiagnosisDiseaseDetailActivity.class,
					bundle);
		}

	}

}
