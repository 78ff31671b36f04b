package core.module.base.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import core.module.base.ui.annotation.FragmentLayout;
import dagger.android.support.AndroidSupportInjection;

/**
 * Inflates the data binding of the layout named by the subclass's @FragmentLayout and holds the
 * injected view-model factory. The toolbar hook runs on every resume.
 */
public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment {

    /**
     * Read once in the constructor, so every instance of a subclass inflates the same layout.
     */
    private final int layoutId;
    private ViewModelProvider.Factory viewModelFactory;
    private VB binding;

    public BaseFragment() {
        // getClass() is the concrete subclass, so the annotation has to sit on the subclass
        // itself. A subclass without it fails here, when it is constructed.
        FragmentLayout layout = getClass().getAnnotation(FragmentLayout.class);
        if (layout == null) {
            throw new RuntimeException("@FragmentLayout not found " + getClass().getName());
        }
        layoutId = layout.value();
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        return viewModelFactory;
    }

    public void setViewModelFactory(ViewModelProvider.Factory viewModelFactory) {
        this.viewModelFactory = viewModelFactory;
    }

    public VB getBinding() {
        return binding;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /** The host as an AppCompatActivity, or null when there is none. */
    public AppCompatActivity getBaseActivity() {
        return getActivity() instanceof AppCompatActivity ? (AppCompatActivity) getActivity() : null;
    }

    public void setupToolbar() {
    }

    // The host activity's injector sets the view model factory.
    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the factory is already set by the time the
        // superclass's attach work runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    // The view is inflated once and reused when the fragment's view is recreated (tabs, Back).
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        if (binding == null) binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        // Each new view has a new view lifecycle owner, so this runs on every call. Bound LiveData
        // then stops when that view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after super.onResume and on every resume, so the toolbar is set again when the
        // fragment comes back.
        setupToolbar();
    }
}
