package com.landario.shared.common.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Auto-complete field whose suggestions come from the caller (a server search): the list shows
 * the adapter's items as they are, unfiltered, and a picked item leaves the text to the caller's
 * item listener.
 */
public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty so no filter runs: the list shows the adapter's items exactly as the caller
     * filled them.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
    }

    /**
     * Left empty so picking a suggestion never writes into the field.
     */
    @Override
    protected void replaceText(CharSequence text) {
    }
}
