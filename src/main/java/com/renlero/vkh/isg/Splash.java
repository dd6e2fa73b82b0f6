/*
 * Shows a splash screen while first-launch setup runs, then moves on to the home screen. onCreate
 * compares the saved version string with the installed package version; on a mismatch it saves the
 * new one and sets dbCopyFlag. A background thread then seeds default text sizes and language
 * toggles if none are saved. It copies the bundled database when the flag is set or the file is
 * missing, and otherwise pauses for a second. Finally it either requests storage permissions, with
 * navigation continuing in onRequestPermissionsResult, or opens HomeScreen directly.
 */
package com.renlero.vkh.isg;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Splash extends Activity {
	/**
	 * Written in onCreate before the startup thread starts, and read by that thread; true forces
	 * the bundled database to be recopied.
	 */
	private boolean dbCopyFlag = false;
	/**
	 * Request code given to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int PERMISSION_REQUEST_ACCESS = 1000;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		String versionName = getVersionName();
		AppPreferences versionPreference = new AppPreferences(
				getApplicationContext(), "versionPreference");
		// Example: a stored "V1.2" against a current "V1.3" differs, so "V1.3" is saved and the
		// database is recopied.
		if (!(versionPreference.getData("version").equals(versionName))) {
			versionPreference.SaveData("version", versionName);
			dbCopyFlag = true;
		} else {
			dbCopyFlag = false;
		}
			TextView versionNameText = (TextView) findViewById(R.id.versionName);
			// After the branch above, the stored value always equals versionName.
			versionNameText.setText(versionPreference.getData("version"));
			// Sets default preferences, copies the bundled database when
			// needed, then moves on to the permission request or home screen.
			Thread startupThread = new Thread() {
				public void run() {

					try {
						File db_file = getDatabasePath("isg.db");

						AppPreferences appPrefes = new AppPreferences(
								getApplicationContext(), "settings_pref");

						// A gurmukhi_size of 0 is taken as "defaults never saved"; once 30 is
						// stored, later launches skip this block.
						if (appPrefes.getIntData("gurmukhi_size") == 0) {

							Log.d("iSG", "Setting preference Value");

							AppPreferences appPref_lang = new AppPreferences(
									getApplicationContext(), "languages");

							appPrefes.SaveIntData("gurmukhi_size", 30);
							appPrefes.SaveIntData("roman_size", 20);
							appPrefes.SaveIntData("hindi_size", 30);
							appPrefes.SaveIntData("english_size", 20);
							appPrefes.SaveIntData("teeka_size", 30);
							appPrefes.SaveIntData("attr_size", 20);

							appPrefes.SaveIntData("bg_value", 2);

							appPref_lang.SaveIntData("gurmukhi", 1);
							appPref_lang.SaveIntData("roman", 1);
							appPref_lang.SaveIntData("english", 1);
							appPref_lang.SaveIntData("attributes", 1);
						}

						// Copy when the version changed or the file is absent; otherwise sleeping
						// one second keeps the splash on screen for at least that long.
						if (dbCopyFlag || !db_file.exists()) {
							copyAssets();
						} else {
							sleep(1000);
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// On API 23 and up, navigation waits for the permission result; below
						// that, HomeScreen opens now and finish() removes the splash from the back
						// stack.
						if (shouldAskPermission()) {
							askPermissionForAcess();
						} else {
							Intent mainIntent = new Intent(Splash.this,
									HomeScreen.class);
							Splash.this.startActivity(mainIntent);
							Splash.this.finish();
						}
						super.run();
					}

				}
			};
			startupThread.start();
	}

	private void copyAssets() {
		Log.d("iSG", "Version Name changed or DB not found, Copying databse");
		// The parent directory is created if absent so that FileOutputStream can create the file
		// inside it.
		File dbDir = getDatabasePath("isg.db").getParentFile();
		if (!dbDir.exists()) {
			System.out.println("------- entered if");
			dbDir.mkdir();
		}
		AssetManager assetManager = getAssets();
		try {
			InputStream in = assetManager.open("isg.db");
			File outFile = getDatabasePath("isg.db");
			// FileOutputStream truncates any existing isg.db, so the old database is replaced by
			// the bundled copy.
			OutputStream out = new FileOutputStream(outFile);
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
		} catch (IOException e) {
			// A failed copy is logged and startup continues without the new file.
			Log.e("tag", "Failed to copy asset file: isg.db", e);
		}
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// The loop reads until -1 and writes only the bytes actually read, so a 2500-byte file
		// goes out as 1024 + 1024 + 452.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	private String getVersionName() {
		// Returned if the package lookup fails; otherwise versionName "1.3" becomes "V1.3".
		String version = "Failed to get Version Name";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = "V" + pInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private boolean shouldAskPermission() {
		// True from API 23, the level where runtime permission requests apply.
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void askPermissionForAcess() {
		String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE };
		requestPermissions(perms, PERMISSION_REQUEST_ACCESS);
	}

	@Override
	public void onRequestPermissionsResult(int permsRequestCode,
			String[] permissions, int[] grantResults) {

		switch (permsRequestCode) {

		case PERMISSION_REQUEST_ACCESS:
			// Both permissions are requested together, but only the first result is checked. A
			// denial asks again, unless the user chose never to be asked: then the app starts
			// without the permission.
			boolean acessAccepted = grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
			if (acessAccepted || !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Intent mainIntent = new Intent(Splash.this, HomeScreen.class);
				Splash.this.startActivity(mainIntent);
				Splash.this.finish();
			} else {
				askPermissionForAcess();
			}
			break;

		}
	}
}
