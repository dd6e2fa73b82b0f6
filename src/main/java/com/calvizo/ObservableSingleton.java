package com.calvizo;

import com.dormelio.Observable;
import com.dormelio.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The one Observable of the app. Each notify method calls the matching Observer method on every
 * attached observer: notify -> update, notifyObserver -> updateObserver, updateProgress ->
 * updateObserverProgress. Observers may detach themselves inside the callback.
 */
public class ObservableSingleton implements Observable {
	private static ObservableSingleton sInstance;
	private final List<Observer> mObservers = new ArrayList<Observer>();

	public static ObservableSingleton getInstance() {
		if (sInstance == null)
			sInstance = new ObservableSingleton();
		return sInstance;
	}

	@Override
	public void attach(Observer observer) {
		mObservers.add(observer);
	}

	@Override
	public void detach(Observer observer) {
		mObservers.remove(observer);
	}

	@Override
	public void notify(Object args) {
		for (Observer observer : new ArrayList<Observer>(mObservers))
			observer.update();
	}

	@Override
	public void notifyObserver(boolean status) {
		for (Observer observer : new ArrayList<Observer>(mObservers))
			observer.updateObserver(status);
	}

	@Override
	public void updateProgress(int currentProgress) {
		for (Observer observer : new ArrayList<Observer>(mObservers))
			observer.updateObserverProgress(currentProgress);
	}
}
