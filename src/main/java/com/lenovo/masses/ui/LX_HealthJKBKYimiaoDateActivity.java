/*
 * Lets the user pick a birth date and opens the vaccine list screen in one of two modes. "All"
 * opens the full vaccine list with no date. "Recent" sends the current date string as the
 * birthday. The date string starts as today's date and is rewritten whenever the picker changes.
 */
package com.lenovo.masses.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.lenovo.masses.base.BaseActivity;
import com.wyyy.masses.zsqy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 健康百科 疫苗查询 按日期查询
 */
public class LX_HealthJKBKYimiaoDateActivity extends BaseActivity {
	private DatePicker dpDate;
	private Button btnAll;
	private Button btnRecent;
	/**
	 * Today's year, zero-based month and day, read from Calendar; these seed the picker in
	 * initEvents.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Sent as the birthday when "Recent" is pressed; initViews sets it first and the picker
	 * listener updates it.
	 */
	private String date;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_yimiao_date_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("疫苗查询");
		mBottombar.setVisibility(View.GONE);
		dpDate = (DatePicker) findViewById(R.id.mDatePicker);
		btnAll = (Button) findViewById(R.id.button_all);
		btnRecent = (Button) findViewById(R.id.button_near);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		Date d = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Until the user moves the picker, the birthday is today's date in zero-padded yyyy-MM-dd
		// form.
		date = format.format(d);
	}

	@Override
	protected void initEvents() {
		btnAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "Searchtype" matches LX_HealthJKBKYimiaoAllActivity.SEARCH_TYPE, and "allByDate"
				// is one of the mode values its init checks.
				LX_HealthJKBKYimiaoDateActivity.this.startCOActivity(
						LX_HealthJKBKYimiaoAllActivity.class, "Searchtype",
						"allByDate");
			}
		});

		btnRecent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// These keys equal LX_HealthJKBKYimiaoAllActivity.BIRTHDAY and SEARCH_TYPE, which
				// that screen reads back from its intent.
				bundle.putString("birthday", date);
				bundle.putString("Searchtype", "RecentByDate");
				LX_HealthJKBKYimiaoDateActivity.this
						.startCOActivity(LX_HealthJKBKYimiaoAllActivity.class,
								bundle);
			}
		});

		// The month passed in is zero-based from Calendar.MONTH, which is the same convention
		// DatePicker uses.
		dpDate.init(year, month, day, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based, so one is added, and no zero padding is applied:
				// monthOfYear 2 with dayOfMonth 5 ends in "-3-5", not "-03-05".
				date = year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth);
			}
		});
	}

}
