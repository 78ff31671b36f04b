/*
 * Binds the post detail screen to a PostDetailViewModel: five of the model's observable states
 * control which parts of the screen are visible, and the like and retry buttons forward clicks to
 * the model. The model and five observables it returns are registered as local fields 5 and 0 to
 * 4; each change sets bit 1 shifted left by its id and requests a rebind. executeBindings takes
 * and clears the dirty bits under the lock and reruns only the groups whose mask includes a set
 * bit, while the click listeners are attached only on an invalidate-all pass. Until setModel is
 * called, every state reads as null.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.landario.shared.common.other.WorkplaceShimmer;
import com.landario.workplace.common.OnlyVerticalSwipeRefreshLayout;
import com.landario.workplace.common.ui.ViewBindingAdapters;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.view.post.PostDetailViewModel;
import app.ui.click.PositionClickListener;

public class PostDetailBinding extends PostDetailBaseBinding implements PositionClickListener.PositionClickHandler{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for views that no expression touches, so mapBindings can
     * place them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with ids but no expressions go in slots 11 to 23, after the ten bound views and
        // the root.
        sViewsWithIds.put(com.landario.workplace.R.id.postDetailAbl, 11);
        sViewsWithIds.put(com.landario.workplace.R.id.postDetailRv, 12);

        sViewsWithIds.put(com.landario.workplace.R.id.postDetailCommentDummyRv, 13);
        sViewsWithIds.put(com.landario.workplace.R.id.postDetailEmptyNsv, 14);
        sViewsWithIds.put(com.landario.workplace.R.id.postDetailCommentPagingParentPb, 15);

        sViewsWithIds.put(com.landario.workplace.R.id.bottomLayout, 16);
        sViewsWithIds.put(com.landario.workplace.R.id.shimmer, 17);

        sViewsWithIds.put(com.landario.workplace.R.id.image, 18);
        sViewsWithIds.put(com.landario.workplace.R.id.rltvPostHead, 19);
        sViewsWithIds.put(com.landario.workplace.R.id.line1, 20);
        sViewsWithIds.put(com.landario.workplace.R.id.layoutLike, 21);
        sViewsWithIds.put(com.landario.workplace.R.id.layoutComment, 22);
        sViewsWithIds.put(com.landario.workplace.R.id.postDetailReplyTv, 23);
    }

    /**
     * Starts as all ones; the constructor's invalidateAll narrows it to 0x40, the only bit that
     * attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback2;
    /**
     * Created once in the constructor and reused on every bind.
     */
    private final View.OnClickListener mCallback1;
    public PostDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: bound views 0 to 10 plus the 13 id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private PostDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are cast by slot in the base constructor's order; slot 0, the root, is the
        // refresh layout, and slots 11 to 23 come from sViewsWithIds. Six local fields are
        // observed.
        super(bindingComponent, root, 6, (ConstraintLayout) bindings[16]
                , (CoordinatorLayout) bindings[2]
                , (View) bindings[18]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[20]
                , (RelativeLayout) bindings[10]
                , (AppBarLayout) bindings[11]
                , (AppCompatImageButton) bindings[7]
                , (RecyclerView) bindings[13]
                , (RelativeLayout) bindings[15]
                , (ProgressBar) bindings[6]
                , (ProgressBar) bindings[4]
                , (RecyclerView) bindings[3]
                , (NestedScrollView) bindings[14]
                , (AutoCompleteTextView) bindings[8]
                , (Button) bindings[1]
                , (AppCompatTextView) bindings[5]
                , (RecyclerView) bindings[12]
                , (AppCompatButton) bindings[9]
                , (OnlyVerticalSwipeRefreshLayout) bindings[0]
                , (LinearLayout) bindings[19]
                , (WorkplaceShimmer) bindings[17]
                , (android.widget.TextView) bindings[23]
        );

        // Slots 0 to 10 are the bound views; clearing their tags removes the layout markers
        // mapBindings used to find them.
        this.coordinatorLayout.setTag(null);
        this.relativeLayout.setTag(null);
        this.likeButton.setTag(null);
        this.loadingProgress.setTag(null);
        this.commentLoadingProgress.setTag(null);
        this.postDetailCommentRv.setTag(null);
        this.postDetailEt.setTag(null);
        this.retryButton.setTag(null);
        this.commentCountText.setTag(null);
        this.commentButton.setTag(null);
        this.postDetailSrl.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // Runs after the listeners exist, since the first bind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 is the model variable; a value of another type fails the cast with a
        // ClassCastException, and any other id returns false.
        if (9 == variableId) {
            setModel((PostDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Registrations: 0 is model.getContentState, 1 getLoadingState, 2 getLoadingObservable, 3
        // getCommentState, 4 getListState and 5 the model. Handler names differ from the getters
        // they serve: onChangeRefreshState2 serves the loading state and onChangeLikeCount the
        // loading observable.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshState((ObservableField<ViewState>) object, fieldId);
            case 1 :
                return onChangeRefreshState2((ObservableField<ViewState>) object, fieldId);
            case 2 :
                return onChangeLikeCount((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLoadingMoreState((ObservableField<ViewState>) object, fieldId);
            case 4 :
                return onChangeRelatedState((ObservableField<ViewState>) object, fieldId);
            case 5 :
                return onChangeModel((PostDetailViewModel) object, fieldId);
        }
        // Unknown local ids return false, so no rebind is scheduled.
        return false;
    }
    private boolean onChangeRefreshState(ObservableField<ViewState> RefreshState, int fieldId) {
        // Only field id 0, a change of the whole field, sets the bit; returning true makes the
        // library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshState2(ObservableField<ViewState> RefreshState2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLikeCount(ObservableBoolean LikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingMoreState(ObservableField<ViewState> LoadingMoreState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRelatedState(ObservableField<ViewState> RelatedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(PostDetailViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable PostDetailViewModel Model) {
        // Re-registering field 5 moves the change listener to the new model; bit 0x20 is in every
        // state group mask, so the next pass rereads all five states.
        updateRegistration(5, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Property 9 is the id that setVariable accepts for the model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step lets a change that arrives during
            // the pass set bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostDetailViewModel model = this.model;
        boolean refreshStateNotLoading = false;
        boolean refreshStateEmpty = false;
        boolean commentStateLoadingMore = false;
        boolean commentStateLoading = false;
        boolean likeVisible = false;
        boolean commentListStateContent = false;
        boolean relatedStateContent = false;

        // 0x7f covers every bit, and each group mask below is its own bit plus 0x20 and 0x40.
        // Example: only the loading observable changed, so dirty is 0x4; only the 0x64 group is
        // read, and only the like button and count text are updated.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                    ObservableField<ViewState> modelRefreshState = null;
                    if (model != null) {
                        // read model.contentState
                        modelRefreshState = model.getContentState();
                    }
                    // Called with null too, so a missing or replaced model drops the listener on
                    // the previous field.
                    updateRegistration(0, modelRefreshState);

                    // With a null model or field the value stays null: the EMPTY check gives false
                    // and the not-LOADING check gives true.
                    ViewState refreshStateValue = null;
                    if (modelRefreshState != null) {
                        // read model.contentState.get()
                        refreshStateValue = modelRefreshState.get();
                    }


                    // read model.contentState.get() == ViewState.EMPTY
                    refreshStateEmpty = refreshStateValue == ViewState.EMPTY;
                    // read model.contentState.get() != ViewState.LOADING
                    refreshStateNotLoading = refreshStateValue != ViewState.LOADING;
            }

            if ((dirtyFlags & 0x62L) != 0) {
                    ObservableField<ViewState> modelCommentLoadingState = null;
                    if (model != null) {
                        // read model.loadingState
                        modelCommentLoadingState = model.getLoadingState();
                    }
                    // The loading state drives two progress bars: LOADING_MORE the one in slot 6
                    // and LOADING the one in slot 4.
                    updateRegistration(1, modelCommentLoadingState);

                    ViewState commentLoadingStateValue = null;
                    if (modelCommentLoadingState != null) {
                        // read model.loadingState.get()
                        commentLoadingStateValue = modelCommentLoadingState.get();
                    }


                    // read model.loadingState.get() == ViewState.LOADING_MORE
                    commentStateLoadingMore = commentLoadingStateValue == ViewState.LOADING_MORE;
                    // read model.loadingState.get() == ViewState.LOADING
                    commentStateLoading = commentLoadingStateValue == ViewState.LOADING;
            }

            if ((dirtyFlags & 0x64L) != 0) {
                    ObservableBoolean modelLikeVisible = null;
                    if (model != null) {
                        // read model.loadingObservable
                        modelLikeVisible = model.getLoadingObservable();
                    }
                    updateRegistration(2, modelLikeVisible);

                    // A missing observable leaves likeVisible false.
                    if (modelLikeVisible != null) {
                        // read model.loadingObservable.get()
                        likeVisible = modelLikeVisible.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    ObservableField<ViewState> modelCommentListState = null;
                    if (model != null) {
                        // read model.commentState
                        modelCommentListState = model.getCommentState();
                    }
                    // Registered before the read; a null field then compares as null, which makes
                    // commentListStateContent false.
                    updateRegistration(3, modelCommentListState);

                    // read model.commentState.get() == ViewState.CONTENT
                    commentListStateContent = (modelCommentListState != null ? modelCommentListState.get() : null) == ViewState.CONTENT;
            }
            // Mask 0x70 is list state, model or invalidate all; the result feeds only the retry
            // button's visibility.
            if ((dirtyFlags & 0x70L) != 0) {
                    ObservableField<ViewState> modelRelatedState = null;
                    if (model != null) {
                        // read model.listState
                        modelRelatedState = model.getListState();
                    }
                    updateRegistration(4, modelRelatedState);

                    // read model.listState.get() == ViewState.CONTENT
                    relatedStateContent = (modelRelatedState != null ? modelRelatedState.get() : null) == ViewState.CONTENT;
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Both flags come from the same state: with EMPTY both views receive true, and with
            // LOADING both receive false.
            ViewBindingAdapters.setVisible(this.coordinatorLayout, refreshStateNotLoading);
            ViewBindingAdapters.setVisible(this.relativeLayout, refreshStateEmpty);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ViewBindingAdapters.setVisible(this.likeButton, likeVisible);
            ViewBindingAdapters.setVisible(this.commentCountText, likeVisible);
        }
        // Runs only on invalidate-all passes; a new model needs no new listener because the click
        // handler reads this.model at click time.
        if ((dirtyFlags & 0x40L) != 0) {
            this.likeButton.setOnClickListener(mCallback2);
            this.retryButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ViewBindingAdapters.setVisible(this.loadingProgress, commentStateLoadingMore);
            ViewBindingAdapters.setVisible(this.commentLoadingProgress, commentStateLoading);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The comment list, the input and the comment button share one flag, so they appear
            // and disappear together.
            ViewBindingAdapters.setVisible(this.postDetailCommentRv, commentListStateContent);
            ViewBindingAdapters.setVisible(this.postDetailEt, commentListStateContent);
            ViewBindingAdapters.setVisible(this.commentButton, commentListStateContent);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The retry button shows only when the list state is CONTENT.
            ViewBindingAdapters.setVisible(this.retryButton, relatedStateContent);
        }
    }
    // callback 2 is the like button, callback 1 the retry button
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 reaches the retry handler and 2 the like handler; any other id does nothing,
        // and so does a null model.
        if (sourceId != 1) {
            if (sourceId == 2) {
                // The model is read into a local once, so the null check and the call use the same
                // reference.
                PostDetailViewModel model = this.model;
                if (model != null) {
                    model.onLikeClick();
                }
            }
        } else {
            PostDetailViewModel model = this.model;
            if (model != null) {
                model.onRetryClick();
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.contentState
        flag 1 (0x2L): model.loadingState
        flag 2 (0x4L): model.loadingObservable
        flag 3 (0x8L): model.commentState
        flag 4 (0x10L): model.listState
        flag 5 (0x20L): model
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
