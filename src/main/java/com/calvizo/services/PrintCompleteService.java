package com.calvizo.services;

/**
 * Callback interface; onMessage takes the print status, such as PrintUtility's PRINT_FINISHED.
 */
public interface PrintCompleteService {
	public void onMessage(int status);

	public void respondAfterWifiSwitch();
}
