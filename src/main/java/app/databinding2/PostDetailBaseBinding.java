/*
 * Abstract binding base for the post detail screen that stores views handed to its constructor as
 * public final fields and keeps a PostDetailViewModel that subclasses set through setModel.
 * PostDetailBinding passes its mapped slots into the constructor, and screen code reaches the
 * views and the model through these fields and getModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.landario.shared.common.other.WorkplaceShimmer;
import com.landario.workplace.common.OnlyVerticalSwipeRefreshLayout;
import com.landario.workplace.view.post.PostDetailViewModel;

public abstract class PostDetailBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;

    /**
     * Holds the postRecyclerView argument, which PostDetailBinding takes from slot 3.
     */
    public final RecyclerView postDetailCommentRv;

    /**
     * Comment input; PostDetailBinding shows it only when the comment state is CONTENT.
     */
    public final AutoCompleteTextView postDetailEt;

    public final Button retryButton;

    /**
     * PostDetailBinding shows or hides it together with likeButton.
     */
    public final AppCompatTextView commentCountText;

    /**
     * Holds the commentRecyclerView argument, which PostDetailBinding takes from slot 12, a view
     * with an id but no expression.
     */
    public final RecyclerView postDetailRv;

    public final AppCompatButton commentButton;

    /**
     * Holds the relativeLayoutTop argument; PostDetailBinding passes it true only for the EMPTY
     * content state.
     */
    public final RelativeLayout relativeLayout;

    public final WorkplaceShimmer shimmer;

    public final android.widget.TextView postDetailReplyTv;

    /**
     * Holds the refreshLayout argument, the root view in PostDetailBinding.
     */
    public final OnlyVerticalSwipeRefreshLayout postDetailSrl;

    public final CoordinatorLayout coordinatorLayout;

    public final AppCompatImageButton likeButton;

    public final ProgressBar commentLoadingProgress;

    public final ProgressBar loadingProgress;

    /**
     * Last model stored by a subclass's setModel; PostDetailBinding reads it when a button is
     * clicked, so while it is null clicks do nothing.
     */
    protected PostDetailViewModel model;
    protected PostDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout bottomLayout, CoordinatorLayout coordinatorLayout,
                                    View image, LinearLayout layoutComment, LinearLayout layoutLike,
                                    LinearLayout line1, RelativeLayout relativeLayoutTop, AppBarLayout appBarLayout,
                                    AppCompatImageButton likeButton, RecyclerView commentDummyRecyclerView, RelativeLayout commentPagingParent,
                                    ProgressBar loadingProgress, ProgressBar commentLoadingProgress, RecyclerView postRecyclerView,
                                    NestedScrollView emptyNestedScrollView, AutoCompleteTextView commentInput, Button retryButton,
                                    AppCompatTextView commentCountText, RecyclerView commentRecyclerView, AppCompatButton commentButton,
                                    OnlyVerticalSwipeRefreshLayout refreshLayout, LinearLayout rltvPostHead, WorkplaceShimmer shimmerView,
                                    android.widget.TextView postDetailReplyTv) {
        super(_bindingComponent, _root, _localFieldCount);

        // Fields are assigned from parameters by position, and several field names differ from
        // their parameter names, so map a new field by its parameter, not by its name.
        this.coordinatorLayout = coordinatorLayout;
        this.relativeLayout = relativeLayoutTop;
        this.appBarLayout = appBarLayout;
        this.likeButton = likeButton;
        this.loadingProgress = loadingProgress;
        this.commentLoadingProgress = commentLoadingProgress;
        this.postDetailCommentRv = postRecyclerView;
        this.postDetailEt = commentInput;
        this.retryButton = retryButton;
        this.commentCountText = commentCountText;
        this.postDetailRv = commentRecyclerView;
        this.commentButton = commentButton;
        this.postDetailSrl = refreshLayout;
        this.shimmer = shimmerView;
        this.postDetailReplyTv = postDetailReplyTv;
    }

    public abstract void setModel(PostDetailViewModel model);

    public PostDetailViewModel getModel() {
        return model;
    }
}
