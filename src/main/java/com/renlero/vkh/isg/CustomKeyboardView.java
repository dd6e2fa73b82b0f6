package com.renlero.vkh.isg;

import android.content.Context;
import android.util.AttributeSet;

// The in-app Gurmukhi keyboard of the search_new layout (keyboard_view).
public class CustomKeyboardView extends TinyKeyboardView {

	public CustomKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
