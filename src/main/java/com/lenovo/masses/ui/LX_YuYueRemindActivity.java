/*
 * Shows the reminder raised for a booked appointment: on creation it plays a sound once, vibrates
 * for two seconds and opens a dialog that the back button cannot dismiss. Confirming stops the
 * sound and vibration, cancels the alarm matching this reminder and closes the screen. The public
 * constants are the intent extra keys the reminder reads.
 */
package com.lenovo.masses.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;

import com.wyyy.masses.zsqy.R;

public class LX_YuYueRemindActivity extends Activity {
	public static final String FZYYID = "FZYYID";
	public static final String YUYUEHAO = "hao";
	public static final String DATE = "date";
	public static final String DEPARTMENT = "department";
	public static final String DOCTORNAME = "doctorname";

	MediaPlayer alarmMusic;
	private Vibrator vibrator;
	private String fzyyid = "";
	private String dateString = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			alarmMusic = MediaPlayer.create(this, R.raw.naozhong);
			alarmMusic.setLooping(false);
			alarmMusic.start();
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(2000);

			dateString = getIntent().getStringExtra(DATE);
			// The message shows characters 5 to 15 of the DATE extra, so that value needs at least
			// 16 characters; for text in yyyy-MM-dd HH:mm:ss form this keeps MM-dd HH:mm.
			new AlertDialog.Builder(this)
					.setTitle("示例医疗中心挂号预约提醒")
					.setCancelable(false)
					.setMessage(
							"您预约的"
									+ dateString.substring(5, 16)
									+ "示例医疗中心门诊,请明日携带健康卡或市民卡等证件到医院办理缴存并签到！详细信息请查看示例医疗中心APP手机预约功能内的历史预约。")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							fzyyid = getIntent().getStringExtra(FZYYID);
							vibrator.cancel();
							alarmMusic.release();
							Intent intent = new Intent(
									LX_YuYueRemindActivity.this,
									LX_MainActivity.class);
							// Truncating to 9 characters keeps the number within int range, since
							// 999999999 is below 2147483647; for example 12345678901 becomes
							// 123456789.
							if (fzyyid.length() > 9) {
								fzyyid = fzyyid.substring(0, 9);
							}
							int requestCode = Integer.parseInt(fzyyid);
							PendingIntent contentIntent = PendingIntent
									.getActivity(
											LX_YuYueRemindActivity.this,
											requestCode, intent, 0);
							AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
							// AlarmManager.cancel only removes an alarm whose PendingIntent
							// matches this one, meaning the same target activity and request code.
							am.cancel(contentIntent);

							LX_YuYueRemindActivity.this.finish();
						}
					}).show();
		} catch (Exception e) {
		}
	}
}
