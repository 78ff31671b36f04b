/*
 * Types digits one at a time into a field that has the phone mask watcher, then replaces the whole
 * text, to check the grouping while typing and the cut at ten digits.
 */
package com.landario.workplace.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mobile number field of the profile editor: typed digits take the "532 123 45 67" layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneUtilsTest {

    @Test
    public void typedDigitsAreGroupedAndCutAtTen() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(PhoneUtils.phoneMaskWatcher(field));
        // Eight digits give groups of three, three and two.
        for (char c : "53212345".toCharArray()) {
            field.getText().append(c);
        }
        assertEquals("532 123 45", field.getText().toString());
        // Thirteen digits are cut to the first ten, and the cursor is left at the end of the
        // formatted text.
        field.setText("5321234567890");
        assertEquals("532 123 45 67", field.getText().toString());
        assertEquals(field.length(), field.getSelectionEnd());
    }
}
