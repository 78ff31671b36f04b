/*
 * Builds the menu screen of navigation rows and handles sign-out. setupView runs a fixed order:
 * bindViews looks up every row and label, and setClickListeners attaches navigation listeners.
 * applyModuleVisibility then gives the rows of disabled modules empty listeners and hides them,
 * and applyGuestRestrictions disables the files row for guests. Reversing these steps would let
 * the real listeners win. The exit row asks for confirmation, then signOutByProvider picks a
 * sign-out route from two Hawk keys; the routes shown end in logout, which wipes stored
 * credentials, caches and session and restarts at the splash screen.
 */
package com.landario.workplace.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.ErrorCode;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.LoginMethod;
import com.landario.workplace.common.state.LoginStatus;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.ServiceResponseModel;
import com.landario.workplace.model.response.File.FileRequestModel;
import com.landario.workplace.model.response.File.FileResponseModel;
import com.landario.workplace.offline.communicationmessage.CommunicationMessageRepository;
import com.landario.workplace.offline.dao.ExchangeStore;
import com.landario.workplace.offline.cache.PostCache;
import com.landario.workplace.view.community.groups.GroupsFragment;
import com.landario.workplace.view.event.eventlist.EventListFragment;
import com.landario.workplace.view.login.SplashScreenActivity;
import com.landario.workplace.view.chat.PersonSearchFragment;
import com.landario.workplace.view.file.DocumentsFragment;
import com.landario.workplace.view.notice.noticelist.NoticeListFragment;
import com.landario.workplace.view.selfservice.SelfServiceListFragment;
import com.landario.workplace.view.settings.AboutFragment;
import com.landario.workplace.view.settings.SettingsFragment;

import app.api.WorkplaceApi;
import app.login.AuthManager;
import app.login.LoginCallback;
import net.rentarex.AppContextHolder;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import com.orhanobut.hawk.Hawk;

import java.util.List;

@Priority(R.layout.fragment_other)
public class MenuFragment extends LayoutFragment implements LoginCallback {

    private RelativeLayout announcesLayout;
    private RelativeLayout meetingRoomsLayout;
    private RelativeLayout groupsLayout;
    private RelativeLayout eventsLayout;
    private RelativeLayout pollsLayout;
    private RelativeLayout createPollLayout;
    private RelativeLayout myTasksLayout;
    private RelativeLayout assignedTasksLayout;
    private RelativeLayout createTaskLayout;
    private RelativeLayout blogsLayout;
    private RelativeLayout dictLayout;
    private RelativeLayout selfServiceLayout;
    private RelativeLayout exitLayout;
    private RelativeLayout wikiLayout;
    private RelativeLayout calendarLayout;
    private RelativeLayout settingsLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout filesLayout;
    private RelativeLayout usersLayout;

    private TextView announcesText;
    private TextView groupsText;
    private TextView blogsText;
    private TextView meetRoomsText;
    private TextView selfServiceText;
    private TextView dictText;
    private TextView myTasksText;
    private TextView tasksCreatedText;
    private TextView createTaskText;
    private TextView pollsText;
    private TextView createPollText;
    private TextView eventsText;
    private TextView calendarText;
    private TextView usersText;
    private TextView fileNewText;

    /**
     * Shared do-nothing listener that applyGuestRestrictions uses so the files row ignores taps.
     */
    private final View.OnClickListener mClickListener = view -> {
    };

    public static MenuFragment newInstance() {

        return new MenuFragment();
    }

    /**
     * Checks the authentication and the boxed guest flag for null first, so a missing session or
     * flag counts as non-guest instead of failing on unboxing. This must run after
     * setClickListeners and applyModuleVisibility so that its listener is the last one set on the
     * files row.
     */
    private void applyGuestRestrictions() {
        // Guest users get a no-op listener on the files entry
        if (SessionData.getAuthentication() != null
                && SessionData.getAuthentication().getGuestUser() != null
                && SessionData.getAuthentication().getGuestUser()) {
            filesLayout.setOnClickListener(mClickListener);
        }
    }

    /**
     * Reads the enabled module names once. For each known module it either neutralises and hides
     * that module's rows or gives their labels the active color. Names are matched exactly and
     * case-sensitively. The wiki row is hidden whatever the list holds.
     */
    private void applyModuleVisibility() {
        List<String> modules = AppUtils.getEnabledModules(getContext());
        // Each disabled row first gets a fresh empty listener, so if it were made visible again a
        // tap would still do nothing.
        if (!modules.contains("Community")) {
            groupsLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(groupsLayout);
        } else {
            groupsText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        // "Meeting" is tested twice, here for the calendar row and below for the meeting-rooms
        // row, so both rows appear or disappear together.
        if (!modules.contains("Meeting")) {
            calendarLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(calendarLayout);
        } else {
            calendarText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        if (!modules.contains("Blog")) {
            blogsLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(blogsLayout);
        } else {
            blogsText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        if (!modules.contains("InternalCommunication")) {
            announcesLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(announcesLayout);
        } else {
            announcesText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        if (!modules.contains("Meeting")) {
            meetingRoomsLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(meetingRoomsLayout);
        } else {
            meetRoomsText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        if (!modules.contains("SelfService")) {
            selfServiceLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(selfServiceLayout);
        } else {
            selfServiceText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        if (!modules.contains("Dict")) {
            dictLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(dictLayout);
        } else {
            dictText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        // One module controls three rows: either all three are disabled and hidden, or all three
        // labels get the active color.
        if (!modules.contains("TaskManagement")) {
            assignedTasksLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            createTaskLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            myTasksLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });

            hideView(assignedTasksLayout);
            hideView(createTaskLayout);
            hideView(myTasksLayout);
        } else {
            myTasksText.setTextColor(getResources().getColor(R.color.text_color_4));
            tasksCreatedText.setTextColor(getResources().getColor(R.color.text_color_4));
            createTaskText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        if (!modules.contains("Poll")) {
            pollsLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            createPollLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(pollsLayout);
            hideView(createPollLayout);
            // Only this disabled branch also recolors its labels, using the border color instead
            // of leaving them as they were.
            pollsText.setTextColor(getResources().getColor(R.color.workplace_border));
            createPollText.setTextColor(getResources().getColor(R.color.workplace_border));
        } else {
            pollsText.setTextColor(getResources().getColor(R.color.text_color_4));
            createPollText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        if (!modules.contains("Event")) {
            eventsLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(eventsLayout);
        } else {
            eventsText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        if (!modules.contains("FileSharing")) {
            // With FileSharing enabled the files row stays visible, but applyGuestRestrictions can
            // still replace its listener for guests.
            filesLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(filesLayout);
        } else {
            fileNewText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        if (!modules.contains("Contacts")) {
            usersLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            hideView(usersLayout);
        } else {
            usersText.setTextColor(getResources().getColor(R.color.text_color_4));
        }
        hideView(wikiLayout);
    }

    /**
     * Resets each stored session value: strings become empty, the two flags become false, the
     * login type becomes the NotLoggedIn id and the answer limit becomes 5. Each write uses its
     * own editor and commits asynchronously through apply. The method then drops the in-memory
     * authentication, empties the three local stores, cancels notifications and restarts at the
     * splash screen.
     */
    private void logout() {
        Context context = getContext();
        AppPreferences.Companion.getSharedPreferences(context).edit().putString(AppPreferences.Companion.getSessionKeyPref(), "").apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putString(AppPreferences.Companion.getAuthKeyPref(), "").apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putString(AppPreferences.Companion.getCredentialPref(), "").apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putString(AppPreferences.Companion.getUserFullNamePref(), "").apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putString(AppPreferences.Companion.getCompanyNamePref(), "").apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putString(AppPreferences.Companion.getUserMailPref(), "").apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putString(AppPreferences.Companion.getSsoUrlPref(), "").apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putBoolean(AppPreferences.Companion.getIsDefaultUserPref(), false).apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putString(AppPreferences.Companion.getTokenPref(), "").apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putString(AppPreferences.Companion.getCurrentUserSmtpPref(), "").apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putString(AppPreferences.Companion.getCompanyModulesPref(), "").apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putBoolean(AppPreferences.Companion.getCheckBluetoothPref(), false).apply();

        AppPreferences.Companion.getSharedPreferences(context).edit().putInt(AppPreferences.Companion.getLoginTypePref(), LoginMethod.NotLoggedIn.getId()).apply();
        AppPreferences.Companion.getSharedPreferences(context).edit().putInt(AppPreferences.Companion.getMaxAnswerCountPref(), 5).apply();

        // With authentication null, applyGuestRestrictions treats any later menu as a non-guest
        // one.
        SessionData.setAuthentication(null);

        CommunicationMessageRepository repository = new CommunicationMessageRepository();
        repository.clear();

        ExchangeStore exchangeStore = new ExchangeStore();
        exchangeStore.clear();

        PostCache postCache = new PostCache();
        postCache.clear();

        // Notifications are only cancelled on API level 23 (M) and above; on older devices they
        // remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils.cancelAllNotifications(getActivity());
        }

        Intent splashIntent = new Intent(getActivity(), SplashScreenActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so Back
        // cannot return to the signed-in screens.
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(splashIntent);
    }

    /**
     * Nine rows get listeners here. The polls, tasks, calendar, meeting-rooms, blogs, dict and
     * wiki rows get none in this method.
     */
    private void setClickListeners() {
        announcesLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFragment(NoticeListFragment.Companion.newInstance());
            }
        });
        groupsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFragment(GroupsFragment.Companion.newInstance());
            }
        });
        eventsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFragment(EventListFragment.Companion.newInstance());
            }
        });
        selfServiceLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFragment(SelfServiceListFragment.newInstance());
            }
        });
        usersLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFragment(new PersonSearchFragment());
            }
        });
        filesLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Both arguments are null and are cast only to choose among the newInstance
                // overloads.
                showFragment(DocumentsFragment.newInstance((FileResponseModel) null, (FileRequestModel) null));
            }
        });
        aboutLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFragment(AboutFragment.newInstance());
            }
        });
        exitLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MenuFragment.this.getContext());
                builder.setMessage(R.string.are_u_sure_exit);
                // Only the positive button signs out; the negative button just dismisses the
                // dialog.
                builder.setPositiveButton(R.string.k_yap, (dialogInterface, i) -> signOutByProvider());
                builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
                builder.create().show();
            }
        });
        settingsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFragment(SettingsFragment.newInstance());
            }
        });
    }

    /**
     * When both keys are null, neither alternative login is recorded. The server logout request is
     * then sent with the stored SSO URL (empty if unset), and local logout runs as well.
     */
    private void signOutByProvider() {
        if (Hawk.get("fb") == null && Hawk.get("basbug") == null) {

            WorkplaceApi accountServiceClient = new WorkplaceApi();

            accountServiceClient.logout(AppPreferences.Companion.getSharedPreferences(AppContextHolder.getContext()).getString(AppPreferences.Companion.getSsoUrlPref(), ""), new TypedResponseHandler<ServiceResponseModel, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<ServiceResponseModel> response) {

                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> errorResponseModel) {

                }
            });

            // Both response handlers are empty, so the local logout does not depend on how the
            // request turns out.
            logout();
            return;
        }

        // The stored value must equal the login marker exactly. A key holding a logout marker or
        // any other value falls through to the same server logout as the null case.
        if (LoginStatus.Fenerbahce_login.getValue().equals(Hawk.get("fb"))) {
            signOutGoogle();
        } else if (LoginStatus.Basbug_login.getValue().equals(Hawk.get("basbug"))) {
            // This path does not call logout itself. onCancel below is the callback in this class
            // that records the basbug logout and calls logout.
            signOutBasbug();
        } else {
            WorkplaceApi accountServiceClient = new WorkplaceApi();

            accountServiceClient.logout(AppPreferences.Companion.getSharedPreferences(AppContextHolder.getContext()).getString(AppPreferences.Companion.getSsoUrlPref(), ""), new TypedResponseHandler<ServiceResponseModel, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<ServiceResponseModel> response) {

                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> errorResponseModel) {

                }
            });

            logout();
        }
    }

    private void signOutGoogle() {
        // Builds default sign-in options requesting an ID token and e-mail, then gets a client
        // from them to sign the Google account out.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_sign_key))
                .requestEmail()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);

        // The completion listener runs whether the sign-out succeeded or failed, so the local
        // logout happens either way. Passing the activity scopes the listener to that activity's
        // lifecycle.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(getActivity(), task -> {
                    // Writing the logout marker makes later signOutByProvider calls skip this
                    // branch.
                    Hawk.put("fb", LoginStatus.Fenerbahce_logout.getValue());
                    Hawk.put("fb_mail", "");
                    logout();
                });
    }

    private void signOutBasbug() {
        // AuthManager receives this fragment as its LoginCallback, so its results arrive in the
        // callback methods at the end of this class.
        AuthManager authManager = new AuthManager(getActivity(), this);
        authManager.resetMsalAccount();
    }

    /**
     * Casts the host to MainActivity, so this fragment only works inside that activity.
     */
    @Override
    public void reloadContent() {
        ((MainActivity) getActivity()).setOtherTitle(
                getResources().getString(R.string.menu));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViews(View view) {
        // Every lookup is cast without a null check, so the layout must contain each of these ids;
        // a missing one only fails later, when that field is used.
        announcesLayout = (RelativeLayout) view.findViewById(R.id.rltvAnnounces);
        meetingRoomsLayout = (RelativeLayout) view.findViewById(R.id.rltvMeetingRooms);
        groupsLayout = (RelativeLayout) view.findViewById(R.id.rltvGroups);
        eventsLayout = (RelativeLayout) view.findViewById(R.id.rltvEvents);
        pollsLayout = (RelativeLayout) view.findViewById(R.id.rltvPolls);
        createPollLayout = (RelativeLayout) view.findViewById(R.id.rltvCreateNewPoll);
        myTasksLayout = (RelativeLayout) view.findViewById(R.id.rltvMyTasks);
        assignedTasksLayout = (RelativeLayout) view.findViewById(R.id.rltvTasksAssignedToMe);
        createTaskLayout = (RelativeLayout) view.findViewById(R.id.rltvCreateNewTask);
        blogsLayout = (RelativeLayout) view.findViewById(R.id.rltvBlogs);
        dictLayout = (RelativeLayout) view.findViewById(R.id.rltvDict);
        wikiLayout = (RelativeLayout) view.findViewById(R.id.rltvWiki);
        selfServiceLayout = (RelativeLayout) view.findViewById(R.id.rltvSelfService);
        exitLayout = (RelativeLayout) view.findViewById(R.id.rltvExit);
        calendarLayout = (RelativeLayout) view.findViewById(R.id.rltvCalendar);
        settingsLayout = (RelativeLayout) view.findViewById(R.id.rltvSettings);
        aboutLayout = (RelativeLayout) view.findViewById(R.id.rltvAbout);
        filesLayout = (RelativeLayout) view.findViewById(R.id.rltvFiles);
        usersLayout = (RelativeLayout) view.findViewById(R.id.rltvUsers);
        announcesText = (TextView) view.findViewById(R.id.txtAnnounces);
        groupsText = (TextView) view.findViewById(R.id.txtGroups);
        blogsText = (TextView) view.findViewById(R.id.txtBlogs);
        meetRoomsText = (TextView) view.findViewById(R.id.txtMeetRooms);
        selfServiceText = (TextView) view.findViewById(R.id.txtSelfService);
        dictText = (TextView) view.findViewById(R.id.txtDict);
        myTasksText = (TextView) view.findViewById(R.id.txtMyTasks);
        tasksCreatedText = (TextView) view.findViewById(R.id.txtTasksICreated);
        createTaskText = (TextView) view.findViewById(R.id.txtCreateNewTask);
        pollsText = (TextView) view.findViewById(R.id.txtPolls);
        createPollText = (TextView) view.findViewById(R.id.txtCreateNewPoll);
        eventsText = (TextView) view.findViewById(R.id.txtEvents);
        calendarText = (TextView) view.findViewById(R.id.txtCalendar);
        usersText = (TextView) view.findViewById(R.id.txtUsers);
        fileNewText = (TextView) view.findViewById(R.id.txtFileNew);
        // The polls row is hidden as soon as it is bound. applyModuleVisibility only recolors its
        // label when Poll is enabled and never makes the row visible again.
        pollsLayout.setVisibility(View.GONE);
    }

    /**
     * Ends with reloadContent, so the title is set each time the view is built.
     */
    @Override
    public void setupView(View initialView) {
        bindViews(initialView);
        setClickListeners();
        applyModuleVisibility();
        applyGuestRestrictions();
        reloadContent();
    }

    private void hideView(View v){
        v.setVisibility(View.GONE);
    }

    @Override
    public void onUserLoaded(ErrorCode errorCode) {

    }

    /**
     * Marks the basbug login as logged out and clears its stored mail before the shared logout,
     * the same steps the Google path takes.
     */
    @Override
    public void onCancel() {
        Hawk.put("basbug", LoginStatus.Basbug_logout.getValue());
        Hawk.put("basbug_mail", "");
        logout();
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public String getScreenName() {
        return "Menu";
    }
}
