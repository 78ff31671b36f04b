package app.ui.listener;

import android.widget.EditText;

/**
 * Exposes a text input field with its text, clearing and focusing.
 */
public interface InputView {

    EditText getEditText();

    String getInputText();

    void clearInput();

    void requestInputFocus();
}
