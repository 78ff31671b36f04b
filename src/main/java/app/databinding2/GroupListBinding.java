package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds the two loading indicators and the group list of the group list layout.
 */
public abstract class GroupListBinding extends ViewDataBinding {
    public final ProgressBar moreProgressBar;
    public final AVLoadingIndicatorView progressBar;
    public final RecyclerView groupsRecycler;

    /**
     * The load-more progress bar and the main loading indicator are different view types.
     */
    protected GroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar moreProgressBar, AVLoadingIndicatorView progressBar,
            RecyclerView groupsRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moreProgressBar = moreProgressBar;
        this.progressBar = progressBar;
        this.groupsRecycler = groupsRecycler;
    }
}
