/*
 * Shows the details of one check-in record already held in QiandaoCache, in one of two layouts
 * picked by an integer intent extra. initViews binds every view and then calls init, which fills
 * them from the cached record. Type 1 shows the llTeJian panel with the patient's name, sex, an
 * age worked out from CSRQ, room, appointment number, body part, diagnosis and note. Any other
 * type shows the slMenZhen scroll view with department, doctor, appointment number, name, times,
 * location and room. getQiandaoDetailFinished only hides the progress dialog and reports an empty
 * cache.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenovo.masses.data.QiandaoCache;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.QiandaoByName;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 
 * 功能描述：签到详情图
 */
public class LX_QiandaoDetailActivity extends BaseActivity{
	/**
	 * Intent extra key read in initViews; the value 1 selects the llTeJian layout and any other
	 * value selects slMenZhen.
	 */
	public static final String QIANDAO_TYPE = "QIANDAO_TYPE";
	private TextView tvNewsTitle;
	private TextView tvkeshi;
	private TextView louceng;
	private TextView Doctorname;
	private TextView zhenshi;
	private TextView num;
	private TextView name;
	private TextView time1;
	private TextView showtime;
	/**
	 * Stays 0 when the extra is missing, so the slMenZhen layout is the default.
	 */
	private int qiandaoType = 0;
	private ScrollView slMenZhen;
	private LinearLayout llTeJian;
	private TextView tvTJBRXM;
	private TextView tvTJBRXB;
	private TextView tvTJNL;
	private TextView tvTJFJWZ;
	private TextView tvTJFJMC;
	private TextView tvTJFJMCFZ;
	private TextView tvTJYYXH;
	private TextView tvJTJCBW;
	private TextView tvTJLCZD;
	private TextView tvTJBZ;
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_qiandao_detail_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("签到小票");
		mBottombar.setVisibility(View.GONE);
		qiandaoType = getIntent().getIntExtra(LX_QiandaoDetailActivity.QIANDAO_TYPE,0);
		tvNewsTitle = (TextView)findViewById(R.id.news_Title);
		
		tvkeshi = (TextView)findViewById(R.id.tvkeshi);
		louceng = (TextView)findViewById(R.id.louceng);
		Doctorname = (TextView)findViewById(R.id.doctorname);
		zhenshi = (TextView)findViewById(R.id.zhenshi);
		num = (TextView)findViewById(R.id.num);
		name = (TextView)findViewById(R.id.name);
		time1 = (TextView)findViewById(R.id.time);
		showtime = (TextView)findViewById(R.id.showtime);
		
		slMenZhen = (ScrollView)findViewById(R.id.slMenZhen);
		llTeJian = (LinearLayout)findViewById(R.id.llTeJian);
		tvTJBRXM = (TextView)findViewById(R.id.tvTJBRXM);
		tvTJBRXB = (TextView)findViewById(R.id.tvTJBRXB);
		tvTJNL = (TextView)findViewById(R.id.tvTJNL);
		tvTJFJMC = (TextView)findViewById(R.id.tvTJFJMC);
		tvTJFJMCFZ = (TextView)findViewById(R.id.tvTJFJMCFZ);
		tvTJYYXH = (TextView)findViewById(R.id.tvTJYYXH);
		tvJTJCBW = (TextView)findViewById(R.id.tvJTJCBW);
		tvTJLCZD = (TextView)findViewById(R.id.tvTJLCZD);
		tvTJBZ = (TextView)findViewById(R.id.tvTJBZ);
		tvTJFJWZ = (TextView)findViewById(R.id.tvTJFJWZ);
		// init writes into every field bound above, so it must run after all the findViewById
		// calls.
		init();
	}	
	
	private void init(){
		// The record is read straight from the cache and used without a null check, so the cache
		// must be filled before this activity starts.
		QiandaoByName data = QiandaoCache.getQiandaoDetail();
		if(qiandaoType==1){
			slMenZhen.setVisibility(View.GONE);
			llTeJian.setVisibility(View.VISIBLE);
			tvTJBRXM.setText(data.getBRXM());
			// Only "1", compared case-insensitively, gives 男; any other value, including an empty
			// string, gives 女.
			String brxb = data.getBRXB().equalsIgnoreCase("1") ? "男" : "女";
			tvTJBRXB.setText(brxb);
			
			// A failure in the age calculation is only logged, so the age view keeps its layout
			// text and the lines below are still filled.
			try {
				int nianling = CommonUtils.getAge(data.getCSRQ());
				tvTJNL.setText(""+nianling);
			} catch (Exception e) {
				e.printStackTrace();
			}
			tvTJFJWZ.setText(data.getFJWZ());
			tvTJFJMC.setText(data.getFJMC());
			tvTJFJMCFZ.setText(data.getFJMC_FZ());
			tvTJYYXH.setText("预约号:"+data.getYYXH());
			tvJTJCBW.setText("部位:"+data.getJCBW());
			tvTJLCZD.setText("诊断:"+data.getLCZD());
			// The 注意 label is added only when there is a note; otherwise the view is cleared, so
			// no bare label shows.
			if(!CommonUtils.isEmpty(data.getBZ()))
				tvTJBZ.setText("注意:"+data.getBZ());
			else
				tvTJBZ.setText("");
		}else{
			// Every type other than 1 ends up here.
			slMenZhen.setVisibility(View.VISIBLE);
			llTeJian.setVisibility(View.GONE);
			tvkeshi.setText(data.getRealKSMC());
			Doctorname.setText(data.getRealYSXM());
			num.setText(data.getYYXH());
			name.setText(data.getBRXM());
			time1.setText(data.getYYSJ());
			louceng.setText(data.getAdress());
			zhenshi.setText(data.getFangNum());
			showtime.setText(data.getQDSJ());
		}
	}
	@Override
	protected void initEvents() {
		
	}
	
	/**
	 * Does not redraw the views; it only hides the dialog and shows a toast when the cache holds
	 * no detail.
	 */
	public void getQiandaoDetailFinished(ThreadMessage threadMessage){
		hideProgressDialog();
		QiandaoByName data = QiandaoCache.getQiandaoDetail();
		if (data == null)
			CommonUtils.showToast("获取数据失败！", false);
	}
	
}
