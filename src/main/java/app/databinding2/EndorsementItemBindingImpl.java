/*
 * Concrete EndorsementItemBinding for one skill row. setSkill stores the Skill, marks dirty bit
 * 0x1L and requests a rebind; executeBindings then picks the action icon from skill.isEndorse()
 * and passes the skill to SkillTextBinder.bindSkillName for the text view. The Skill is not
 * registered as an observable, so changes inside an existing Skill show only after setSkill or
 * invalidateAll runs again.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;
import com.landario.workplace.common.binding.SkillTextBinder;

public class EndorsementItemBindingImpl extends EndorsementItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 are absent here; mapBindings fills them from the layout's tagged views, and
        // two of them are the views with bound expressions.
        sViewsWithIds.put(R.id.itemEndorsementForeGroundRl, 3);
        sViewsWithIds.put(R.id.itemEndorseParentLl, 4);
        sViewsWithIds.put(R.id.itemEndorseActionLl, 5);
    }
    // views
    private final FrameLayout mboundView0;

    public EndorsementItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EndorsementItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: the binding observes nothing.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.itemEndorseMentActionIv.setTag(null);
        this.itemEndorseMentRemoveTv.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the invalidate-all bit; together with the skill bit 0x1L it makes up the
                // 0x3L mask tested in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSkill(com.landario.workplace.model.response.endorsement.Skill Skill) {
        this.mSkill = Skill;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 10 is the variable id that setVariable maps to the skill.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setSkill((com.landario.workplace.model.response.endorsement.Skill) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are copied and cleared under the lock, so a setSkill during the pass schedules
            // a new one.
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable skillIconJavaLangObjectNullSkillIconAndroi = null;
        boolean isEndorseSkill = false;
        com.landario.workplace.model.response.endorsement.Skill skill = mSkill;

        // Either bit (0x1L new skill, 0x2L full pass) recomputes both the icon and the text.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null skill leaves isEndorseSkill false.
                if (skill != null) {
                    // read skill.isEndorse()
                    isEndorseSkill = skill.isEndorse();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(isEndorseSkill) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read isEndorseSkill ? @drawable/ic_endorsement_check : @drawable/ic_endorsement_plus
                skillIconJavaLangObjectNullSkillIconAndroi = ViewDataBinding.getDrawableFromResource(itemEndorseMentActionIv, isEndorseSkill ? R.drawable.ic_endorsement_check : R.drawable.ic_endorsement_plus);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: isEndorse() true shows ic_endorsement_check; false, or a null skill, shows
            // ic_endorsement_plus.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.itemEndorseMentActionIv, skillIconJavaLangObjectNullSkillIconAndroi);
            // The skill is passed as is, possibly null; SkillTextBinder decides the text.
            SkillTextBinder.bindSkillName(this.itemEndorseMentRemoveTv, skill);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skill
        flag 1 (0x2L): null
    flag mapping end*/
}
