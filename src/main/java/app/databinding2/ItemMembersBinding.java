/*
 * Base binding for a member row that keeps an avatar, name and title texts, accept and decline
 * buttons with their container, and two icon views, along with the model that the subclass
 * renders. The static bind methods wrap a view that is already inflated, resolving the binding for
 * the item_members layout through ViewDataBinding. The one-argument form uses the component that
 * DataBindingUtil holds as its default.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.common.view.CircleAvatar;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;

public abstract class ItemMembersBinding extends ViewDataBinding {
    public final LinearLayout acceptButtonsLl;
    public final CircleAvatar avatar;
    public final Button acceptButton;
    public final Button declineButton;
    public final ImageView icMessagingText;
    public final ImageView icMore;
    public final AppCompatTextView nameText;
    /**
     * Holds the last model given to setModel, which the subclass reads in executeBindings.
     */
    protected CommunityGroupUserModel model;
    public final AppCompatTextView titleText;

    /**
     * The implementation stores the model, marks it dirty and requests a rebind, so the views
     * update on the next binding pass rather than at once.
     */
    public abstract void setModel(CommunityGroupUserModel communityGroupUserModel);

    @Deprecated
    public static ItemMembersBinding bind(View view, Object obj) {
        return (ItemMembersBinding) ViewDataBinding.bind(obj, view, R.layout.item_members);
    }

    public static ItemMembersBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    protected ItemMembersBinding(Object obj, View view, int i, LinearLayout linearLayout, Barrier barrier, LinearLayout centerLayout, CircleAvatar circleAvatar, ImageView imageView, ImageView moreImageView, Button button, Button declineButton, AppCompatTextView appCompatTextView, AppCompatTextView titleTextView) {
        super(obj, view, i);
        this.acceptButtonsLl = linearLayout;
        this.avatar = circleAvatar;
        this.icMessagingText = imageView;
        this.icMore = moreImageView;
        this.acceptButton = button;
        this.declineButton = declineButton;
        this.nameText = appCompatTextView;
        this.titleText = titleTextView;
    }
}
