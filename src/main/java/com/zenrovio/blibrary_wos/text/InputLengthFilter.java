package com.zenrovio.blibrary_wos.text;

import android.text.InputFilter;

/**
 * Caps the input at a number of characters.
 */
public class InputLengthFilter extends InputFilter.LengthFilter {

    public InputLengthFilter(int max) {
        super(max);
    }
}
