/*
 * Provides a soft keyboard as an input method service: onCreateInputView builds a TinyKeyboardView
 * loaded with the keyboard XML layout and registers this service as its key listener, and onKey
 * then turns each key code into an edit on the current input connection or a change of layout. The
 * mCaps flag is the only state kept between calls, and it picks which of the two layouts the shift
 * key loads. The other listener callbacks do nothing.
 */
package com.renlero.vkh.isg;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;

// The app's own Gurmukhi input method ("com.renlero.vkh.isg/.TinyKeyboardIME", which SearchNew looks for).
public class TinyKeyboardIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

	private TinyKeyboardView mInputView;
	/**
	 * Starts false, so the first shift press loads keyboard_caps and the next one goes back to
	 * keyboard.
	 */
	private boolean mCaps;

	@Override
	public View onCreateInputView() {
		mInputView = new TinyKeyboardView(this, null);
		mInputView.setKeyboard(new Keyboard(this, R.xml.keyboard));
		mInputView.setOnKeyboardActionListener(this);
		return mInputView;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		switch (primaryCode) {
		case Keyboard.KEYCODE_DELETE:
			// Removes one character before the cursor and none after it.
			getCurrentInputConnection().deleteSurroundingText(1, 0);
			break;
		case Keyboard.KEYCODE_SHIFT:
			mCaps = !mCaps;
			mInputView.setKeyboard(new Keyboard(this, mCaps ? R.xml.keyboard_caps : R.xml.keyboard));
			break;
		case Keyboard.KEYCODE_DONE:
		case Keyboard.KEYCODE_CANCEL:
			requestHideSelf(0);
			break;
		// The options key is consumed here so it does not fall through to default and get
		// committed as a character.
		case TinyKeyboardView.KEYCODE_OPTIONS:
			break;
		default:
			// Any other key code is taken as the character itself: a code of 97 commits "a", and
			// newCursorPosition 1 puts the cursor just after it.
			getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
