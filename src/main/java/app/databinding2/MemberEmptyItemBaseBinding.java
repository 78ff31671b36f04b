/*
 * Abstract binding base for the empty member list item, whose static bind methods attach a binding
 * to a view already inflated from layout item_member_empty.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;

abstract public class MemberEmptyItemBaseBinding extends ViewDataBinding {

    protected MemberEmptyItemBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Deprecated
    public static MemberEmptyItemBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view belongs to that layout.
        return (MemberEmptyItemBaseBinding) ViewDataBinding.bind(component, view, R.layout.item_member_empty);
    }

    public static MemberEmptyItemBaseBinding bind(@NonNull View view) {
        // Uses the default binding component, so callers need not pass one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
