package com.lenovo.masses.view;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.lenovo.masses.utils.CommonUtils;

/**
 * 网页调用接口
 *
 * Added to web pages as "webInterface". A page shows a short message on the app with
 * webInterface.showToast(text).
 */
public class WebInterface {

	/**
	 * Page scripts call in on their own thread, so the toast is posted to the main thread.
	 */
	@JavascriptInterface
	public void showToast(final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				CommonUtils.showToast(text, false);
			}
		});
	}
}
