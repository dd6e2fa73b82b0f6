/*
 * Subject contract: attach or detach observers, then push events, status flags and progress
 * values.
 */
package com.dormelio;

public interface Observable {
	void attach(Observer observer);

	void detach(Observer observer);

	void notify(Object args);

	void notifyObserver(boolean status);
	
	void updateProgress(int currentProgress);
}
