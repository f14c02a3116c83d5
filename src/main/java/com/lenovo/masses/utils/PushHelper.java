package com.lenovo.masses.utils;

import com.baidu.android.pushservice.PushManager;
import com.lenovo.masses.base.BaseApp;

/**
 * Starts the push service; its bind result reaches MyPushIntentService.onBind.
 */
public class PushHelper {

	public static void startPush() {
		PushManager.startWork(BaseApp.AppContext);
	}
}
