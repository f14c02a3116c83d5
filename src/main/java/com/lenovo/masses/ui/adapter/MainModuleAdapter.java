/*
 * Fills the home-screen module grid, where each row shows a module icon and name and a tap routes
 * to that module's screen, keyed by the module's drawable id. Eleven modules require a logged-in
 * user. Their private openers check UserSession.getCurrentUser() and, when nobody is logged in,
 * send the user to LX_LoginActivity with a distinct LOGIN_TYPE. The consumption-record module
 * queues a background request instead of opening a screen. A long press on any tile opens
 * PopBottomMenu, and all navigation goes through the static BaseActivity.currentActivity.
 */
package com.lenovo.masses.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MainModule;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.publics.dslv.PopBottomMenu;
import com.lenovo.masses.ui.LX_AboutHospitalMainActivity;
import com.lenovo.masses.ui.LX_ChatRecordActivity;
import com.lenovo.masses.ui.LX_FamilyHealthActivity;
import com.lenovo.masses.ui.LX_GetReportMianActivity;
import com.lenovo.masses.ui.LX_HealthJKBKActivity;
import com.lenovo.masses.ui.LX_InHospitalActivity;
import com.lenovo.masses.ui.LX_IntelligentDiagnosisMainActivity;
import com.lenovo.masses.ui.LX_LoginActivity;
import com.lenovo.masses.ui.LX_MessCostActivity;
import com.lenovo.masses.ui.LX_MyRecordsListActivity;
import com.lenovo.masses.ui.LX_NavigationActivity2;
import com.lenovo.masses.ui.LX_QiandaoLoadActivity;
import com.lenovo.masses.ui.LX_YuYueMainActivity;
import com.lenovo.masses.ui.LX_ZYDailyListingActivity;
import com.lenovo.masses.ui.LX_ZYListingActivity;
import com.lenovo.masses.ui.LX_ZYPrestoreActivity;
import com.lenovo.masses.ui.LX_ZYSurgeryMainActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.List;

/**
 * 功能模块适配器
 */
public class MainModuleAdapter extends BaseListAdapter<MainModule>
{
	public MainModuleAdapter(List<MainModule> lists)
	{
		super(lists);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// View-holder pattern: the LinearLayout, icon and label are looked up only when a row is
		// inflated, then cached in the view tag for recycled rows.
		MainModuleViewHolder holder = null;
		if (convertView == null)
		{
			convertView = CommonUtils.inflate(R.layout.lx_main_row);
			holder = new MainModuleViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.llMain);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivMainIco);
			holder.name = (TextView) convertView.findViewById(R.id.tvMainName);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MainModuleViewHolder) convertView.getTag();
		}

		MainModule mod = getItemAt(position); // 模块数据
		// On a 1080-pixel-wide screen the tile height is 1080 / 4 = 270 pixels; integer division
		// drops any remainder, so 1082 / 4 also gives 270.
		int screenWidth = CommonUtils.getScreenWidth();
		// 每行四个模块，行高取屏幕的四分之一
		holder.layout.getLayoutParams().height = screenWidth / 4;
		// Icon and name are set on every bind because recycled rows still hold the previous
		// module's values.
		holder.icon.setImageResource(mod.getImageId());
		holder.name.setText(mod.getName());

		// 点击事件
		convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The drawable id doubles as the module key, so each module needs its own icon and
				// a new module needs a case here as well as its icon; an id without a case reaches
				// default and the tap does nothing.
				switch (getItemAt(position).getImageId())
				{
					case R.drawable.index_jkbk_normal:
						// Modules launched directly, like this one, need no login.
						BaseActivity.currentActivity.startCOActivity(LX_HealthJKBKActivity.class);
						break;
					case R.drawable.index_yydt_normal:
						// Hospital news and department introduction share
						// LX_AboutHospitalMainActivity and are told apart by ACTIVITY_TYPE, 0 here
						// and 1 for the department case.
						BaseActivity.currentActivity.startCOActivity(LX_AboutHospitalMainActivity.class, "ACTIVITY_TYPE", 0);
						break;
					case R.drawable.index_yydh_normal:
						BaseActivity.currentActivity.startCOActivity(LX_NavigationActivity2.class);
						break;
					case R.drawable.index_yhgt_normal:
						openChatRecords();
						break;
					case R.drawable.index_ksjs_normal:
						// 科室介绍
						BaseActivity.currentActivity.startCOActivity(LX_AboutHospitalMainActivity.class, "ACTIVITY_TYPE", 1);
						break;
					case R.drawable.index_wdzljl_normal:
						openMyRecords();
						break;
					case R.drawable.index_sjyy_normal:
						BaseActivity.currentActivity.startCOActivity(LX_YuYueMainActivity.class);
						break;
					case R.drawable.index_qbgd_normal:
						openReports();
						break;
					case R.drawable.index_znfz_normal:
						BaseActivity.currentActivity.startCOActivity(LX_IntelligentDiagnosisMainActivity.class);
						break;
					case R.drawable.index_jtjk_normal:
						openFamilyHealth();
						break;
					case R.drawable.index_zyfycx_normal:
						openHospitalListing();
						break;
					case R.drawable.index_qd_normal:
						// Check-in opens without a login check, unlike the inpatient query modules
						// around it.
						BaseActivity.currentActivity.startCOActivity(LX_QiandaoLoadActivity.class);
						break;
					case R.drawable.index_xfjl_normal:
						// 消费记录
						requestConsumptionList();
						break;
					case R.drawable.index_zyrqd_normal:
						openDailyListing();
						break;
					case R.drawable.index_zydcx_normal:
						openInHospital();
						break;
					case R.drawable.index_bfssap_normal:
						openSurgeryMain();
						break;
					case R.drawable.index_stfycx_normal:
						openMessCost();
						break;
					case R.drawable.index_yccx_normal:
						openPrestore();
						break;
					default:
						break;
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener()
		{
			
			@Override
			public boolean onLongClick(View v)
			{
				// The long-press menu opens the same way whichever tile was pressed; the tile's
				// module is not passed along.
				BaseActivity.currentActivity.startCOActivity(PopBottomMenu.class);
				// Returning true consumes the long press, so no click is delivered on release.
				return true;
			}
		});
		return convertView;
	}

	/**
	 * 从首页打开我的诊疗记录
	 */
	private void openMyRecords()
	{
		// Opens the records list when a user is logged in, otherwise the login screen with
		// LOGIN_TYPE 1, which opens the records list once logged in. Each opener below follows
		// this pattern with its own LOGIN_TYPE from 1 to 11, so the values must stay distinct.
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			// The user check runs at tap time, so logging in or out while the grid is visible
			// takes effect on the next tap.
			BaseActivity.currentActivity.startCOActivity(LX_MyRecordsListActivity.class);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 1);
		}
	}

	/**
	 * 从首页打开消费记录
	 */
	private void requestConsumptionList()
	{
		// Unlike the other openers, this one gives a logged-in user a network request rather than
		// a new screen.
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			// The progress dialog is shown before the request is queued. The message names
			// getConsumptionFinished as its handler and i_getUserXFJL as its request code, and no
			// screen is opened here.
			BaseActivity.currentActivity.showProgressDialog(R.string.ProgressDialog_string);
			ThreadMessage tm = ThreadMessage.createThreadMessage("getConsumptionFinished", NetRequestCodes.i_getUserXFJL);
			BaseActivity.currentActivity.sendToBackgroud(tm);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 2);
		}
	}

	/**
	 * 从首页打开聊天记录
	 */
	private void openChatRecords()
	{
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			BaseActivity.currentActivity.startCOActivity(LX_ChatRecordActivity.class);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 3);
		}
	}

	/**
	 * 从首页打开我的报告
	 */
	private void openReports()
	{
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			BaseActivity.currentActivity.startCOActivity(LX_GetReportMianActivity.class);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 4);
		}
	}

	/**
	 * 从首页打开家庭健康
	 */
	private void openFamilyHealth()
	{
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			BaseActivity.currentActivity.startCOActivity(LX_FamilyHealthActivity.class);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 5);
		}
	}

	/**
	 * 从首页打开手术安排
	 */
	private void openSurgeryMain()
	{
		// The surgery schedule, fee, in-hospital, prestore and listing openers from here on all
		// follow the same check with LOGIN_TYPE 6 to 11; another gated module would take the next
		// unused value, 12.
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			BaseActivity.currentActivity.startCOActivity(LX_ZYSurgeryMainActivity.class);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 6);
		}
	}

	/**
	 * 从首页打开费用查询
	 */
	private void openMessCost()
	{
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			BaseActivity.currentActivity.startCOActivity(LX_MessCostActivity.class);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 7);
		}
	}

	/**
	 * 从首页打开在院单查询
	 */
	private void openInHospital()
	{
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			BaseActivity.currentActivity.startCOActivity(LX_InHospitalActivity.class);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 8);
		}
	}

	/**
	 * 从首页打开预存查询
	 */
	private void openPrestore()
	{
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			BaseActivity.currentActivity.startCOActivity(LX_ZYPrestoreActivity.class);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 9);
		}
	}

	/**
	 * 从首页打开住院清单
	 */
	private void openHospitalListing()
	{
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			BaseActivity.currentActivity.startCOActivity(LX_ZYListingActivity.class);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 10);
		}
	}

	/**
	 * 从首页打开住院日清单
	 */
	private void openDailyListing()
	{
		if (CommonUtils.isNotNull(UserSession.getCurrentUser()))
		{
			BaseActivity.currentActivity.startCOActivity(LX_ZYDailyListingActivity.class);
		}
		else
		{
			BaseActivity.currentActivity.startCOActivity(LX_LoginActivity.class, "LOGIN_TYPE", 11);
		}
	}

	// 主界面显示
	private class MainModuleViewHolder
	{
		/**
		 * Row container whose height is reset to a quarter of the screen width on each bind.
		 */
		LinearLayout layout;
		ImageView icon;
		TextView name;
	}
}
