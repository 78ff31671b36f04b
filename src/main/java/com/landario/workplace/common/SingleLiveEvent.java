/*
 * MutableLiveData that drops repeat deliveries. setValue raises a pending flag, and every observer
 * added through observe is wrapped so that it forwards a value only if it can switch that flag
 * from true back to false. The first wrapper to do so consumes the value for all others. An
 * observer attached after the value was consumed gets nothing until the next setValue.
 */
package com.landario.workplace.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/*
LiveData that passes each value set through setValue() to only one observer callback, once
 */

@SuppressWarnings("ALL")
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }

    /**
     * One flag shared by all wrapped observers of this instance; true means a value is waiting to
     * be consumed.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public static final AtomicBoolean getPending(SingleLiveEvent singleLiveEvent) {
        return singleLiveEvent.pending;
    }

    @Override
    public void setValue(T t) {
        // Raised before super.setValue, because LiveData dispatches to active observers inside
        // that call.
        this.pending.set(true);
        super.setValue(t);
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");

        // hasActiveObservers() is called before the wrapper is registered on every observe call.
        hasActiveObservers();
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                if (getPending(SingleLiveEvent.this).compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }
}
