/*
 * Intercepts the back key before the input method sees it: on its release the keyboard is hidden
 * through AppUtils and the event is consumed, while every other key goes through as usual.
 */
package com.landatro.telemensagem.feature.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import util.AppUtils;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            AppUtils.hideKeyboard(this, true);
            // Returning true stops this release from being handled any further.
            return true;
        }

        return super.onKeyPreIme(keyCode, event);
    }

}
