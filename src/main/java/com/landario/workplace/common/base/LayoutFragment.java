/*
 * Base fragment whose subclasses name their layout with the Priority annotation. The constructor
 * validates the annotation, onCreate caches the host activity, and onCreateView inflates the
 * layout once and passes it to setupView on every call. The fragment reports itself as always
 * loading and leaves refresh empty for subclasses to override.
 */
package com.landario.workplace.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.view.MainActivity;

import app.ui.listener.LoadingState;
import core.workplace.shared.ui.list.RefreshableFragment;

public abstract class LayoutFragment extends TrackedFragment implements LoadingState, RefreshableFragment {

    protected FragmentActivity activity;
    protected View contentView;
    private Priority contentLayout;

    // Every subclass must carry the layout annotation with a non-zero layout id
    public LayoutFragment() {
        // This is checked at construction, so a subclass that lacks the annotation or gives it 0
        // fails as soon as it is instantiated.
        if (!this.getClass().isAnnotationPresent(Priority.class)) {
            throw new RuntimeException(String.format("@ContentLayout not found %s", this.getClass().getName()));
        } else {
            this.contentLayout = this.getClass().getAnnotation(Priority.class);
            if (this.contentLayout.value() == 0) {
                throw new RuntimeException(String.format("@ContentLayout has invalid value %s", this.getClass().getName()));
            }
        }
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    /**
     * onCreate must already have set activity, and the host must be a MainActivity; otherwise the
     * cast or the call throws.
     */
    public void showFragment(final Fragment fragment) {
        ((MainActivity) activity).showFragment(fragment);
    }

    public abstract void  setupView(View contentView);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this.getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The inflated view stays in this field, so a later onCreateView reuses it, while
        // setupView still runs each time.
        if (this.contentView == null) {
            this.contentView = inflater.inflate(this.contentLayout.value(), container, false);
        }
        setupView(contentView);
        return this.contentView;
    }

    @Override
    public void refresh() {

    }
}
