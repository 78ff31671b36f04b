/*
 * Extends the suggestion field to watch context-menu actions. After the superclass has run a paste
 * or a paste-as-plain-text, the listener hears of it, if one is set.
 */
package com.landario.shared.common.other;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text field with server-filled suggestions that tells its listener when the user pastes into it.
 */
public class CopyPasteEdittext extends CustomAutoCompleteTextView {

    public interface UpdateListener {
        void onPaste();
    }

    private UpdateListener updateListener;

    public CopyPasteEdittext(Context context) {
        super(context);
    }

    public CopyPasteEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyPasteEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The superclass runs first, so the listener already sees the pasted text. Its handled
        // flag is returned unchanged, and the listener is called whatever that flag is.
        boolean handled = super.onTextContextMenuItem(id);
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && updateListener != null) {
            updateListener.onPaste();
        }
        return handled;
    }
}
