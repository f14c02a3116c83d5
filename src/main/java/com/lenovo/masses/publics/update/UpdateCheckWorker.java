package com.lenovo.masses.publics.update;

import com.lenovo.masses.net.HttpService;

import org.lzh.framework.updatepluginlib.base.CheckWorker;

/**
 * 检查更新
 *
 * Asks the server for the newest version the way the app calls every service: a POST of an
 * (empty) UTF-8 form. A reply outside 2xx fails the check.
 */
public class UpdateCheckWorker extends CheckWorker {

	@Override
	public String check(String url) throws Exception {
		return HttpService.post(url, "");
	}
}
