/*
 * A side menu dialog, anchored to the right edge, that routes to the app's screens. The
 * constructor builds the window from BaseActivity.currentActivity, so an activity must be current
 * at that moment. It then shows either the account entries or the login entry, depending on
 * whether UserSession has a current user. Each entry starts its screen through startCOActivity and
 * then dismisses the menu; the exit entry asks for confirmation first. Visibility is decided once,
 * so a login or logout shows up only in a newly built dialog.
 */
package com.lenovo.masses.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.ui.LX_AboutActivity;
import com.lenovo.masses.ui.LX_AdviceActivity;
import com.lenovo.masses.ui.LX_ConsumptionActivity;
import com.lenovo.masses.ui.LX_GetReportMianActivity;
import com.lenovo.masses.ui.LX_LoginActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.ui.LX_MoreShareActivity;
import com.lenovo.masses.ui.LX_MyAdviceListActivity;
import com.lenovo.masses.ui.LX_MyDeliveryAddressActivity;
import com.lenovo.masses.ui.LX_PersonalCenterActivity;
import com.lenovo.masses.ui.LX_YuYueHistoryListActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class BroadSideDialog extends Dialog {

	/**
	 * This is an alias of this, used inside the anonymous listeners, where this would name the
	 * listener instead.
	 */
	BroadSideDialog currentDialog = this;
	Button btnLogin;
	Button btnUser;
	Button btnYuYue; 
	Button btnConsume;
	Button btnMyReport;
	Button btnMyAddress;
	Button btnMyAdvice;
	Button btnExit;
	Button btnMain;
	Button btnAdvice;
	Button btnShare;
	Button btnAbout; 
	
	public BroadSideDialog() {
		// side_style is used both as the dialog theme and, below, as the window animation.
		super(BaseActivity.currentActivity, R.style.side_style);
		// This must run before setContentView, because Android rejects window features requested
		// after the content is set.
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.lx_broadside_view);
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.side_style);
		// A transparent window background lets only the layout's own drawing show.
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width follows the content and height fills the screen, and right gravity pins the panel
		// to the right edge.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.RIGHT;
		window.setAttributes(lp);
		// Both Back and a touch outside the panel close it.
		currentDialog.setCancelable(true);
		currentDialog.setCanceledOnTouchOutside(true);
		
		btnLogin = (Button)this.findViewById(R.id.btnLogin);
		btnUser = (Button)this.findViewById(R.id.btnUser);
		btnYuYue = (Button)this.findViewById(R.id.btnYuYue); 
		btnConsume = (Button)this.findViewById(R.id.btnConsume);
		btnMyReport = (Button)this.findViewById(R.id.btnMyReport);
		btnMyAddress = (Button)this.findViewById(R.id.btnMyAddress);
		btnMyAdvice = (Button)this.findViewById(R.id.btnMyAdvice);
		btnExit = (Button)this.findViewById(R.id.btnExit);
		btnMain = (Button)this.findViewById(R.id.btnMain);
		btnAdvice = (Button)this.findViewById(R.id.btnAdvice);
		btnShare = (Button)this.findViewById(R.id.btnShare);
		btnAbout = (Button)this.findViewById(R.id.btnAbout); 
		
		// When logged in, the account entries show and login hides; when logged out, the reverse.
		// The main, advice, share and about entries keep whatever the layout sets.
		if(UserSession.getCurrentUser() != null){
			btnUser.setVisibility(View.VISIBLE); //个人中心
			btnYuYue.setVisibility(View.VISIBLE); //预约登记查询
			btnConsume.setVisibility(View.VISIBLE); //消费查询
			btnMyReport.setVisibility(View.VISIBLE); //我的报告
			btnMyAddress.setVisibility(View.VISIBLE); //我的地址
			btnMyAdvice.setVisibility(View.VISIBLE); //我的咨询
			btnExit.setVisibility(View.VISIBLE); //退出登录
			btnLogin.setVisibility(View.GONE);
		}else{
			btnUser.setVisibility(View.GONE); //个人中心
			btnYuYue.setVisibility(View.GONE); //预约登记查询
			btnConsume.setVisibility(View.GONE); //消费查询
			btnMyReport.setVisibility(View.GONE); //我的报告
			btnMyAddress.setVisibility(View.GONE); //我的地址
			btnMyAdvice.setVisibility(View.GONE); //我的咨询
			btnExit.setVisibility(View.GONE); //退出登录
			btnLogin.setVisibility(View.VISIBLE);
		}
		btnLogin.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class);
				currentDialog.dismiss();
			}
		});
		btnUser.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseActivity.currentActivity.startCOActivity(LX_PersonalCenterActivity.class);
				currentDialog.dismiss();
			}
		});
		btnYuYue.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The current user is read again at click time. The phone number prefers getLXDH
				// and falls back to getYDDH when that is empty, and type is fixed to 2.
				Bundle extras = new Bundle();
				extras.putString("patientName", UserSession.getCurrentUser().getBRBH());
				extras.putString("phoneNumber", !CommonUtils.isEmpty(UserSession.getCurrentUser().getLXDH()) ? UserSession.getCurrentUser().getLXDH() : UserSession.getCurrentUser().getYDDH());
				extras.putString("type", "2");
				BaseActivity.currentActivity.startCOActivity(LX_YuYueHistoryListActivity.class, extras);
				currentDialog.dismiss();
			}
		});
		btnConsume.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseActivity.currentActivity.startCOActivity(LX_ConsumptionActivity.class);
				currentDialog.dismiss();
			}
		});
		btnMyReport.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseActivity.currentActivity.startCOActivity(LX_GetReportMianActivity.class);
				currentDialog.dismiss();
			}
		});
		btnMyAddress.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseActivity.currentActivity.startCOActivity(LX_MyDeliveryAddressActivity.class);
				currentDialog.dismiss();
			}
		});
		btnMyAdvice.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseActivity.currentActivity.startCOActivity(LX_MyAdviceListActivity.class);
				currentDialog.dismiss();
			}
		});
		btnExit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Confirming calls AppConfig.logout() and then cancels the side menu. Declining
				// only closes the alert and leaves the menu open.
				new AlertDialog.Builder(BaseActivity.currentActivity)
				.setTitle("提示")
				.setMessage("您确定要退出登录吗？")
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定",  new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton) {
							AppConfig.logout();
							currentDialog.cancel();
						}
				})
				.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
				})
				.show();

			}
		});
		// The remaining entries appear in both login states and follow the same pattern of
		// starting a screen and then dismissing.
		btnMain.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseActivity.currentActivity.startCOActivity(LX_MainActivity.class);
				currentDialog.dismiss();
			}
		});
		btnAdvice.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseActivity.currentActivity.startCOActivity(LX_AdviceActivity.class);
				currentDialog.dismiss();
			}
		});
		btnShare.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseActivity.currentActivity.startCOActivity(LX_MoreShareActivity.class);
				currentDialog.dismiss();
			}
		});
		btnAbout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				BaseActivity.currentActivity.startCOActivity(LX_AboutActivity.class);
				currentDialog.dismiss();
			}
		});
	}	
}
