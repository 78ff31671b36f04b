/*
 * Abstract binding for an event list screen. The subclass constructor hands over the inflated
 * views, and only the swipe-refresh layout is kept as a field. Subclasses implement setViewModel
 * to fill the protected viewModel slot.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landario.workplace.view.event.eventlist.EventListViewModel;

public abstract class EventListBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefresh;
    protected EventListViewModel viewModel;

    protected EventListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FloatingActionButton btnAddEvent,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        // The base class must be initialised with the binding component, root and local field
        // count before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(EventListViewModel viewModel);
}
