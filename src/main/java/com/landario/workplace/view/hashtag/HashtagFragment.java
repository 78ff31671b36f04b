/*
 * Shows a paged feed of posts for one hashtag keyword, with an optional result count, both passed
 * through newInstance. The view is inflated and wired once. loadPosts requests 30 posts at a time
 * starting at skipCount, showing a shimmer placeholder until the first response. An endless scroll
 * listener adds 30 to skipCount and loads again until a page shorter than 30 marks the last page.
 * Post actions open other screens through MainActivity, refresh likes or delete posts. EventBus
 * events, received only between onResume and onPause, keep likes, comment counts, deletions and
 * refreshes in step, and media players in visible rows are released on detach or on retry.
 */
package com.landario.workplace.view.hashtag;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.WorkplaceApi;
import app.model.Label;
import app.model.ListItem;
import app.model.NamedCount;
import app.model.Placeholder;
import app.network.error.NetworkErrorType;
import app.ui.adapter.MediaAdapter;
import app.ui.adapter.NewsfeedAdapter;
import app.ui.adapter.ShimmerAdapter;
import app.ui.listener.Retryable;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import com.landario.shared.common.other.EndlessScrollListener;
import com.landario.workplace.R;
import com.landario.workplace.common.UserListBottomSheet;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.ScreenMarker;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.PostType;
import com.landario.workplace.common.state.UserListType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Hashtag.HashtagRequestModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.model.response.community.CommunityPostLikeModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.view.community.post.PostDraft;
import com.landario.workplace.view.community.post.PostShareFragment;
import com.landario.workplace.view.event.eventdetail.EventDetailFragment;
import com.landario.workplace.view.givefeedback.FeedbackFragment;
import com.landario.workplace.view.main.ToolbarMode;
import com.landario.workplace.view.post.PostDetailFragment;
import com.landario.workplace.view.survey.SurveyCreateFragment;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Priority(R.layout.fragment_hashtag)
public class HashtagFragment extends LayoutFragment implements ScreenMarker, NewsfeedAdapter.PostActionListener, Retryable {
    /**
     * Guards onCreateView so the inflated root, its listeners and the first load are reused when
     * the view is requested again.
     */
    private boolean viewCreated;
    private View rootView;
    private FragmentActivity activity;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProgressBar loadMoreProgress, loadMoreTopProgress;
    private NewsfeedAdapter adapter;
    private View noPostView;
    /**
     * Offset of the page being requested; in this code it stays a multiple of 30, since loadMore
     * adds 30 and a failed later page subtracts it back.
     */
    private int skipCount = 0;
    /**
     * isLoading holds the scroll listener back while a request is outstanding; isLastPage is set
     * once a response holds fewer than 30 posts.
     */
    private boolean isLoading, isLastPage = false;
    private String keyword, countText;
    private Dialog deleteDialog;
    private TextView countView, titleText;
    private Dialog loadingDialog;
    private View backgroundView;

    /**
     * Media lists of attached rows, kept by the attach-state listener and walked by retry.
     */
    private final List<RecyclerView> childRecyclerViews = new ArrayList<>();

    // Loads the next page of 30 posts for the hashtag
    private void loadPosts() {
        // The bottom progress bar shows only for later pages; the first page at offset 0 shows the
        // shimmer instead.
        if (skipCount >= 30) {
            loadMoreProgress.setVisibility(View.VISIBLE);
        }
        isLoading = true;
        // On the first call the real adapter is created but a ShimmerAdapter is shown; the
        // response swaps the real one in.
        if (adapter == null) {
            adapter = new NewsfeedAdapter(activity, this, false);
            recyclerView.setAdapter(new ShimmerAdapter());
            recyclerView.setLayoutManager(layoutManager);
        }
        HashtagRequestModel model = new HashtagRequestModel();
        model.setLimit(30);
        model.setSkipCount(skipCount);
        model.setText(keyword);
        new WorkplaceApi().getHashtagFeed(model, new TypedResponseHandler<List<CommunityGroupPostModel>, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                if (loadMoreTopProgress != null) {
                    loadMoreTopProgress.setVisibility(View.GONE);
                }
                isLoading = false;
                // Rolls back the step made by loadMore so the next scroll asks for the same page
                // again: a failure at offset 60 resets skipCount to 30, and the next loadMore
                // requests 60.
                if (skipCount >= 30) {
                    skipCount = skipCount - 30;
                }
                loadMoreProgress.setVisibility(View.GONE);
                // No-connection errors show no notice here; any other failure shows the no-posts
                // information notice.
                if (error != null && error.getNetworkErrorType() != null && error.getNetworkErrorType().
                        toString().equals(NetworkErrorType.NO_CONNECTION_ERROR.toString())) {
                } else {
                    UiHelper.showNotice(activity, activity.getString(R.string.no_post_for_community),
                            Toast.LENGTH_LONG, NoticeLevel.Information);
                }
            }

            @Override
            public void onResponse(ApiResponse<List<CommunityGroupPostModel>> response) {
                List<CommunityGroupPostModel> posts = response.getModel();
                isLoading = false;
                // A full page keeps paging open; if the total is an exact multiple of 30, for
                // example 60, the request at offset 60 comes back empty and only then sets
                // isLastPage.
                isLastPage = posts.size() < 30;
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                if (loadMoreTopProgress != null) {
                    loadMoreTopProgress.setVisibility(View.GONE);
                }
                // Setting adapter and layout manager on each response is what replaces the shimmer
                // after the first page.
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);
                // Offset 0 means a first load or a refresh, so earlier posts are cleared before
                // this page is appended.
                if (skipCount == 0) {
                    adapter.clearPosts();
                }
                // Emptiness is judged on the first page only, so an empty later page keeps the
                // list shown.
                if (posts.size() > 0 || skipCount > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noPostView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noPostView.setVisibility(View.VISIBLE);
                }
                loadMoreProgress.setVisibility(View.GONE);
                adapter.addPosts(posts);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The stored color lacks its hash, so "#" is prefixed; null or empty falls back to the primary
     * color.
     */
    private void applyHeaderColor() {
        String headerColor = Hawk.get("headerColor");
        if (headerColor != null && !headerColor.isEmpty()) {
            backgroundView.setBackgroundColor(Color.parseColor("#" + headerColor));
        } else {
            backgroundView.setBackgroundColor(
                    ContextCompat.getColor(getActivity(), R.color.mainColorPrimary));
        }
    }


    /**
     * The cast requires the host activity to be MainActivity.
     */
    @Override
    public void reloadContent() {
        ((MainActivity) getActivity()).updateToolbarState(ToolbarMode.OTHER_TITLE, getResources().
                getString(R.string.hashtag), null);
    }

    public View findBackgroundView(View view) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything inside this block runs once; a later call returns the same root with its
        // state and scroll position intact.
        if (!viewCreated) {
            rootView = inflater.inflate(R.layout.fragment_hashtag, container, false);
            activity = getActivity();
            bindViews();
            layoutManager = new LinearLayoutManager(activity);
            // Both values come from the arguments set in newInstance; the count may be null.
            keyword = getArguments().getString("KEY");
            countText = getArguments().getString("COUNT");
            findBackgroundView(rootView);
            loadPosts();
            recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public int getVisibleThreshold() {
                    // Grows with the offset: at skipCount 60 this returns 90.
                    return skipCount + 30;
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }

                @Override
                public void loadMore() {
                    // isLoading is set before the offset moves so the listener does not request
                    // another page while this one is pending.
                    isLoading = true;
                    skipCount = skipCount + 30;
                    loadPosts();
                }
            });

            // Tracks media lists of visible posts so their playback can be stopped
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Rows without a media list return null and are not tracked.
                    RecyclerView recyclerView = view.findViewById(R.id.recyclerViewMedias);
                    if (recyclerView != null) {
                        childRecyclerViews.add(recyclerView);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    RecyclerView recyclerView = view.findViewById(R.id.recyclerViewMedias);
                    if (recyclerView != null) {
                        childRecyclerViews.remove(recyclerView);
                    }

                    if (recyclerView != null) {
                        // Releasing the detached row's player requires the media list's adapter to
                        // be a MediaAdapter, as the cast assumes.
                        if (recyclerView.getAdapter() != null && ((MediaAdapter) recyclerView.getAdapter()).getPlayerHelper() != null) {
                            ((MediaAdapter) recyclerView.getAdapter()).getPlayerHelper().release();
                        }
                    }
                }
            });
            viewCreated = true;
        }
        // Runs on each onCreateView, outside the guard, so title, count, header color and toolbar
        // are reapplied to the kept root.
        titleText.setText(keyword);
        if (countText != null) {
            // A count of "12" shows as "12 " followed by the result string; a null count leaves
            // the view as it is.
            countView.setText(countText + " " + getResources().getString(R.string.result));
        }
        applyHeaderColor();
        reloadContent();
        return rootView;
    }

    @Override
    public void onProfileClick(String username) {
        // Profiles open only with a network connection; offline shows a short toast.
        if (AppUtils.isNetworkAvailable(activity)) {
            showFragment(ProfileFragment.newInstanceById(username, true));
        } else {
            Toast.makeText(activity, R.string.offline_mod_active, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCommentsRequested(CommunityGroupPostModel post) {
        showFragment(PostDetailFragment.newInstance(post));
    }

    @Override
    public void onLikeToggled(String postId, int position) {
        updateLikeState(postId, position);
    }

    @Override
    public void onDeletePost(String postId) {
        // The dialog stays until deletePost's callback dismisses it or the user presses back.
        showLoadingDialog(getString(R.string.newsfeed_post_deleting));
        deletePost(postId);
    }

    @Override
    public void onEditPost(CommunityGroupPostModel post) {
        // Survey and feedback posts reopen their own editors with a draft wrapping the post; other
        // posts go to the share screen, tagged within the group when the post names one.
        if (post.getPostType() == PostType.SURVEY.getId()) {
            PostDraft postDraft = new PostDraft();
            postDraft.setGroupPost(post);
            showFragment(SurveyCreateFragment.newInstance(postDraft));
        } else if (post.getPostType() == PostType.FEEDBACK.getId()) {
            PostDraft postDraft = new PostDraft();
            postDraft.setGroupPost(post);
            showFragment(FeedbackFragment.newInstance(postDraft));
        } else {
            PostDraft postDraft;
            if (TextUtils.isEmpty(post.getCommunityGroupName())) {
                postDraft = PostDraft.createTagged(post.getId());
            } else {
                postDraft = PostDraft.createTaggedInGroup(post.getId(), null, post.getCommunityGroupName());
            }
            postDraft.setSelectedForShare(true);
            showFragment(PostShareFragment.newInstance(postDraft));
        }
    }

    @Override
    public void onMediaClicked(MediaModel media) {
        AppUtils.openMapForMedia(media, getActivity());
    }

    @Override
    public void onGroupClicked(String groupId) {
        if (!AppUtils.isNullOrEmpty(groupId)) {
            showFragment(EventDetailFragment.newInstanceById(groupId));
        }
    }

    @Override
    public void onItemCountChanged(int remaining) {
        // When the adapter reports no rows left, the empty view is shown and raised above the
        // list, which stays visible underneath.
        if (remaining == 0) {
            noPostView.setVisibility(View.VISIBLE);
            noPostView.bringToFront();
        }
    }

    @Override
    public void onHashtagClicked(String hashtagText) {
        // Tapping the hashtag already shown shakes the screen instead of opening another feed for
        // the same keyword.
        if (!hashtagText.equals(keyword)) {
            showFragment(HashtagFragment.newInstance(hashtagText, null));
        } else {
            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            rootView.startAnimation(shake);
        }
    }

    @Override
    public void onLikeRequested(String postId, int likeCount) {
        // Zero likes shows an info notice instead of opening the liked-users sheet.
        if (likeCount < 1) {
            showInfo(getString(R.string.no_like_yet));
        } else {
            UserListBottomSheet.FACTORY.createWithCount(UserListType.LikedUsers, postId, likeCount).show(getFragmentManager(), "");
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        ((MainActivity) activity).showFragment(fragment);
    }

    public void bindViews() {
        this.backgroundView = rootView.findViewById(R.id.backgroundView);
        recyclerView = rootView.findViewById(R.id.rvUserGroups);
        loadMoreProgress = rootView.findViewById(R.id.progressBarLoadMore);
        loadMoreTopProgress = rootView.findViewById(R.id.progressBarLoadMoreTop);
        noPostView = rootView.findViewById(R.id.noPostNsw);
        countView = rootView.findViewById(R.id.hashtagCountTv);
        titleText = rootView.findViewById(R.id.hashtagTitleTv);
    }

    private void deletePost(String postId) {
        // On success the list is not changed here; the removal is posted as a Label holding the
        // post id, which onNewsFeedItemDeleted receives while the fragment is registered.
        new WorkplaceApi().removeCommunityGroupPost(postId, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                dismissLoadingDialog();
                // A no-connection error shows the no-internet toast; any other error shows the
                // generic error notice.
                if (error != null && error.getNetworkErrorType() != null && error.getNetworkErrorType().
                        toString().equals(NetworkErrorType.NO_CONNECTION_ERROR.toString())) {
                    Toast.makeText(activity, activity.getResources().getString
                            (R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    UiHelper.showNotice(activity, activity.getString(R.string.error),
                            Toast.LENGTH_LONG, NoticeLevel.Success);
                }
            }

            @Override
            public void onResponse(ApiResponse<String> response) {
                dismissLoadingDialog();
                UiHelper.showNotice(activity, activity.getString(R.string.removed_successful),
                        Toast.LENGTH_LONG, NoticeLevel.Success);
                EventBus.getDefault().post(new Label(postId));
            }
        });
    }

    private void showInfo(String message) {
        UiHelper.showNotice(activity, message, Toast.LENGTH_LONG, NoticeLevel.Information);
    }

    private void showLoadingDialog(String message) {
        // A dialog is created only while no reference is held; back dismisses it.
        if (loadingDialog == null) {
            this.loadingDialog = UiHelper.showMessageDialog(activity, message);
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.dismiss();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Events arrive only between onResume and onPause; the adapter already exists by then because
     * the first onCreateView calls loadPosts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFeedItemUpdated(ListItem entity) {
        adapter.updatePostLiked(entity.getTitle(), entity.isSelected(), entity.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFeedItemUpdated(NamedCount namedCount) {
        adapter.updateCommentCount(namedCount.getName(), namedCount.getCount());
    }

    private void updateLikeCountViews(String postId, int position, int likeCount) {
        // Counts are updated in place only if the row is laid out and its tag still equals the
        // post id, so a recycled row showing another post is left alone.
        if (recyclerView.findViewHolderForAdapterPosition(position) != null) {
            View itemView = recyclerView.findViewHolderForAdapterPosition(position).itemView;
            if (itemView != null) {
                if (itemView.getTag().equals(postId)) {
                    try {
                        TextView textViewLikeCount = itemView.findViewById(R.id.textViewLikeCount);
                        TextView textViewCommentCount = itemView.findViewById(R.id.textViewCommentCount);
                        TextView textViewBullet = itemView.findViewById(R.id.textViewBullet);
                        adapter.setLikeCountText(textViewLikeCount, likeCount, textViewCommentCount, textViewBullet);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
    }

    private void updateLikeState(String postId, int position) {
        // Fetches the server's like state after a toggle, then updates the adapter data and the
        // visible row; errors are ignored and the row keeps its old counts.
        new WorkplaceApi().getCommunityPostLike(postId, new TypedResponseHandler<CommunityPostLikeModel, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
            }

            @Override
            public void onResponse(ApiResponse<CommunityPostLikeModel> response) {
                CommunityPostLikeModel data = response.getModel();
                adapter.setPostLiked(postId, data.getLiked(), data.getTotalLikeCount());
                updateLikeCountViews(postId, position, data.getTotalLikeCount());
            }
        });
    }

    public static HashtagFragment newInstance(String keyword, String countText) {
        HashtagFragment fragment = new HashtagFragment();
        Bundle args = new Bundle();
        args.putString("KEY", keyword);
        args.putString("COUNT", countText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the list and shows the top progress bar before reloading; skipCount is left as it is,
     * so the reload asks for the current offset, and posts are cleared again only when that offset
     * is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNewsfeed(Placeholder placeholder) {
        adapter.clearPosts();
        loadMoreTopProgress.setVisibility(View.VISIBLE);
        loadPosts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFeedItemDeleted(Label label) {
        adapter.removePost(label.getText());
    }

    @Override
    public String getScreenName() {
        return getResources().getString(R.string.hashtag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause so each registration is undone before the next
        // resume registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void setupView(View view) {

    }

    @Override
    public void retry() {
        // Releases the player of every tracked media list; posts are not reloaded.
        for (RecyclerView childRv : childRecyclerViews) {
            if (childRv != null) {
                if (childRv.getAdapter() != null && ((MediaAdapter) childRv.getAdapter()).getPlayerHelper() != null) {
                    ((MediaAdapter) childRv.getAdapter()).getPlayerHelper().release();
                }
            }
        }
    }
}
