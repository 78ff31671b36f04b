/*
 * Holds the action views of an endorsement list item along with the Skill it shows, leaving
 * setSkill to a subclass. The static bind methods wrap an inflated item_endorsement view; the
 * short form uses DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.model.response.endorsement.Skill;

public abstract class EndorsementItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout itemEndorseActionLl;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView itemEndorseMentActionIv;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemEndorseMentRemoveTv;
    // variables
    protected Skill mSkill;

    /**
     * Of the five views passed, only the first three are kept: linearLayout as
     * itemEndorseActionLl, itemSkillIa as itemEndorseMentActionIv and itemSkillTv as
     * itemEndorseMentRemoveTv. itemSkillTvLl and layoutAuth are not stored, so this class gives no
     * access to them.
     */
    protected EndorsementItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout linearLayout
            , androidx.appcompat.widget.AppCompatImageView itemSkillIa
            , androidx.appcompat.widget.AppCompatTextView itemSkillTv
            , android.widget.LinearLayout itemSkillTvLl
            , androidx.constraintlayout.widget.ConstraintLayout layoutAuth
    ) {
        super(bindingComponent, root, localFieldCount);
        this.itemEndorseActionLl = linearLayout;
        this.itemEndorseMentActionIv = itemSkillIa;
        this.itemEndorseMentRemoveTv = itemSkillTv;
    }
    public abstract void setSkill(@Nullable Skill Skill);

    public static EndorsementItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EndorsementItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (EndorsementItemBinding)bind(bindingComponent, view, com.landario.workplace.R.layout.item_endorsement);
    }
}
