/*
 * Abstract data binding base for an endorsement screen: it holds the layout's bound views as final
 * fields and keeps the EndorseViewModel that a subclass's setViewModel stores.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landario.workplace.view.endorsement.EndorseViewModel;

public abstract class EndorseFragmentBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    /**
     * Holds the SwipeRefreshLayout passed in as swipeRefresh, while itemEndorsementRv holds the
     * RecyclerView.
     */
    public final SwipeRefreshLayout itemEndorseMentRv;

    public final RecyclerView itemEndorsementRv;

    public final ProgressBar loadingIndicator;

    public final LinearLayout contentLayout;

    /**
     * Stays null until a subclass assigns it; getViewModel simply returns the current value.
     */
    protected EndorseViewModel viewModel;

    /**
     * Arguments are matched by position, so they must arrive in exactly the order the subclass
     * passes them from its bindings array.
     */
    protected EndorseFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatTextView titleText, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView
        , ProgressBar loadingIndicator, LinearLayout contentLayout, TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.itemEndorseMentRv = swipeRefresh;
        this.itemEndorsementRv = recyclerView;
        this.loadingIndicator = loadingIndicator;
        this.contentLayout = contentLayout;
    }
    public abstract void setViewModel(EndorseViewModel viewModel);

    public EndorseViewModel getViewModel() {
        return viewModel;
    }
}
