package com.lenovo.masses.publics.update;

import com.google.gson.Gson;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.ServerUrls;
import com.wyyy.masses.zsqy.R;

import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 安装包更新
 *
 * The main screen's quiet update check: prepare points the update library at the server's update
 * address, with UpdateCheckWorker and a parser that reads the version from the reply's "Data";
 * checkUpdate runs the check, and the library offers the new version when there is one. Nothing is
 * shown when there is none or the check fails.
 */
public class ApkInstaller {

	public static void prepare() {
		UpdateConfig.getConfig()
				.setCheckWorker(UpdateCheckWorker.class)
				.setUrl(ServerUrls.getServerUrl() + CommonUtils.getResString(R.string.i_updateURL_NEW))
				.setUpdateParser(new UpdateParser() {
					@Override
					public Update parse(String source) {
						try {
							String data = new JSONObject(source).getString("Data");
							return new Gson().fromJson(data, Update.class);
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
					}
				});
	}

	public static void checkUpdate() {
		UpdateBuilder.create().check();
	}
}
