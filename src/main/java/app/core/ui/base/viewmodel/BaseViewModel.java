/*
 * Base for view models that data-binding layouts observe directly. Binding callbacks are kept in a
 * PropertyChangeRegistry, and an RxJava CompositeDisposable collects subscriptions that are
 * cleared when the view model is cleared.
 */
package app.core.ui.base.viewmodel;

import android.app.Application;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A view model that bound views observe: notifyPropertyChanged tells them that one property
 * changed, notifyChange that all did.
 */
public abstract class BaseViewModel extends AndroidViewModel implements Observable {

    private final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application app) {
        super(app);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyChange() {
        // Field id 0 is data binding's id for all properties, so every bound expression on this
        // model is re-evaluated.
        callbacks.notifyCallbacks(this, 0, null);
    }

    public void notifyPropertyChanged(int fieldId) {
        callbacks.notifyCallbacks(this, fieldId, null);
    }

    // Subscriptions that end with the view model.
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onCleared() {
        // clear() disposes the current subscriptions but, unlike dispose(), leaves the container
        // usable; it runs before the superclass cleanup.
        disposables.clear();
        super.onCleared();
    }
}
