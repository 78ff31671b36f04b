/*
 * Abstract binding for the main screen. It holds the bottom navigation view and the binding of the
 * included toolbar layout, and subclasses set the view model through setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.landario.workplace.common.view.KsBottomNavigationView;
import com.landario.workplace.view.main.MainViewModel;

public abstract class MainBinding extends ViewDataBinding {
    public final KsBottomNavigationView bottomNavigation;
    public final MainToolbarBinding toolbar;
    protected MainViewModel viewModel;

    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            KsBottomNavigationView bottomNavigation, MainToolbarBinding toolbar,
            ProgressBar progressbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.toolbar = toolbar;
        // Registers the toolbar binding as contained in this one, so it is attached to this
        // binding as its parent.
        setContainedBinding(this.toolbar);
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
