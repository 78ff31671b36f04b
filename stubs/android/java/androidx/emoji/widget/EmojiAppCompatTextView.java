// Stand-in for emoji 1's EmojiAppCompatTextView (androidx.emoji:emoji-appcompat), not served: an AppCompatTextView that hands its text on to emoji2's EmojiTextViewHelper.
package androidx.emoji.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public class EmojiAppCompatTextView extends AppCompatTextView {
    private EmojiTextViewHelper helper;

    /**
     * No Context-only constructor here, unlike the library's view.
     */
    public EmojiAppCompatTextView(Context context, AttributeSet attrs) {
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
