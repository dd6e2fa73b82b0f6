/*
 * Receiver contract for plain updates, boolean status changes and integer progress values.
 */
package com.dormelio;

public interface Observer {
	void update();
	
	void updateObserver(boolean status);
	
	void updateObserverProgress(int progress);
}
