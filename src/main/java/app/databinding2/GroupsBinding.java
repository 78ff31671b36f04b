/*
 * Abstract binding for a groups screen. The subclass constructor passes eleven views, but only the
 * groups RecyclerView, the empty-state text and the title text are kept as fields. Subclasses
 * supply setViewModel and keep the model in viewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.view.community.groups.GroupsViewModel;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class GroupsBinding extends ViewDataBinding {
    public final RecyclerView groupsRecycler;
    public final AppCompatTextView emptyText;
    public final AppCompatTextView titleText;
    protected GroupsViewModel viewModel;

    /**
     * The loading indicators, error views, info text, add button and second RecyclerView are
     * accepted as arguments, but no field holds them, so callers cannot reach them through this
     * binding.
     */
    protected GroupsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AVLoadingIndicatorView loadingIndicator, AppCompatTextView errorText,
            AppCompatTextView retryButton, AVLoadingIndicatorView progressBar,
            RecyclerView recyclerView, RecyclerView groupsRecycler, LinearLayout errorLayout,
            TextView infoText, AppCompatTextView addButton, AppCompatTextView emptyText,
            AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupsRecycler = groupsRecycler;
        this.emptyText = emptyText;
        this.titleText = titleText;
    }

    /**
     * The protected viewModel field is where implementations are expected to keep the model.
     */
    public abstract void setViewModel(GroupsViewModel viewModel);
}
