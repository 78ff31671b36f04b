/*
 * Binds a post-composing screen to a GiveFeedbackViewModel. It fills the header text, the hint
 * text, the avatar image and the attach button's visibility from the view model's post draft and
 * authentication data. The view model is the only observed object, in slot 0; bit 0x1 marks it
 * changed and bit 0x2 comes from invalidateAll. executeBindings reads the draft's group post to
 * decide whether it is a profile post. A profile post gets a string resource as its header and
 * passes false for the attach button; otherwise the group name is shown.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.view.community.post.PostDraft;
import com.landario.workplace.view.givefeedback.GiveFeedbackViewModel;

public class GiveFeedbackFragmentBinding extends GiveFeedbackBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no bound expression take slots 5 to 21 of the 22-slot bindings
        // array; slots 0 to 4 are the tagged views bound in executeBindings.
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedBackMoreIv, 5);
        sViewsWithIds.put(com.landario.workplace.R.id.lytViewCommunity, 6);
        sViewsWithIds.put(com.landario.workplace.R.id.imgLocation, 7);
        sViewsWithIds.put(com.landario.workplace.R.id.textViewPlace, 8);
        sViewsWithIds.put(com.landario.workplace.R.id.layoutLocation, 9);
        sViewsWithIds.put(com.landario.workplace.R.id.barrier, 10);
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedbackEt, 11);
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedbackPb, 12);
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedbackUserRv, 13);
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedbackCg, 14);
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedbackTextEt, 15);
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedbackTitleTv, 16);
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedbackCardsRv, 17);
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedbackErrorTv, 18);
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedbackRl, 19);
        sViewsWithIds.put(com.landario.workplace.R.id.fragmentGiveFeedbackIv, 20);
        sViewsWithIds.put(com.landario.workplace.R.id.itemFeedBackCloseIv, 21);
    }
    // views
    private final NestedScrollView scrollRoot;
    private final AppCompatTextView headerText;

    // State change flag
    private long mDirtyFlags = -1L;

    public GiveFeedbackFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 22 slots. The private constructor casts each slot to the view type its
        // superclass expects, so a layout whose views differ fails with ClassCastException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private GiveFeedbackFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: only the view model is registered. Changes inside the draft or
        // authentication objects reach this binding only when the view model itself reports
        // BR._all.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.Barrier) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (com.google.android.material.chip.ChipGroup) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (android.widget.AutoCompleteTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
                , (android.widget.ProgressBar) bindings[12]
                , (android.widget.RelativeLayout) bindings[19]
                , (com.landario.shared.common.other.CopyPasteEdittext) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (com.landario.workplace.common.view.CircleImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
                , (androidx.constraintlayout.widget.Group) bindings[9]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // The attach button, avatar, root, header and hint views were found by tag, so each tag is
        // cleared once captured.
        this.attachButton.setTag(null);
        this.avatar.setTag(null);
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.headerText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.headerText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and queues a first bind. With no view model this writes null texts
        // and passes true for notProfilePost.
        invalidateAll();
    }

    /**
     * True while any dirty bit remains set; the read takes the setters' lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Overwrites the flags with 0x2 alone, which passes every 0x3 test in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    /**
     * Accepts only variable id 9, cast to GiveFeedbackViewModel; any other id returns false
     * without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((GiveFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Slot 0 is the only registered observable; any other slot returns false and queues nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((GiveFeedbackViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for a BR._all notification; other field ids leave the flags alone and
     * return false.
     */
    private boolean onChangeModel(GiveFeedbackViewModel viewModel, int fieldId) {
        if (fieldId == com.landario.workplace.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(GiveFeedbackViewModel viewModel) {
        // Registers the new view model in slot 0 so that its BR._all notifications come back
        // through onChangeModel.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable 9 to binding listeners and queues executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so bits set during the pass survive for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GiveFeedbackViewModel viewModel = this.viewModel;

        boolean viewModelPostComposerGroupPostIsProfilePost = false;
        String headerTextValue = null;
        CommunityGroupPostModel viewModelPostComposerGroupPost;
        String viewModelAuthenticationFullName;
        String viewModelAuthenticationPhotoUrl;
        boolean notProfilePost;
        // Each object is read from the view model through null checks. A missing view model,
        // draft, group post or authentication just yields null strings and an isProfilePost of
        // false.
        if ((dirtyFlags & 0x3L) != 0) {
            PostDraft viewModelPostComposer;
            AuthenticationModel viewModelAuthentication;
            // read viewModel.postComposer and viewModel.authentication
            if (viewModel != null) {
                viewModelPostComposer = viewModel.getPostComposer();
                viewModelAuthentication = viewModel.getAuthentication();
            } else {
                viewModelAuthentication = null;
                viewModelPostComposer = null;
            }
            // read viewModel.postComposer.groupPost
            if (viewModelPostComposer != null) {
                viewModelPostComposerGroupPost = viewModelPostComposer.getGroupPost();
            } else {
                viewModelPostComposerGroupPost = null;
            }
            // read viewModel.authentication.fullName and photoUrl
            if (viewModelAuthentication != null) {
                viewModelAuthenticationFullName = viewModelAuthentication.getFullName();
                viewModelAuthenticationPhotoUrl = viewModelAuthentication.getPhotoUrl();
            } else {
                viewModelAuthenticationPhotoUrl = null;
                viewModelAuthenticationFullName = null;
            }
            // read viewModel.postComposer.groupPost.isProfilePost
            if (viewModelPostComposerGroupPost != null) {
                viewModelPostComposerGroupPostIsProfilePost = viewModelPostComposerGroupPost.getIsProfilePost();
            }
            // Records the branch in the local copy: 0x8 for a profile post, 0x4 otherwise. Bit 0x4
            // gates the group-name read that follows.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPostComposerGroupPostIsProfilePost) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            notProfilePost = !viewModelPostComposerGroupPostIsProfilePost;
        } else {
            viewModelAuthenticationPhotoUrl = null;
            viewModelPostComposerGroupPost = null;
            viewModelAuthenticationFullName = null;
            notProfilePost = false;
        }
        // the group name is only needed when the post is not a profile post
        String viewModelPostComposerGroupPostCommunityGroupName = (dirtyFlags & 0x4L) != 0 && viewModelPostComposerGroupPost != null
                ? viewModelPostComposerGroupPost.getCommunityGroupName() : null;
        // The group name is read only when bit 0x4 is set and the group post exists. Example:
        // isProfilePost true gives the txt_share_profile string; false with a group name shows
        // that name; a null group post gives a null header.
        if ((dirtyFlags & 0x3L) != 0) {
            headerTextValue = viewModelPostComposerGroupPostIsProfilePost
                    ? headerText.getResources().getString(com.landario.workplace.R.string.txt_share_profile)
                    : viewModelPostComposerGroupPostCommunityGroupName;
        }
        // Nulls from the reads above go straight to the adapters: a missing authentication hands
        // loadImage a null URL and passes null to setText for the hint text.
        if ((dirtyFlags & 0x3L) != 0) {
            com.landario.workplace.common.ui.ViewBindingAdapters.setVisible(this.attachButton, notProfilePost);
            com.landario.workplace.common.binding.ImageBindingAdapter.loadImage((ImageView) this.avatar, viewModelAuthenticationPhotoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, headerTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelAuthenticationFullName);
        }
    }
}
