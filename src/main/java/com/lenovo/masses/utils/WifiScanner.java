package com.lenovo.masses.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The wifi networks around the device, from the system's latest scan.
 */
public class WifiScanner {

	private final WifiManager wifiManager;

	public WifiScanner(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
	}

	public List<ScanResult> getScanResults() {
		return wifiManager.getScanResults();
	}
}
