/*
 * Shows one lab test sheet, identified by the barcode passed in the ASSAY_ID extra, using two
 * chained requests. The first request is sent from init and fetches the report header by that
 * barcode. Its handler takes the first Report from ReportStore, fills the header text views
 * through fuzhi and keeps its sample number. Only when that sample number is non-empty does a
 * second request fetch the item rows. The second handler appends those rows to listReportDetail,
 * the list the adapter was built on. Each request opens the progress dialog, and its handler
 * closes it.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lenovo.masses.data.ReportStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Report;
import com.lenovo.masses.domain.ReportDetail;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.publics.xlistview.ListViewForScrollView;
import com.lenovo.masses.ui.adapter.ReportDetailAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 化验单详情
 * 
 */
public class LX_MyRecordsAssayDetailActivity extends BaseActivity {
	/**
	 * Intent extra key under which callers pass the barcode. LX_MyRecordsAssayListActivity fills
	 * it from an order's TXM.
	 */
	public static final String ASSAY_ID = "assayId";
	private ListViewForScrollView lvReport;
	private List<ReportDetail> listReportDetail = new ArrayList<ReportDetail>();
	private ReportDetailAdapter adapter;
	private Intent intent;
	private TextView tvSampleNO;
	private TextView tvBarcode;
	private TextView tvCheckItem;
	private TextView tvSampleType;
	private TextView tvPatientName;
	private TextView tvGenderAge;
	private TextView tvHospitalNumber;
	private TextView tvWard;
	private TextView tvClinicalDiagnosis;
	private TextView tvDeliverDoctor;
	private TextView tvChecker;
	private TextView tvReviewer;
	private TextView tvGatherTime;
	private TextView tvReceiveTime;
	private TextView tvReviewTime;
	/**
	 * Header record taken from the first reply. fuzhi reads it, so it must be set before fuzhi
	 * runs.
	 */
	private Report reportModle;
	/**
	 * Sample number copied from reportModle and used as the key of the item request. When it is
	 * empty, no item request is sent.
	 */
	private String sampleno;

	@Override
	protected void initViews() {
		setContentView(R.layout.my_records_assay_detail_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("化验单详情");
		mBottombar.setVisibility(View.GONE);
		intent = getIntent();
		tvSampleNO = (TextView) findViewById(R.id.sampleNO);
		tvBarcode = (TextView) findViewById(R.id.barcode);
		tvCheckItem = (TextView) findViewById(R.id.checkItem);
		tvSampleType = (TextView) findViewById(R.id.sampleType);
		tvPatientName = (TextView) findViewById(R.id.patientName);
		tvGenderAge = (TextView) findViewById(R.id.genderAge);
		tvHospitalNumber = (TextView) findViewById(R.id.hospitalNumber);
		tvWard = (TextView) findViewById(R.id.ward);
		tvClinicalDiagnosis = (TextView) findViewById(R.id.clinicalDiagnosis);
		tvDeliverDoctor = (TextView) findViewById(R.id.deliverDoctor);
		tvChecker = (TextView) findViewById(R.id.checker);
		tvReviewer = (TextView) findViewById(R.id.reviewer);
		tvGatherTime = (TextView) findViewById(R.id.gatherTime);
		tvReceiveTime = (TextView) findViewById(R.id.receiveTime);
		tvReviewTime = (TextView) findViewById(R.id.reviewTime);
		lvReport = (ListViewForScrollView) findViewById(R.id.assay_Listview);
		// init must run after lvReport is found and intent is set, because it attaches the adapter
		// and sends a request carrying the barcode extra.
		init();
	}

	@Override
	protected void initEvents() {
	}
	private void init() {
		adapter = new ReportDetailAdapter(listReportDetail);
		lvReport.setAdapter(adapter);
		geMyRecordsAssayDetailDate();
	}

	/**
	 * 根据传入的条码获取化验单
	 */
	private void geMyRecordsAssayDetailDate() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"geMyRecordsAssayDetailDateFinished",
				NetRequestCodes.i_getReportList);
		// The barcode extra is the lookup key here. fuzhi later shows the same extra in tvBarcode
		// rather than a value from the reply.
		msg.setStringData1(intent.getStringExtra(ASSAY_ID));
		sendToBackgroud(msg);
	}

	public void geMyRecordsAssayDetailDateFinished(final ThreadMessage msg) {
		hideProgressDialog();
		List<Report> list = ReportStore.getReportList();
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			// Only the first report is used, even when the store holds several.
			reportModle = list.get(0);
			sampleno = reportModle.getSAMPLENO();
			fuzhi();
			// The header is filled before items are requested, so a report with no sample number
			// still shows its header and simply gets no item rows.
			if (!CommonUtils.isEmpty(sampleno)) {
				geMyRecordsAssayDetailBySampleno();
			}
		}
	}

	/**
	 * 根据样本号获取化验单项目的列表
	 */
	private void geMyRecordsAssayDetailBySampleno() {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"geMyRecordsAssayDetailBySamplenoFinished",
				NetRequestCodes.i_getReportDetail);
		msg.setStringData1(sampleno);
		sendToBackgroud(msg);
	}

	public void geMyRecordsAssayDetailBySamplenoFinished(final ThreadMessage msg) {
		hideProgressDialog();
		List<ReportDetail> list = ReportStore.getReportDetailList();
		if (list == null || list.size() == 0) {
			CommonUtils.showToast("抱歉,找不到数据！", false);
		} else {
			// Appends rather than replaces. The ListView picks up the new rows only after
			// notifyDataSetChanged.
			listReportDetail.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	private void fuzhi() {
		tvSampleNO.setText(reportModle.getSAMPLENO());
		tvBarcode.setText(intent.getStringExtra(ASSAY_ID));
		tvCheckItem.setText(reportModle.getEXAMINAIM());
		tvSampleType.setText(reportModle.getSAMPLETYPE());
		tvPatientName.setText(reportModle.getPATIENTNAME());
		// SEX equal to "1", ignoring case, gives 男. Every other value gives 女.
		String gender = reportModle.getSEX().equalsIgnoreCase("1") ? "男" : "女";
		// An empty age becomes "", so a male patient with no age shows "男 | ".
		String age = CommonUtils.isEmpty(reportModle.getNL()) ? "" : reportModle.getNL();
		tvGenderAge.setText(gender + " | " + age);
		tvHospitalNumber.setText(CommonUtils.isEmpty(reportModle.getPATIENTID()) ? "" : reportModle.getPATIENTID());
		// An empty ward or bed falls back to a single space. For example, no ward and bed 12 gives
		// "病区：   床号：12".
		String ward = CommonUtils.isEmpty(reportModle.getBQMC()) ? " " : reportModle.getBQMC();
		String hospitalNumber = CommonUtils.isEmpty(reportModle.getDEPART_BED()) ? " " : reportModle.getDEPART_BED();
		tvWard.setText("病区：" + ward + "  床号：" + hospitalNumber);
		tvClinicalDiagnosis.setText(reportModle.getDIAGNOSTIC());
		tvDeliverDoctor.setText(reportModle.getRECEIVER());
		tvChecker.setText(reportModle.getEXECUTOR());
		tvReviewer.setText(reportModle.getCHECKOPERATOR());
		tvGatherTime.setText(reportModle.getEXECUTETIME());
		tvReceiveTime.setText(reportModle.getRECEIVETIME());
		tvReviewTime.setText(reportModle.getCHECKTIME());
	}
}
