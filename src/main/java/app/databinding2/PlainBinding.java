/*
 * Binding base that adds no views or variables and only forwards its constructor arguments to
 * ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {

    protected PlainBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
