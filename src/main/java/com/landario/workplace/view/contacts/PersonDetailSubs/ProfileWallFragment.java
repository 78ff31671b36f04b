/*
 * Shows one user's wall of posts, fetched from the workplace API in pages of 30 into a
 * NewsfeedAdapter. A ShimmerAdapter fills the list until the first page arrives. When the wall
 * belongs to the signed-in user, a header with shortcuts for text, camera, gallery, location,
 * survey and feedback posts is attached. Each shortcut or picked media builds a PostDraft and
 * opens GroupSelectionFragment. loadPosts, its handlers and the endless-scroll listener share
 * offset, loadingPosts and allPostsLoaded. EventBus events, received between onResume and onPause,
 * remove posts, update counts and trigger refreshes. Media lists in attached rows are tracked so
 * their players can be released.
 */
package com.landario.workplace.view.contacts.PersonDetailSubs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.landario.shared.common.other.EndlessScrollListener;
import com.landario.workplace.R;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.base.ScreenMarker;
import com.landario.workplace.common.base.TrackedFragment;
import com.landario.workplace.common.mediapicker.MediaPicker;
import com.landario.workplace.common.mediapicker.MediaResultListener;
import com.landario.workplace.common.mediapicker.PickerType;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.PostType;
import com.landario.workplace.common.state.UserListType;
import com.landario.workplace.common.UserListBottomSheet;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.FileUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.PlacesApi.PostPlace;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.model.response.community.CommunityPostLikeModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.view.community.GroupSelectionFragment;
import com.landario.workplace.view.community.NearPlacesFragment;
import com.landario.workplace.view.community.post.PostDraft;
import com.landario.workplace.view.community.post.PostShareFragment;
import com.landario.workplace.view.event.eventdetail.EventDetailFragment;
import com.landario.workplace.view.givefeedback.FeedbackFragment;
import com.landario.workplace.view.hashtag.HashtagFragment;
import com.landario.workplace.view.post.PostDetailFragment;
import com.landario.workplace.view.survey.SurveyCreateFragment;

import app.network.callback.TypedResponseHandler;
import app.network.error.NetworkErrorType;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.adapter.MediaAdapter;
import app.ui.adapter.NewsfeedAdapter;
import app.ui.adapter.ShimmerAdapter;
import app.api.WorkplaceApi;
import app.model.Label;
import app.model.ListItem;
import app.model.NamedCount;
import app.model.Placeholder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileWallFragment extends TrackedFragment implements ScreenMarker, NewsfeedAdapter.PostActionListener, View.OnClickListener, MediaResultListener {
    private FragmentActivity activity;
    private RecyclerView recyclerView;
    private NewsfeedAdapter adapter;
    private boolean viewCreated;
    private boolean loadingPosts;
    // Set when the last page returned fewer posts than requested.
    private boolean allPostsLoaded;
    /**
     * Index of the first post in the next request. It moves in steps of 30 and is rolled back by
     * 30 when a load fails.
     */
    private int offset = 0;
    private String userId;
    /**
     * Set only while the delete dialog is open. dismissProgressDialog sets it back to null, so the
     * next showProgressDialog creates a fresh dialog.
     */
    private Dialog progressDialog;
    private ProgressBar loadMoreProgress;
    private View noPostView;
    private ImageView shareCardImage;
    private View rootView;
    private View editTextPostView;
    private View cameraLayout;
    private View galleryLayout;
    private View locationLayout;
    private View surveyLayout;
    private View feedbackLayout;
    /**
     * Created in onCreate with this fragment. It opens the camera and the gallery, and it receives
     * the activity and permission results forwarded below.
     */
    private MediaPicker presenter;
    private ProgressBar loadMoreTopProgress;
    private Dialog refreshDialog;
    private RecyclerViewHeader header;
    private LinearLayoutManager layoutManager;
    /**
     * Media lists inside post rows that are currently attached to the window. The child attach
     * listener keeps this list up to date, so refreshMediaViews reaches only those rows.
     */
    private final List<RecyclerView> mediaRecyclerViews = new ArrayList<>();

    /**
     * Compares the ids ignoring case. For any other user the header is neither made visible nor
     * attached. userId must already be read from the arguments, as onCreateView does before
     * calling this.
     */
    private void showHeaderIfOwner() {
        if (userId.equalsIgnoreCase(SessionData.getAuthentication().getId())) {
            header.setVisibility(View.VISIBLE);
            header.attachTo(recyclerView);
        }
    }

    /**
     * A dialog is created only when none is stored, so a second delete while one is pending reuses
     * it. The key listener dismisses the dialog on back and consumes that key; any other key is
     * left to the dialog.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = UiHelper.showMessageDialog(activity, message);
            progressDialog.setOnKeyListener((arg0, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public String getScreenName() {
        return "Profile Wall";
    }

    /**
     * The chosen place comes back through onPlaceSelected.
     */
    private void openLocationPicker() {
        NearPlacesFragment nearPlacesFragment = NearPlacesFragment.newInstance("", this);
        nearPlacesFragment.setPlaceListener(this::onPlaceSelected);
        showFragment(nearPlacesFragment);
    }

    /**
     * Requests 30 posts starting at offset. The bottom spinner appears only for later pages,
     * meaning offset 30 or more. The first call creates the NewsfeedAdapter but shows a
     * ShimmerAdapter; the real adapter is set in once a response for offset 0 arrives.
     */
    private void loadPosts() {
        if (offset >= 30) {
            loadMoreProgress.setVisibility(View.VISIBLE);
        }

        loadingPosts = true;
        if (adapter == null) {
            adapter = new NewsfeedAdapter(activity, this, false);

            recyclerView.setAdapter(new ShimmerAdapter());
            recyclerView.setLayoutManager(layoutManager);

        }


        WorkplaceApi api = new WorkplaceApi();
        api.getUserProfileNewsfeed(userId, false, offset, 30, new TypedResponseHandler<List<CommunityGroupPostModel>, ServiceErrorModel>() {

            @Override
            public void onResponse(ApiResponse<List<CommunityGroupPostModel>> responseModel) {
                List<CommunityGroupPostModel> list = responseModel.getModel();

                loadingPosts = false;
                // A full page of 30 means more may follow. A page of 12, for example, marks the
                // wall as complete for isLastPage.
                allPostsLoaded = list.size() < 30;

                if (null != refreshDialog) {
                    refreshDialog.dismiss();
                }

                if (null != loadMoreTopProgress) {
                    loadMoreTopProgress.setVisibility(View.GONE);
                }


                // Offset 0 is a first load or a refresh at the start. The real adapter replaces
                // the shimmer, and old posts are cleared before this page is added.
                if (offset == 0) {
                    recyclerView.setAdapter(adapter);
                    adapter.clearPosts();
                }


                // Visibility follows this page on the first load. A later page keeps the list
                // shown, since earlier posts are loaded.
                if (list.size() > 0 || offset > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noPostView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noPostView.setVisibility(View.VISIBLE);
                }

                loadMoreProgress.setVisibility(View.GONE);
                adapter.addPosts(list);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                if (null != loadMoreTopProgress) {
                    loadMoreTopProgress.setVisibility(View.GONE);
                }

                loadingPosts = false;
                loadMoreProgress.setVisibility(View.GONE);
                // Undoes the step from loadMore. A failure at offset 60 returns the offset to 30,
                // so the next scroll asks for that page again; at offset 0 the offset stays 0.
                if (offset >= 30) {
                    offset = offset - 30;
                }

                // Error types are compared through their string forms. Any failure that is not a
                // lost connection shows the no-posts notice at information level.
                if (errorModel != null && errorModel.getNetworkErrorType() != null &&
                        errorModel.getNetworkErrorType().toString().equals(NetworkErrorType.NO_CONNECTION_ERROR.toString())) {
                    // No notice when there is no connection.
                } else {
                    UiHelper.showSnackbar(activity, getString(R.string.no_post_for_community),
                            1, NoticeLevel.Information);
                }
            }
        });
    }

    /**
     * Each of the three shortcut handlers opens the group picker with a different draft: this one
     * with createMyGroupsPost, the text shortcut with create, and the survey shortcut with
     * createSuggestedGroupsPost.
     */
    private void openFeedbackPost() {
        PostDraft postDraft = PostDraft.createMyGroupsPost();
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(postDraft);
        showFragment(fragment);
    }

    private void openTextPost() {
        PostDraft postDraft = PostDraft.create();
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(postDraft);
        showFragment(fragment);
    }

    private void openSurveyPost() {
        PostDraft postDraft = PostDraft.createSuggestedGroupsPost();
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(postDraft);
        showFragment(fragment);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Every activity result goes to the picker, with no filtering by request code here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        if (v.equals(cameraLayout)) {
            presenter.openCamera(PickerType.DEFAULT, true);
        } else if (v.equals(galleryLayout)) {
            presenter.pickImages(PickerType.DEFAULT, true, null, false);
        } else if (v.equals(locationLayout)) {
            openLocationPicker();
        } else if (v.equals(editTextPostView)) {
            openTextPost();
        } else if (v.equals(surveyLayout)) {
            openSurveyPost();
        } else if (v.equals(feedbackLayout)) {
            openFeedbackPost();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MediaPicker(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call; later calls return the kept rootView. activity
        // is set before bindViews and loadPosts, which both use it. userId is read before
        // loadPosts and showHeaderIfOwner, because both depend on it.
        if (!viewCreated) {
            rootView = inflater.inflate(R.layout.fragment_feed_by_id, container, false);
            activity = getActivity();
            bindViews();


            layoutManager = new LinearLayoutManager(activity);


            Bundle b = getArguments();
            // Needs the arguments written by newInstance under this key.
            userId = b.getString("USER_ID");

            setupView(rootView);
            loadPosts();

            showHeaderIfOwner();

            recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public int getVisibleThreshold() {
                    // The threshold grows with the offset: 30 on the first page, 60 after one
                    // loadMore.
                    return 30 + offset;
                }

                @Override
                public boolean isLastPage() {
                    return allPostsLoaded;
                }

                @Override
                public boolean isLoading() {
                    return loadingPosts;
                }

                @Override
                public void loadMore() {
                    // The flag is set before the offset moves, so isLoading is true at once. The
                    // offset goes, for example, from 30 to 60, and that page is appended, because
                    // only offset 0 clears the adapter.
                    loadingPosts = true;
                    offset = offset + 30;
                    loadPosts();


                }
            });


            // Rows that hold a media list are tracked while they are attached. When such a row
            // detaches, its list is dropped from tracking and the player helper of its
            // MediaAdapter is released.
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    RecyclerView mediaRecycler = view.findViewById(R.id.recyclerViewMedias);
                    if (null != mediaRecycler) {
                        mediaRecyclerViews.remove(mediaRecycler);
                    }

                    if (null != mediaRecycler) {
                        if (null != mediaRecycler.getAdapter()) {
                            MediaAdapter mediaAdapter = (MediaAdapter) mediaRecycler.getAdapter();
                            if (null != mediaAdapter.getPlayerHelper()) {
                                mediaAdapter.getPlayerHelper().release();
                            }
                        }
                    }

                }

                @Override
                public void onChildViewAttachedToWindow(View view) {
                    RecyclerView mediaRecycler = view.findViewById(R.id.recyclerViewMedias);
                    if (null != mediaRecycler) {
                        mediaRecyclerViews.add(mediaRecycler);
                    }

                }
            });


            viewCreated = true;
            // Requires a MainActivity host. The share card image is handed to its loadAvatar.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.loadAvatar(shareCardImage);

        }
        return rootView;
    }

    /**
     * The deleted post's id arrives as the Label text. deletePost posts this event after a
     * successful delete, so the row is removed here while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFeedItemDeleted(Label eventModel) {
        adapter.removePost(eventModel.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFeedItemUpdated(NamedCount nsPost) {

        // The name field carries the post id.
        String postId = nsPost.getName();
        // The count field carries the post's new comment count.
        int updatePos = nsPost.getCount();

        adapter.updateCommentCount(postId, updatePos);

    }

    /**
     * Pairs with the register call in onResume, so the subscriber methods run only while the
     * fragment is resumed. Ordinary events posted while it is paused are not delivered to it.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNewsfeed(Placeholder placeholder) {
        adapter.clearPosts();
        loadMoreTopProgress.setVisibility(View.VISIBLE);
        loadPosts();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the request code and the grant results are passed on; the permission names are not.
        presenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onGroupClicked(String communityGroupId) {
        if (!AppUtils.isNullOrEmpty(communityGroupId)) {
            showFragment(EventDetailFragment.newInstanceById(communityGroupId));
        }
    }

    /**
     * Chooses the editor by post type. Survey and feedback posts open their own editors with the
     * post set on a new draft. Any other type opens the share screen with a draft tagged with the
     * post id, and inside the post's group when it names one.
     */
    @Override
    public void onEditPost(CommunityGroupPostModel model) {
        Integer postType = model.getPostType();
        if (postType == PostType.SURVEY.getId()) {
            PostDraft postDraft = new PostDraft();
            postDraft.setGroupPost(model);
            SurveyCreateFragment fragment = SurveyCreateFragment.newInstance(postDraft);
            showFragment(fragment);
        } else if (postType == PostType.FEEDBACK.getId()) {
            PostDraft postDraft = new PostDraft();
            postDraft.setGroupPost(model);

            FeedbackFragment fragment = FeedbackFragment.newInstance(postDraft);
            showFragment(fragment);
        } else {
            PostDraft postDraft;

            if (TextUtils.isEmpty(model.getCommunityGroupName())) {
                postDraft = PostDraft.createTagged(model.getId());
            } else {
                postDraft = PostDraft.createTaggedInGroup(model.getId(), null, model.getCommunityGroupName());
            }

            postDraft.setSelectedForShare(true);

            PostShareFragment fragment = PostShareFragment.newInstance(postDraft);
            showFragment(fragment);
        }
    }

    @Override
    public void onDeletePost(String postId) {
        // deletePost closes this dialog on both its success path and its error path.
        showProgressDialog(getString(R.string.newsfeed_post_deleting));
        deletePost(postId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFeedItemUpdated(ListItem item) {
        String postId = item.getTitle();
        boolean liked = item.isSelected();
        int position = item.getPosition();

        adapter.updatePostLiked(postId, liked, position);

    }

    @Override
    public void onLikeToggled(String postId, int position) {
        likePost(postId, position);
    }


    @Override
    public void onCommentsRequested(CommunityGroupPostModel post) {
        showFragment(PostDetailFragment.newInstance(post));
    }


    /**
     * Releases the player of every tracked media list but keeps the lists in mediaRecyclerViews.
     * They are removed only when their rows detach.
     */
    public void refreshMediaViews() {
        for (RecyclerView mediaRecycler : mediaRecyclerViews) {
            if (null != mediaRecycler) {
                if (null != mediaRecycler.getAdapter()) {
                    MediaAdapter mediaAdapter = (MediaAdapter) mediaRecycler.getAdapter();
                    if (null != mediaAdapter.getPlayerHelper()) {
                        mediaAdapter.getPlayerHelper().release();
                    }
                }
            }

        }
    }

    private void deletePost(final String post) {
        WorkplaceApi api = new WorkplaceApi();
        api.removeCommunityGroupPost(post, new TypedResponseHandler<String, ServiceErrorModel>() {

            @Override
            public void onResponse(ApiResponse<String> responseModel) {
                dismissProgressDialog();
                UiHelper.showSnackbar(activity, getString(R.string.removed_successful), 1, NoticeLevel.Success);
                // The Label with the deleted id reaches onNewsFeedItemDeleted, here and in any
                // other registered subscriber, which removes the row.
                EventBus.getDefault().post(new Label(post));
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                dismissProgressDialog();
                // A lost connection gives a short toast; any other failure gives a generic error
                // snackbar.
                if (errorModel != null && errorModel.getNetworkErrorType() != null &&
                        errorModel.getNetworkErrorType().toString().equals(NetworkErrorType.NO_CONNECTION_ERROR.toString())) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    UiHelper.showSnackbar(activity, getString(R.string.error),
                            1, NoticeLevel.Error);
                }
            }
        });
    }

    public void bindViews() {
        recyclerView = rootView.findViewById(R.id.rvUserGroups);
        loadMoreProgress = rootView.findViewById(R.id.progressBarLoadMore);
        loadMoreTopProgress = rootView.findViewById(R.id.progressBarLoadMoreTop);
        noPostView = rootView.findViewById(R.id.noPostNsw);
        shareCardImage = rootView.findViewById(R.id.itemShareCardIv);
        header = rootView.findViewById(R.id.header);
        editTextPostView = rootView.findViewById(R.id.editTextPost);
        cameraLayout = rootView.findViewById(R.id.layoutCamera);
        galleryLayout = rootView.findViewById(R.id.layoutGallery);
        locationLayout = rootView.findViewById(R.id.layoutLocation);
        surveyLayout = rootView.findViewById(R.id.layoutSurvey);
        feedbackLayout = rootView.findViewById(R.id.layoutFeedBack);

        // All six shortcuts report to onClick in this fragment, which tells them apart by view.
        editTextPostView.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        surveyLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

    }

    /**
     * The id is kept only in the arguments, under USER_ID, and onCreateView reads it back from
     * there.
     */
    public static ProfileWallFragment newInstance(String userId) {
        ProfileWallFragment fragment = new ProfileWallFragment();


        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showInfoToast(String text) {
        UiHelper.showSnackbar(activity, text,
                1, NoticeLevel.Information);

    }

    @Override
    public void onLikeRequested(String postId, int likeCount) {
        if (likeCount < 1) {
            showInfoToast(getString(R.string.no_like_yet));
        } else {
            UserListBottomSheet.FACTORY.createWithCount(UserListType.LikedUsers, postId, likeCount).show(getFragmentManager(), "");
        }
    }

    /**
     * Updates the visible row directly, but only if a holder is bound at that position and its tag
     * matches the post id. The row may have scrolled away or been rebound to another post since
     * the tap.
     */
    private void updateLikeCountViews(String postId, int position, int likeCount) {

        if (null != recyclerView.findViewHolderForAdapterPosition(position)) {
            View targetItem = recyclerView.findViewHolderForAdapterPosition(position).itemView;
            if (null != targetItem) {
                if (targetItem.getTag().equals(postId)) {
                    try {
                        TextView textViewLikeCount = targetItem.findViewById(R.id.textViewLikeCount);
                        TextView textViewCommentCount = targetItem.findViewById(R.id.textViewCommentCount);
                        TextView textViewBullet = targetItem.findViewById(R.id.textViewBullet);
                        adapter.setLikeCountText(textViewLikeCount, likeCount, textViewCommentCount, textViewBullet);
                    } catch (Exception e) {
                        String s = e.getMessage();
                    }
                }

            }
        }

    }

    /**
     * On success, the adapter data gets the response's liked state and total count first, and then
     * the on-screen counts of the row at the given position. On error nothing changes.
     */
    private void likePost(final String postId, final int position) {
        WorkplaceApi api = new WorkplaceApi();
        api.getCommunityPostLike(postId, new TypedResponseHandler<CommunityPostLikeModel, ServiceErrorModel>() {

            @Override
            public void onResponse(ApiResponse<CommunityPostLikeModel> responseModel) {
                CommunityPostLikeModel likeModel = responseModel.getModel();
                adapter.setPostLiked(postId, likeModel.getLiked(), likeModel.getTotalLikeCount());
                updateLikeCountViews(postId, position, likeModel.getTotalLikeCount());

            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
            }
        });
    }

    @Override
    public void onProfileClick(String userId) {
        if (AppUtils.isNetworkAvailable(activity)) {
            if (userId.equals(SessionData.getAuthentication().getId())) {
                Animation animShake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                rootView.startAnimation(animShake);
            } else {
                showFragment(ProfileFragment.newInstanceById(userId, true));
            }

        } else {
            Toast.makeText(activity, R.string.offline_mod_active, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMediaClicked(MediaModel mediaModel) {
        AppUtils.openMapForMedia(mediaModel, getActivity());
    }

    @Override
    public void onItemCountChanged(int count) {
        if (count == 0) {
            noPostView.setVisibility(View.VISIBLE);
            noPostView.bringToFront();
        }
    }

    public void showFragment(Fragment fragment) {
        ((MainActivity) activity).showFragment(fragment);

    }

    public View setupView(View contentView) {
        return null;
    }

    @Override
    public void onError(Intent source, Exception reason) {
        showInfoToast(getString(R.string.error));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onImageCropped(Uri uri, String filePath, int resultCode) {

    }

    /**
     * The picked image is turned into a file and placed on a new draft, and the group picker opens
     * with that draft.
     */
    @Override
    public void onImagePicked(Uri resultUri) {
        PostDraft postDraft = PostDraft.createWithPhoto(FileUtils.getFileFromUri(getContext(), resultUri));
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(postDraft);
        showFragment(fragment);
    }

    @Override
    public void onImagesPicked(ArrayList<String> images) {
        // All picked image paths go on one draft.
        PostDraft postDraft = PostDraft.createWithPhotos(images);
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(postDraft);
        showFragment(fragment);
    }

    public void onPlaceSelected(PostPlace postPlace) {
        // A null place means nothing is opened.
        if (postPlace == null) {
            return;
        }
        PostDraft postDraft = PostDraft.createWithPlace(postPlace);
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(postDraft);
        showFragment(fragment);
    }

    @Override
    public void onHashtagClicked(String hashtag) {
        showFragment(HashtagFragment.newInstance(hashtag, null));
    }
}
