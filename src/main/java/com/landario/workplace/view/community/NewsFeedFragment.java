/*
 * Shows the home news feed: a banner slider of internal messages, a composer card with camera,
 * gallery, location, survey and feedback shortcuts, and a paged list of posts. The view is wired
 * in setupView, which runs only while MainActivity reports that the feed still needs setup. Cached
 * banners and posts are shown first, then fresh data is requested from WorkplaceApi and written
 * back into CommunicationMessageRepository and PostCache. Pull-to-refresh, paging and the new-post
 * button all go through requestPosts, loadPosts and fetchPosts, which share the offset,
 * postsLoaded, loadingPosts and reachedEnd fields. Adapter callbacks and EventBus events, received
 * only between onResume and onPause, open other screens or patch single posts in the adapter.
 */
package com.landario.workplace.view.community;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.landario.shared.common.Slider.SliderLayout.SliderLayout;
import com.landario.shared.common.other.EndlessScrollListener;
import com.landario.shared.common.other.WorkplaceShimmer;
import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.UserListBottomSheet;
import com.landario.workplace.common.mediapicker.MediaPicker;
import com.landario.workplace.common.mediapicker.MediaResultListener;
import com.landario.workplace.common.mediapicker.PickerType;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.PostType;
import com.landario.workplace.common.state.UserListType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.FileUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.PlacesApi.PostPlace;
import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.model.response.community.CommunityPostLikeModel;
import com.landario.workplace.offline.cache.PostCache;
import com.landario.workplace.offline.communicationmessage.CommunicationMessageRepository;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.view.community.post.PostDraft;
import com.landario.workplace.view.community.post.PostShareFragment;
import com.landario.workplace.view.event.eventdetail.EventDetailFragment;
import com.landario.workplace.view.givefeedback.FeedbackFragment;
import com.landario.workplace.view.hashtag.HashtagFragment;
import com.landario.workplace.view.main.ToolbarMode;
import com.landario.workplace.view.notice.noticedetail.NoticeDetailFragment;
import com.landario.workplace.view.post.PostDetailFragment;
import com.landario.workplace.view.survey.SurveyCreateFragment;

import lib.core.base.service.AnalyticsTracker;
import app.network.error.NetworkErrorType;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import lib.core.base.showcase.ShowcaseBuilder;
import lib.core.base.showcase.ShowcaseHelper;
import app.ui.adapter.MediaAdapter;
import app.ui.adapter.NewsfeedAdapter;
import app.ui.adapter.ShimmerAdapter;
import app.api.WorkplaceApi;
import app.model.Label;
import app.model.ListItem;
import app.model.NamedCount;
import app.model.Placeholder;
import app.ui.listener.LoadingState;
import app.ui.listener.Retryable;
import lib.workplace.shared.ui.slider.slides.ImageSliderItem;
import lib.workplace.shared.ui.slider.slides.SliderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.schedulers.Schedulers;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout resource is declared through the Priority annotation. The class implements the
 * adapter, media picker, slider, retry, app-bar offset and loading-state callbacks so it can
 * register itself as the listener for each of them.
 */
@Priority(R.layout.fragment_news_feed)
public class NewsFeedFragment extends LayoutFragment implements NewsfeedAdapter.PostActionListener, MediaResultListener, View.OnClickListener, SliderItem.SliderItemListener, Retryable, AppBarLayout.OnOffsetChangedListener, LoadingState {

    /**
     * Creates the fragment with an empty argument bundle, because it takes no parameters.
     */
    public static NewsFeedFragment newInstance() {

        Bundle args = new Bundle();

        NewsFeedFragment fragment = new NewsFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the nearby-places picker with an empty first argument. The chosen place comes back
     * through onPlaceSelected, which does nothing when it gets null.
     */
    private void showPostOptions() {
        NearPlacesFragment fragment = NearPlacesFragment.newInstance("", this);
        fragment.setPlaceListener(this::onPlaceSelected);
        showFragment(fragment);
    }

    /**
     * Kept in static fields so other classes can reach the app bar and the post list through the
     * static getters. Each setupView call replaces them with the views of the latest inflated
     * layout.
     */
    private static AppBarLayout appBarLayout;
    private static RecyclerView recyclerView;

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    private SliderLayout sliderLayout;

    /**
     * Runs the camera, gallery and permission flows. It is created in onCreate, receives the
     * forwarded activity and permission results, and reports back through the MediaResultListener
     * methods.
     */
    private MediaPicker presenter;

    private View galleryLayout;
    private View cameraLayout;
    private View locationLayout;
    private View surveyLayout;
    private View feedbackLayout;

    private Button newPostButton;
    private ProgressBar loadMoreProgressBar;
    private ImageView shareCardImageView;


    private TextView postEditText;
    private TextView emptyTextView;
    private Dialog progressDialog;

    private RelativeLayout bannerLayout;
    private ConstraintLayout parentLayout;

    private RelativeLayout shimmerLayout;
    private WorkplaceShimmer shimmer;

    private View cardView;
    private CircleIndicator pageIndicator;

    private FragmentActivity hostActivity;

    /**
     * Banners last read from CommunicationMessageRepository, in reversed order. When this list is
     * non-empty, loadBanners shows it without reading the repository again.
     */
    private List<CommunicationMessage> offlineMessages;
    /**
     * Posts last read from PostCache by loadPosts. showCachedPosts uses them to fill the list
     * before any network response arrives.
     */
    private List<CommunityGroupPostModel> posts;

    /**
     * Page state shared by the scroll listener and the fetch methods. loadingPosts blocks further
     * loadMore calls until a successful response clears it. reachedEnd is set when a page brings
     * fewer than 30 items.
     */
    private static LinearLayoutManager layoutManager;
    private boolean loadingPosts;
    private boolean reachedEnd;

    private NewsfeedAdapter feedAdapter;

    /**
     * Nested media lists of post rows currently attached to the window, kept so retry can release
     * their player helpers.
     */
    private final List<RecyclerView> mediaRecyclerViews = new ArrayList<>();

    /**
     * Keys for the SHOWCASE preferences. hasSkillSetNoShow reads the flag stored under
     * showcasePrefsName; while that flag is false and the skill-set module is on, the skill-set
     * hint is chosen over the interest hint.
     */
    private String showcasePrefsName = "ShowCasePrefs";
    private String interestShowcaseKey = "ShowcaseInterestKey";

    /**
     * offset is the start index of the next page request and moves in steps of 30. postsLoaded
     * becomes true after the first successful network response, and pull-to-refresh and paging do
     * nothing until then.
     */
    private int offset = 0;
    private boolean postsLoaded = false;

    public static RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Button getNewPostButton() {
        return newPostButton;
    }

    /**
     * Replaces the static list reference. setupView calls it so that getRecyclerView returns the
     * list of the current layout.
     */
    public static void setRecyclerView(RecyclerView recyclerView) {
        NewsFeedFragment.recyclerView = recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so onActivityResult and onRequestPermissionsResult have
        // a picker to forward to.
        presenter = new MediaPicker(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The view is wired only while MainActivity's flag is set, and the flag is cleared right
        // after. A later view creation therefore skips setupView until something sets the flag
        // again.
        if(MainActivity.shouldSetupNewsFeed()) {
            setupView(view);
            MainActivity.setShouldSetupNewsFeed(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh, delete and update events, and app-bar offset changes, are received only while
        // the fragment is resumed. onPause undoes both registrations, so events posted while it is
        // paused are not delivered here.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        appBarLayout.addOnOffsetChangedListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player helpers of all tracked media lists before unregistering, so media in
        // attached post rows does not stay active while the fragment is paused.
        retry();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void setupView(View view) {

        // Cached activity used by later callbacks, including UI-thread posts from worker threads
        // and network response handlers.
        hostActivity = getActivity();


        // Puts MainActivity's toolbar into its main mode before any view is wired.
        reloadContent();
        //overriding the click listener to block clicking the items under the view
        view.setOnTouchListener((v, event) -> true);

        shareCardImageView = view.findViewById(R.id.itemShareCardIv);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);

        cameraLayout = view.findViewById(R.id.layoutCamera);
        cameraLayout.setOnClickListener(this);
        galleryLayout = view.findViewById(R.id.layoutGallery);
        galleryLayout.setOnClickListener(this);
        locationLayout = view.findViewById(R.id.layoutLocation);
        locationLayout.setOnClickListener(this);
        surveyLayout = view.findViewById(R.id.layoutSurvey);
        surveyLayout.setOnClickListener(this);
        feedbackLayout = view.findViewById(R.id.layoutFeedBack);
        feedbackLayout.setOnClickListener(this);

        emptyTextView = (TextView) view.findViewById(R.id.textViewEmpty);
        emptyTextView.setText(getString(R.string.newsfeed_no_post_group));
        emptyTextView.setOnClickListener(this);
        postEditText = (TextView) view.findViewById(R.id.editTextPost);
        bannerLayout = (RelativeLayout) view.findViewById(R.id.bannerRl);
        parentLayout = (ConstraintLayout) view.findViewById(R.id.constraintParent);

        postEditText.setOnClickListener(this);

        // The new layout manager goes into the static field, so the scroll listener and the
        // scroll-to-top from the new-post button use the same instance as the list.
        layoutManager = new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false);
        setRecyclerView((RecyclerView) view.findViewById(R.id.recyclerViewPosts));
        getRecyclerView().setLayoutManager(layoutManager);

        // Tracks nested media lists as post rows attach and detach. On detach, the row's player
        // helper is released so that only rows still attached hold players. The cast assumes the
        // nested adapter is a MediaAdapter.
        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                RecyclerView rv = view.findViewById(R.id.recyclerViewMedias);

                if (rv != null)
                    mediaRecyclerViews.remove(rv);

                if (rv != null && rv.getAdapter() != null && ((MediaAdapter)rv.getAdapter()).getPlayerHelper() != null)
                    ((MediaAdapter)rv.getAdapter()).getPlayerHelper().release();
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                RecyclerView rv = view.findViewById(R.id.recyclerViewMedias);

                if (rv != null)
                    mediaRecyclerViews.add(rv);
            }
        });

        shimmerLayout = view.findViewById(R.id.shimmer_anim_layout);
        shimmer = view.findViewById(R.id.shimmer);
        pageIndicator = view.findViewById(R.id.indicator);

        loadMoreProgressBar = (ProgressBar) view.findViewById(R.id.progressBarLoadMore);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Passing the same colour four times makes the refresh spinner a single red.
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);

        cardView = view.findViewById(R.id.card);

        sliderLayout = view.findViewById(R.id.slider);

        // The list starts with the shimmer placeholder adapter. The first batch of cached or
        // fetched posts swaps in the NewsfeedAdapter.
        getRecyclerView().setAdapter(new ShimmerAdapter());

        // Pull-to-refresh restarts at offset 0 and reloads banners from the repository and server,
        // but only after the first network load has succeeded. Before that, it stops the spinner
        // and shows a waiting message instead of starting a second request.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (postsLoaded) {
                swipeRefreshLayout.setRefreshing(true);
                loadingPosts = true;
                offset = 0;
                requestPosts(false);
                loadOfflineBanners();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(hostActivity, R.string.waiting_updated_data, Toast.LENGTH_SHORT).show();
            }
        });

        newPostButton = (Button) view.findViewById(R.id.btnNewPostFound);
        newPostButton.setOnClickListener(this);

        ((MainActivity) hostActivity).loadAvatar(shareCardImageView);

        // Endless paging. Each loadMore advances offset by 30, matching the page size fetchPosts
        // requests, so the second page starts at item 30. The threshold returned here grows with
        // offset: 30 for the first page and 60 after one loadMore.
        getRecyclerView().addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public boolean isLastPage() {
                return reachedEnd;
            }

            @Override
            public int getVisibleThreshold() {
                return offset + 30;
            }

            @Override
            public boolean isLoading() {
                return loadingPosts;
            }

            @Override
            public void loadMore() {
                // Ignored until the first network response, so scrolling over cached posts does
                // not page ahead of a fresh first page.
                if (postsLoaded) {
                    loadingPosts = true;
                    offset = offset + 30;
                    requestPosts(false);
                }
            }
        });

        // Reset on every setup, so refresh and paging wait for this view's own first network
        // response.
        postsLoaded = false;

        swipeRefreshLayout.setRefreshing(false);

        showContentViews();

        loadBanners();

        // Shows posts already held in memory if there are any; otherwise it takes the normal load
        // path, which reads the cache itself.
        showCachedPosts();


        showShowcase();

    }

    /**
     * Reuses banners already held in memory. Only when none are held does it read the repository
     * and ask the server.
     */
    private void loadBanners() {

        if (offlineMessages != null && offlineMessages.size() > 0) {
            showBanners(offlineMessages);
        } else {
            loadOfflineBanners();
        }

    }

    /**
     * The worker thread only posts a task to the UI thread, so the repository read, the reverse
     * and the slider update all run on the main thread. The atomic flag tells the server callback
     * whether cached banners were already shown; if they were, it leaves the slider alone but
     * still stores the response in the repository.
     */
    private void loadOfflineBanners() {
        CommunicationMessageRepository currentRepository = new CommunicationMessageRepository();
        AtomicBoolean bannerFromCacheShown = new AtomicBoolean(false);

        Thread thread = new Thread(() -> {
            hostActivity.runOnUiThread(() -> {
                offlineMessages = new ArrayList<>(currentRepository.getMessages());
                // Reversed so the slider shows the repository rows in the opposite order to the
                // one getMessages returns.
                Collections.reverse(offlineMessages);

                if (offlineMessages != null && offlineMessages.size() > 0) {
                    showBanners(offlineMessages);
                    bannerFromCacheShown.set(true);
                    fetchBannersFromServer(currentRepository, bannerFromCacheShown);
                } else {
                    fetchBannersFromServer(currentRepository, bannerFromCacheShown);
                }
            });
        });
        thread.start();
    }

    /**
     * Posts already in memory are shown at once, and then fetchPosts refreshes them from the
     * server at the current offset. With no posts in memory, it goes through requestPosts instead.
     */
    private void showCachedPosts() {
        if (posts != null && posts.size() > 0) {
            shimmerLayout.setVisibility(View.GONE);
            loadMoreProgressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            if (feedAdapter == null) {
                feedAdapter = new NewsfeedAdapter(hostActivity, this, false);
                getRecyclerView().setAdapter(feedAdapter);
                // Cleared right after creation so the new adapter starts empty before the cached
                // posts are added.
                feedAdapter.clearPosts();
                if (getRecyclerView().getLayoutManager() == null) {
                    getRecyclerView().setLayoutManager(layoutManager);
                }
            } else if (getRecyclerView().getAdapter() instanceof ShimmerAdapter) {
                getRecyclerView().setAdapter(feedAdapter);
            }
            feedAdapter.addPosts(posts);
            feedAdapter.notifyDataSetChanged();
            fetchPosts(false, new PostCache());
        }else {
            requestPosts(false);
        }
    }

    private void showContentViews() {
        sliderLayout.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.VISIBLE);
        bannerLayout.setVisibility(View.VISIBLE);
        parentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the post's like state from the server after a toggle and applies it in two places: to
     * the adapter's data and, without a full rebind, to the visible row's counter. The analytics
     * event is logged only when the call succeeds; errors are ignored.
     */
    private void refreshLikeState(String tag, int position) {
        new WorkplaceApi().getCommunityPostLike(tag, new TypedResponseHandler<CommunityPostLikeModel, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<CommunityPostLikeModel> serverResponse) {
                CommunityPostLikeModel likeModel = serverResponse.getModel();
                feedAdapter.setPostLiked(tag, likeModel.getLiked(), likeModel.getTotalLikeCount());
                updateLikeCount(tag, position, likeModel.getTotalLikeCount());
                AppUtils.logAnalyticsEvent(getContext(), "post_like_click", "like", tag, null);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
            }
        });
    }

    /**
     * Returns true once the flag under showcasePrefsName has been stored as true in the SHOWCASE
     * preferences.
     */
    private boolean hasSkillSetNoShow() {
        SharedPreferences pref = hostActivity.getSharedPreferences("SHOWCASE", Context.MODE_PRIVATE);
        return pref.getBoolean(showcasePrefsName, false);
    }

    /**
     * Picks at most one hint: the skill-set hint if that module is enabled and its flag is unset,
     * otherwise the interest hint if that module is enabled, otherwise none. The hint anchors on
     * MainActivity's avatar button. It is shown after a one-second timer, on the main thread, with
     * the chosen key and a FlagSavingCallback over the same preferences.
     */
    @SuppressLint("CheckResult")
    private void showShowcase() {
        boolean hasSkillSetModule = AppUtils.hasSkillSetModule(getContext());
        boolean hasInterestModule = AppUtils.hasInterestModule(getContext());
        boolean hasSkillSet = hasSkillSetNoShow();
        String prefTag;
        String message;

        if (hasSkillSetModule && !hasSkillSet) {
            prefTag = showcasePrefsName;
            message = hostActivity.getResources().getString(R.string.newsfeed_skillset_showcase);
        } else if (hasInterestModule) {
            prefTag = interestShowcaseKey;
            message = hostActivity.getResources().getString(R.string.newsfeed_interest_showcase);
        } else {
            return;
        }
        MainActivity mainActivity = (MainActivity) hostActivity;
        ShowcaseBuilder showcase = ShowcaseBuilder.create(MainActivity.getAvatarButton(), message, "");
        showcase.setTextSize(18);
        showcase.setTextColor(android.R.color.white);
        showcase.setTypeface(Typeface.DEFAULT_BOLD);
        showcase.setDimAlpha(0.6f);
        showcase.setDismissOnTouch(true);
        showcase.setBackgroundColor(Color.GRAY);
        showcase.setTargetTouchable(false);
        showcase.setRenderOverNav(false);
        String finalPrefTag = prefTag;

        // The timer waits on the io scheduler and delivers on the main thread, where the showcase
        // can touch views. The returned subscription is not kept, which is what the CheckResult
        // suppression covers.
        io.reactivex.Completable.timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    SharedPreferences pref = hostActivity.getSharedPreferences("SHOWCASE", Context.MODE_PRIVATE);
                    ShowcaseHelper.show(hostActivity, showcase, finalPrefTag, new FlagSavingCallback(NewsFeedFragment.this, pref, finalPrefTag));
                });


    }

    /**
     * The three composer entry points each open group selection with a different draft: my-groups
     * for the feedback shortcut, a plain draft for new posts, and suggested groups for the survey
     * shortcut.
     */
    private void openFeedbackPage() {
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(PostDraft.createMyGroupsPost());
        showFragment(fragment);
    }

    private void openCreatePost() {
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(PostDraft.create());
        showFragment(fragment);
    }

    private void openSurvey() {
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(PostDraft.createSuggestedGroupsPost());
        showFragment(fragment);
    }

    /**
     * A group tap opens the event detail screen, passing the group id to newInstanceById.
     */
    @Override
    public void onGroupClicked(String groupId) {
        EventDetailFragment fragment = EventDetailFragment.newInstanceById(groupId);
        showFragment(fragment);
    }

    /**
     * Chooses the editor from the numeric post type. Survey posts reopen the survey builder and
     * feedback posts reopen the feedback form. Any other type opens the share screen, tagged to
     * the post's group when it has a group name, or to the post alone when the name is null or
     * empty.
     */
    @Override
    public void onEditPost(CommunityGroupPostModel model) {
        if (model.getPostType().intValue() == PostType.SURVEY.getId()) {
            PostDraft postDraft = new PostDraft();
            postDraft.setGroupPost(model);
            SurveyCreateFragment fragment = SurveyCreateFragment.newInstance(postDraft);
            showFragment(fragment);
        } else if (model.getPostType().intValue() == PostType.FEEDBACK.getId()) {
            PostDraft postDraft = new PostDraft();
            postDraft.setGroupPost(model);
            FeedbackFragment fragment = FeedbackFragment.newInstance(postDraft);
            showFragment(fragment);
        } else {
            PostDraft postDraft = TextUtils.isEmpty(model.getCommunityGroupName()) ?
                    PostDraft.createTagged(model.getId()) :
                    PostDraft.createTaggedInGroup(model.getId(), null, model.getCommunityGroupName());
            PostShareFragment fragment = PostShareFragment.newInstance(postDraft);
            showFragment(fragment);
        }
    }

    /**
     * Shows the progress dialog first; deletePost dismisses it in both its success and error
     * callbacks.
     */
    @Override
    public void onDeletePost(String postId) {
        showProgress(getString(R.string.newsfeed_post_deleting));
        deletePost(postId);
    }

    /**
     * On success, the removal is broadcast as a Label carrying the post id, and
     * onNewsFeedItemDeleted drops the row. The list therefore changes only after the server
     * confirms, and only while this fragment is registered. A no-connection error gets its own
     * toast; any other failure shows a generic error snackbar.
     */
    private void deletePost(String pPostId) {
        new WorkplaceApi().removeCommunityGroupPost(pPostId, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> serverResponse) {
                dismissProgress();
                UiHelper.showNoticeSnackbar(hostActivity, getString(R.string.removed_successful), 1, NoticeLevel.Success);

                org.greenrobot.eventbus.EventBus.getDefault().post(new Label(pPostId));
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                dismissProgress();

                if (errorModel != null && errorModel.getNetworkErrorType() != null &&
                        errorModel.getNetworkErrorType().toString().equals(NetworkErrorType.NO_CONNECTION_ERROR.toString())) {
                    Toast.makeText(hostActivity,
                            hostActivity.getResources().getString(R.string.error_no_internet),
                            Toast.LENGTH_SHORT).show();
                } else {
                    UiHelper.showNoticeSnackbar(hostActivity, getString(R.string.error), 1, NoticeLevel.Success);
                }
            }
        });
    }

    /**
     * Camera and gallery results are handed to the picker, which calls back onImagePicked,
     * onImagesPicked, onError or onCancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        presenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * A single picked image becomes a photo draft built from its file path, and then group
     * selection opens.
     */
    @Override
    public void onImagePicked(Uri imageUri) {
        PostDraft postDraft = PostDraft.createWithPhoto(FileUtils.getPathFromUri(getContext(), imageUri));
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(postDraft);
        showFragment(fragment);
    }

    @Override
    public void onImagesPicked(ArrayList<String> paths) {
        // Several picked images become a draft holding all of their paths.
        PostDraft postDraft = PostDraft.createWithPhotos(paths);
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(postDraft);
        showFragment(fragment);
    }

    @Override
    public void onError(Intent data, Exception e) {
        showInfoMessage(getString(R.string.error));
    }

    @Override
    public void onCancel() {
        // Not required
    }

    /**
     * Each slide carries the message id set in showBanners; the notice detail screen is opened
     * with that id as an int.
     */
    @Override
    public void onSliderItemClicked(SliderItem slide) {
        NoticeDetailFragment fragment = NoticeDetailFragment.Companion.newInstance(slide.getId().intValue());
        showFragment(fragment);
    }

    @Override
    public void onDestroy() {

        // Temporary picker files are removed when the fragment is destroyed, before the superclass
        // teardown.
        FileUtils.clearTempFiles();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Stops the analytics tracking under the Feed key when the fragment leaves its activity.
        AnalyticsTracker.getInstance().stopTracking("Feed");
        super.onDetach();
    }

    /**
     * Resets the toolbar to the main mode with an empty title. The cast requires the host to be
     * MainActivity.
     */
    @Override
    public void reloadContent() {
        MainActivity mainActivity = (MainActivity) this.getActivity();
        mainActivity.updateToolbarState(ToolbarMode.MAIN, "", null);
    }

    /**
     * Pull-to-refresh is allowed only while the app bar is fully expanded, at offset 0. Once it
     * collapses even slightly, for example to -40, the gesture is turned off so that scrolling the
     * list up does not start a refresh.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        swipeRefreshLayout.setEnabled((i == 0));
    }

    /**
     * Event-driven full reload. It empties the adapter, shows the spinner and hides the new-post
     * button. Resetting postsLoaded makes loadPosts read the cache before it fetches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNewsfeed (Placeholder placeholder) {
        feedAdapter.clearPosts();
        swipeRefreshLayout.setRefreshing(true);
        newPostButton.setVisibility(View.GONE);
        postsLoaded = false;
        requestPosts(false);
    }

    /**
     * Removes the post whose id is the label text, as posted by deletePost.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFeedItemDeleted(Label pLabel) {
        feedAdapter.removePost(pLabel.getText());
    }

    /**
     * Applies a like change made elsewhere: the title is the post id, selected is the liked state,
     * and position is the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFeedItemUpdated(ListItem pListItem) {
        feedAdapter.updatePostLiked(pListItem.getTitle(), pListItem.isSelected(), pListItem.getPosition());
    }

    /**
     * Applies a new comment count to the post keyed by the NamedCount name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFeedItemUpdated(NamedCount pNamedCount) {
        feedAdapter.updateCommentCount(pNamedCount.getName(), pNamedCount.getCount());
    }


    private void showInfoMessage(final String message) {
        UiHelper.showNoticeSnackbar(hostActivity, message, 1, NoticeLevel.Information);
    }

    /**
     * Only one progress dialog exists at a time; while one is held, later calls are ignored
     * together with their message. Back dismisses the dialog but leaves the field set, so later
     * calls are still ignored until dismissProgress clears the field.
     */
    private void showProgress(final String message) {
        if (progressDialog == null) {
            progressDialog = UiHelper.showMessageDialog(getContext(), message);

            progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                    return true;
                }
                return false;
            });

        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Assigned in setupView. The refresh listener, the app-bar offset listener and every load path
     * toggle its spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Rebuilds the slider from scratch on every call. A message whose titleShow is explicitly
     * false has its title nulled on the model itself, so the change also stays in the list that
     * was passed in; a null titleShow keeps the title. Slides without a photo URL get the big
     * placeholder image.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showBanners(List<CommunicationMessage> messages) {
        bannerLayout.setVisibility(View.VISIBLE);
        sliderLayout.removeAllSliders();
        for (CommunicationMessage banner : messages) {

            SliderItem slide = new ImageSliderItem(hostActivity);

            if (banner.getTitleShow() != null && !banner.getTitleShow()) {
                banner.setTitle(null);
            }

            slide.setTitle(banner.getTitle());
            slide.setId(banner.getId());
            slide.setScaleType(SliderItem.ScaleType.Fit);
            slide.setListener(NewsFeedFragment.this);

            if (AppUtils.isNullOrEmpty(banner.getPhotoUrl())) {
                slide.setPlaceholder(R.drawable.ic_big_placeholder);
            } else {
                slide.setImageUrl(banner.getPhotoUrl());
            }

            sliderLayout.addSlider(slide);
        }

        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Stack);
        sliderLayout.setPresetIndicator(SliderLayout.Indicator.Center_Bottom);

        sliderLayout.setDuration(5000);
    }


    /**
     * Returns false in every case; the paging state in loadingPosts is kept separately.
     */
    @Override
    public boolean isLoading() {

        return false;
    }

    @Override
    public String getScreenName() {
        return "News Feed";
    }


    /**
     * A like toggle from the adapter triggers a server read of the post's current like state.
     */
    @Override
    public void onLikeToggled(String tag, int position) {

        refreshLikeState(tag, position);

    }

    @Override
    public void onItemCountChanged(int count) {
    }

    @Override
    public void onImageCropped(Uri uri, String path, int mediaType) {
    }

    /**
     * A comment request opens the post's detail screen.
     */
    @Override
    public void onCommentsRequested(CommunityGroupPostModel model) {


        showFragment(PostDetailFragment.newInstance(model));

    }

    @Override
    public void onHashtagClicked(String text) {
        System.out.println("text: " + text);
        HashtagFragment fragment = HashtagFragment.newInstance(text, null);
        showFragment(fragment);
    }

    @Override
    public void onProfileClick(String profileId) {
        // Opens the profile screen for the tapped id, with the second flag set to true.
        showFragment(ProfileFragment.newInstanceById(profileId, true));
    }

    /**
     * Called by NearPlacesFragment with the chosen place. Null means nothing was chosen, and no
     * draft is opened.
     */
    public void onPlaceSelected(PostPlace place) {
        if (place == null) {
            return;
        }
        GroupSelectionFragment fragment = GroupSelectionFragment.newInstance(PostDraft.createWithPlace(place));
        showFragment(fragment);
    }

    /**
     * With fewer than one like, only a hint is shown. Otherwise a bottom sheet lists the users who
     * liked the post, given the post tag and the count.
     */
    @Override
    public void onLikeRequested(String tag, int likeCount) {
        if (likeCount < 1) {
            showInfoMessage(getString(R.string.no_like_yet));
        } else {

            UserListBottomSheet likedUsersDialog;
            likedUsersDialog = UserListBottomSheet.FACTORY.createWithCount(UserListType.LikedUsers, tag, likeCount);

            likedUsersDialog.show(getFragmentManager(), "");
        }
    }

    /**
     * Dispatches by view id to the composer shortcuts. The empty-feed text and the post field both
     * open a plain new post. The new-post button restarts at offset 0 with removePostCard set,
     * hides the button, banner and card, shows the shimmer and scrolls to the top. A successful
     * fetchPosts later stops the shimmer and shows the card again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == cameraLayout.getId()) {
            presenter.openCamera(PickerType.DEFAULT, true);
        } else if (v.getId() == galleryLayout.getId()) {
            presenter.pickImages(PickerType.DEFAULT, true, null, false);
        } else if (v.getId() == locationLayout.getId()) {
            showPostOptions();
        } else if (v.getId() == surveyLayout.getId()) {
            openSurvey();
        } else if (v.getId() == feedbackLayout.getId()) {
            openFeedbackPage();
        } else if (v.getId() == emptyTextView.getId()) {
            openCreatePost();
        } else if (v.getId() == postEditText.getId()) {
            openCreatePost();
        } else if (v.getId() == newPostButton.getId()) {
            offset = 0;
            requestPosts(true);
            hostActivity.runOnUiThread(() -> {
                newPostButton.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                // Also set here so the scroll listener does not page while the first page reloads.
                loadingPosts = true;
                shimmer.startShimmer();
                layoutManager.scrollToPosition(0);
            });
        }
    }

    @Override
    public void onMediaClicked(MediaModel mediaModel) {
        AppUtils.openMapForMedia(mediaModel, getActivity());
    }

    /**
     * Updates only the visible row's like text instead of rebinding the whole list. The row is
     * changed only when a view holder exists at that position and its tag equals the post id, so a
     * row recycled for another post in the meantime is left alone.
     */
    private void updateLikeCount(String postId, int position, int likeCount) {
        // update like count only instead of calling notify data set changed
        if (getRecyclerView().findViewHolderForAdapterPosition(position) != null) {
            View newsFeedItemView = getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
            if (newsFeedItemView != null && newsFeedItemView.getTag().equals(postId)) {
                try {
                    TextView likeCounter = (TextView) newsFeedItemView.findViewById(R.id.textViewLikeCount);
                    TextView commentCounter = (TextView) newsFeedItemView.findViewById(R.id.textViewCommentCount);
                    TextView bulletSeparator = (TextView) newsFeedItemView.findViewById(R.id.textViewBullet);
                    feedAdapter.setLikeCountText(likeCounter, likeCount, commentCounter, bulletSeparator);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * The response is shown only if cached banners were not already shown; in that case an empty
     * or null response hides the banner area. A non-null response replaces the repository
     * contents, clear first and then insertAll, so the next load reads this set. A no-connection
     * failure stays silent; any other failure shows a generic error snackbar.
     */
    private void fetchBannersFromServer(CommunicationMessageRepository repository, AtomicBoolean bannerFromCacheShown) {

        WorkplaceApi remoteRepository = new WorkplaceApi();
        remoteRepository.listInternalMessages(false, 0, 5, true, false, new TypedResponseHandler<List<CommunicationMessage>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunicationMessage>> serverResponse) {
                List<CommunicationMessage> messages = serverResponse.getModel();

                if (!bannerFromCacheShown.get()) {
                    if (messages != null && messages.size() > 0) {
                        showBanners(messages);
                    }
                    else{
                        bannerLayout.setVisibility(View.GONE);
                    }
                }

                if (repository != null && messages != null) {
                    repository.clear();
                    repository.insertAll(messages);
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                if (errorModel == null || errorModel.getNetworkErrorType() == null ||
                        !errorModel.getNetworkErrorType().toString().equals(NetworkErrorType.NO_CONNECTION_ERROR.toString())) {
                    UiHelper.showNoticeSnackbar(hostActivity, getString(R.string.error), 1, NoticeLevel.Success);
                }
            }
        });
    }

    /**
     * Releases the player helper of each tracked media list. onPause calls it, and the cast
     * assumes each nested adapter is a MediaAdapter.
     */
    @Override
    public void retry() {
        for (RecyclerView rv : mediaRecyclerViews) {
            if (rv != null && rv.getAdapter() != null && ((MediaAdapter)rv.getAdapter()).getPlayerHelper() != null)
                ((MediaAdapter)rv.getAdapter()).getPlayerHelper().release();
        }
    }

    /**
     * Requests one page of 30 posts starting at offset. removePostCard selects which loading
     * indicator to clear: the shimmer, plus the composer card shown again on success, for the
     * new-post button; otherwise the load-more bar and the refresh spinner. On success it sets
     * postsLoaded, clears loadingPosts and appends the page to the adapter.
     */
    private void fetchPosts(boolean removePostCard, PostCache currentCache) {
        WorkplaceApi remoteRepository = new WorkplaceApi();
        remoteRepository.getUserNewsfeed(false, offset, 30, new TypedResponseHandler<List<CommunityGroupPostModel>, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                if (removePostCard) {
                    shimmer.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                } else {
                    loadMoreProgressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (errorModel != null && errorModel.getNetworkErrorType() != null) {
                    errorModel.getNetworkErrorType().toString().equals(NetworkErrorType.NO_CONNECTION_ERROR.toString());
                }
            }

            @Override
            public void onResponse(ApiResponse<List<CommunityGroupPostModel>> serverResponse) {

                postsLoaded = true;
                if (removePostCard) {
                    shimmer.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    shimmerLayout.setVisibility(View.GONE);
                    loadMoreProgressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }

                List<CommunityGroupPostModel> list = serverResponse.getModel();
                loadingPosts = false;

                // A full page of 30 or more keeps paging on. For example, 12 posts end paging,
                // while exactly 30 allow another request that may come back empty.
                reachedEnd = (list.size() >= 30) ? false : true;

                // Installs the feed adapter if none exists yet, or swaps it back in over the
                // shimmer adapter.
                if (feedAdapter == null) {
                    feedAdapter = new NewsfeedAdapter(hostActivity, NewsFeedFragment.this, false);
                    getRecyclerView().setAdapter(feedAdapter);

                    getRecyclerView().setLayoutManager(layoutManager);
                } else if (getRecyclerView().getAdapter() instanceof ShimmerAdapter) {
                    getRecyclerView().setAdapter(feedAdapter);
                }

                // The first page replaces everything the adapter shows, including cached posts
                // added earlier, before the fresh list is appended.
                if (offset == 0) {
                    feedAdapter.clearPosts();
                }

                if (list != null && list.size() > 0) {
                    getRecyclerView().setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);

                    // Each non-empty page replaces the whole cache, so PostCache holds only the
                    // most recent non-empty page fetched, which may be a later page.
                    currentCache.clear();
                    currentCache.insertAll(list);
                } else if (offset == 0) {
                    getRecyclerView().setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }

                // The new-post button is hidden after every successful fetch.
                hostActivity.runOnUiThread(() -> getNewPostButton().setVisibility(View.GONE));

                feedAdapter.addPosts(list);

                feedAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Unboxes the flag and passes it on to loadPosts as removePostCard.
     */
    private void requestPosts(Boolean isNewPostRefreshed) {
        loadPosts(isNewPostRefreshed.booleanValue());
    }

    /**
     * Before the first successful network load, the cache is read first. Cached posts are shown at
     * once: the matching indicator stops, the adapter is installed if needed and the new-post
     * button is hidden. fetchPosts runs afterwards. With an empty cache, it goes straight to
     * fetchPosts. Once postsLoaded is true, the cache step is skipped.
     */
    private void loadPosts(boolean removePostCard) {
        PostCache currentCache = new PostCache();

        if (!postsLoaded) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!postsLoaded) {
            Thread thread = new Thread(() -> {
                hostActivity.runOnUiThread(() -> {
                    // Stored in the field so that showCachedPosts on a later setup can show these
                    // posts again without reading the cache.
                    posts = currentCache.getPosts();


                    if (posts != null && posts.size() > 0) {
                        if (removePostCard) {
                            shimmer.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            cardView.setVisibility(View.VISIBLE);
                        } else {
                            shimmerLayout.setVisibility(View.GONE);
                            loadMoreProgressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (feedAdapter == null) {
                            feedAdapter = new NewsfeedAdapter(hostActivity, this, false);
                            getRecyclerView().setAdapter(feedAdapter);
                            feedAdapter.clearPosts();
                            if (getRecyclerView().getLayoutManager() == null) {
                                getRecyclerView().setLayoutManager(layoutManager);
                            }
                        } else if (getRecyclerView().getAdapter() instanceof ShimmerAdapter) {
                            getRecyclerView().setAdapter(feedAdapter);
                        }
                        if (getNewPostButton().getVisibility() == View.VISIBLE) {
                            getNewPostButton().setVisibility(View.GONE);
                        }
                        feedAdapter.addPosts(posts);
                        feedAdapter.notifyDataSetChanged();
                        fetchPosts(removePostCard, currentCache);
                    } else {
                        fetchPosts(removePostCard, currentCache);
                    }
                });
            });
            thread.start();
        }else {
            fetchPosts(removePostCard, currentCache);
        }

        // From the second page on, that is offset 30 or more, the load-more bar is shown; the
        // success and error paths of fetchPosts hide it again.
        if (offset >= 30) {
            loadMoreProgressBar.setVisibility(View.VISIBLE);
        }
    }


}
