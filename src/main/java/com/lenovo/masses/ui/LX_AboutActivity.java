/*
 * Shows the about screen with the app version and runs an update check on request. Pressing the
 * update button first requires storage read and write permission, then on Android 8.0 and later
 * the right to install packages; once both hold, a progress dialog opens and UpdateBuilder checks
 * with the settings that initUpdate placed in UpdateConfig. The parser installed there closes that
 * dialog and compares the server's version code with currentV. Permission grant under request code
 * 1 and return from the install-sources settings screen under request code 10086 both start the
 * check again.
 */
package com.lenovo.masses.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.publics.update.UpdateCheckWorker;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.ServerUrls;
import com.wyyy.masses.zsqy.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.Update;

import pub.devrel.easypermissions.EasyPermissions;

public class LX_AboutActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks
{
	private static final int WRITE_EXTERNAL_STORAGE = 1;

	private Button btn_about_law;

	private Button btn_about_update;

	private TextView tv_about_version;

	private TextView tvChannelID;
	
	/**
	 * Installed version code; the update parser treats a server version code at or below it as no
	 * new version.
	 */
	private int currentV;

	@Override
	protected void initViews()
	{
		setContentView(R.layout.lx_aboutactivity);

		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("关于");
		mBottombar.setVisibility(View.GONE);

		btn_about_law = (Button) findViewById(R.id.btn_about_law);
		btn_about_update = (Button) findViewById(R.id.btn_about_update);
		tv_about_version = (TextView) findViewById(R.id.tv_about_version);
		tvChannelID = (TextView) findViewById(R.id.tvChannelID);

		tv_about_version.setText(CommonUtils.getResString(R.string.about_version) + CommonUtils.getVersionName());

		
		if (!CommonUtils.isEmpty(CommonUtils.getPreference(AppConfig.channelKey)))
		{
			
		}
		
		// Read before initUpdate so the parser has the value to compare against.
		currentV = CommonUtils.getVersionCode();
		
		initUpdate();
	}

	@Override
	protected void initEvents()
	{
		btn_about_law.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				startCOActivity(LX_DeclareActivity.class);
			}
		});
		
		btn_about_update.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE};    //设置检测权限
				if(EasyPermissions.hasPermissions(LX_AboutActivity.this, perms)){   //检测权限
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //判断当前运行机器是不是8.0以上系统，如果是，判断是否有安装其他安装包的权限
						boolean b = getPackageManager().canRequestPackageInstalls(); //接受返回的权限状态的布尔值
						if (!b) { //如果没有安装其他外部应用的权限，弹出窗口提示用户打开
							new MaterialDialog.Builder(LX_AboutActivity.this)
									.title("提示")
									.content("请去设置中开启允许安装未知来源应用的权限！")
									.positiveText("设置")
									.negativeText("取消")
									.theme(Theme.LIGHT)
									.cancelable(false)
									.onPositive(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(MaterialDialog dialog, DialogAction which)
										{
											dialog.dismiss();
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
												startInstallPermissionSettingActivity();  //跳转到未知来源应用权限开关页面
											}
										}
									})
									.onNegative(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(MaterialDialog dialog, DialogAction which)
										{
											dialog.dismiss();
											// Cancelling closes the about screen, not only the
											// dialog.
											finish();
										}
									})
									.show();
						} else {

							showProgressDialog(R.string.ProgressDialog_string);
							UpdateBuilder.create().check();
						}
					} else {

						showProgressDialog(R.string.ProgressDialog_string);
						UpdateBuilder.create().check();//直接检测更新
					}

				}else{
					// Request code 1 is the case handled in onPermissionsGranted and
					// onPermissionsDenied.
					EasyPermissions.requestPermissions(LX_AboutActivity.this, "请同意读写存储权限申请", 1, perms);
				}
			}
		});
	}

	private void startInstallPermissionSettingActivity() {  //跳转到未知来源应用开关页面
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
		// Request code 10086 is the value matched in onActivityResult.
		startActivityForResult(intent,10086);
	}

	private void initUpdate(){
		// Sets the shared update configuration: the check worker class, the URL built from the
		// server address plus the i_updateURL_NEW string resource, and the parser below.
		UpdateConfig.getConfig()
				.setCheckWorker(UpdateCheckWorker.class)
				.setUrl(ServerUrls.getServerUrl()+CommonUtils.getResString(R.string.i_updateURL_NEW))
				.setUpdateParser(new UpdateParser() {
					@Override
					public Update parse(String source) {
						// The progress dialog is closed before parsing, so it goes away whether or
						// not parsing succeeds.
						hideProgressDialog();

						Update update = null;

						// 解析服务器接口返回的data数据，略过外层包含的多项封装
						JSONObject jsonObj = null;
						String dataStr = "";

						try {
							jsonObj = new JSONObject(source);
							// Only the Data field of the server reply, itself a JSON string, is
							// turned into an Update by Gson. A missing Data field throws
							// JSONException and the parser returns null.
							dataStr = jsonObj.getString("Data");

							//从返回的类统一json串中获取data并转换为对象类型
							update = new Gson().fromJson(dataStr, new com.google.gson.reflect.TypeToken<Update>(){}.getType());

							//如果版本号没有变大，提示暂无新版本
							if(update.getVersionCode() <= currentV){
								// The toast is posted through runOnUiThread so it shows on the UI
								// thread whichever thread calls parse. For example, server
								// versionCode 12 with currentV 12 shows it; 13 does not.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										CommonUtils.showToast("暂无新版本", false);
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The Update is returned even when it is not newer.
						return update;
					}
				});
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode){
			case 1:
				// Starts the check without the progress dialog that the button path shows.
				UpdateBuilder.create().check();
				break;
			default:
				break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode){
			case 1:
				CommonUtils.showToast("没有读取存储的权限，安装包无法存储！！", false);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The check restarts on return from the settings screen whatever the result code, so it
		// runs even if install permission is still off.
		if (requestCode == 10086) {
			UpdateBuilder.create().check();
		}
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		// Here 10086 is matched against the result code, not a request code.
		switch (resultCode){
			case 10086:
				UpdateBuilder.create().check();
				break;
			default:
		    break;
		}
	}
}
