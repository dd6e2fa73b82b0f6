package com.calvizo.services;

/**
 * Callback interface; onMessage takes an int line value.
 */
public interface PrintCompleteService {
	public void onMessage(int line);

	public void respondAfterWifiSwitch();
}
