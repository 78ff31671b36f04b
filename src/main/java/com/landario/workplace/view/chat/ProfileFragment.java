/*
 * Shows a person's profile screen and its follow, message, edit and tab controls, from one of
 * three sources chosen once per instance in onViewCreated: a community user fetched by id, one
 * fetched by email, or the session's exchange contact. The two service routes show a progress
 * dialog, and their callbacks call bindUser. bindUser rebuilds exchangeModel from the fetched
 * user, fills the header, loads follow counts, wires the buttons and installs the three-tab pager.
 * The exchange route fills the header straight from SessionData and decodes a base64 photo fetched
 * by email. The fields communityUser, exchangeModel, userId and followed are shared by the
 * callbacks, click listeners and tab code, so bindUser must run before any of those listeners is
 * used. The tab icons, their labels and the ViewPager are kept in step both by the icon clicks and
 * by the page-change listener.
 */
package com.landario.workplace.view.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel;
import com.landario.workplace.model.response.Exchange.ExchangeModel;
import com.landario.workplace.model.response.Follow.FollowRequestModel;
import com.landario.workplace.model.response.Follow.FollowerCountModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;
import com.landario.workplace.view.LinkPreviewFragment;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.contacts.PersonDetailSubs.EditProfileFragment;
import com.landario.workplace.view.contacts.PersonDetailSubs.PersonAboutFragment;
import com.landario.workplace.view.contacts.PersonDetailSubs.ProfileGroupsFragment;
import com.landario.workplace.view.contacts.PersonDetailSubs.ProfileWallFragment;
import com.landario.workplace.view.contacts.PersonDetailSubs.TitleFragment;
import com.landario.workplace.view.follow.FollowListFragment;
import com.landario.workplace.view.main.ToolbarMode;
import com.landario.workplace.view.main.chat.ChatFragment;

import app.api.WorkplaceApi;
import app.ui.listener.ActionListener;
import app.ui.listener.Retryable;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * EditProfileFragment and PersonAboutFragment are given this instance as their listener, through
 * the ActionListener and Retryable interfaces it implements.
 */
@Priority(R.layout.fragment_person_detail)
public class ProfileFragment extends LayoutFragment implements ActionListener, Retryable {

    /**
     * Request codes compared in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 3;
    private static final int PHONE_PERMISSION_REQUEST = 4;
    /**
     * The user this instance bound last; getSearchModel returns it.
     */
    private UserSearchResponseModel cachedSearchModel;
    /**
     * Parsed with Integer.valueOf from the follower-count response, so a count that is not a plain
     * integer throws inside that callback.
     */
    Integer followerCount;
    /**
     * The follow state last reported by the server; the follow button reads it to choose between
     * an unfollow call and a follow call.
     */
    boolean followed;
    TextView followertv;
    /**
     * Defaults to "" so the isNullOrEmpty checks treat a missing id as empty; loadUserByMail later
     * overwrites it with the fetched user's id.
     */
    private String userId = "";
    private ImageView followIcon;
    private ImageView messageIcon;
    /**
     * Captured in setupView; it is used both as the context and as the MainActivity target of the
     * title and navigation casts.
     */
    private FragmentActivity hostActivity;
    private View ReportersRed;
    private RelativeLayout ivPersonPhotoParent;
    private LinearLayout followerParentLl, followingParentLl, followParentLl;
    private TextView feedIv;
    private TextView aboutIv;
    private TextView groupIv;
    private ImageView profileTabFeedIv;
    private ImageView profileAboutIv;
    private ImageView profileTabGroupIv;
    private ImageView ivPersonPhoto;
    private TextView followingtv, followtv, txtPersonalName, txtJobTitle, txtCompany, txtDepartment, textViewNoPhoto, txtGal;
    private LinearLayout lnrFollowPanel;
    private TextView followingTitletv, followerTitletv;
    private RelativeLayout layoutPersonPhoto, tabsLl;
    private ViewPager viewPager;
    private ProfileWallFragment profileFeedFragment;
    private PersonAboutFragment aboutFragment;
    /**
     * On the exchange route this comes from SessionData; on the service routes bindUser rebuilds
     * it from communityUser.
     */
    private ExchangeModel exchangeModel;
    /**
     * Read from the arguments; it selects a service route only together with a non-empty id or
     * email.
     */
    private boolean isProfileById;
    /**
     * Holds the dialog from the most recent showProgress call; dismissProgress closes only this
     * one.
     */
    private Dialog progressDialog;
    /**
     * Set after the first onViewCreated, so a view recreated from the back stack reuses the loaded
     * data instead of fetching again.
     */
    private boolean isUserLoaded;
    /**
     * Starts true, becomes false in onPause and true again in onDestroyView; refresh rebuilds the
     * pager only while it is true.
     */
    private boolean resumed = true;
    /**
     * Filled only by the two service callbacks, so it stays null on the exchange route.
     */
    private CommunityUserModel communityUser;

    /**
     * Looks up every view and pins ReportersRed to the bottom-right of its parent, above its
     * siblings.
     */
    @Override
    public void setupView(View view) {
        hostActivity = getActivity();
        feedIv = view.findViewById(R.id.profileTabFeedTv);
        aboutIv = view.findViewById(R.id.profileAboutTv);
        groupIv = view.findViewById(R.id.profileTabGroupTv);
        profileTabFeedIv = view.findViewById(R.id.profileTabFeedIv);
        profileAboutIv = view.findViewById(R.id.profileAboutIv);
        profileTabGroupIv = view.findViewById(R.id.profileTabGroupIv);
        txtPersonalName = view.findViewById(R.id.txtPersonalName);
        followertv = view.findViewById(R.id.followertv);
        followtv = view.findViewById(R.id.followtv);
        messageIcon = view.findViewById(R.id.profileMessageIv);
        followParentLl = view.findViewById(R.id.followParentLl);
        followingTitletv = view.findViewById(R.id.followingTitletv);
        followerTitletv = view.findViewById(R.id.followerTitletv);
        followerParentLl = view.findViewById(R.id.followerParentLl);
        followingParentLl = view.findViewById(R.id.followingParentLl);
        followingtv = view.findViewById(R.id.followingtv);
        txtJobTitle = view.findViewById(R.id.txtJobTitle);
        txtCompany = view.findViewById(R.id.txtCompany);
        txtDepartment = view.findViewById(R.id.txtDepartment);
        textViewNoPhoto = view.findViewById(R.id.textViewNoPhoto);
        layoutPersonPhoto = view.findViewById(R.id.layoutPersonPhoto);
        tabsLl = view.findViewById(R.id.tabsRl);
        viewPager = view.findViewById(R.id.viewpager);
        txtGal = view.findViewById(R.id.txtGAL);
        lnrFollowPanel = view.findViewById(R.id.lnrFollowPanel);
        ivPersonPhotoParent = view.findViewById(R.id.ivPersonPhotoParent);
        ReportersRed = view.findViewById(R.id.ReportersRed);
        // The cast needs ReportersRed's parent to be a RelativeLayout; any other parent makes it
        // throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ReportersRed.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        AppCompatImageButton btnQrCode = view.findViewById(R.id.btnQrCode);

        // Setting the modified params back on the view is what makes the two new alignment rules
        // take effect; bringToFront then draws it over the other children.
        ReportersRed.setLayoutParams(params);
        ReportersRed.bringToFront();
        ivPersonPhoto = view.findViewById(R.id.ivPersonPhoto);
        followIcon = view.findViewById(R.id.followImg);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first call picks a data source; later calls on the same instance take the else
        // branch.
        if (!isUserLoaded) {
            view.setOnTouchListener((v, event) -> true); // disable underlying touch events

            // Fails fast if the fragment was created without arguments. All three factory methods
            // below set them. A contact known only from the address book has no id; it stays "".
            userId = Objects.requireNonNull(getArguments()).getString("USER_ID", "");
            // getArguments is already known to be non-null from the requireNonNull call just
            // above.
            isProfileById = getArguments().getBoolean("isProfileById");

            // Only newInstanceByMail stores MAIL; for the other factories this is null and the
            // mail route is skipped.
            String userEmail = getArguments().getString("MAIL");
            // Id route, for example newInstanceById("42", true): fetches the user, shows the
            // follow counts, and installs placeholder tabs until bindUser replaces them.
            if (!AppUtils.isNullOrEmpty(userId) && isProfileById) {
                showProgress();
                loadUserById(userId);
                ReportersRed.setVisibility(View.GONE);
                followertv.setVisibility(View.VISIBLE);
                followingtv.setVisibility(View.VISIBLE);
                followingTitletv.setVisibility(View.VISIBLE);
                followerTitletv.setVisibility(View.VISIBLE);
                setupOtherUserPager();
            } else if (!AppUtils.isNullOrEmpty(userEmail) && isProfileById) {
                showProgress();
                loadUserByMail(userEmail);
                ReportersRed.setVisibility(View.GONE);
                followertv.setVisibility(View.VISIBLE);
                followingtv.setVisibility(View.VISIBLE);
                followingTitletv.setVisibility(View.VISIBLE);
                followerTitletv.setVisibility(View.VISIBLE);
            } else {
                exchangeModel = new ExchangeModel();
                exchangeModel = SessionData.getExchange();
                loadPhotoByEmail(exchangeModel);
                showExchangeInfo(exchangeModel);
                followtv.setVisibility(View.GONE);
                followertv.setVisibility(View.GONE);
                followingtv.setVisibility(View.GONE);
                followingTitletv.setVisibility(View.GONE);
                followerTitletv.setVisibility(View.GONE);
                followParentLl.setVisibility(View.INVISIBLE);
                setupPager();
            }
            // Set before leaving this branch, so a recreated view does not start another fetch.
            isUserLoaded = true;
            ((MainActivity) hostActivity).setProfileTitle(getResources().getString(R.string.profil));
        } else {
            ((MainActivity) hostActivity).setProfileTitle(getResources().getString(R.string.profil));
            // Re-shows the model this instance cached.
            showSearchResult(cachedSearchModel);
        }
        // Runs on every call because each new view has new, unwired tab icons.
        setupTabClicks();
    }

    /**
     * Skipped between onPause and the next onDestroyView.
     */
    @Override
    public void refresh() {
        if (resumed) {
            setupPager();
        }
    }

    /**
     * Sets the title through setOtherTitle, unlike onViewCreated's setProfileTitle, and hides the
     * soft keyboard.
     */
    @Override
    public void reloadContent() {
        ((MainActivity) hostActivity).setOtherTitle(getResources().getString(R.string.profil));
        AppUtils.hideKeyboard((Activity) hostActivity);
    }

    private void showSearchResult(UserSearchResponseModel result) {
    }

    /**
     * Copies id, names, photo, title and company into a search model and stores it; the message
     * button later hands this model to ChatFragment.
     */
    private void cacheAndShowUser(CommunityUserModel cu) {
        UserSearchResponseModel result = new UserSearchResponseModel(cu.getId(), cu.getName(), cu.getLastName(),
                cu.getPhotoUrl(), cu.getTitle(), cu.getCompanyName(), cu.getCompanyId());
        setSearchModel(result);
        showSearchResult(result);
    }

    /**
     * Resets resumed so refresh works again once the view is recreated, and clears the pager's
     * child views before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        resumed = true;
        viewPager.removeAllViews();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST:
                // An empty grantResults array, as given when the request is cancelled, counts as
                // denied and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(hostActivity,
                            Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                } else {
                    Toast.makeText(hostActivity, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
            case PHONE_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.READ_PHONE_STATE);
                } else {
                    Toast.makeText(hostActivity, "Permission denied to read your read phone state", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The pager indexes 0, 1 and 2 match the order in which setupPager adds the wall, about and
     * groups pages. Each click first updates the icons and labels, then moves the pager.
     */
    private void setupTabClicks() {
        profileTabFeedIv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectFeedTab();
                viewPager.setCurrentItem(0);
            }
        });

        profileAboutIv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectAboutTab();
                viewPager.setCurrentItem(1);
            }
        });

        profileTabGroupIv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View view) {
                selectGroupTab();
                viewPager.setCurrentItem(2);
            }
        });

        // Tapping the photo opens the QR dialog for communityUser.
        ivPersonPhotoParent.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showQrDialog();
            }
        });
    }

    /**
     * Called only from bindUser. It loads the follow counts and wires the follower and following
     * lists, the message button and the follow/edit button.
     */
    private void setupActionButtons() {
        final String id;
        final WorkplaceApi api = new WorkplaceApi();
        // On the mail route loadUserByMail has already copied the fetched id into userId, so both
        // service routes take this branch.
        if (!AppUtils.isNullOrEmpty(userId) && isProfileById) {
            id = userId;
        } else {
            id = exchangeModel.getId();
        }

        // Asks for the target's counts as seen by the signed-in user. The response also closes the
        // progress dialog opened in onViewCreated and sets the follow button from the returned
        // followed flag.
        api.getFollowerCount(id, SessionData.getAuthentication().getId(), new TypedResponseHandler<FollowerCountModel, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<FollowerCountModel> response) {
                dismissProgress();
                FollowerCountModel followerCountModel = response.getModel();
                followerCount = Integer.valueOf(followerCountModel.getFollowerCount());
                followingtv.setText(followerCountModel.getFolloweeCount());
                followertv.setText(followerCountModel.getFollowerCount());
                followed = followerCountModel.getFollowed();
                updateFollowButton(followed);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                dismissProgress();
            }
        });

        // false opens the list of people this user follows; the follower panel below passes true.
        followingParentLl.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                FollowListFragment followListFragment = FollowListFragment.newInstance(false, communityUser.getId());
                ((MainActivity) hostActivity).showFragment(followListFragment);
            }
        });

        followerParentLl.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                FollowListFragment followListFragment = FollowListFragment.newInstance(true, communityUser.getId());
                ((MainActivity) hostActivity).showFragment(followListFragment);
            }
        });

        // Opens a chat only when the network is available; otherwise it shows a toast.
        messageIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (AppUtils.isNetworkAvailable(hostActivity)) {
                    // Takes the last fragment in the activity's fragment manager and casts it to
                    // ProfileFragment, the profile on screen.
                    ProfileFragment topFragment = (ProfileFragment) getActivity().getSupportFragmentManager().getFragments()
                            .get(((MainActivity) getActivity()).getSupportFragmentManager().getFragments().size() - 1);
                    UserSearchResponseModel searchModel = topFragment.getSearchModel();
                    ((MainActivity) hostActivity).showFragment(ChatFragment.FACTORY.newInstance(searchModel));
                    ((MainActivity) getActivity()).updateToolbarState(ToolbarMode.CHAT, "", null);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // One button with two jobs: on your own profile it opens the editor, on anyone else's it
        // toggles following.
        followParentLl.setOnClickListener(v -> {

            // The id comparison ignores case.
            if (userId.equalsIgnoreCase(SessionData.getAuthentication().getId())) {
                showFragment(EditProfileFragment.newInstance(communityUser, ProfileFragment.this));

            } else {
                showProgress();
                // Both calls show the progress dialog first and pass this fragment to their
                // callback.
                if (followed) {
                    api.unfollow(id, SessionData.getAuthentication().getId(), new DecrementCallback(ProfileFragment.this));

                } else {
                    FollowRequestModel followRequestModel = new FollowRequestModel();
                    // The two branches differ only in the followee id; name, title and photo come
                    // from exchangeModel in both. The follower's title is always sent as "".
                    if (!AppUtils.isNullOrEmpty(userId) && isProfileById) {
                        followRequestModel.setFolloweeId(userId);
                        followRequestModel.setFolloweeName(exchangeModel.getDisplayName());
                        followRequestModel.setFolloweeTitle(exchangeModel.getJobTitle());
                        followRequestModel.setFolloweePhotoUrl(exchangeModel.getContactPhoto());
                    } else {
                        followRequestModel.setFolloweeId(exchangeModel.getId());
                        followRequestModel.setFolloweeName(exchangeModel.getDisplayName());
                        followRequestModel.setFolloweeTitle(exchangeModel.getJobTitle());
                        followRequestModel.setFolloweePhotoUrl(exchangeModel.getContactPhoto());
                    }
                    followRequestModel.setFollowerId(SessionData.getAuthentication().getId());
                    followRequestModel.setFollowerName(AppUtils.getCurrentUserFullName());
                    followRequestModel.setFollowerPhotoUrl(SessionData.getAuthentication().getPhotoUrl());
                    followRequestModel.setFollowerTitle("");
                    api.follow(followRequestModel, new IncrementCallback(ProfileFragment.this));
                }
            }
        });
    }

    /**
     * Public so the message button can read it from whichever ProfileFragment is on top; it is
     * null until cacheAndShowUser has run.
     */
    public UserSearchResponseModel getSearchModel() {
        return cachedSearchModel;
    }

    private void setSearchModel(UserSearchResponseModel cachedSearchModel) {
        this.cachedSearchModel = cachedSearchModel;
    }

    /**
     * Three empty TitleFragments carry the tab titles, so the pager has its three pages while the
     * user loads; setupPager later replaces this adapter.
     */
    private void setupOtherUserPager() {
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(TitleFragment.newInstance(""), getResources().getString(R.string.wall));
        adapter.addFragment(TitleFragment.newInstance(""), getResources().getString(R.string.about));
        adapter.addFragment(TitleFragment.newInstance(""), getResources().getString(R.string.groups));
        viewPager.setAdapter(adapter);
    }

    /**
     * Builds the real tabs. The groups page and the community-user About page appear only for a
     * user fetched by id or mail who is not GAL-only. Otherwise About is built from exchangeModel
     * and the groups page shows a fixed message.
     */
    private void setupPager() {
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        profileFeedFragment = ProfileWallFragment.newInstance(userId);
        // Example: a fetched user whose getOnlyExistsInGal is true takes the else branch and uses
        // the exchangeModel rebuilt by bindUser.
        if (isProfileById && communityUser != null && !communityUser.getOnlyExistsInGal()) {
            this.aboutFragment = PersonAboutFragment.newInstance(communityUser, this);
            ProfileGroupsFragment profileGroupsFragment = ProfileGroupsFragment.newInstance(userId);
            adapter.addFragment(this.profileFeedFragment, getResources().getString(R.string.wall));
            adapter.addFragment(this.aboutFragment, getResources().getString(R.string.about));
            adapter.addFragment(profileGroupsFragment, getResources().getString(R.string.groups));
        } else {
            adapter.addFragment(this.profileFeedFragment, getResources().getString(R.string.wall));
            this.aboutFragment = PersonAboutFragment.newInstance(exchangeModel);
            adapter.addFragment(this.aboutFragment, getResources().getString(R.string.about));
            adapter.addFragment(TitleFragment.newInstance(getResources().getString(R.string.cannot_show_groups_info)),
                    getResources().getString(R.string.groups));
        }
        viewPager.setAdapter(adapter);
        // The screen opens on the About page, index 1.
        viewPager.setCurrentItem(1);
        // A limit of 4 is at least the three pages, so every page stays alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(4);

        // Keeps the icons and labels in step with swipes; leaving the wall page triggers retry,
        // which refreshes the wall page's media views.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position != 0) {
                    retry();
                }
                switch (position) {
                    case 0:
                        selectFeedTab();
                        break;
                    case 1:
                        retry();
                        selectAboutTab();
                        break;
                    case 2:
                        retry();
                        selectGroupTab();
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void showProgress() {
        progressDialog = UiHelper.showProgressDialog(this.getContext());
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each select method turns on one icon and its label and turns off the other two.
     */
    private void selectAboutTab() {
        setTabIcons(R.drawable.ic_profile_feed_disable, R.drawable.ic_profile_about_enable, R.drawable.ic_profile_group_disable);
        switchTab(feedIv, groupIv, aboutIv);
    }

    private void selectFeedTab() {
        setTabIcons(R.drawable.ic_profile_feed_enable, R.drawable.ic_profile_about_disable, R.drawable.ic_profile_group_disable);
        switchTab(aboutIv, groupIv, feedIv);
    }

    private void selectGroupTab() {
        setTabIcons(R.drawable.ic_profile_feed_disable, R.drawable.ic_profile_about_disable, R.drawable.ic_profile_group_enable);
        switchTab(aboutIv, feedIv, groupIv);
    }

    /**
     * The two labels are hidden before beginDelayedTransition, and the chosen label is shown after
     * it, so the tab row animates the appearance of that label.
     */
    private void switchTab(View hiddenLabel, TextView otherHiddenLabel, TextView shownLabel) {
        hiddenLabel.setVisibility(View.GONE);
        otherHiddenLabel.setVisibility(View.GONE);
        TransitionManager.beginDelayedTransition(tabsLl);
        shownLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Arguments are drawable ids in the order feed, about, groups.
     */
    private void setTabIcons(int feedId, int aboutId, int groupId) {
        profileTabFeedIv.setImageDrawable(getResources().getDrawable(feedId));
        profileAboutIv.setImageDrawable(getResources().getDrawable(aboutId));
        profileTabGroupIv.setImageDrawable(getResources().getDrawable(groupId));
    }

    /**
     * Appends the contact to SessionData.exchangeList unless it equals the last entry. Example:
     * [A] plus A stays [A]; [A] plus B gives [A, B]; then A gives [A, B, A].
     */
    private void showExchangeInfo(ExchangeModel exchange) {
        if (SessionData.exchangeList.size() > 0) {
            if (!exchange.equals(SessionData.exchangeList.get(SessionData.exchangeList.size() - 1))) {
                SessionData.exchangeList.add(exchange);
            }
        } else {
            SessionData.exchangeList.add(exchange);
        }

        // Each empty field hides its view; nothing in this method shows it again.
        if (!AppUtils.isNullOrEmpty(exchange.getDisplayName())) {
            txtPersonalName.setText(exchange.getDisplayName());
        } else {
            txtPersonalName.setVisibility(View.GONE);
        }
        if (!AppUtils.isNullOrEmpty(exchange.getJobTitle())) {
            txtJobTitle.setText(exchange.getJobTitle());
        } else {
            txtJobTitle.setVisibility(View.GONE);
        }
        if (!AppUtils.isNullOrEmpty(exchange.getCompany())) {
            txtCompany.setText(exchange.getCompany());
        } else {
            txtCompany.setVisibility(View.GONE);
        }
        if (!AppUtils.isNullOrEmpty(exchange.getDepartment())) {
            txtDepartment.setText(exchange.getDepartment());
        } else {
            txtDepartment.setVisibility(View.GONE);
        }

        ivPersonPhoto.setBackgroundColor(hostActivity.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Shows the initials text in place of the photo; INVISIBLE keeps the photo's size in the
     * layout.
     */
    @SuppressLint("SetTextI18n")
    private void showNoPhotoPlaceholder() {
        layoutPersonPhoto.setVisibility(View.VISIBLE);
        textViewNoPhoto.setVisibility(View.VISIBLE);
        ivPersonPhoto.setVisibility(View.INVISIBLE);
        // The exchange route has no community user; its initial comes from the display name.
        if (communityUser != null) {
            setInitials(textViewNoPhoto, communityUser);
        } else {
            // With no community user the text comes from AppUtils.initial of the display name,
            // with "?" passed as the fallback.
            AppUtils.setTextOrFallback(textViewNoPhoto, AppUtils.initial(exchangeModel.getDisplayName()), "?");
        }
    }

    /**
     * Shows the QR dialog for communityUser, tagged with the dialog class's simple name.
     */
    private void showQrDialog() {
        QrCodeDialog.newInstance(communityUser).show(activity.getSupportFragmentManager(), QrCodeDialog.class.getSimpleName());
    }

    /**
     * Takes the first character of the trimmed first and last names. " anna " and "Berg" give
     * "aB"; "" and "Berg" give "B"; two empty names give "", with "?" passed as the fallback. Both
     * names must be non-null, because trim runs before the empty check.
     */
    private void setInitials(TextView centerTextView, CommunityUserModel user) {
        String firstNameInitial = user.getName().trim();
        String lastNameInitial = user.getLastName().trim();
        String initials;
        initials = AppUtils.isNullOrEmpty(firstNameInitial) ? "" : Character.toString(firstNameInitial.charAt(0));
        AppUtils.setTextOrFallback(centerTextView,
                AppUtils.isNullOrEmpty(lastNameInitial) ? initials : initials + Character.toString(lastNameInitial.charAt(0)), "?");
    }

    /**
     * Delegates loading the image from the URL to AppUtils.loadImageFromUrl.
     */
    private void loadPhoto(ImageView photo, String photoUrl) {
        AppUtils.loadImageFromUrl(hostActivity, photoUrl, photo);
    }

    /**
     * The response body is treated as base64 image data, not a URL; an error shows the initials
     * placeholder instead.
     */
    private void loadPhotoByEmail(ExchangeModel exchangeModel) {
        WorkplaceApi api = new WorkplaceApi();
        if (exchangeModel != null && exchangeModel.getEmail() != null) {
            api.getContactPhoto(exchangeModel.getEmail(), new TypedResponseHandler<String, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<String> response) {
                    String photoUrl = response.getModel();
                    showBase64Photo(photoUrl);
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> error) {
                    showNoPhotoPlaceholder();
                }
            });
        } else {
            // Without an email, an error snackbar is shown, but only while the fragment still has
            // an activity.
            if (getActivity() != null && hostActivity != null) {
                UiHelper.showSnackbar(hostActivity, hostActivity.getResources().getString(R.string.error), 1, NoticeLevel.Error);
            }
        }
    }

    /**
     * android.util.Base64 throws IllegalArgumentException on malformed input. BitmapFactory
     * returns null for bytes it cannot decode, and a null bitmap leaves the photo view empty.
     */
    private void showBase64Photo(String photoUrl) {
        byte[] imageByteArray = Base64.decode(photoUrl, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(imageByteArray, 0,
                imageByteArray.length);
        ivPersonPhoto.setImageBitmap(decodedByte);
    }

    /**
     * Styles the follow button and mirrors the state into communityUser.setFollow. The first
     * branch covers the exchange route: it hides the button on your own contact, and styles it
     * when the contact's id is empty. The second branch covers the service routes: your own
     * profile gets an edit-profile style with no icon, and anyone else gets the message icon plus
     * follow styling. following=true gives an unfollow label, a white background and blue text;
     * false gives a follow label, a purple background and white text.
     */
    void updateFollowButton(boolean following) {

        // true only when there is no id or isProfileById is false, which is the exchange-style
        // data set.
        if (AppUtils.isNullOrEmpty(userId) || !isProfileById) {
            if (!AppUtils.isNullOrEmpty(exchangeModel.getId())) {
                if (exchangeModel.getId().equals(SessionData.getAuthentication().getId())) {
                    followParentLl.setVisibility(View.INVISIBLE);
                } else {
                    messageIcon.setVisibility(View.VISIBLE);
                    followParentLl.setVisibility(View.VISIBLE);
                    if (following) {
                        followtv.setText(getResources().getString(R.string.unfollow));
                        followParentLl.setBackgroundResource(R.drawable.radius_profile_white);
                        followtv.setTextColor(getResources().getColor(R.color.event_blue));
                        followIcon.setImageDrawable(getResources().getDrawable(R.drawable.unfollow));
                        followIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.event_blue), PorterDuff.Mode.MULTIPLY);
                        communityUser.setFollow(true);
                    } else {
                        followtv.setText(getResources().getString(R.string.follow));
                        followIcon.setImageDrawable(getResources().getDrawable(R.drawable.follow));
                        followParentLl.setBackgroundResource(R.drawable.radius_profile_purple);
                        followtv.setTextColor(getResources().getColor(R.color.white));
                        followIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white), PorterDuff.Mode.MULTIPLY);
                        communityUser.setFollow(false);
                    }
                }
            } else {
                followParentLl.setVisibility(View.VISIBLE);
                if (following) {
                    followtv.setText(getResources().getString(R.string.unfollow));
                    followParentLl.setBackgroundResource(R.drawable.radius_profile_white);
                    followtv.setTextColor(getResources().getColor(R.color.event_blue));
                    followIcon.setImageDrawable(getResources().getDrawable(R.drawable.unfollow));
                    followIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.event_blue), PorterDuff.Mode.MULTIPLY);
                    communityUser.setFollow(true);
                } else {
                    followtv.setText(getResources().getString(R.string.follow));
                    followIcon.setImageDrawable(getResources().getDrawable(R.drawable.follow));
                    followParentLl.setBackgroundResource(R.drawable.radius_profile_purple);
                    followtv.setTextColor(getResources().getColor(R.color.white));
                    followIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white), PorterDuff.Mode.MULTIPLY);
                    communityUser.setFollow(false);
                }
            }
        } else {
            followParentLl.setVisibility(View.VISIBLE);
            if (userId.equals(SessionData.getAuthentication().getId())) {
                followtv.setText(R.string.edit_profile);
                followParentLl.setBackgroundResource(R.drawable.radius_profile_white);
                followtv.setTextColor(getResources().getColor(R.color.event_blue));
                followIcon.setVisibility(View.GONE);
            } else {
                messageIcon.setVisibility(View.VISIBLE);
                if (following) {
                    followtv.setText(getResources().getString(R.string.unfollow));
                    followParentLl.setBackgroundResource(R.drawable.radius_profile_white);
                    followtv.setTextColor(getResources().getColor(R.color.event_blue));
                    followIcon.setImageDrawable(getResources().getDrawable(R.drawable.unfollow));
                    followIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.event_blue), PorterDuff.Mode.MULTIPLY);
                    communityUser.setFollow(true);
                } else {
                    followtv.setText(getResources().getString(R.string.follow));
                    followIcon.setImageDrawable(getResources().getDrawable(R.drawable.follow));
                    followParentLl.setBackgroundResource(R.drawable.radius_profile_purple);
                    followtv.setTextColor(getResources().getColor(R.color.white));
                    followIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white), PorterDuff.Mode.MULTIPLY);
                    communityUser.setFollow(false);
                }
            }
        }
    }

    /**
     * Joins the non-null name parts with spaces, writes the result into the name view and returns
     * it. "Ana", null, "Berg" gives "Ana Berg"; a lone "Ana" gives "Ana " with a trailing space.
     * Empty strings are kept, so a middle name of "" gives "Ana  Berg".
     */
    private String buildFullName(CommunityUserModel communityUser) {
        String fullName = "";
        String name = communityUser.getName();
        if (name != null) {
            fullName += communityUser.getName() + " ";
        }
        String middleName = communityUser.getMiddleName();
        if (middleName != null) {
            fullName += communityUser.getMiddleName() + " ";
        }
        String lastName = communityUser.getLastName();
        if (lastName != null) {
            fullName += communityUser.getLastName();
        }
        txtPersonalName.setText(fullName);
        return fullName;
    }

    /**
     * On success stores the user in communityUser and runs bindUser. A null model or an error
     * closes the dialog and shows a snackbar if an activity is still attached.
     */
    private void loadUserById(String userId) {
        WorkplaceApi api = new WorkplaceApi();
        api.getCommunityUser(userId, new TypedResponseHandler<CommunityUserModel, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<CommunityUserModel> response) {
                dismissProgress();
                // A profile that was left meanwhile binds nothing.
                if (!isAdded()) return;
                CommunityUserModel communityUserModel = response.getModel();
                if (communityUserModel != null) {
                    communityUser = response.getModel();
                    bindUser(communityUser);
                } else {
                    dismissProgress();
                    if (hostActivity != null) {
                        UiHelper.showSnackbar(hostActivity, getString(R.string.user_infos_could_not_get), 1, NoticeLevel.Error);
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                dismissProgress();
                if (hostActivity != null) {
                    UiHelper.showSnackbar(hostActivity, hostActivity.getResources().getString(R.string.error), 1, NoticeLevel.Error);
                }
            }
        });
    }

    /**
     * Same flow as loadUserById, but it also replaces userId with the fetched id. That lets
     * setupActionButtons, setupPager and the own-profile check in the follow button work from the
     * id.
     */
    private void loadUserByMail(String userEmail) {
        WorkplaceApi api = new WorkplaceApi();
        api.getUserInfo(userEmail, new TypedResponseHandler<CommunityUserModel, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<CommunityUserModel> response) {
                dismissProgress();
                if (!isAdded()) return;
                CommunityUserModel communityUser = response.getModel();
                if (communityUser != null) {
                    ProfileFragment.this.communityUser = response.getModel();
                    // Must be set before bindUser, because setupActionButtons chooses its id from
                    // userId.
                    userId = ProfileFragment.this.communityUser.getId();
                    bindUser(ProfileFragment.this.communityUser);
                } else {
                    dismissProgress();
                    if (hostActivity != null) {
                        UiHelper.showSnackbar(hostActivity, getString(R.string.user_infos_could_not_get), 1, NoticeLevel.Error);
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                dismissProgress();
                if (hostActivity != null) {
                    UiHelper.showSnackbar(hostActivity, hostActivity.getResources().getString(R.string.error), 1, NoticeLevel.Error);
                }
            }
        });
    }

    /**
     * Builds the mail route's arguments: MAIL plus isProfileById, which onViewCreated reads.
     */
    public static Fragment newInstanceByMail(String mail, boolean isProfileById) {
        Fragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("MAIL", mail);
        args.putBoolean("isProfileById", isProfileById);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the id route's arguments: USER_ID plus isProfileById.
     */
    public static Fragment newInstanceById(String userId, boolean isProfileById) {
        Fragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("USER_ID", userId);
        args.putBoolean("isProfileById", isProfileById);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments as newInstanceById, plus an ISDEEPLINK flag.
     */
    public static Fragment newInstanceDeepLink(String userId, boolean isProfileById, boolean isDeepLink) {
        Fragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("USER_ID", userId);
        args.putBoolean("ISDEEPLINK", isDeepLink);
        args.putBoolean("isProfileById", isProfileById);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives a new photo URL: loads it, or shows initials when it is empty. It also stores the
     * URL on communityUser and on the session's authentication, which later follow requests send
     * as the follower's photo.
     */
    @Override
    public void onMessage(String photoUrl) {
        if (!AppUtils.isNullOrEmpty(photoUrl)) {
            loadPhoto(ivPersonPhoto, photoUrl);
        } else {
            showNoPhotoPlaceholder();
        }
        communityUser.setPhotoUrl(photoUrl);
        SessionData.getAuthentication().setPhotoUrl(photoUrl);
    }

    /**
     * Does nothing until setupPager has created the wall page.
     */
    @Override
    public void retry() {
        if (profileFeedFragment != null) {
            profileFeedFragment.refreshMediaViews();
        }
    }

    /**
     * Copies the edited phones and about text into communityUser and passes it to the About page
     * created by setupPager.
     */
    @Override
    public void onCredentials(String mobilePhone, String officePhone, String aboutMe) {
        communityUser.setMobile(mobilePhone);
        communityUser.setPhone(officePhone);
        communityUser.setAbout(aboutMe);
        aboutFragment.setCommunityUser(communityUser);
    }

    /**
     * Order matters. exchangeModel must be filled before setupActionButtons, because the follow
     * request reads it, and before setupPager. cacheAndShowUser runs last and stores the model
     * used by the message button.
     */
    private void bindUser(CommunityUserModel cu) {
        // Rebuilt from the fetched user so the follow request and the fallback About page have a
        // name, title and photo; the display name is the same string buildFullName writes into the
        // header.
        exchangeModel = new ExchangeModel();
        exchangeModel.setBusinessPhone(communityUser.getPhone());
        exchangeModel.setMobilePhone(communityUser.getMobile());
        exchangeModel.setEmail(communityUser.getEmailAddress());
        exchangeModel.setDisplayName(buildFullName(communityUser));
        exchangeModel.setJobTitle(communityUser.getTitle());
        exchangeModel.setContactPhoto(communityUser.getPhotoUrl());
        bindCommunityUser(communityUser);
        setupActionButtons();
        setupPager();
        cacheAndShowUser(cu);
    }

    /**
     * Fills the header from a community user and records the user in SessionData.communityUsers,
     * skipping only a repeat of the last entry, just as showExchangeInfo does.
     */
    private void bindCommunityUser(CommunityUserModel communityUser) {
        if (SessionData.communityUsers.size() > 0) {
            if (!communityUser.equals(SessionData.communityUsers.get(SessionData.communityUsers.size() - 1))) {
                SessionData.communityUsers.add(communityUser);
            }
        } else {
            SessionData.communityUsers.add(communityUser);
        }
        buildFullName(communityUser);
        if (!AppUtils.isNullOrEmpty(communityUser.getTitle())) {
            txtJobTitle.setText(communityUser.getTitle());
        } else {
            txtJobTitle.setVisibility(View.GONE);
        }
        if (!AppUtils.isNullOrEmpty(communityUser.getCompanyName())) {
            txtCompany.setText(communityUser.getCompanyName());
        } else {
            txtCompany.setVisibility(View.GONE);
        }

        // With no company URL the listener is cleared, so a link from an earlier binding does not
        // stay on the company text.
        if (!AppUtils.isNullOrEmpty(communityUser.getCompanyURL())) {
            txtCompany.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    showFragment(LinkPreviewFragment.newInstance(communityUser.getCompanyURL()));
                }
            });
        } else {
            txtCompany.setOnClickListener(null);
        }


        // The department line is always hidden for community users.
        txtDepartment.setVisibility(View.GONE);
        ivPersonPhoto.setBackgroundColor(hostActivity.getResources().getColor(android.R.color.transparent));
        if (!AppUtils.isNullOrEmpty(communityUser.getPhotoUrl())) {
            List<MediaModel> liveImageList = new ArrayList<>();
            MediaModel model = new MediaModel();
            model.setMediaLink(communityUser.getPhotoUrl());
            model.setPost(false);
            liveImageList.add(model);
            loadPhoto(ivPersonPhoto, communityUser.getPhotoUrl());
        } else {
            showNoPhotoPlaceholder();
        }

        // A GAL-only user gets the GAL label and no follow panel.
        if (communityUser.getOnlyExistsInGal()) {
            txtGal.setVisibility(View.VISIBLE);
            lnrFollowPanel.setVisibility(View.GONE);
        } else {
            txtGal.setVisibility(View.GONE);
            lnrFollowPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the fixed name "Profile" for this screen.
     */
    @Override
    public String getScreenName() {
        return "Profile";
    }
}
