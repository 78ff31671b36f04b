/*
 * Shows a bottom sheet listing users: people who liked a post, endorsers, or members of a
 * community group, chosen by UserListType. The factory or constructors set the type, entity id and
 * count. When the fragment is recreated, onCreate restores them from the saved bundle.
 * onViewCreated starts the shimmer, fires the request for the type, sizes the peek height and
 * wires the add-person button. Liked users and endorsers both go through likedUsersCallback, which
 * parses a JSON string into PostLikedUserModel items, while members arrive as typed pages appended
 * to one adapter as the list scrolls; a request error shows a toast and closes the sheet, and
 * tapping a user opens their profile on the host activity's back stack before closing.
 */
package com.landario.workplace.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landario.shared.common.other.EndlessScrollListener;
import com.landario.shared.common.other.WorkplaceShimmer;
import com.landario.workplace.R;
import com.landario.workplace.common.json.JsonUtils;
import com.landario.workplace.common.state.UserListType;
import com.landario.workplace.common.util.DimensionUtils;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.PostLikedUser.PostLikedUserModel;
import com.landario.workplace.model.response.community.CommunityGroupIdModel;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;
import com.landario.workplace.model.response.endorsement.EndorseMentUserListRequestModel;
import com.landario.workplace.view.AddPersonsFragment;
import com.landario.workplace.view.chat.ProfileFragment;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.adapter.CommunityUserAdapter;
import app.ui.adapter.LikedUserAdapter;
import app.api.WorkplaceApi;
import app.databinding2.BottomSheetBinding;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public final class UserListBottomSheet extends BottomSheetDialogFragment {
    private HashMap cache;

    /**
     * The single entry point for building sheets; each method forwards to the matching
     * constructor.
     */
    public static final Factory FACTORY = new Factory();
    private BottomSheetBinding binding;
    private final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    private CommunityUserAdapter memberAdapter;
    /**
     * Peek height inputs in dp: a fixed base of basePeekDp plus itemPeekDp per row, counting at
     * most maxCount rows.
     */
    private int maxCount = 7;
    private int basePeekDp = 96;
    private int itemPeekDp = 66;
    /**
     * Members are requested pageSize at a time; page holds an item offset advanced by pageSize,
     * not a page index.
     */
    private final int pageSize = 100;
    private int page;
    /**
     * Set once a later member page comes back empty, so isLastPage then stops further requests.
     */
    private boolean endReached;
    /**
     * True while a member request is in flight, so the endless scroll listener does not start a
     * second one; the member response sets it back to false.
     */
    private boolean loading;
    /**
     * These arguments are set by the constructors and written to the saved-state bundle so they
     * survive recreation.
     */
    private UserListType type;
    private String entityId;
    private String key;
    private String title;
    /**
     * Used only to size the peek height; updatePeekHeight clamps it to maxCount in place.
     */
    private int itemCount;
    /**
     * Bound to the layout's loading variable in onCreateView.
     */
    private boolean highlighted;

    /**
     * The framework recreates the fragment through this no-argument constructor; onCreate then
     * restores the fields from the bundle.
     */
    public UserListBottomSheet() {
    }

    /**
     * Sets the collapsed height of the sheet from the expected row count and converts it from dp
     * to pixels. For example, 3 rows give 96 + 66*3 = 294dp, and 10 rows are clamped to 7, giving
     * 96 + 462 = 558dp. It does nothing without a context or when the dialog is not a
     * BottomSheetDialog.
     */
    private final void updatePeekHeight() {
        Context context = getContext();
        if (context != null) {
            // The clamp writes back to the field, so itemCount keeps the clamped value afterwards,
            // including when it is saved.
            if (itemCount > maxCount) {
                itemCount = maxCount;
            }
            // Peek height grows with the number of rows, capped at maxCount rows
            float peekHeightDp = (basePeekDp + itemPeekDp * itemCount);

            Dialog dialog = getDialog();
            BottomSheetDialog bottomSheetDialog = ((BottomSheetDialog) (dialog instanceof BottomSheetDialog ? dialog : null));
            if (bottomSheetDialog != null) {
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = bottomSheetDialog.getBehavior();
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setPeekHeight((int) DimensionUtils.dpToPx(peekHeightDp, context));
                }
            }
        }
    }

    /**
     * The shimmer placeholder keeps running until showContent or showAnimatedContent hides it.
     */
    private final void startShimmer() {
        WorkplaceShimmer workplaceShimmer = binding.loadingShimmer;
        workplaceShimmer.setRepeatDelay(3000);
        binding.loadingShimmer.startShimmer();
    }

    /**
     * Swaps the shimmer for the list without a transition; the member pages use this path.
     */
    private final void showContent() {
        FrameLayout frameLayout = binding.loadingShimmer;
        frameLayout.setVisibility(View.GONE);
        ViewGroup viewGroup = binding.itemsList;
        viewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the shimmer and slides the list in on the content panel; used once the liked-users or
     * endorsers list is set.
     */
    private final void showAnimatedContent() {
        FrameLayout frameLayout = binding.loadingShimmer;
        frameLayout.setVisibility(View.GONE);
        LinearLayout linearLayout = binding.contentPanel;
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new Slide(5));
        // The delayed transition has to begin before the visibility change, or the change is not
        // animated.
        TransitionManager.beginDelayedTransition(linearLayout, transitionSet);
        ViewGroup viewGroup = binding.itemsList;
        viewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * The private constructor keeps FACTORY as the only instance.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * Builds a sheet with a known row count and highlighted left false.
         */
        public final UserListBottomSheet createWithCount(final UserListType type, final String postId, final int userCount) {
            return new UserListBottomSheet(type, postId, userCount);
        }

        /**
         * A null userCount falls back to one row for the peek height.
         */
        public final UserListBottomSheet create(final UserListType type, final String postId, final boolean highlighted, final Integer userCount) {
            return new UserListBottomSheet(type, postId, highlighted, userCount);
        }

        /**
         * The milestone becomes itemCount, and title becomes the heading shown for endorsers.
         */
        public final UserListBottomSheet createWithEndorse(final UserListType type, final String postId, final String key, final int milestone, final String title) {
            return new UserListBottomSheet(type, postId, key, milestone, title);
        }

    }

    /**
     * Starts the request for the chosen type and sets the heading to match; a type with no case
     * here starts no request.
     */
    private final void setupForType() {
        switch (type) {
            case LikedUsers:
                loadLikedUsers();
                binding.contentTitle.setText(getResources().getString(R.string.liked_users));
                break;
            case EndorseUsers:
                // Endorsers are fetched in one request and parsed by the same callback as liked
                // users, so their response is read as the liked-user JSON list.
                final String id = entityId;
                final String key = this.key;
                requestEndorsers(new EndorseMentUserListRequestModel(id, key, 1000, 0));
                binding.contentTitle.setText(title);
                break;
            case GroupMembers:
                loadMembers();
                binding.contentTitle.setText(getResources().getString(R.string.members));
                break;
        }
    }

    /**
     * Requests one page of group subscribers at the current offset. A non-empty page is handed to
     * showMembers, which creates the adapter on the first page and appends on later ones.
     */
    private final void loadMembers() {
        // Set before the request so that scrolling cannot trigger another page in the meantime.
        loading = true;
        final WorkplaceApi workplaceApi = new WorkplaceApi();
        final String id = entityId;
        workplaceApi.listGroupSubscribers(new CommunityGroupIdModel(id), Integer.valueOf(page), Integer.valueOf(pageSize), new TypedResponseHandler<List<CommunityGroupUserModel>, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                // The fragment may already be detached when the callback arrives, so the toast and
                // dismiss are skipped then.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
                dismiss();
            }

            @Override
            public void onResponse(ApiResponse<List<CommunityGroupUserModel>> userList) {
                loading = false;
                List<CommunityGroupUserModel> model = userList.getModel();
                // An empty first page dismisses the sheet; an empty later page marks the end.
                if (!model.isEmpty()) {
                    UserListBottomSheet.setMembers(UserListBottomSheet.this, model);
                    attachScrollListener();
                    UserListBottomSheet.triggerShowContent(UserListBottomSheet.this);
                } else if (page > 0) {
                    endReached = true;
                } else {
                    dismiss();
                }
            }

            // The listener reads paging state through the static accessors, so it sees the current
            // offset and the current loading and end flags each time it checks.
            private final void attachScrollListener() {
                binding.itemsList.addOnScrollListener(new EndlessScrollListener(getLayoutManager()) {
                    @Override
                    public int getVisibleThreshold() {
                        // The threshold grows with the offset: 0 + 100 = 100 on the first page,
                        // and 100 + 100 = 200 after one load.
                        return UserListBottomSheet.getPage(UserListBottomSheet.this) + UserListBottomSheet.getPageSize(UserListBottomSheet.this);
                    }

                    @Override
                    public boolean isLastPage() {
                        return UserListBottomSheet.isEndReached(UserListBottomSheet.this);
                    }

                    @Override
                    public boolean isLoading() {
                        return UserListBottomSheet.isLoading(UserListBottomSheet.this);
                    }

                    // Advances the offset by one page and requests the next batch
                    @Override
                    public void loadMore() {
                        page += pageSize;
                        // loadMembers sets loading again, which blocks further loadMore calls
                        // until that response comes back.
                        reloadMembers(UserListBottomSheet.this);
                    }
                });
            }
        });
    }

    /**
     * Fetches the likes for the post in entityId; the response body arrives as a raw JSON string.
     */
    private final void loadLikedUsers() {
        final WorkplaceApi workplaceApi = new WorkplaceApi();
        final String id = entityId;
        workplaceApi.listPostLikedUsers(id, likedUsersCallback());
    }

    /**
     * Shared by liked users and endorsers. It parses the JSON string into a PostLikedUserModel
     * list and shows that list with the slide-in animation. It closes the sheet when the list is
     * empty or the request fails.
     */
    private final TypedResponseHandler<String, ServiceErrorModel> likedUsersCallback() {
        return new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
                dismiss();
            }

            @Override
            public void onResponse(ApiResponse<String> resultModel) {
                final String json = resultModel.getModel();
                // The type token keeps the element type, so the parser builds PostLikedUserModel
                // objects rather than untyped maps.
                Type type = new LikedUsersTypeToken().getType();
                List<PostLikedUserModel> likedUserModel = JsonUtils.fromJsonList(json, type);
                if (!likedUserModel.isEmpty()) {
                    UserListBottomSheet.setLikedUsers(UserListBottomSheet.this, likedUserModel);
                    UserListBottomSheet.triggerAnimatedContent(UserListBottomSheet.this);
                } else {
                    dismiss();
                }
            }
        };
    }

    private final void setupAddPersonButton() {
        binding.addPersonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UserListBottomSheet.triggerAddPersons(UserListBottomSheet.this);
            }
        });
    }

    /**
     * Puts the add-persons screen for this group on the host activity's back stack and passes this
     * sheet along with it, then closes the sheet.
     */
    private final void openAddPersons() {
        final String id = entityId;
        Fragment addPersonsFragment = AddPersonsFragment.newInstance(this, new CommunityGroupModel(id));
        addFragment(addPersonsFragment);
        dismiss();
    }

    /**
     * Endorsers constructor: key is kept for the request and title for the heading.
     */
    public UserListBottomSheet(final UserListType type, final String entityId, final String key, final int itemCount, final String title) {
        this();
        this.type = type;
        this.entityId = entityId;
        this.key = key;
        this.itemCount = itemCount;
        this.title = title;
    }

    public UserListBottomSheet(final UserListType type, final String id, final int itemCount) {
        this();
        this.type = type;
        this.entityId = id;
        this.itemCount = itemCount;
    }

    public UserListBottomSheet(final UserListType type, final String id, final boolean highlighted, final Integer itemCount) {
        this();
        this.type = type;
        this.entityId = id;
        this.highlighted = highlighted;
        if (itemCount != null) {
            this.itemCount = itemCount;
        } else {
            this.itemCount = 1;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.windowAnimations = R.style.BottomSheetAnimation;
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null && type == null) {
            type = (UserListType) bundle.getSerializable("type");
            entityId = bundle.getString("entityId");
            key = bundle.getString("key");
            title = bundle.getString("title");
            itemCount = bundle.getInt("itemCount");
            highlighted = bundle.getBoolean("highlighted");
        }
        // The dialog theme is set here, before the dialog is created, so the sheet picks it up.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("type", type);
        outState.putString("entityId", entityId);
        outState.putString("key", key);
        outState.putString("title", title);
        outState.putInt("itemCount", itemCount);
        outState.putBoolean("highlighted", highlighted);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.layout_bottom_sheet, viewGroup, false);
        binding = (BottomSheetBinding) inflated;
        binding.setLoading(Boolean.valueOf(highlighted));
        View root = binding.getRoot();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startShimmer();
        setupForType();
        updatePeekHeight();
        setupAddPersonButton();
    }

    /**
     * The static forwarders here let the anonymous callbacks and listeners reach private members
     * and state.
     */
    public static final void setLikedUsers(UserListBottomSheet userListBottomSheet, List list) {
        userListBottomSheet.showLikedUsers(list);
    }

    public static final void setMembers(UserListBottomSheet userListBottomSheet, List list) {
        userListBottomSheet.showMembers(list);
    }

    public static final int getPageSize(final UserListBottomSheet userListBottomSheet) {
        return userListBottomSheet.pageSize;
    }

    public static final int getPage(final UserListBottomSheet userListBottomSheet) {
        return userListBottomSheet.page;
    }

    public static final boolean isEndReached(final UserListBottomSheet userListBottomSheet) {
        return userListBottomSheet.endReached;
    }

    public static final boolean isLoading(final UserListBottomSheet userListBottomSheet) {
        return userListBottomSheet.loading;
    }

    public static final void triggerAddPersons(final UserListBottomSheet userListBottomSheet) {
        userListBottomSheet.openAddPersons();
    }

    public static final void triggerShowContent(final UserListBottomSheet userListBottomSheet) {
        userListBottomSheet.showContent();
    }

    public static final void triggerAnimatedContent(final UserListBottomSheet userListBottomSheet) {
        userListBottomSheet.showAnimatedContent();
    }

    /**
     * The same layout manager instance is given to the RecyclerView and to the endless scroll
     * listener, so both track the same positions.
     */
    public final LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public static final BottomSheetBinding getBinding(final UserListBottomSheet userListBottomSheet) {
        return userListBottomSheet.binding;
    }

    public static final void reloadMembers(final UserListBottomSheet userListBottomSheet) {
        userListBottomSheet.loadMembers();
    }

    /**
     * The first call attaches the layout manager and creates the adapter; later pages are appended
     * to that adapter, so the scroll position is kept.
     */
    private final void showMembers(List<? extends CommunityGroupUserModel> models) {
        if (memberAdapter != null) {
            memberAdapter.addUsers((List) models);
        } else {
            RecyclerView recyclerView = binding.itemsList;
            recyclerView.setLayoutManager(layoutManager);
            memberAdapter = new CommunityUserAdapter(getActivity(), (List) models, new CommunityUserAdapter.UserClickListener() {
                @Override
                public final void onUserClick(final CommunityGroupUserModel it) {
                    Fragment newInstance = ProfileFragment.newInstanceById(it.getId(), true);
                    UserListBottomSheet.showFragment(UserListBottomSheet.this, newInstance);
                    dismiss();
                }
            });
            binding.itemsList.setAdapter(memberAdapter);
        }
    }

    /**
     * Adds the fragment over R.id.content_main and pushes it on the back stack under its tag. It
     * returns the commit id, or null when there is no host activity.
     */
    private final Integer addFragment(final Fragment fragment) {
        FragmentManager fragmentManager;
        FragmentActivity lifecycleActivity = getActivity();
        if (lifecycleActivity != null && (fragmentManager = lifecycleActivity.getSupportFragmentManager()) != null) {
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentTransaction != null) {
                fragmentTransaction.add(R.id.content_main, fragment);
                if (fragmentTransaction != null) {
                    fragmentTransaction.addToBackStack(fragment.getTag());
                    if (fragmentTransaction != null) {
                        return fragmentTransaction.commit();
                    }
                }
            }
        }
        return null;
    }

    public static final Integer showFragment(final UserListBottomSheet userListBottomSheet, final Fragment fragment) {
        return userListBottomSheet.addFragment(fragment);
    }

    /**
     * Sets a new adapter on each call; tapping a user opens their profile by community user id and
     * closes the sheet.
     */
    private final void showLikedUsers(List<? extends PostLikedUserModel> likedUserModel) {
        RecyclerView recyclerView = binding.itemsList;
        recyclerView.setAdapter(new LikedUserAdapter(getActivity(), (List) likedUserModel, new LikedUserAdapter.UserClickListener() {
            @Override
            public final void onUserClick(final PostLikedUserModel user) {
                Fragment newInstance = ProfileFragment.newInstanceById(user.getCommunityUserId(), true);
                UserListBottomSheet.showFragment(UserListBottomSheet.this, newInstance);
                dismiss();
            }
        }));
    }

    /**
     * Writes the paging offset; it is the counterpart of getPage.
     */
    public static final void setPage(final UserListBottomSheet userListBottomSheet, final int nextPage) {
        userListBottomSheet.page = nextPage;
    }

    /**
     * Writes the in-flight flag; it is the counterpart of isLoading.
     */
    public static final void setLoading(final UserListBottomSheet userListBottomSheet, final boolean loading) {
        userListBottomSheet.loading = loading;
    }

    /**
     * Endorsers are reported through the liked-users callback, so they share its parsing,
     * empty-list dismissal and error handling.
     */
    private final void requestEndorsers(EndorseMentUserListRequestModel model) {
        new WorkplaceApi().listEndorsementUsers(model, likedUsersCallback());
    }

    @Override
    public void onDestroyView() {
        // The cache is emptied each time the view is destroyed.
        super.onDestroyView();
        clearCache();
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }
}
