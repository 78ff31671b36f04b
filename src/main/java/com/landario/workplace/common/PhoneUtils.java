/*
 * The returned watcher rebuilds the field after each edit. afterTextChanged strips every
 * non-digit, lays the digits into the mask, replaces the whole text and puts the cursor at the
 * end.
 */
package com.landario.workplace.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Phone number input for the default calling code: the digits are laid out as "532 123 45 67" and
 * cut at ten.
 */
public final class PhoneUtils {

    /**
     * Each # takes one digit and the other characters go between digits, so ten digits fill the
     * mask and any further ones are dropped.
     */
    private static final String MASK = "### ### ## ##";

    private PhoneUtils() {
    }

    public static TextWatcher phoneMaskWatcher(EditText editText) {
        return new TextWatcher() {
            private boolean masking;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String masked = applyMask(s.toString());
                // s.replace calls afterTextChanged again from inside; the masking flag ends that
                // nested call, and an already masked text ends the loop.
                if (masking || masked.equals(s.toString())) {
                    return;
                }
                masking = true;
                s.replace(0, s.length(), masked);
                editText.setSelection(editText.length());
                masking = false;
            }
        };
    }

    private static String applyMask(String text) {
        String digits = text.replaceAll("\\D", "");
        StringBuilder masked = new StringBuilder();
        // The loop stops when the digits run out, so no separator is left trailing: "5321" gives
        // "532 1".
        for (int i = 0, d = 0; i < MASK.length() && d < digits.length(); i++) {
            masked.append(MASK.charAt(i) == '#' ? digits.charAt(d++) : MASK.charAt(i));
        }
        return masked.toString();
    }
}
