/*
 * Abstract data binding base for a hashtag search item: it holds the single EmojiTextView and
 * offers static bind helpers for a view inflated from item_search_hashtag.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import com.landario.workplace.R;

public abstract class ItemSearchHashtagBinding extends ViewDataBinding {

    public final EmojiTextView hashtagText;

    protected ItemSearchHashtagBinding(Object bindingComponent, View root, int localFieldCount
        , EmojiTextView hashtagText) {
        super(bindingComponent, root, localFieldCount);
        this.hashtagText = hashtagText;
    }

    /**
     * Uses the data binding default component, which may be null if none was set.
     */
    public static ItemSearchHashtagBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSearchHashtagBinding bind(View view, Object bindingComponent) {
        // The cast relies on the view being the root of an item_search_hashtag layout.
        return ((ItemSearchHashtagBinding)bind(bindingComponent, view, R.layout.item_search_hashtag));
    }
}
