/*
 * Wraps one private SharedPreferences file named by the caller. It reads string, int and float
 * values with fixed defaults, and writes each value through a single editor that is kept for the
 * object's life and committed at once.
 */
package com.renlero.vkh.isg;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor prefsEditor;

	public AppPreferences(Context context,String Preferncename) {
		this.appSharedPrefs = context.getSharedPreferences(Preferncename,
				Context.MODE_PRIVATE);
		this.prefsEditor = appSharedPrefs.edit();
	}

	public String getData(String key) {
		// An absent key gives an empty string here; getIntData likewise gives 0 for an absent key.
		return appSharedPrefs.getString(key, "");
	}

	public void SaveData(String key, String value) {
		prefsEditor.putString(key, value);
		// commit writes synchronously, so the value is stored before the method returns.
		prefsEditor.commit();
	}
	public int getIntData(String key) {
		return appSharedPrefs.getInt(key, 0);
	}

	public void SaveIntData(String key, Integer value) {
		prefsEditor.putInt(key, value);
		prefsEditor.commit();
	}
	public void SaveFloatData(String key, Float value) {
		prefsEditor.putFloat(key, value);
		prefsEditor.commit();
	}
	public float getFloatData(String key) {
		// An absent float key reads as 1000, not 0.
		float defValue = 1000;
		return appSharedPrefs.getFloat(key, defValue);
	}
	public boolean isContain(String key){
		return appSharedPrefs.contains(key);
	}
	
}
