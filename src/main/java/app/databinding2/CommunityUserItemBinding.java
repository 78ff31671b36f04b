/*
 * Holds the four views of a community-user list row and the CommunityUserModel shown in them.
 * Filling the views is left to a subclass's setUser. The static bind methods attach this binding
 * type to an already inflated view of the item_skills_users layout; the one-argument form passes
 * the default component from DataBindingUtil.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.model.response.communityuser.CommunityUserModel;

public abstract class CommunityUserItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.landario.workplace.common.view.CircleAvatar avatar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView companyText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    // variables
    protected CommunityUserModel mUser;

    /**
     * Takes the row views in slot order. The three text views become nameText, companyText and
     * titleText exactly as assigned below, so callers must pass them in that order.
     */
    protected CommunityUserItemBinding(Object bindingComponent, View root, int localFieldCount, com.landario.workplace.common.view.CircleAvatar itemSkillIa
            , androidx.appcompat.widget.AppCompatTextView itemSkillTv
            , androidx.appcompat.widget.AppCompatTextView tvLinear
            , androidx.appcompat.widget.AppCompatTextView tvPosition
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = itemSkillIa;
        this.nameText = itemSkillTv;
        this.companyText = tvLinear;
        this.titleText = tvPosition;
    }
    public abstract void setUser(@Nullable CommunityUserModel User);

    public static CommunityUserItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunityUserItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CommunityUserItemBinding)bind(bindingComponent, view, com.landario.workplace.R.layout.item_skills_users);
    }
}
