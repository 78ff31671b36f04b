/*
 * Gives group bindings a common abstract parent with no views of its own, passing construction
 * arguments straight to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GroupBaseBinding extends ViewDataBinding {

    protected GroupBaseBinding(Object bindingComponent, View view, int fieldCount) {
        super(bindingComponent, view, fieldCount);
    }
}
