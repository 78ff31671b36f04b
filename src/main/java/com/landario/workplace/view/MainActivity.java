/*
 * Runs the main screen as one activity that swaps fragments into a single content container,
 * drives a bottom tab bar and a multi-mode toolbar, and routes launch, share, deep-link and push
 * intents to the right fragment. onCreate wires the views and then hands the launch intent to
 * onNewIntent. That method restores a stored login, shows a user-agreement dialog, or routes the
 * intent, and the login-finished callback onStart2 replays the saved pendingIntent. Many views and
 * flags live in static fields so that static helpers such as fetchUnreadCount, handlePushCode and
 * showNavigationBadge can update tab badges without an instance, which requires onCreate to have
 * run first. A global-layout listener detects the soft keyboard and hides or shows the tab bar,
 * and network callbacks enable or disable tabs.
 */
package com.landario.workplace.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.landario.shared.common.other.SslErrorHelper;
import com.landario.workplace.R;
import com.landario.workplace.app.App;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.CrashHandler;
import com.landario.workplace.common.LocaleContextWrapper;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.ErrorCode;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.base.SimpleTextWatcher;
import com.landario.workplace.common.state.Environment2;
import com.landario.workplace.common.state.DeepLink;
import com.landario.workplace.common.state.GroupListType;
import com.landario.workplace.common.state.LoginMethod;
import com.landario.workplace.common.state.MainTab;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.NotificationType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.PermissionCallback;
import com.landario.workplace.common.util.PermissionRequester;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.common.util.UriUtils;
import com.landario.workplace.common.view.KsBottomNavigationView;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Alias.UserAgreementModel;
import com.landario.workplace.model.response.File.FileRequestModel;
import com.landario.workplace.model.response.File.FileResponseModel;
import com.landario.workplace.model.response.Portal.PortalModel;
import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;
import com.landario.workplace.offline.message.Message;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.view.community.GroupSelectionFragment;
import com.landario.workplace.view.community.NewsFeedFragment;
import com.landario.workplace.view.community.groups.GroupsFragment;
import com.landario.workplace.view.community.groups.expended.GroupListFragment;
import com.landario.workplace.view.community.post.PostDraft;
import com.landario.workplace.view.event.eventdetail.EventDetailFragment;
import com.landario.workplace.view.event.eventlist.EventListFragment;
import com.landario.workplace.view.file.DocumentsFragment;
import com.landario.workplace.view.givefeedback.FeedbackFragment;
import com.landario.workplace.view.hashtag.HashtagFragment;
import com.landario.workplace.view.main.MainViewModel;
import com.landario.workplace.view.main.ToolbarMode;
import com.landario.workplace.view.main.chat.ChatFragment;
import com.landario.workplace.view.main.messaginglist.MessagingListFragment;
import com.landario.workplace.view.notice.noticedetail.NoticeDetailFragment;
import com.landario.workplace.view.notice.noticelist.NoticeListFragment;
import com.landario.workplace.view.notification.NotificationFragment;
import com.landario.workplace.view.post.PostDetailFragment;
import com.landario.workplace.view.search.SearchFragment;
import com.landario.workplace.view.search.SearchTextListener;
import com.landario.workplace.view.selfservice.SelfServiceListFragment;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.api.WorkplaceApi;
import app.login.AuthManager;
import app.login.LoginCallback;
import app.databinding2.MainBinding;
import app.json.JsonHelper;
import app.ui.listener.InputView;
import app.ui.listener.LoadingState;
import app.ui.listener.Retryable;
import app.ui.listener.ToggleListener;
import core.workplace.shared.ui.list.RefreshableFragment;
import net.ixrino.NetworkManager;
import net.ixrino.NetworkCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Objects;

/**
 * The class receives network changes, back-stack changes, tab selections, login results,
 * search-input requests and permission results; each interface method below is called by that
 * source, not by this class's own flow.
 */
public class MainActivity extends dagger.android.support.DaggerAppCompatActivity implements NetworkCallback, FragmentManager.OnBackStackChangedListener,
        com.aurelhubert.ahbottomnavigation.AHBottomNavigation.OnTabSelectedListener, LoginCallback, InputView, PermissionCallback {

    /**
     * Carries the last barcode scan result from onActivityResult to onPermissionGranted, which
     * passes it to AppUtils.saveContact once contacts permission is granted; being static, it
     * outlives a recreated instance within the same process.
     */
    public static String scannedContents = "";
    /**
     * The same request code is used for the first WRITE_CONTACTS request and for the repeat
     * request from the rationale dialog.
     */
    private static int permissionRequestCode = 9;
    /**
     * Assigned in onCreate and again in every onResume; static helpers use it as the Context for
     * colors, dialogs and snackbars, so they need an instance to have been created first.
     */
    private static Activity activeActivity;
    /**
     * These static view references are assigned in setupToolbar during onCreate and exposed
     * through the static getters and setters below; a newer instance overwrites the references of
     * an older one.
     */
    private static KsBottomNavigationView bottomNavigation;
    private static TextView ProfileTitle;
    private static TextView actionText;
    /**
     * Set true when the unread count is nonzero or a push code arrives, and read by onTabSelected
     * to decide whether an already open notification list needs refreshing.
     */
    private static boolean hasNotificationsFlag;
    /**
     * While true, the next intent that is neither a share nor a deep link clears it and refreshes
     * the notification list.
     */
    private static boolean searchActiveFlag;
    /**
     * Only stored by setShouldSetupNewsFeed and returned by shouldSetupNewsFeed; false until
     * something sets it.
     */
    private static boolean resumedFlag;
    private static TextView finishButton;
    private static ImageView searchButton;
    private static ImageView postButton;
    private static FragmentManager fragmentManager;
    private static ImageView avatarButton;
    private static AuthManager authPresenter;
    /**
     * Bound to the main looper so that runOnMainThread can post UI work from static methods that
     * have no activity to call runOnUiThread on.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by onRetry and by accepting the agreement, and closed by dismissLoading when a login
     * callback arrives.
     */
    Dialog loadingDialog;
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Position last passed to onTabSelected, starting at 0; isApplicationsTabActive compares it
     * with the Applications tab id.
     */
    private int currentTab = 0;
    private Toolbar toolbar;
    /**
     * Both tab fragments are created once per activity, so switching back to the news feed or
     * groups tab shows the same instance instead of a new one.
     */
    private GroupsFragment groupsFragment = GroupsFragment.newInstance();
    private NewsFeedFragment newsFeedFragment = NewsFeedFragment.newInstance();
    private PermissionRequester permissionRequester;
    private TextView badgeText;
    private ImageView searchIcon;
    private EditText searchEditText;
    private SearchTextListener searchListener;
    private ImageView closeButton;

    private ImageView profileMessagingButton;

    private MainBinding binding;
    private ImageView logoImage;
    /**
     * Most recent intent given to onNewIntent: restoreSession passes its data to the login
     * screens, onStart2 replays it after login, and handleDeepLink clears it once routing
     * succeeds.
     */
    private Intent pendingIntent;

    private MainViewModel viewModel;

    /**
     * Registered in onCreate and unregistered in onDestroy; it delivers onNetworkChanged.
     */
    private NetworkManager eventBus;

    private void initEventBus() {
        eventBus = NetworkManager.getInstance();
        eventBus.register((NetworkCallback) this);
    }

    /**
     * Records in shared preferences that the main screen has been reached; apply writes in the
     * background without blocking.
     */
    private void markLaunched() {
        AppPreferences.Companion.getSharedPreferences(this)
                .edit()
                .putBoolean(AppPreferences.Companion.getLaunchedKey(), true)
                .apply();
    }

    /**
     * Only disables tabs: for a guest session it turns off Notifications, Applications and Groups,
     * and otherwise changes nothing. The Boolean guest flag is null-checked before unboxing, so a
     * missing flag counts as not a guest.
     */
    private void enableGuestTabs() {
        if (SessionData.getAuthentication() != null &&
                SessionData.getAuthentication().getGuestUser() != null && SessionData.getAuthentication().getGuestUser()) {

            getBottomNavigation().disableItemAtPosition(MainTab.Notifications.getId());
            getBottomNavigation().disableItemAtPosition(MainTab.Applications.getId());
            getBottomNavigation().disableItemAtPosition(MainTab.Groups.getId());
        }
    }

    /**
     * Posted to the UI thread so it works whatever thread a login callback comes from; when no
     * progress dialog was ever shown the null check makes it a no-op.
     */
    private void dismissLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Called when the user declines the agreement: on API 23 and newer it cancels posted
     * notifications, then it clears stored credentials and closes the activity.
     */
    final void logoutAndExit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils.cancelAllNotifications(this);
        }
        AppPreferences.Companion.getInstance().clearCredentials();
        finish();
    }

    /**
     * Chooses how to log in again from the login type saved in preferences, defaulting to
     * NotLoggedIn when none is stored. Exchange replays the stored credentials, passing the
     * password first and the user second; SSO restarts single sign-on; NotLoggedIn opens a login
     * screen and hands it the pending intent's data. Requires authPresenter, and for NotLoggedIn a
     * non-null pendingIntent.
     */
    private void restoreSession() {
        switch (LoginMethod.fromId(AppPreferences.Companion.getSharedPreferences(this)
                .getInt(AppPreferences.Companion.getLoginTypeKey(), LoginMethod.NotLoggedIn.getId()))) {
            case Exchange:
                authPresenter.exchangeAuthentication(
                        AppPreferences.Companion.getSharedPreferences(MainActivity.this).
                                getString(AppPreferences.Companion.getExchangePasswordKey(), ""),
                        AppPreferences.Companion.getSharedPreferences(MainActivity.this).
                                getString(AppPreferences.Companion.getExchangeUserKey(), ""));
                break;
            case SSO:
                authPresenter.startSsoAuth(ErrorCode.SsoAuth);
                break;
            case NotLoggedIn:
                // compares the build's environment id with production
                if (2 == Environment2.Prod.getId()) {
                    authPresenter.openAliasActivity(pendingIntent.getData());
                } else {
                    // Any other environment id opens the SSO login screen with the same intent
                    // data.
                    authPresenter.openSsoLogin(pendingIntent.getData());
                }
        }
    }

    /**
     * Static, so it can run without an instance, but it needs authPresenter from onCreate and only
     * queries when the presenter reports stored data. A count of 3 puts "3" on the Notifications
     * tab and sets the flag; 0 clears both. Errors are ignored and leave the badge and flag
     * unchanged.
     */
    public static void fetchUnreadCount() {

        if (authPresenter.hasSingleData())
            new WorkplaceApi().getTotalConfirmationCount(new TypedResponseHandler<Integer, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<Integer> response) {

                    if (response.getModel() != 0) {
                        showNavigationBadge(String.valueOf(response.getModel()), MainTab.Notifications.getId());
                        hasNotificationsFlag = true;
                    } else {
                        hasNotificationsFlag = false;
                        showNavigationBadge("", MainTab.Notifications.getId());
                    }
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> error) {

                }
            });
    }

    /**
     * These getters return whatever setupToolbar or the static setters stored last; they are null
     * before any onCreate.
     */
    public static KsBottomNavigationView getBottomNavigation() {
        return bottomNavigation;
    }

    public static ImageView getAvatarButton() {
        return avatarButton;
    }

    public static TextView getFinishButton() {
        return finishButton;
    }

    public static TextView getActionText() {
        return actionText;
    }

    public static ImageView getSearchButton() {
        return searchButton;
    }

    private View getContentView() {
        return findViewById(android.R.id.content);
    }

    /**
     * The fragment currently in content_main; most routing and back-handling decisions below
     * branch on its type.
     */
    private static Fragment getCurrentFragment() {
        return fragmentManager.findFragmentById(R.id.content_main);
    }

    /**
     * Run after each session change in onNewIntent and when the agreement dialog is skipped: it
     * rebinds the avatar to open the own profile, then applies the guest tab restrictions.
     */
    final void refreshNavigation() {
        setupAvatarClick();
        enableGuestTabs();
    }

    /**
     * Must run after setContentView and after toolbar is assigned, since it looks up every toolbar
     * view and stores the shared ones in static fields. selectNewsFeedTab and
     * selectNotificationsTab build badges using activeActivity for colors, which is why onCreate
     * sets activeActivity first.
     */
    private void setupToolbar() {
        setBottomNavigation(findViewById(R.id.bottom_navigation));
        searchIcon = toolbar.findViewById(R.id.messagingSearch);
        badgeText = toolbar.findViewById(R.id.messagingBadge);
        profileMessagingButton = toolbar.findViewById(R.id.profileMessagingButton);
        closeButton = toolbar.findViewById(R.id.close_button);
        searchEditText = toolbar.findViewById(R.id.searchEt);
        setPostButton(toolbar.findViewById(R.id.btnToolbarSearch));
        setActionText(toolbar.findViewById(R.id.txtPostShare));
        setFinishButton(toolbar.findViewById(R.id.btnTxtFinish));
        setSearchButton(toolbar.findViewById(R.id.btn_search));
        avatarButton = toolbar.findViewById(R.id.btnPersonAvatar);
        ProfileTitle = toolbar.findViewById(R.id.txtOtherTitle);
        logoImage = toolbar.findViewById(R.id.imgMainToolbarLogo);
        // The first tab is selected before this activity is registered as the tab listener below,
        // so this initial selection does not reach onTabSelected.
        getBottomNavigation().setCurrentItem(MainTab.NewsFeed.getId());
        selectNewsFeedTab();
        selectNotificationsTab();
        getBottomNavigation().setOnTabSelectedListener(this);
        // Opens the chat list only when a network is available and otherwise shows a no-internet
        // toast; updateToolbarState installs the same listener again in MAIN mode.
        searchIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (AppUtils.isNetworkAvailable(activeActivity)) {
                    showFragment(MessagingListFragment.newInstance());
                    updateToolbarState(ToolbarMode.MESSAGING, getString(R.string.chats), null);
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        closeButton.setOnClickListener(v -> {
            searchEditText.setText("");
        });
        // The search listener hears only the change to empty text, so clearing the field, for
        // example with the close button, resets results; non-empty text is not forwarded here. The
        // clear button stays INVISIBLE rather than GONE when empty, keeping its space in the
        // layout.
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0 && searchListener != null) {
                    searchListener.onSearchText(editable.toString());
                }
                if (editable.toString().length() > 0) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        binding.setViewModel(viewModel);
        // The chat toolbar's back arrow goes through the same back handling as the system back
        // key.
        binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());
    }

    public static boolean shouldSetupNewsFeed() {
        return resumedFlag;
    }

    public static boolean hasNotifications() {
        return hasNotificationsFlag;
    }

    public static boolean isSearchActive() {
        return searchActiveFlag;
    }

    /**
     * Runs on every resume; only fragments implementing RefreshableFragment reload, and others are
     * left alone.
     */
    private void refreshCurrentFragment() {
        if (getCurrentFragment() instanceof RefreshableFragment) {
            ((RefreshableFragment) getCurrentFragment()).refresh();
        }
    }

    /**
     * Opens the signed-in user's own profile; when offline or when the session has no id, the
     * avatar tap does nothing.
     */
    private void openMyProfile() {
        if (AppUtils.isNetworkAvailable(this) && SessionData.getAuthentication() != null && SessionData.getAuthentication().getId() != null) {
            showFragment(ProfileFragment.newInstanceById(SessionData.getAuthentication().getId(), true));
        }
    }

    /**
     * Calls retry on every attached fragment implementing Retryable; it runs before tab switches,
     * back presses, pausing and back-stack changes. The null checks cover a manager that has not
     * been set yet.
     */
    private void notifyFragmentsPaused() {
        if (fragmentManager != null && fragmentManager.getFragments() != null)
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                Fragment fragment = fragmentManager.getFragments().get(i);
                if (fragment instanceof Retryable) {
                    ((Retryable) fragment).retry();
                }
            }
    }

    /**
     * Only clears the news feed badge by giving it empty text; the selected tab is not changed.
     */
    private void selectNewsFeedTab() {
        showNavigationBadge("", MainTab.NewsFeed.getId());
    }

    /**
     * True only in portal mode with the Applications tab last selected; in that mode the tab opens
     * a Custom Tab instead of a fragment, so onResume and handleBackPress handle it separately.
     */
    private boolean isApplicationsTabActive() {
        return getBottomNavigation().isPortalEnabled() && currentTab == MainTab.Applications.getId();
    }

    /**
     * Uses the static accessors on NewsFeedFragment, so a news feed instance must already have
     * created its list and app bar.
     */
    private void scrollNewsFeedToTop() {
        NewsFeedFragment.getRecyclerView().scrollToPosition(0);
        NewsFeedFragment.getAppBarLayout().setExpanded(true);
    }

    /**
     * Offline, positions 1 to 4 are disabled and the avatar only shows a no-internet toast;
     * position 0 stays enabled. Online, the same four positions are enabled and the profile click
     * restored. Runs on every resume and every connectivity change.
     */
    private void updateTabsForConnectivity() {
        if (!AppUtils.isNetworkAvailable(this)) {
            getBottomNavigation().disableItemAtPosition(1);
            getBottomNavigation().disableItemAtPosition(2);
            getBottomNavigation().disableItemAtPosition(3);
            getBottomNavigation().disableItemAtPosition(4);
            avatarButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            getBottomNavigation().enableItemAtPosition(1);
            getBottomNavigation().enableItemAtPosition(2);
            getBottomNavigation().enableItemAtPosition(3);
            getBottomNavigation().enableItemAtPosition(4);
            setupAvatarClick();
        }
    }

    /**
     * Re-syncs the selected tab with the root fragment on screen after a back press; the news feed
     * also resets the toolbar to MAIN, and setCurrentItem is skipped when that tab is already
     * selected.
     */
    private void restoreTabForFragment() {

        Fragment fragment = getCurrentFragment();

        if (fragment instanceof NewsFeedFragment) {
            updateToolbarState(ToolbarMode.MAIN, "", null);
            if (getBottomNavigation().getCurrentItem() != MainTab.NewsFeed.getId()) {
                getBottomNavigation().setCurrentItem(MainTab.NewsFeed.getId());
            }
        }
        if (fragment instanceof GroupsFragment) {
            getBottomNavigation().setCurrentItem(MainTab.Groups.getId());
        }
        if (fragment instanceof SelfServiceListFragment) {
            getBottomNavigation().setCurrentItem(MainTab.Applications.getId());
        }
        if (fragment instanceof MenuFragment) {
            getBottomNavigation().setCurrentItem(MainTab.Menu.getId());
        }
    }

    /**
     * Any thread without its own uncaught-exception handler now reports to CrashHandler, which
     * receives this activity.
     */
    private void installCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    /**
     * Records a Throwable carried in the launch intent's "crash" extra with Firebase Crashlytics;
     * intents without that extra are ignored.
     */
    private void reportLaunchCrash() {
        if (getIntent() != null) {
            Throwable crash = (Throwable) getIntent().getSerializableExtra("crash");
            if (crash != null) {
                FirebaseCrashlytics.getInstance().recordException(crash);
            }
        }
    }

    /**
     * Mirrors App.pushCount into the messaging badge: a positive count is shown only while the
     * news feed is on screen, zero hides the badge, and a positive count on any other screen
     * leaves the badge as it was.
     */
    private void observeBadgeCount() {
        App.pushCount.observe(this, count -> {
            if (count > 0 && getCurrentFragment() instanceof NewsFeedFragment) {
                badgeText.setText(count.toString());
                badgeText.setVisibility(View.VISIBLE);
            } else if (count == 0) {
                badgeText.setText("0");
                badgeText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restores the profile-opening click, replacing the no-internet toast listener that
     * updateTabsForConnectivity installs while offline.
     */
    private void setupAvatarClick() {
        avatarButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openMyProfile();
            }
        });
    }

    /**
     * Last step of back handling: a RefreshableFragment on screen is asked to reload its content,
     * an empty container gets the news feed with its tab selected, and any other fragment is left
     * as is.
     */
    private void showNewsFeedFragment() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof RefreshableFragment) {
            ((RefreshableFragment) fragment).reloadContent();
        } else if (fragment == null) {
            updateToolbarState(ToolbarMode.MAIN, "", null);
            showFragment(newsFeedFragment);
            getBottomNavigation().setCurrentItem(MainTab.NewsFeed.getId());
        }
    }

    /**
     * Wraps the base context with the stored language code before the activity builds its
     * resources, so strings resolve in the chosen language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppPreferences.Companion.getInstance().getLanguageCode()));
    }


    /**
     * Reached after PermissionRequester reports WRITE_CONTACTS granted. Dexter then checks both
     * contact permissions; if at least one is granted, the scanned contents are saved as a
     * contact, otherwise an error snackbar appears.
     */
    @Override
    public void onPermissionGranted() {
        Dexter.withActivity(this)
                .withPermissions(android.Manifest.permission.WRITE_CONTACTS,
                        android.Manifest.permission.READ_CONTACTS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.getGrantedPermissionResponses().size() > 0) {
                            AppUtils.saveContact(MainActivity.this, scannedContents);
                        } else {
                            if (activeActivity != null) {
                                UiHelper.showSnackbar(activeActivity, activeActivity.getResources().getString(R.string.permission_contact), 1,
                                        NoticeLevel.Error);
                            }
                        }
                    }

                    // Shows the explanation snackbar and continues the request at once, so the
                    // system permission dialog still appears.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest>
                                                                           permissions, PermissionToken token) {
                        UiHelper.showSnackbar(activeActivity, activeActivity.getResources().getString(R.string.permission_contact), 1,
                                NoticeLevel.Error);
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public EditText getEditText() {
        return searchEditText;
    }

    /**
     * Focusable in touch mode must be enabled first, or requestFocus fails while the device is in
     * touch mode.
     */
    @Override
    public void requestInputFocus() {
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
    }

    /**
     * On every back-stack change, removes any fragment tagged "dialog" so it does not stay over
     * the new screen, then notifies Retryable fragments unless the news feed is on top.
     */
    @Override
    public void onBackStackChanged() {
        Fragment prev = fragmentManager.findFragmentByTag("dialog");
        if (prev != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(prev);
            ft.commit();
        }
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null && !(currentFragment instanceof NewsFeedFragment)) {
            notifyFragmentsPaused();
        }
    }

    /**
     * Posted to the UI thread so callers on other threads can clear the search field.
     */
    @Override
    public void clearInput() {
        runOnUiThread(() -> searchEditText.setText(""));
    }

    /**
     * Login errors and cancellations get no reaction on this screen.
     */
    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Treats any result ZXing can parse as a scanned contact: it stores the contents and requests
     * WRITE_CONTACTS, and the save itself happens in onPermissionGranted. A null data intent or a
     * result ZXing does not recognise is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
                    resultCode, data);
            if (result != null) {
                scannedContents = result.getContents();
                permissionRequester = new PermissionRequester(this, this,
                        this);
                permissionRequester.requestPermission(android.Manifest.permission.WRITE_CONTACTS, permissionRequestCode);
            }
        }
    }

    /**
     * The fragment is captured before handleBackPress may switch tabs, and Retryable fragments and
     * the keyboard are handled first. A true result stops here; otherwise the tab is re-synced and
     * the news feed shown or reloaded. handleBackPress returns false even after calling finish, so
     * those two steps still run.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        notifyFragmentsPaused();
        AppUtils.hideKeyboard(this);

        if (handleBackPress(fragment)) return;

        restoreTabForFragment();
        showNewsFeedFragment();
    }

    /**
     * The view model must exist before the header color and image are copied from Hawk.
     * authPresenter, activeActivity and fragmentManager are set before setupToolbar and
     * handleIntent, which use them. handleIntent runs after all views are bound because routing
     * touches the toolbar and tab bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(MainViewModel.class);

        // Header color and image are read from Hawk keys "headerColor" and "headerImage"; a
        // missing key gives null.
        viewModel.getHeaderColor().set(com.orhanobut.hawk.Hawk.get("headerColor"));
        viewModel.getHeaderImage().set(com.orhanobut.hawk.Hawk.get("headerImage"));
        applyStatusBarColor();
        getLifecycle().addObserver(viewModel);
        installCrashHandler();
        authPresenter = new AuthManager(this, this);
        reportLaunchCrash();
        initEventBus();
        activeActivity = this;
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
        // Stores the running SDK level in preferences on every create.
        AppPreferences.Companion.getSharedPreferences(this).edit().putInt(
                AppPreferences.Companion.getAndroidVersionKey(), Build.VERSION.SDK_INT).apply();
        binding = (MainBinding) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_main);
        toolbar = findViewById(R.id.lnrToolbar);
        setSupportActionBar(toolbar);
        setupToolbar();
        // avatarButton is only assigned inside setupToolbar, so the avatar can load only after it.
        loadAvatar(avatarButton);
        handleIntent(getIntent());
        markLaunched();
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Also called directly by handleIntent during onCreate. Without a session it restores the
     * login; with accepted agreements it routes the intent; otherwise it shows the agreement
     * dialog, which passes the intent to SignInCallback on acceptance. The unread count is
     * refreshed in every case.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.pendingIntent = intent;
        if (SessionData.getAuthentication() == null) {
            restoreSession();
            refreshNavigation();
        } else if (SessionData.getAuthentication().getAcceptedAgreements()) {
            handleIncomingIntent(intent);
            refreshNavigation();
        } else {
            showUserAgreement(intent);
        }
        fetchUnreadCount();
    }

    /**
     * Removing the keyboard listener here and adding it in onResume keeps exactly one registration
     * while the activity is in the foreground.
     */
    @Override
    protected void onPause() {
        AppUtils.hideKeyboard(this);
        getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        notifyFragmentsPaused();
        super.onPause();

    }

    /**
     * Resets activeActivity so static helpers use the visible instance. Coming back with the
     * Applications tab active in portal mode, which opens a Custom Tab, runs the back handling to
     * return to the news feed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        activeActivity = this;
        updateTabsForConnectivity();
        if (isApplicationsTabActive()) {
            onBackPressed();
        }
        refreshCurrentFragment();
    }

    /**
     * Writes the navigation mode "ANYWHERE" to preferences before every start.
     */
    @Override
    protected void onStart() {
        AppPreferences.Companion.getSharedPreferences(this)
                .edit()
                .putString(AppPreferences.Companion.getNavigationModeKey(), "ANYWHERE")
                .apply();
        super.onStart();
    }

    public MainBinding getBinding() {
        return binding;
    }

    public ImageView getPostButton() {
        return postButton;
    }

    public void showSearch() {
        updateToolbarState(ToolbarMode.SHOW_SEARCH, "", null);
    }

    /**
     * Hides the tab bar at once; a worker thread waits 50 ms and then shows it on the UI thread
     * unless the messaging list or a chat is on screen. A ToggleListener fragment is told the
     * keyboard closed.
     */
    public void showNavigation() {
        getBottomNavigation().setVisibility(View.GONE);
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            runOnUiThread(() -> {
                Fragment fragment = getCurrentFragment();
                if (!(fragment instanceof MessagingListFragment)
                        && !(fragment instanceof ChatFragment)) {
                    getBottomNavigation().setVisibility(View.VISIBLE);
                }
            });
        }).start();
        propagateKeyboardState(false);
    }

    /**
     * Hides the tab bar now and again after 50 ms from a worker thread, then tells a
     * ToggleListener fragment the keyboard opened.
     */
    public void hideNavigation() {
        getBottomNavigation().setVisibility(View.GONE);
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            runOnUiThread(() -> getBottomNavigation().setVisibility(View.GONE));
        }).start();
        propagateKeyboardState(true);
    }

    /**
     * Only clears the Notifications badge with empty text; the selected tab is not changed.
     */
    public void selectNotificationsTab() {
        showNavigationBadge("", MainTab.Notifications.getId());
    }

    /**
     * The stored color is hex without the leading '#', so "1A73E8" becomes "#1A73E8";
     * Color.parseColor throws IllegalArgumentException for other formats. The window flag lets the
     * window paint the status bar, and the method does nothing below API 21 or when no color is
     * stored.
     */
    public void applyStatusBarColor() {
        String color = (String) com.orhanobut.hawk.Hawk.get("headerColor");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && color != null) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + color));
        }
    }

    /**
     * Plain-text share: non-empty EXTRA_TEXT becomes a text draft opened in group selection; null
     * or empty text is ignored.
     */
    private void handleSharedText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (!AppUtils.isNullOrEmpty(sharedText)) {
            showFragment(GroupSelectionFragment.newInstance(PostDraft.createWithText(sharedText)));
        }
    }

    /**
     * A null intent skips routing and only refreshes the unread count.
     */
    void handleIntent(Intent intent) {
        if (intent != null) {
            onNewIntent(intent);
        } else {
            fetchUnreadCount();
        }
    }

    /**
     * For new-post pushes: while the news feed is showing its new-post button is revealed; on any
     * other screen except event detail the news feed tab gets a single-space badge text. Runs on
     * the main looper because callers may be on any thread.
     */
    private static void showNewsFeedForFragment(Fragment fragment) {
        runOnMainThread(() -> {
            if (fragment instanceof NewsFeedFragment) {
                ((NewsFeedFragment) fragment).getNewPostButton().setVisibility(View.VISIBLE);
            } else if (!(fragment instanceof EventDetailFragment)) {
                showNavigationBadge(" ", MainTab.NewsFeed.getId());
            }
        });
    }

    /**
     * A notification list on screen reloads at once; otherwise the notifications flag is set so
     * the next visit to that tab refreshes.
     */
    private static void refreshNotificationsFragment(Fragment fragment) {
        runOnMainThread(() -> {
            if (fragment instanceof NotificationFragment) {
                ((NotificationFragment) fragment).reloadList();
            } else if (!MainActivity.hasNotifications()) {
                setHasNotifications(true);
            }
        });
    }

    /**
     * Tapping OK repeats the same WRITE_CONTACTS request through the requester created in
     * onActivityResult.
     */
    @Override
    public void onPermissionRationale() {
        String message = getResources().getString(R.string.permission_contacts_rationale);
        new AlertDialog.Builder(activeActivity)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    permissionRequester.requestPermission(android.Manifest.permission.WRITE_CONTACTS, permissionRequestCode);
                })
                .show();
    }

    /**
     * Any non-empty code marks notifications pending and refreshes the count; a null or empty code
     * does nothing. The code is compared case-insensitively with the decimal string of each
     * NotificationType id, so an id of 7 matches "7", and matches for new group or profile posts
     * also update the news feed.
     */
    public static void handlePushCode(String code) {
        if (!AppUtils.isNullOrEmpty(code)) {
            setHasNotifications(true);
            if (code.equalsIgnoreCase(String.valueOf(NotificationType.NewPostToGroup.getId())) ||
                    code.equalsIgnoreCase(String.valueOf(NotificationType.NewProfilePost.getId()))
            ) {
                showNewsFeedForFragment(getCurrentFragment());
            }
            fetchUnreadCount();
        }
    }

    /**
     * The first path segment picks the destination and the second, if present, is the id: path
     * "/x/15" gives segments ["x","15"] and id "15". An empty path makes get(0) throw, and a
     * non-numeric Announcement id makes Integer.valueOf throw; handleIncomingIntent catches both
     * and selects the news feed. pendingIntent is cleared only when routing completes.
     */
    private void handleDeepLink(Uri data) {
        String id = "";
        if (data.getPathSegments().size() > 1)
            id = data.getPathSegments().get(1);

        switch (DeepLink.fromValue(data.getPathSegments().get(0))) {
            case Profile:
                if (AppUtils.isNullOrEmpty(id)) {
                    // Without an id the own profile opens, which requires a session.
                    showFragment(ProfileFragment.newInstanceById(SessionData.getAuthentication().getId(), true));
                } else {
                    showFragment(ProfileFragment.newInstanceById(id, true));
                }
                break;
            case ProfileByEmail:
                showFragment(ProfileFragment.newInstanceByMail(id, true));
                break;
            case GroupFeed:
                // GroupFeed opens EventDetailFragment for the id.
                showFragment(EventDetailFragment.newInstanceById(id));
                break;
            case SelfServices:
                // A fresh news feed instance is passed, so outside portal mode the self-service
                // list is always shown.
                handleApplicationsTab(NewsFeedFragment.newInstance());
                break;
            case Groups:
            case AllGroups:
                getBottomNavigation().setCurrentItem(MainTab.Groups.getId());
                showFragment(GroupsFragment.newInstance());
                break;
            case Events:
                getBottomNavigation().setCurrentItem(MainTab.Menu.getId());
                showFragment(EventListFragment.Companion.newInstance());
                break;
            case PostDetail:
                showFragment(PostDetailFragment.newInstance(id));
                break;
            case MyGroups:
                getBottomNavigation().setCurrentItem(MainTab.Groups.getId());
                setOtherTitle(getResources().getString(R.string.my_groups));
                showFragment(GroupListFragment.FACTORY.newInstance(GroupListType.MyGroups));
                break;
            case HashTag:
                showFragment(HashtagFragment.newInstance(id, null));
                break;
            case Announcement:
                getBottomNavigation().setCurrentItem(MainTab.Menu.getId());
                if (AppUtils.isNullOrEmpty(id)) {
                    showFragment(NoticeListFragment.Companion.newInstance());
                } else {
                    // The message object only carries the parsed id, which is read straight back
                    // for the detail fragment.
                    CommunicationMessage message = new CommunicationMessage();
                    message.setId(Integer.valueOf(id));
                    showFragment(NoticeDetailFragment.Companion.newInstance(message.getId()));
                }
                break;
            case Files:
                getBottomNavigation().setCurrentItem(MainTab.Menu.getId());
                showFragment(DocumentsFragment.newInstance((FileResponseModel) null, (FileRequestModel) null));
                break;
            default:
                // Unrecognised destinations fall back to selecting the news feed tab.
                getBottomNavigation().setCurrentItem(MainTab.NewsFeed.getId(), true);
                getBottomNavigation().refreshDrawableState();
                break;
        }
        pendingIntent = null;
    }

    /**
     * Uses the session photo URL when present; otherwise, or without a session, loads the default
     * user drawable.
     */
    public void loadAvatar(ImageView avatarButton) {
        if (SessionData.getAuthentication() != null && !AppUtils.isNullOrEmpty(SessionData.getAuthentication().getPhotoUrl())) {
            AppUtils.loadImageFromUrl(getBaseContext(), SessionData.getAuthentication().getPhotoUrl(), avatarButton);
        } else {
            AppUtils.loadDrawableInto(this, getDrawable(R.drawable.user), avatarButton);
        }
    }

    /**
     * A fragment consumes back, letting the default system handling run, only while it reports
     * loading; fragments without LoadingState never do.
     */
    private boolean fragmentConsumesBack(Fragment fragment) {

        boolean isConsumeBack = false;

        if (fragment instanceof LoadingState) {
            isConsumeBack = ((LoadingState) fragment).isLoading();
        }

        return isConsumeBack;
    }

    /**
     * In portal mode, an empty container first gets a news feed fragment under the Custom Tab. The
     * portal link stored under "Portal" in Hawk then opens with the main color as toolbar color.
     * Otherwise the self-service list and its title are shown unless that list is already the
     * given fragment.
     */
    private void handleApplicationsTab(Fragment fragment) {
        if (getBottomNavigation().isPortalEnabled()) {
            if (getCurrentFragment() == null) {
                showFragment(NewsFeedFragment.newInstance());
            }
            androidx.browser.customtabs.CustomTabsIntent.Builder customTabsIntentBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
            customTabsIntentBuilder.setToolbarColor(getResources().getColor(R.color.mainColor));
            customTabsIntentBuilder.setShowTitle(true);
            androidx.browser.customtabs.CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
            customTabsIntent.launchUrl(this, Uri.parse((((PortalModel) com.orhanobut.hawk.Hawk.get("Portal"))).getPortalLink()));
        } else if (!(fragment instanceof SelfServiceListFragment)) {
            showFragment(SelfServiceListFragment.newInstance());
            setOtherTitle(getResources().getString(R.string.applications));
        }

    }

    /**
     * Image share: the EXTRA_STREAM URI is turned into a file path for a photo draft in group
     * selection; a missing URI is ignored.
     */
    private void handleSharedImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            showFragment(GroupSelectionFragment.newInstance(PostDraft.createWithPhoto(UriUtils.getFilePath(getApplicationContext(), imageUri))));
        }
    }

    /**
     * Shows the first stored agreement in a non-cancelable WebView dialog with OK and Cancel. If
     * the stored JSON yields no list, an empty list or a null first entry, the dialog is never
     * shown and login restoration runs instead.
     */
    private void showUserAgreement(Intent intent) {
        final Dialog dialog = new Dialog(activeActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirmation);
        TextView ok = dialog.findViewById(R.id.okDialog);
        TextView cancel = dialog.findViewById(R.id.cancelDialog);
        WebView webView = dialog.findViewById(R.id.webviewDialog);
        final ProgressBar progressBar = dialog.findViewById(R.id.webviewProgressBar);
        WebSettings webSettings = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient());
        webView.clearCache(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Each setter is looked up by reflection, so a method the running platform lacks is
        // skipped; all six share one try, so the first reflection failure silently skips the
        // remaining calls.
        try {
            WebSettings.class.getMethod("setDomStorageEnabled", new Class[]{boolean.class}).invoke(webSettings, true);
            WebSettings.class.getMethod("setDatabaseEnabled", new Class[]{boolean.class}).invoke(webSettings, true);
            // Database path is /data/data/<package>/databases/ for this app's package name.
            WebSettings.class.getMethod("setDatabasePath", new Class[]{String.class}).invoke(webSettings, "/data/data/" + getPackageName() + "/databases/");
            // 1024 * 1024 * 8 is 8,388,608 bytes, an 8 MiB cache limit.
            WebSettings.class.getMethod("setAppCacheMaxSize", new Class[]{long.class}).invoke(webSettings, 1024 * 1024 * 8);
            WebSettings.class.getMethod("setAppCachePath", new Class[]{String.class}).invoke(webSettings, "/data/data/" + getPackageName() + "/cache/");
            WebSettings.class.getMethod("setAppCacheEnabled", new Class[]{boolean.class}).invoke(webSettings, false);
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
        // An empty string is used when no agreements were stored.
        String agreementsJson = AppPreferences.Companion.getSharedPreferences(this).getString(AppPreferences.Companion.getAgreementsKey(), "");
        List<UserAgreementModel> agreements = new JsonHelper<UserAgreementModel>().fromJsonList(
                agreementsJson, UserAgreementModel[].class);
        if (!(agreements != null && agreements.size() > 0 && agreements.get(0) != null)) {
            restoreSession();
            refreshNavigation();
            return;
        }
        // Only the first agreement is displayed, even when several are stored.
        String path = agreements.get(0).getUrl();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }

            // Every link loads inside this WebView with the progress bar shown; returning true
            // keeps the WebView from handling the URL itself after the explicit loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                UiHelper.showSnackbar(MainActivity.this, getString(R.string.error), 1,
                        NoticeLevel.Error);
            }

            // Proceeds past an SSL error only when SslErrorHelper.checkSslError returns without
            // throwing; any exception cancels the load and shows an error snackbar.
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                try {
                    SslErrorHelper.checkSslError(MainActivity.activeActivity, error);
                    handler.proceed();
                } catch (Exception e) {
                    handler.cancel();
                    UiHelper.showSnackbar(MainActivity.this, getString(R.string.error), 1,
                            NoticeLevel.Error);
                }
            }
        });
        // The suffix test ignores case, so "terms.PDF" or "rules.Docx" load through
        // AppUtils.buildDriveViewerUrl, while other paths load directly.
        if (AppUtils.getSuffixAfterDot(path).equalsIgnoreCase("pdf") || AppUtils.getSuffixAfterDot(path).equalsIgnoreCase("docx")) {
            webView.loadUrl(AppUtils.buildDriveViewerUrl(path));
        } else {
            webView.loadUrl(path);
        }
        // OK closes the dialog and marks the agreement accepted locally before the server call.
        // acceptAgreements then runs with a SignInCallback holding the intent, and a progress
        // dialog is shown that dismissLoading closes later.
        ok.setOnClickListener(v -> {
            dialog.cancel();
            SessionData.getAuthentication().setAcceptedAgreements(true);
            new WorkplaceApi().acceptAgreements(new SignInCallback(MainActivity.this, intent));
            loadingDialog = UiHelper.showProgressDialog(activeActivity);
        });
        // Declining logs out and closes the activity.
        cancel.setOnClickListener(v -> {
            dialog.cancel();
            logoutAndExit();
        });
        dialog.show();
    }

    public void setOtherTitle(String title) {
        updateToolbarState(ToolbarMode.OTHER_TITLE, title, null);
    }

    /**
     * Tab roots (groups, self-service, menu, notifications, group selection) switch to the news
     * feed tab, and only this case returns true. The news feed on top finishes the activity unless
     * the Applications tab is active. An unsent feedback draft is saved instead of leaving. A
     * loading fragment gets the default back behaviour.
     */
    private boolean handleBackPress(Fragment fragment) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof GroupsFragment
                || currentFragment instanceof SelfServiceListFragment
                || currentFragment instanceof MenuFragment
                || currentFragment instanceof NotificationFragment
                || currentFragment instanceof GroupSelectionFragment
        ) {
            getBottomNavigation().setCurrentItem(MainTab.NewsFeed.getId());
            return true;
        }

        if (currentFragment instanceof NewsFeedFragment && !isApplicationsTabActive()) {
            finish();
            return false;
        }

        if (currentFragment instanceof FeedbackFragment) {
            FeedbackFragment feedback = (FeedbackFragment) currentFragment;
            if (feedback.hasDraft() && !feedback.isSubmitting()) {
                feedback.saveDraft();
            } else {
                super.onBackPressed();
            }
            return false;
        }

        if (fragmentConsumesBack(fragment)) {
            super.onBackPressed(); // run system default behaviour
            return false;
        }

        return false;
    }

    /**
     * Switches the toolbar to search mode, then opens the search fragment with this activity and
     * the open flag.
     */
    private void openSearchOverlay(boolean isOpen) {
        showSearch();
        showFragment(SearchFragment.newInstance(MainActivity.this, isOpen));
    }


    /**
     * Shows a progress dialog while login retries; dismissLoading closes it when a callback
     * arrives.
     */
    @Override
    public void onRetry() {
        loadingDialog = UiHelper.showProgressDialog(MainActivity.this);
    }

    /**
     * Every selection notifies Retryable fragments and records the position. Reselecting the news
     * feed while it shows scrolls it to the top; the other tabs create their screen only when it
     * is not already showing. Returning true tells the bar to accept the selection.
     */
    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        Fragment fragment = getCurrentFragment();
        notifyFragmentsPaused();
        currentTab = position;
        switch (MainTab.fromId(position)) {
            case NewsFeed:
                if (!(fragment instanceof NewsFeedFragment)) {
                    showFragment(newsFeedFragment);
                } else if (getBottomNavigation().getCurrentItem() == MainTab.NewsFeed.getId()) {
                    // Freezing the layout stops any scroll in progress, and unfreezing right away
                    // lets the following scrollToPosition take effect.
                    NewsFeedFragment.getRecyclerView().setLayoutFrozen(true);
                    NewsFeedFragment.getRecyclerView().setLayoutFrozen(false);
                    scrollNewsFeedToTop();
                }
                updateToolbarState(ToolbarMode.MAIN, "", null);
                selectNewsFeedTab();
                break;
            case Groups:
                if (!(fragment instanceof GroupsFragment)) {
                    showFragment(groupsFragment);
                    this.setSearchTitle(getResources().getString(R.string.groups));
                }
                break;
            case Applications:
                handleApplicationsTab(fragment);
                break;
            case Notifications:
                if (!(fragment instanceof NotificationFragment)) {
                    showFragment(NotificationFragment.newInstance());
                    selectNotificationsTab();
                    setOtherTitle(getResources().getString(R.string.notifications));
                } else {
                    // Already on the notification list: it refreshes only when the flag shows
                    // something new arrived.
                    if (hasNotifications()) {
                        ((NotificationFragment) fragment).refresh();
                    }

                }
                // The Notifications badge is cleared on every selection of that tab.
                showNavigationBadge("", MainTab.Notifications.getId());
                break;
            case Menu:
                if (!(fragment instanceof MenuFragment)) {
                    showFragment(MenuFragment.newInstance());
                    setOtherTitle(getResources().getString(R.string.menu));
                }
                break;
        }

        // Icon state for the new position is applied on the UI thread.
        runOnUiThread(() -> getBottomNavigation().updateIcons(position));
        return true;
    }

    public void showShareButton(String title, String action) {
        updateToolbarState(ToolbarMode.SHARE_BUTTON, title, action);
    }

    /**
     * Replaces the shared action text view with the given one and makes it visible.
     */
    public static void showActionText(TextView textView) {
        actionText = textView;
        actionText.setVisibility(View.VISIBLE);
    }

    public static void setShouldSetupNewsFeed(boolean isResumed) {
        resumedFlag = isResumed;
    }

    public static void setSearchButton(ImageView searchButton) {
        MainActivity.searchButton = searchButton;
    }

    /**
     * Looks up a fragment tagged with the class's simple name and, if found, puts that instance
     * back instead of the new one. Every call adds a back-stack entry named with the full class
     * name. commitAllowingStateLoss lets it run after state is saved, at the cost that the change
     * can be lost on restore.
     */
    public void showFragment(Fragment frag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment cachedFragment = fragmentManager.findFragmentByTag(frag.getClass().getSimpleName());

        ft.addToBackStack(frag.getClass().getName());

        AppUtils.logScreenView(this, frag);

        if (cachedFragment != null) {
            ft.replace(R.id.content_main, cachedFragment);
        } else {
            ft.replace(R.id.content_main, frag);
        }

        ft.commitAllowingStateLoss();
    }

    /**
     * First hides every optional toolbar control, shows the bottom bar and sets the title visible
     * with the given text; each mode then turns on only its own controls, so the previous mode
     * never leaks through. Example: setOtherTitle("Menu") ends with just the title visible and the
     * avatar INVISIBLE.
     */
    public void updateToolbarState(ToolbarMode mode, String title, String subTitle) {
        /* Disable all before bind */
        logoImage.setVisibility(View.GONE);
        getPostButton().setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        profileMessagingButton.setVisibility(View.GONE);
        badgeText.setVisibility(View.GONE);
        actionText.setVisibility(View.GONE);
        getFinishButton().setVisibility(View.GONE);
        avatarButton.setVisibility(View.GONE);
        getSearchButton().setVisibility(View.GONE);
        getActionText().setVisibility(View.GONE);

        binding.toolbar.searchBar.setVisibility(View.GONE);
        binding.toolbar.searchTitle.setVisibility(View.GONE);
        binding.toolbar.searchIcon.setVisibility(View.GONE);
        binding.toolbar.searchClearButton.setVisibility(View.GONE);
        binding.toolbar.backButton.setVisibility(View.GONE);
        binding.toolbar.chatMenuButton.setVisibility(View.GONE);
        binding.toolbar.chatTitle.setVisibility(View.GONE);
        binding.bottomNavigation.setVisibility(View.VISIBLE);

        ProfileTitle.setVisibility(View.VISIBLE);
        ProfileTitle.setText(title);
        switch (mode) {
            // MAIN hides the title and shows logo, avatar and search button. The messaging icon
            // appears only when AppUtils.hasImModule is true, and the badge observer starts.
            case MAIN:
                ProfileTitle.setVisibility(View.GONE);
                if (AppUtils.hasImModule(this)) {
                    searchIcon.setVisibility(View.VISIBLE);
                }
                observeBadgeCount();
                getSearchButton().setVisibility(View.VISIBLE);
                getSearchButton().setOnClickListener(v -> openSearchOverlay(false));
                logoImage.setVisibility(View.VISIBLE);
                avatarButton.setVisibility(View.VISIBLE);
                if (SessionData.getAuthentication() != null && !AppUtils.isNullOrEmpty(SessionData.getAuthentication().getPhotoUrl())) {
                    AppUtils.loadImageFromUrl(getBaseContext(), SessionData.getAuthentication().getPhotoUrl(), avatarButton);
                } else {
                    avatarButton.setImageResource(R.mipmap.user);
                }
                searchIcon.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (AppUtils.isNetworkAvailable(activeActivity)) {
                            showFragment(MessagingListFragment.newInstance());
                            updateToolbarState(ToolbarMode.MESSAGING, MainActivity.this.getString(R.string.chats), null);
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            // The search button hides the logo and opens the search fragment in open mode.
            case SEARCH:
                searchButton.setVisibility(View.VISIBLE);
                searchButton.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        logoImage.setVisibility(View.INVISIBLE);
                        openSearchOverlay(true);
                    }
                });
                ProfileTitle.setText(title);
                break;
            // FINISH_BUTTON shows the finish button, keeps the avatar's space, and writes subTitle
            // into the action text view.
            case FINISH_BUTTON:
                finishButton.setVisibility(View.VISIBLE);
                avatarButton.setVisibility(View.INVISIBLE);
                actionText.setText(subTitle);
                break;
            case SHARE_BUTTON:
                avatarButton.setVisibility(View.INVISIBLE);
                ProfileTitle.setText(title);
                getActionText().setText(subTitle);
                getActionText().setVisibility(View.VISIBLE);
                break;
            case OTHER_TITLE:
                avatarButton.setVisibility(View.INVISIBLE);
                break;
            // The messaging button gets a listener but stays GONE. That listener takes the last
            // fragment in the manager's list as a ProfileFragment and opens a chat with its search
            // model.
            case PROFILE_TITLE:
                avatarButton.setVisibility(View.INVISIBLE);
                profileMessagingButton.setVisibility(View.GONE);
                profileMessagingButton.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (AppUtils.isNetworkAvailable(activeActivity)) {
                            ProfileFragment pf = (ProfileFragment)
                                    fragmentManager.getFragments().get(
                                            fragmentManager.getFragments().size() - 1);
                            showFragment(ChatFragment.FACTORY.newInstance(pf.getSearchModel()));
                            updateToolbarState(ToolbarMode.CHAT, "", null);
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case TITLE_WITH_POST_BUTTON:
                postButton.setVisibility(View.VISIBLE);
                break;
            // SHOW_SEARCH reveals the data-bound search bar, title, icon and clear button.
            case SHOW_SEARCH:
                binding.toolbar.searchBar.setVisibility(View.VISIBLE);
                binding.toolbar.searchTitle.setVisibility(View.VISIBLE);
                binding.toolbar.searchIcon.setVisibility(View.VISIBLE);
                binding.toolbar.searchClearButton.setVisibility(View.VISIBLE);
                break;
            // CHAT shows back, menu and chat title and hides the bottom bar; MESSAGING below only
            // hides the bottom bar.
            case CHAT:
                ProfileTitle.setVisibility(View.GONE);
                binding.toolbar.backButton.setVisibility(View.VISIBLE);
                binding.toolbar.chatMenuButton.setVisibility(View.VISIBLE);
                binding.toolbar.chatTitle.setVisibility(View.VISIBLE);
                binding.bottomNavigation.setVisibility(View.GONE);
                break;
            case MESSAGING:
                binding.bottomNavigation.setVisibility(View.GONE);
                break;
            // EVENTDETAIL looks up txtPostShare again and makes it the visible shared action text.
            case EVENTDETAIL:
                ProfileTitle.setText(title);
                showActionText(toolbar.findViewById(R.id.txtPostShare));
                break;
        }
    }

    /**
     * postValue hands the state to App.networkStatus observers on the main thread, whatever thread
     * delivers this callback; then the tabs are updated.
     */
    @Override
    public void onNetworkChanged(boolean isConnected) {
        App.networkStatus.postValue(isConnected);
        updateTabsForConnectivity();
    }

    /**
     * Puts a red badge with white text on the given tab position, and empty text clears it. It
     * resolves colors from activeActivity, so an instance must exist.
     */
    public static void showNavigationBadge(String text, int tabPosition) {
        com.aurelhubert.ahbottomnavigation.notification.AHNotification.Builder item = new com.aurelhubert.ahbottomnavigation.notification.AHNotification.Builder();
        item.setText(text);
        item.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activeActivity, R.color.red10));
        item.setTextColor(androidx.core.content.ContextCompat.getColor(activeActivity, R.color.white));

        com.aurelhubert.ahbottomnavigation.notification.AHNotification notification = item.build();
        getBottomNavigation().setNotification(notification, tabPosition);
    }

    public static void setPostButton(ImageView postButton) {
        MainActivity.postButton = postButton;
    }

    public void setProfileTitle(String title) {
        updateToolbarState(ToolbarMode.PROFILE_TITLE, title, null);
    }

    public void setSearchTitle(String title) {
        updateToolbarState(ToolbarMode.SEARCH, title, null);
    }

    public static void setSearchActive(boolean searchMode) {
        searchActiveFlag = searchMode;
    }

    /**
     * Compares the visible frame with the root view height to infer the keyboard. With a root 2000
     * px tall and a visible bottom at 1300 px, 700 > 2000 * 0.15 = 300, so the keyboard counts as
     * open. Only a change in state hides or shows navigation.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            View contentView = getContentView();
            contentView.getWindowVisibleDisplayFrame(r);

            int screenHeight = contentView.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            boolean isOpen = keypadHeight > screenHeight * 0.15;

            if (keyboardOpen != isOpen) {
                if (isOpen) {
                    hideNavigation();
                } else {
                    showNavigation();
                }
            }

            keyboardOpen = isOpen;
        }
    };
    /**
     * Last inferred keyboard state, false at first, so an initial layout with the keyboard closed
     * triggers nothing.
     */
    private boolean keyboardOpen;

    /**
     * Tells the current fragment about the keyboard state if it implements ToggleListener.
     */
    private void propagateKeyboardState(boolean isOpen) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ToggleListener) {
            ((ToggleListener) fragment).onStateChanged(isOpen);
        }
    }

    public void setTitleWithPostButton(String title) {
        updateToolbarState(ToolbarMode.TITLE_WITH_POST_BUTTON, title, null);
    }

    /**
     * Returns an empty string when the field has not been bound yet.
     */
    @Override
    public String getInputText() {
        return searchEditText != null ? searchEditText.getText().toString() : "";
    }

    public static void setFinishButton(TextView textView) {
        MainActivity.finishButton = textView;
    }

    public static void setHasNotifications(boolean hasNotifications) {
        hasNotificationsFlag = hasNotifications;
    }

    /**
     * Besides storing the view, it sets its text to the share string.
     */
    public static void setActionText(TextView textView) {
        actionText = textView;
        actionText.setText(R.string.share);
    }

    /**
     * Posts to the main-looper handler so static callers can update views from any thread.
     */
    private static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void setBottomNavigation(KsBottomNavigationView bottomNavigation) {
        MainActivity.bottomNavigation = bottomNavigation;
    }

    /**
     * Login-finished callback: closes the progress dialog and, with a saved intent and a session,
     * routes it or shows the agreement dialog first. Without either, only the dialog is closed.
     */
    @Override
    public void onStart2() {
        dismissLoading();
        if (pendingIntent != null && SessionData.getAuthentication() != null) {
            if (SessionData.getAuthentication().getAcceptedAgreements()) {
                handleIncomingIntent(pendingIntent);
            } else {
                showUserAgreement(pendingIntent);
            }
        }
    }

    /**
     * Three branches: text or image shares, deep links, and everything else treated as a push
     * notification.
     */
    private void handleIncomingIntent(final Intent intent) {
        try {
            String action = intent.getAction();
            String type = intent.getType();
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    handleSharedText(intent);
                } else if (type.startsWith("image/")) {
                    handleSharedImage(intent);
                }

            } else if (Intent.ACTION_VIEW.equals(action) || (intent.getData() != null && Objects.requireNonNull(intent.getData()).getAuthority() != null && Objects.requireNonNull(Objects.requireNonNull(intent.getData()).getAuthority()).contains(getString(R.string.deeplink_host)))) {
                // ACTION_VIEW, or any intent whose data authority contains the deep-link host
                // string, counts as a deep link; a view intent without data throws in
                // requireNonNull and reaches the catch.
                handleDeepLink(Objects.requireNonNull(intent.getData()));

            } else {

                // A push key or pending search mode clears the search flag and refreshes
                // notifications before routing.
                if (intent.getStringExtra("WORKPLACE_PUSH_KEY") != null || isSearchActive()) {
                    setSearchActive(false);
                    refreshNotificationsFragment(getCurrentFragment());
                }

                // A plain launch intent has no push key, so Integer.valueOf(null) throws
                // NumberFormatException and the catch below selects the news feed tab.
                final int pushType = Integer.valueOf(intent.getStringExtra("WORKPLACE_PUSH_KEY"));

                switch (NotificationType.fromId(pushType)) {
                    case NewMessage:
                        Bundle extras = intent.getExtras();
                        // NewMessage expects a Message parcelable under "RoomAndMessage" and opens
                        // the chat list at it; missing extras throw and reach the catch.
                        Message message = Objects.requireNonNull(extras).getParcelable("RoomAndMessage");
                        showFragment(MessagingListFragment.newInstanceForMessage(message));
                        updateToolbarState(ToolbarMode.MESSAGING, getString(R.string.chats), null);
                        break;

                    case InternalCommunicationMessage:
                        // The itemId extra must be numeric here; otherwise Integer.valueOf throws
                        // and the catch selects the news feed.
                        showFragment(NoticeDetailFragment.Companion.newInstance(Integer.valueOf(intent.getStringExtra("itemId"))));
                        break;

                    case RequestAcceptedByAdmin:
                        showFragment(EventDetailFragment.newInstanceById(intent.getStringExtra("itemId")));
                        break;

                    // Invitation and join-request pushes reload the notification list if it is
                    // showing, then select the Notifications tab.
                    case EventInvitation:
                    case GroupJoinRequest:
                    case GroupInvitation:
                        Fragment fragment = getCurrentFragment();
                        if (fragment instanceof NotificationFragment) {
                            ((NotificationFragment) fragment).loadNotifications();
                        }
                        getBottomNavigation().setCurrentItem(MainTab.Notifications.getId());
                        break;

                    // All post-related pushes open the post detail for the itemId extra.
                    case NewLikeForComment:
                    case MentionInComment:
                    case MentionInPost:
                    case NewPostToEvent:
                    case NewPostToGroup:
                    case NewLikeForPost:
                    case NewComment:
                    case NewProfilePost:
                        showFragment(PostDetailFragment.newInstance(intent.getStringExtra("itemId")));
                        break;

                    case Follow:
                    case EndorseMent:
                        showFragment(ProfileFragment.newInstanceById(intent.getStringExtra("itemId"), true));
                        break;

                    default:
                        getBottomNavigation().setCurrentItem(MainTab.Notifications.getId());
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure while routing is printed and the news feed tab is selected, so a
            // malformed intent never leaves the screen half-routed.
            e.printStackTrace();
            getBottomNavigation().setCurrentItem(MainTab.NewsFeed.getId());
        }
    }

    public void showFinishButton(String title, String action) {
        updateToolbarState(ToolbarMode.FINISH_BUTTON, title, action);
    }

    /**
     * Closes the progress dialog; InternetConnectionError shows the no-internet dialog and every
     * other code a generic error snackbar.
     */
    @Override
    public void onUserLoaded(ErrorCode errorCode) {
        dismissLoading();
        switch (errorCode) {
            case InternetConnectionError:
                Dialog dialog = AppUtils.buildNoInternetDialog(this);
                dialog.show();
                break;
            default:
                UiHelper.showSnackbar(this, getString(R.string.error), 1,
                        NoticeLevel.Error);
        }
    }

    /**
     * The listener hears the toolbar search field becoming empty.
     */
    public void setSearchListener(SearchTextListener searchListener) {
        this.searchListener = searchListener;
    }
}
