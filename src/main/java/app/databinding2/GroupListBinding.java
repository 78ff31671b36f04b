/*
 * Abstract binding for a group list screen. It holds two progress indicators (a plain ProgressBar
 * and an AVLoadingIndicatorView) and the groups RecyclerView, all passed in by a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class GroupListBinding extends ViewDataBinding {
    public final ProgressBar fragmentGroupListMorePb;
    public final AVLoadingIndicatorView fragmentGroupListPb;
    public final RecyclerView rvGroups;

    protected GroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar fragmentGroupListMorePb, AVLoadingIndicatorView fragmentGroupListPb,
            RecyclerView rvGroups) {
        // The base class is initialised first; the final view fields are then set from the
        // arguments.
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentGroupListMorePb = fragmentGroupListMorePb;
        this.fragmentGroupListPb = fragmentGroupListPb;
        this.rvGroups = rvGroups;
    }
}
