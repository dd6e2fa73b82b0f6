/*
 * Handles keys from the activity's KeyboardView. Shift flips between the keyboard and
 * keyboard_caps layouts, Done or Cancel hide the view, and the options key does nothing. Every
 * other code inserts a character at the cursor or, for delete, removes the one before it. The
 * gesture and press callbacks are empty.
 */
package com.renlero.vkh.isg;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

// Types the keys of the in-app keyboard (R.id.keyboard_view) into the activity's focused EditText.
public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

	private Activity mTargetActivity;
	/**
	 * Starts false, so the first shift loads keyboard_caps.
	 */
	private boolean mCaps;

	public BasicOnKeyboardActionListener(Activity targetActivity) {
		mTargetActivity = targetActivity;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Looked up again on every key instead of being stored.
		KeyboardView keyboardView = (KeyboardView) mTargetActivity.findViewById(R.id.keyboard_view);
		View focus = mTargetActivity.getWindow().getCurrentFocus();
		switch (primaryCode) {
		case Keyboard.KEYCODE_SHIFT:
			mCaps = !mCaps;
			// Builds a new Keyboard from XML on each shift.
			keyboardView.setKeyboard(new Keyboard(mTargetActivity, mCaps ? R.xml.keyboard_caps : R.xml.keyboard));
			break;
		case Keyboard.KEYCODE_DONE:
		case Keyboard.KEYCODE_CANCEL:
			keyboardView.setVisibility(View.GONE);
			break;
		// Handled apart so this code is never typed as a character.
		case TinyKeyboardView.KEYCODE_OPTIONS:
			break;
		default:
			if (focus instanceof EditText) {
				Editable text = ((EditText) focus).getText();
				int start = ((EditText) focus).getSelectionStart();
				if (primaryCode != Keyboard.KEYCODE_DELETE) {
					// The code is cast to one char; 97 inserts "a". Any selected text is left in
					// place.
					text.insert(start, String.valueOf((char) primaryCode));
				} else if (start > 0) {
					// Removes the single character before the cursor; at position 0 nothing is
					// deleted.
					text.delete(start - 1, start);
				}
			}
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
