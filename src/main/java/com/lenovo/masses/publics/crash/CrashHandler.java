package com.lenovo.masses.publics.crash;

import android.util.Log;

/**
 * 全局异常捕获
 *
 * Installed as the default handler for uncaught exceptions: it logs the failing thread and the
 * stack trace, then hands the exception to the handler that was installed before it, which ends
 * the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private final Thread.UncaughtExceptionHandler defaultHandler;

	public CrashHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Uncaught exception in thread " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
