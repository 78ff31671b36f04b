// Stand-in for emoji 1's EmojiTextView (androidx.emoji:emoji), not served: a TextView that hands its text on to emoji2's EmojiTextViewHelper.
package androidx.emoji.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public class EmojiTextView extends TextView {
    private EmojiTextViewHelper helper;

    /**
     * No Context-only constructor here, unlike the library's view.
     */
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper().updateTransformationMethod();
    }

    /** Made on first use, since TextView's constructor already calls setFilters. */
    private EmojiTextViewHelper helper() {
        if (helper == null) helper = new EmojiTextViewHelper(this);
        return helper;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(helper().getFilters(filters));
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        helper().setAllCaps(allCaps);
    }
}
