package com.calvizo.services;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.print.PrintHelper;

import com.calvizo.ObservableSingleton;

import java.io.File;
import java.util.List;

/**
 * Prints an image file through Android's print framework. When the print job ends (printed or
 * cancelled) the service gets onMessage(PRINT_FINISHED); it answers with completePrintJob(), which
 * notifies the observers of ObservableSingleton.
 */
public class PrintUtility {
	private static final int PRINT_FINISHED = 1;

	private final Activity mActivity;
	private final PrintCompleteService mService;
	private List<ScanResult> mScanResults;

	/**
	 * The print framework finds the printers itself, so the Wi-Fi manager and scanner are not kept.
	 */
	public PrintUtility(Activity activity, PrintCompleteService service, WifiManager wifiManager, WifiScanner wifiScanner) {
		mActivity = activity;
		mService = service;
	}

	public void print(File imageFile) {
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
		PrintHelper printHelper = new PrintHelper(mActivity);
		printHelper.printBitmap(imageFile.getName(), bitmap, new PrintHelper.OnPrintFinishCallback() {
			@Override
			public void onFinish() {
				mService.onMessage(PRINT_FINISHED);
			}
		});
	}

	public void setScanResults(List<ScanResult> scanResults) {
		mScanResults = scanResults;
	}

	public void completePrintJob() {
		ObservableSingleton.getInstance().notify(null);
	}
}
