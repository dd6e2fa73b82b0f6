/*
 * Tests Gurmukhi typing three ways: codes sent through BasicOnKeyboardActionListener into the
 * focused search field, codes sent to the TinyKeyboardIME service wired to the same field, and the
 * language spinner's check of the phone's input method settings. Key codes are passed to onKey
 * directly rather than by touching keys, and shift state is read from the first key of the current
 * keyboard.
 */
package com.renlero.vkh.isg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** J13: Gurmukhi typing, by the search form's keyboard view and by the app's own input method. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
	/**
	 * Written as the phone's default input method once the app's own is meant to be chosen.
	 */
	static final String IME_ID = "com.renlero.vkh.isg/.TinyKeyboardIME";

	@Test
	public void theFormsKeyboardTypesIntoTheFocusedField() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		CustomKeyboardView keyboard = (CustomKeyboardView) tab.findViewById(R.id.keyboard_view);
		EditText field = (EditText) tab.findViewById(R.id.search_edit);
		field.requestFocus();
		BasicOnKeyboardActionListener keys = new BasicOnKeyboardActionListener(tab);
		// t, Shift, Y, Shift, l, m, x, Delete: "tYlm"; the options code types nothing.
		int[] codes = { 't', Keyboard.KEYCODE_SHIFT, 'Y', Keyboard.KEYCODE_SHIFT, 'l', 'm', 'x',
				Keyboard.KEYCODE_DELETE, TinyKeyboardView.KEYCODE_OPTIONS };
		// Each code goes to onKey with no key code array, as a single key press would.
		for (int code : codes) {
			keys.onKey(code, null);
		}
		assertEquals("tYlm", field.getText().toString());

		// The two Shifts typed earlier cancel, so the first key still reads q, and one more Shift
		// makes it Q.
		assertEquals('q', keyboard.getKeyboard().getKeys().get(0).codes[0]);
		keys.onKey(Keyboard.KEYCODE_SHIFT, null);
		assertEquals('Q', keyboard.getKeyboard().getKeys().get(0).codes[0]);

		assertEquals(View.VISIBLE, keyboard.getVisibility());
		keys.onKey(Keyboard.KEYCODE_DONE, null);
		assertEquals(View.GONE, keyboard.getVisibility());
	}

	@Test
	public void theInputMethodTypesIntoTheFieldItServes() {
		FragmentActivity tab = AppHost.tab(AppHost.start(), 2);
		EditText field = (EditText) tab.findViewById(R.id.search_edit);
		TinyKeyboardIME ime = Robolectric.buildService(TinyKeyboardIME.class).create().get();
		TinyKeyboardView view = (TinyKeyboardView) ime.onCreateInputView();
		ime.onStartInput(new EditorInfo(), false);
		// The field's own input connection is set into the service's started connection, so the
		// service's commits land in the field.
		ReflectionHelpers.setField(InputMethodService.class, ime, "mStartedInputConnection",
				field.onCreateInputConnection(new EditorInfo()));
		int[] codes = { 'z', 'x', Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_SHIFT, 'T',
				TinyKeyboardView.KEYCODE_OPTIONS };
		for (int code : codes) {
			ime.onKey(code, null);
		}
		// z and x, Delete removes x, Shift then T adds T, and the options code types nothing.
		assertEquals("zT", field.getText().toString());
		// The single Shift sent to the service leaves its keyboard view shifted.
		assertEquals('Q', view.getKeyboard().getKeys().get(0).codes[0]);
	}

	@Test
	public void gurmukhiAsksForTheInputMethodUntilItIsEnabledAndChosen() {
		HomeScreen home = AppHost.start();
		// Another input method is the default, so the app must ask for its own.
		Settings.Secure.putString(home.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				"com.example.latin/.LatinIME");
		FragmentActivity tab = AppHost.tab(home, 2);
		assertTrue(pickGurmukhiAndTouchTheField(tab));
		assertEquals("Please select Gurumukhi keyboard ", ShadowToast.getTextOfLatestToast());

		// The phone's settings once the user has enabled the app's input method and chosen it.
		Settings.Secure.putString(home.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME_ID);
		InputMethodManager imm = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The app's input method is now both enabled and the default.
		shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
				new InputMethodInfo("com.renlero.vkh.isg", TinyKeyboardIME.class.getName(), "Gurmukhi", null)));
		// Cleared so any toast from the second pass would be seen.
		ShadowToast.reset();
		tab = AppHost.tab(home, 2);
		assertFalse(pickGurmukhiAndTouchTheField(tab));
		assertNull(ShadowToast.getLatestToast());
	}

	/** Picks Gurmukhi, touches the field; true if the input method settings were opened. */
	private static boolean pickGurmukhiAndTouchTheField(FragmentActivity tab) {
		((Spinner) tab.findViewById(R.id.spinner_choose_lang)).setSelection(2, false);
		AppHost.idle(0);
		// A single down event at 0, 0 is enough to trigger the field's touch handling.
		tab.findViewById(R.id.search_edit).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		boolean settings = false;
		// Drains every started intent; true if any of them opened the input method settings.
		for (Intent started; (started = shadowOf(tab).getNextStartedActivity()) != null;) {
			settings |= "android.settings.INPUT_METHOD_SETTINGS".equals(started.getAction());
		}
		return settings;
	}
}
