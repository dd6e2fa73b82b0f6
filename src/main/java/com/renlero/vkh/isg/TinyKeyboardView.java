/*
 * A keyboard view in which a long press on the cancel key sends KEYCODE_OPTIONS to the action
 * listener, with null key codes, instead of the default behaviour; every other key keeps the
 * normal long-press handling.
 */
package com.renlero.vkh.isg;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class TinyKeyboardView extends KeyboardView {

        static final int KEYCODE_OPTIONS = -100;

        public TinyKeyboardView(Context context, AttributeSet attrs) {
                super(context, attrs);
        }

        public TinyKeyboardView(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
        }

        @Override
        protected boolean onLongPress(Keyboard.Key key) {
                if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
                	getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);      
                  // Returning true marks the press as handled, so the base class does nothing more
                  // for it.
                  return true;
                } else {
                        return super.onLongPress(key);
                }
        }

        
}
