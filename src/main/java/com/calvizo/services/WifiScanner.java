package com.calvizo.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered for WifiManager.SCAN_RESULTS_AVAILABLE_ACTION. Each broadcast caches the latest scan
 * results; until the first one the list is empty.
 */
public class WifiScanner extends BroadcastReceiver {
	private List<ScanResult> mScanResults = new ArrayList<ScanResult>();

	@Override
	public void onReceive(Context context, Intent intent) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mScanResults = wifiManager.getScanResults();
	}

	public List<ScanResult> getScanResults() {
		return mScanResults;
	}
}
