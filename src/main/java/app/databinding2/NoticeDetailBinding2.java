/*
 * Binds the notice detail screen to a NoticeViewModel: a loading indicator and a scroll container
 * are shown according to the model's view state, and an avatar and four text views are filled from
 * the model's current message. The model and its two ObservableFields are registered as local
 * fields 2, 0 and 1; each change sets its own dirty bit and requests a rebind. executeBindings
 * takes and clears the bits under the lock, then recomputes only the groups whose mask matches.
 * Until setViewModel is called, both visibility flags are false and every text value is null.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landario.workplace.common.binding.ImageBindingAdapter;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;
import com.landario.workplace.view.notice.noticedetail.NoticeViewModel;

public class NoticeDetailBinding2 extends NoticeDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts as all ones, and the constructor's invalidateAll narrows it to 0x8; any set bit
     * counts as a pending binding.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mboundView0;
    private final NestedScrollView nestedScrollview;
    public NoticeDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 the root, 1 the scroll view, 2 the avatar, 3 to 6 the text views and 7
        // the loading indicator, as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private NoticeDetailBinding2(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // Three local fields are observed: 0 the content state field, 1 the message field and 2
        // the view model.
        super(bindingComponent, root, 3
            , (com.wang.avi.AVLoadingIndicatorView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the tags removes the layout markers by which mapBindings found each slot.
        this.loadingIndicator.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nestedScrollview = (NestedScrollView) bindings[1];
        this.nestedScrollview.setTag(null);
        this.avatarView.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.txtAnounceDetailBody.setTag(null);
        this.authorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 is the view model variable; a value of another type fails the cast with a
        // ClassCastException, and any other id returns false.
        if (9 == variableId) {
            setViewModel((NoticeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls in executeBindings and setViewModel,
        // and each handler sets bit 1 shifted left by its id.
        switch (localFieldId) {
            case 0 :
                return onChangeContentState((ObservableField<ViewState>) object, fieldId);
            case 1 :
                return onChangeCommentState((ObservableField<CommunicationMessage>) object, fieldId);
            case 2 :
                return onChangeModel((NoticeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentState(ObservableField<ViewState> ContentState, int fieldId) {
        // Field id 0 reports a change of the whole field, which is what ObservableField.set sends;
        // returning true makes the library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentState(ObservableField<CommunicationMessage> CommentState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(NoticeViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NoticeViewModel ViewModel) {
        // Registering under field 2 moves the change listener from the old model to the new one,
        // so changes of the new model reach onChangeModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls in both masks 0xd and 0xe, so the next pass rereads both the state and
            // the message.
            mDirtyFlags |= 0x4L;
        }
        // Property id 9 is BR.viewModel; callers listening for it are told the model was replaced.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared in one locked step, so a change that arrives during
            // the pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String CommentStateGetPhotoUrlContentState = null;
        CommunicationMessage CommentStateValue = null;
        boolean contentStateLoading = false;
        NoticeViewModel viewModel = mViewModel;
        java.lang.String CommentStateGetTitleContentState = null;
        java.lang.String CommentStateGetCreationTimeAsDateTimeContentState = null;
        java.lang.String CommentStateGetDescriptionContentState = null;
        java.lang.String CommentStateGetLinkContentState = null;
        boolean contentStateContent = false;
        ObservableField<ViewState> viewModelContentState = null;
        ObservableField<CommunicationMessage> viewModelCommentState = null;
        ViewState ContentStateValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is content state, model or invalidate all. Example: only the content state
            // changed, so dirty is 0x1; 0x1 & 0xd is 1, so visibility is recomputed, while 0x1 &
            // 0xe is 0, so the texts are left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stateData
                        viewModelContentState = viewModel.getStateData();
                    }
                    // Called even with null, so a missing or replaced model drops the listener on
                    // the previous field.
                    updateRegistration(0, viewModelContentState);


                    // A null model or field leaves the value null, which matches neither LOADING
                    // nor CONTENT, so both flags stay false.
                    if (viewModelContentState != null) {
                        // read viewModel.contentState.get()
                        ContentStateValue = viewModelContentState.get();
                    }


                    // read viewModel.contentState.get() == ViewState.LOADING
                    contentStateLoading = ContentStateValue == ViewState.LOADING;
                    // read viewModel.contentState.get() == ViewState.CONTENT
                    contentStateContent = ContentStateValue == ViewState.CONTENT;
            }

            // Mask 0xe is message, model or invalidate all.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.messageData
                        viewModelCommentState = viewModel.getMessageData();
                    }
                    updateRegistration(1, viewModelCommentState);


                    if (viewModelCommentState != null) {
                        // read viewModel.message.get()
                        CommentStateValue = viewModelCommentState.get();
                    }


                    // With no message every extracted string stays null, and the views below still
                    // receive those nulls.
                    if (CommentStateValue != null) {
                        // read viewModel.message.get().title
                        CommentStateGetTitleContentState = CommentStateValue.getTitle();
                        // read viewModel.message.get().description
                        CommentStateGetDescriptionContentState = CommentStateValue.getDescription();
                        // read viewModel.message.get().photoUrl
                        CommentStateGetPhotoUrlContentState = CommentStateValue.getPhotoUrl();
                        // read viewModel.message.get().link
                        CommentStateGetLinkContentState = CommentStateValue.getLink();
                        // read viewModel.message.get().creationTimeAsDateTime
                        CommentStateGetCreationTimeAsDateTimeContentState = CommentStateValue.getCreationTimeAsDateTime();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The two views are driven by separate comparisons, so for a state that is neither
            // LOADING nor CONTENT both receive false.
            ViewBindingAdapters.setVisible(this.loadingIndicator, contentStateLoading);
            ViewBindingAdapters.setVisible(this.nestedScrollview, contentStateContent);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The photo URL goes to the avatar; the title, creation time, description and link go
            // to the four text views in that order.
            ImageBindingAdapter.loadImage(this.avatarView, CommentStateGetPhotoUrlContentState);
            TextViewBindingAdapter.setText(this.titleText, CommentStateGetTitleContentState);
            TextViewBindingAdapter.setText(this.dateText, CommentStateGetCreationTimeAsDateTimeContentState);
            TextViewBindingAdapter.setText(this.txtAnounceDetailBody, CommentStateGetDescriptionContentState);
            TextViewBindingAdapter.setText(this.authorText, CommentStateGetLinkContentState);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.contentState
        flag 1 (0x2L): viewModel.message
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
