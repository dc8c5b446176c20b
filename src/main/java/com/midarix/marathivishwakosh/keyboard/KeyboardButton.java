package com.midarix.marathivishwakosh.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * One key of the in-app keyboards. The screens size each key in pixels from the screen width.
 */
public class KeyboardButton extends Button {

    public KeyboardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the key's width to px pixels.
     */
    public void applyKeyLayout(int px) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = px;
        setLayoutParams(params);
    }
}
