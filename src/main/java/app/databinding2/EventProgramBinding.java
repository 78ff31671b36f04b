package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the scroll view, progress bar and program list of the event program layout.
 */
public abstract class EventProgramBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;
    public final ProgressBar progressBar;
    public final RecyclerView programRecycler;
    /**
     * No local fields are observed; the count is passed to the base class as given.
     */
    protected EventProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NestedScrollView scrollView, ProgressBar progressBar,
            RecyclerView programRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.programRecycler = programRecycler;
    }
}
