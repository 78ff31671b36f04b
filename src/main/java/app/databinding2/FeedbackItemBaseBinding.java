/*
 * Holds the icon and text views of a feedback list item and offers static bind helpers that attach
 * a binding to an already inflated item_feedback view.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;

public abstract class FeedbackItemBaseBinding extends ViewDataBinding {

    public final AppCompatImageView feedbackIcon;

    public final AppCompatTextView itemFeedBackTv;

    protected FeedbackItemBaseBinding(Object bindingComponent, View view, int fieldCount, AppCompatImageView feedbackIcon, AppCompatTextView itemFeedBackTv) {
        super(bindingComponent, view, fieldCount);
        this.feedbackIcon = feedbackIcon;
        this.itemFeedBackTv = itemFeedBackTv;
    }

    @Deprecated
    public static FeedbackItemBaseBinding bind(View view, Object bindingComponent) {
        // ViewDataBinding.bind chooses the binding class known for item_feedback; the cast throws
        // if that class is not a FeedbackItemBaseBinding.
        return (FeedbackItemBaseBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_feedback);
    }

    public static FeedbackItemBaseBinding bind(View view) {
        // Uses the app-wide default DataBindingComponent, which is null when none has been set.
        return FeedbackItemBaseBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
