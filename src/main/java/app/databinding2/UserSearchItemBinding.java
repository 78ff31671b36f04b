/*
 * Abstract binding for one user search result row. It keeps the avatar and the name, position and
 * status texts, and a slot for the user model. The barrier and the two image views are accepted
 * but not stored. The static bind methods attach the binding to an inflated view of the user
 * search item layout, and subclasses implement setUser.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.common.view.CircleAvatar;
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel;

public abstract class UserSearchItemBinding extends ViewDataBinding {
    public final CircleAvatar avatarView;
    public final AppCompatTextView nameTextView;
    public final AppCompatTextView positionTextView;
    public final AppCompatTextView statusTextView;
    protected UserSearchResponseModel mUser;

    /**
     * The argument order here is the order implementations must pass the views in; only four of
     * the seven are kept.
     */
    protected UserSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, CircleAvatar avatarView,
            ImageView circleImageView, ImageView statusImage,
            AppCompatTextView nameTextView, AppCompatTextView positionTextView,
            AppCompatTextView statusTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameTextView = nameTextView;
        this.positionTextView = positionTextView;
        this.statusTextView = statusTextView;
    }

    @Deprecated
    public static UserSearchItemBinding bindWith(View view,
            Object _bindingComponent) {
        // The view is checked against the item_messaging_user_search layout, and the result is
        // cast to this type.
        return (UserSearchItemBinding) ViewDataBinding.bind(_bindingComponent, view,
                R.layout.item_messaging_user_search);
    }

    public static UserSearchItemBinding bind(View view) {
        // This overload uses DataBindingUtil's default binding component.
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations are expected to store the model in mUser.
     */
    public abstract void setUser(UserSearchResponseModel user);
}
