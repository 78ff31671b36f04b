/*
 * Binds a SurveyViewModel into the survey screen: the author name and photo from its
 * authentication, plus a title and share-icon state that depend on whether the fragment's group
 * post is a profile post. Only the view model itself is observed, so setViewModel or a
 * whole-object change (bit 0x1) and invalidateAll (bit 0x2) are the only triggers. executeBindings
 * snapshots and clears these bits, re-reads the whole chain and writes all four bound views.
 * During execution, bits 0x4 and 0x8 are added to the local copy to choose which title source is
 * read.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landario.workplace.R;
import com.landario.workplace.common.binding.ImageBindingAdapter;
import com.landario.workplace.common.ui.ViewBindingAdapters;

public class SurveyBindingImpl extends SurveyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5–17 are located by id; slots 0–4 (scroll view, photo, name, share icon, title)
        // are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentSurveyMoreIv, 5);
        sViewsWithIds.put(R.id.lytViewCommunity, 6);
        sViewsWithIds.put(R.id.imgLocation, 7);
        sViewsWithIds.put(R.id.textViewPlace, 8);
        sViewsWithIds.put(R.id.layoutLocation, 9);
        sViewsWithIds.put(R.id.barrier, 10);
        sViewsWithIds.put(R.id.itemSurveyQuestionLl, 11);
        sViewsWithIds.put(R.id.itemSurveyQuestionEt, 12);
        sViewsWithIds.put(R.id.itemSurveyAnswerLl, 13);
        sViewsWithIds.put(R.id.itemSurveyAnswerRl, 14);
        sViewsWithIds.put(R.id.text, 15);
        sViewsWithIds.put(R.id.fragmentSurveyEndDateTL, 16);
        sViewsWithIds.put(R.id.fragmentSurveyEndDateEt, 17);
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final AppCompatTextView titleText;
    // state
    private long dirtyFlags = -1L;

    public SurveyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots in total, matching the highest index, 17, used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private SurveyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the view model. The views follow SurveyBinding's parameter
        // order: for example, bindings[1] is the photoImage argument and bindings[2] is the
        // nameText argument.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.landario.workplace.common.view.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.shareIcon.setTag(null);
        this.photoImage.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        // titleText is bindings[4], not the titleTextView argument (bindings[15]) handed to the
        // base class.
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Replaces the -1 initial flags with 2, so the first execution runs every write.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 9 is the generated property id for viewModel; other ids return false.
        if (9 == variableId) {
            setViewModel((com.landario.workplace.view.survey.SurveyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.landario.workplace.view.survey.SurveyViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.landario.workplace.view.survey.SurveyViewModel viewModel, int fieldId) {
        // Only a whole-object notification (field id 0) causes a rebind; a notification for a
        // single property of the view model is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing under the lock lets a change during binding set new bits and schedule
            // another pass. Bits 0x4 and 0x8, set below, exist only in this local copy and never
            // persist.
            this.dirtyFlags = 0;
        }
        java.lang.String titleTextValue2 = null;
        java.lang.String viewModelAuthenticationFullName3 = null;
        com.landario.workplace.view.survey.SurveyViewModel viewModel = mViewModel;
        java.lang.String viewModelAuthenticationPhotoUrl5 = null;
        java.lang.String viewModelCommunityGroupName6 = null;
        boolean viewModelNotProfilePost3 = false;
        com.landario.workplace.view.community.post.PostDraft viewModelFragment7 = null;
        com.landario.workplace.model.response.community.CommunityGroupPostModel viewModelFragmentGroupPost8 = null;
        boolean viewModelIsProfilePost9 = false;
        com.landario.workplace.model.response.Authentication.AuthenticationModel viewModelAuthentication10 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model, every read below yields null or false: the name and
                // photo get null, isProfilePost is false, the title ends up null and setVisible
                // receives true.
                if (viewModel != null) {
                    // read viewModel.fragment
                    viewModelFragment7 = viewModel.getFragment();
                    // read viewModel.authentication
                    viewModelAuthentication10 = viewModel.getAuthentication();
                }

                // read viewModel.fragment.groupPost
                viewModelFragmentGroupPost8 = (viewModelFragment7) != (null) ? viewModelFragment7.getGroupPost() : null;
                // read viewModel.authentication.fullName
                viewModelAuthenticationFullName3 = (viewModelAuthentication10) != (null) ? viewModelAuthentication10.getFullName() : null;
                // read viewModel.authentication.photoUrl
                viewModelAuthenticationPhotoUrl5 = (viewModelAuthentication10) != (null) ? viewModelAuthentication10.getPhotoUrl() : null;
                // read viewModel.fragment.groupPost.isProfilePost
                viewModelIsProfilePost9 = (viewModelFragmentGroupPost8) != (null) ? viewModelFragmentGroupPost8.getIsProfilePost() : false;
            // Chooses the title source: 0x8 for a profile post, 0x4 otherwise; only 0x4 gates
            // reading the community group name.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsProfilePost9) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read !viewModel.fragment.groupPost.isProfilePost
                viewModelNotProfilePost3 = !viewModelIsProfilePost9;
        }
        // Example: a group post with isProfilePost false and community group name "Hikers" sets
        // 0x4, so the title becomes "Hikers" and setVisible receives true. With isProfilePost
        // true, the name is never read.
        if ((dirtyFlags & 0x4L) != 0) {
                // read viewModel.fragment.groupPost.communityGroupName
                viewModelCommunityGroupName6 = (viewModelFragmentGroupPost8) != (null) ? viewModelFragmentGroupPost8.getCommunityGroupName() : null;
        }
        // The string resource is resolved through titleText's resources each time this runs.
        if ((dirtyFlags & 0x3L) != 0) {
                // profile posts show the share-profile text, other posts the community group name
                titleTextValue2 = (viewModelIsProfilePost9) ? (titleText.getResources().getString(R.string.txt_share_profile)) : (viewModelCommunityGroupName6);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // All four writes run together on any trigger, since every dirty source falls within
            // mask 0x3.
            ViewBindingAdapters.setVisible(this.shareIcon, viewModelNotProfilePost3);
            ImageBindingAdapter.loadImage((ImageView) this.photoImage, viewModelAuthenticationPhotoUrl5);
            TextViewBindingAdapter.setText(this.titleText, titleTextValue2);
            TextViewBindingAdapter.setText(this.nameText, viewModelAuthenticationFullName3);
        }
    }
    @Override
    public void setViewModel(@Nullable com.landario.workplace.view.survey.SurveyViewModel ViewModel) {
        // Moves the slot-0 observer to the new model before storing it, so onChangeViewModel hears
        // only the current one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies this binding's own listeners of property 9, then schedules executeBindings with
        // bit 0x1.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
}
