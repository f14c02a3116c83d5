/*
 * Estimates a due date from a date picked on a DatePicker. initViews binds the views and seeds
 * today's date, and initEvents keeps the shared date string in step with the picker. The button
 * handler adds 280 days and shows the result with a countdown. It then derives the Chinese zodiac
 * animal and the Western star sign of the due date from the result's text. The date string is the
 * only state shared between the picker listener and the button, so each click uses the last picked
 * value.
 */
package com.lenovo.masses.ui;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LX_HealthToolDuedateActivity extends BaseActivity {
	private TextView tvtitle,tvbirth,tvtobirth,tvneirong;
	private Button btnjisuan;
	private DatePicker dpDate;
	/**
	 * Today's date split into parts for DatePicker.init; month is zero-based as Calendar.MONTH
	 * returns it, so January is 0.
	 */
	private int year,month,day;
	/**
	 * Date text passed to CommonUtils.addDays on each click; it starts as today in yyyy-MM-dd and
	 * is replaced whenever the picker changes.
	 */
	private String date;
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_tool_duedate_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("预产期自测");
		mBottombar.setVisibility(View.GONE);
		btnjisuan = (Button)findViewById(R.id.btnjisuan);
		tvtitle =(TextView)findViewById(R.id.tvtitle);
		tvbirth =(TextView)findViewById(R.id.tvbirth);
		tvtobirth =(TextView)findViewById(R.id.leavebirth);
		tvneirong = (TextView)findViewById(R.id.tvneirong);
		dpDate = (DatePicker)findViewById(R.id.mDatePicker);
		Calendar csysdate = Calendar.getInstance();
		year = csysdate.get(Calendar.YEAR);
		month = csysdate.get(Calendar.MONTH);
		day = csysdate.get(Calendar.DAY_OF_MONTH);
		
		Date dd = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Seeding the string here means a click before any picker change computes from today.
		date = sdf.format(dd);
		
	}

	@Override
	protected void initEvents() {
		//获取日期
		dpDate.init(year, month, day, new DatePicker.OnDateChangedListener(){

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// monthOfYear is zero-based, hence the +1; the parts are not zero-padded, so 5
				// March 2024 becomes 2024-3-5.
				date =  year+ "-" + (monthOfYear+1) + "-" + dayOfMonth;
			}
			
		});
		
		btnjisuan.setOnClickListener(new View.OnClickListener() {
			
			private String sdate,edate,currdate;
			private int leaved;
			@Override
			public void onClick(View v) {
				// 预产期按所选日期加280天计算
				sdate = CommonUtils.addDays(date, "15");
				sdate =  CommonUtils.addDays(date, "0");
				edate = CommonUtils.addDays(sdate, "280");
				tvbirth.setText(edate);
				currdate = CommonUtils.today();
				// The remaining days are 280 minus the span CommonUtils.daysBetween reports
				// between today and the chosen date; for a span of 100 the label shows 180.
				leaved = CommonUtils.daysBetween(currdate,sdate);
				leaved = 280 - leaved;
				tvtitle.setText("准妈妈，您预产期将是");
				tvtobirth.setText("距宝宝出生还有"+leaved+"天");
			
				tvneirong.setText("宝宝的生肖将是："+getzodiac(edate)+"\r\n宝宝的星座将是："+getstar(edate));
				
			}
		});
		
	
	}
	/**
	 * Reads the month from indexes 5-6 and the day from 8-9, so d must be laid out like
	 * yyyy-MM-dd. A shorter string throws StringIndexOutOfBoundsException and non-digits throw
	 * NumberFormatException. Each month switches sign on its cutoff day: 2024-03-21 gives month 3,
	 * day 21, which is not below 21, so 白羊座. A month outside 1-12 returns an empty string.
	 */
	private String getstar(String d) {
		String star = "";
		String MM = d.substring(5, 7);
		String DD = d.substring(8, 10);

		int Month = Integer.parseInt(MM);
		int Day = Integer.parseInt(DD);
		switch (Month) {
		case 1:
			if (Day < 21)
				star = "摩羯座";
			else
				star = "水瓶座";
			break;
		case 2:
			if (Day < 20)
				star = "水瓶座";
			else
				star = "双鱼座";
			break;
		case 3:
			if (Day < 21)
				star = "双鱼座";
			else
				star = "白羊座";
			break;
		case 4:
			if (Day < 21)
				star = "白羊座";
			else
				star = "金牛座";
			break;
		case 5:
			if (Day < 22)
				star = "金牛座";
			else
				star = "双子座";
			break;
		case 6:
			if (Day < 22)
				star = "双子座";
			else
				star = "巨蟹座";
			break;
		case 7:
			if (Day < 23)
				star = "巨蟹座";
			else
				star = "狮子座";
			break;
		case 8:
			if (Day < 24)
				star = "狮子座";
			else
				star = "处女座";
			break;
		case 9:
			if (Day < 23)
				star = "处女座";
			else
				star = "天秤座";
			break;
		case 10:
			if (Day < 24)
				star = "天秤座";
			else
				star = "天蝎座";
			break;
		case 11:
			if (Day < 23)
				star = "天蝎座";
			else
				star = "射手座";
			break;
		case 12:
			if (Day < 22)
				star = "射手座";
			else
				star = "摩羯座";
			break;
		}
		return star;
	}

	/**
	 * Maps the first four characters, read as a year, onto the twelve-year cycle by year % 12;
	 * 2024 % 12 is 8, giving 龙, and 2020 gives 4, giving 鼠.
	 */
	private String getzodiac(String d) {
		
		String zodiac = "";
		String YYYY = d.substring(0, 4);
		int year = Integer.parseInt(YYYY);
		int temp = year % 12;
		switch (temp) {
		case 0:
			zodiac = "猴";
			break;
		case 1:
			zodiac = "鸡";
			break;
		case 2:
			zodiac = "狗";
			break;
		case 3:
			zodiac = "猪";
			break;
		case 4:
			zodiac = "鼠";
			break;
		case 5:
			zodiac = "牛";
			break;
		case 6:
			zodiac = "虎";
			break;
		case 7:
			zodiac = "兔";
			break;
		case 8:
			zodiac = "龙";
			break;
		case 9:
			zodiac = "蛇";
			break;
		case 10:
			zodiac = "马";
			break;
		case 11:
			zodiac = "羊";
			break;
		}
		return zodiac;
	}
	/**
	 * Wraps the text in a SpannableString with no spans attached.
	 */
	public static SpannableString light(CharSequence source) {  
        //SpannableString是有关textview各类特效的处理类  
        return new SpannableString(source);
    }  
}
