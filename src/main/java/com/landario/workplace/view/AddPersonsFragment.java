/*
 * Lets the user build a list of people to invite into a community group. The screen shows a
 * horizontal strip of current members above a vertical list of search results. On view creation it
 * loads the group's subscribers page by page, and typed text goes to a debouncer with this
 * fragment as its callback target. saveValue then runs either a user search or a contact-by-email
 * search, depending on exchangeMode. Tapping a result goes through bind, which prepends the pick
 * to the static member list and rebuilds the strip's adapter. The Done button sends every listed
 * id or email as one invite and pops the back stack. Because group, target, activity, recyclers,
 * adapters and picked lists are static, newInstance must set them before the view appears, and
 * every instance shares them.
 */
package com.landario.workplace.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landario.workplace.R;
import com.landario.workplace.app.App;
import com.landario.workplace.common.PrefsAccessor;
import com.landario.workplace.common.SearchDebouncer;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.markers.Marker;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Exchange.ExchangeModel;
import com.landario.workplace.model.response.community.CommunityGroupIdModel;
import com.landario.workplace.model.response.community.CommunityGroupInviteModel;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;
import com.landario.workplace.model.response.communityuser.SearchCommunityUserModel;
import com.landario.workplace.view.contacts.PersonDetailSubs.ProfileGroupsFragment;
import com.landario.workplace.view.event.eventdetail.EventDetailFragment;
import com.wang.avi.AVLoadingIndicatorView;

import app.api.WorkplaceApi;
import app.ui.listener.CompletionListener;
import app.ui.listener.EndlessScrollListener;
import app.ui.listener.ItemBinder;
import community.adapter.GroupMemberAdapter;
import community.adapter.UserSearchAdapter;
import exchange.adapter.ExchangeMemberAdapter;
import exchange.adapter.ExchangeSearchAdapter;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import java.util.ArrayList;
import java.util.List;

@Priority(R.layout.fragment_generic_add_persons)
public class AddPersonsFragment extends LayoutFragment implements PrefsAccessor, Marker, ItemBinder {
    /**
     * Adapters, recyclers, layout managers, the host activity and the picked lists are static so
     * that the static helpers addGroupMember and addExchangeMember can reach them without an
     * instance; the lint warning about views held in static fields is suppressed for each.
     */
    @SuppressLint("StaticFieldLeak")
    private static ExchangeMemberAdapter exchangeMemberAdapter;
    @SuppressLint("StaticFieldLeak")
    private static UserSearchAdapter userSearchAdapter;
    @SuppressLint("StaticFieldLeak")
    private static GroupMemberAdapter groupMemberAdapter;
    @SuppressLint("StaticFieldLeak")
    private static RecyclerView addedPersonsRecycler;
    @SuppressLint("StaticFieldLeak")
    private static RecyclerView searchResultsRecycler;
    /**
     * Screen that opened this one; the Done handler chooses its follow-up by checking this
     * object's type.
     */
    private static Fragment targetFragment;
    /**
     * Group whose id every subscriber load, adapter and invite request uses; set by newInstance.
     */
    private static CommunityGroupModel communityGroup;
    /**
     * Members shown in the strip and later submitted; each new pick rebuilds it as a fresh list
     * with the pick at index 0.
     */
    private static List<CommunityGroupUserModel> addedUsers;
    @SuppressLint("StaticFieldLeak")
    private static FragmentActivity hostActivity;
    /**
     * Shared by the member strip and by the endless-scroll listener, which casts it to
     * LinearLayoutManager.
     */
    private static RecyclerView.LayoutManager horizontalLayoutManager;
    private static RecyclerView.LayoutManager verticalLayoutManager;
    /**
     * Contacts picked in exchange mode, kept free of duplicate emails by containsExchange.
     */
    private static List<ExchangeModel> addedExchanges;
    private CompletionListener completionListener;
    private Button doneButton;
    private EditText searchEditText;
    private AVLoadingIndicatorView addedLoading;
    private AVLoadingIndicatorView searchLoading;
    private Dialog progressDialog;
    private List<CommunityGroupUserModel> searchUserResults;
    private ImageButton clearButton;
    private FragmentManager fragmentManager;
    private ExchangeSearchAdapter exchangeSearchAdapter;
    /**
     * Passed to the debouncer on every keystroke and updated through setLoading.
     */
    private boolean loading = false;
    private String token = "";
    /**
     * Selects which search runs and which result adapter is used; resetAndLoad sets it back to
     * false.
     */
    private Boolean exchangeMode = false;
    private List<ExchangeModel> searchExchangeResults;
    private final SearchDebouncer searchDebouncer = new SearchDebouncer();
    /**
     * Subscriber paging start index; it grows by pageSize each time the strip reaches its end,
     * e.g. 0, 100, 200.
     */
    private int offset = 0;
    private int pageSize = 100;

    /**
     * Each edit is handed to the debouncer, and a box that becomes empty clears the current result
     * list at once.
     */
    private void setupSearchWatcher() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Hands every change to the debouncer with a delay of 1500, the current loading
                // flag and this fragment as its callback target.
                searchDebouncer.scheduleSearch(charSequence, 1500, loading, AddPersonsFragment.this);

                // An empty box clears results without waiting for a search; this also fires when
                // bind or the clear button set the text to empty.
                if (charSequence.length() == 0) {
                    if (exchangeMode) {
                        exchangeSearchAdapter.clearExchanges();
                    } else {
                        // The user adapter stays null until a search or the clear button creates
                        // it, hence the check.
                        if (userSearchAdapter != null) {
                            userSearchAdapter.clearUsers();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Starts over in user mode from the first page; onViewCreated calls it once.
     */
    private void resetAndLoad() {
        exchangeMode = false;
        offset = 0;
        loadAddedMembers();
    }

    /**
     * Requests one page of subscribers at the current offset; the offset 0 page builds the list,
     * the adapter and the endless-scroll listener, and later pages are appended to the existing
     * adapter.
     */
    private void loadAddedMembers() {
        CommunityGroupIdModel idModel = new CommunityGroupIdModel();
        idModel.setGroupId(communityGroup.getId());
        new WorkplaceApi().listGroupSubscribers(idModel, offset, pageSize,
                new TypedResponseHandler<List<CommunityGroupUserModel>, ServiceErrorModel>() {
                    @Override
                    public void onResponse(ApiResponse<List<CommunityGroupUserModel>> response) {
                        setLoadingVisible(addedLoading, false);

                        // Offset 0 means a fresh load, so list and adapter are replaced rather
                        // than extended.
                        if (offset == 0) {
                            addedUsers = new ArrayList<>();
                            addedUsers = response.getModel();

                            setLoadingVisible(addedLoading, false);
                            // The signed-in user is taken out so the strip lists only the other
                            // members.
                            addedUsers = removeCurrentUser(addedUsers);

                            // With members a new adapter over addedUsers is attached and shown;
                            // with none the strip is hidden.
                            if (addedUsers.size() > 0) {
                                groupMemberAdapter = new GroupMemberAdapter(communityGroup.getId(),
                                        addedUsers, getActivity());
                                getAddedPersonsRecycler().setLayoutManager(horizontalLayoutManager);
                                getAddedPersonsRecycler().setAdapter(groupMemberAdapter);
                                hostActivity.runOnUiThread(() -> getAddedPersonsRecycler().setVisibility(View.VISIBLE));
                            } else {
                                hostActivity.runOnUiThread(() -> getAddedPersonsRecycler().setVisibility(View.GONE));

                                // The no-members notice appears only while this fragment occupies
                                // the main content container, so a reply arriving after navigating
                                // away stays silent.
                                if (hostActivity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof AddPersonsFragment)
                                    UiHelper.showMessage(hostActivity, hostActivity.getString(R.string.this_community_has_no_member), 1, NoticeLevel.Information);
                            }

                            // Requests the next page when the strip is scrolled to its end.
                            EndlessScrollListener endlessScrollListener = new EndlessScrollListener((LinearLayoutManager) horizontalLayoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    // Skips loading while more items are present than pages
                                    // requested so far. Example: pageSize 100, offset 0,
                                    // totalItemsCount 100: 100 is not above 100, so offset becomes
                                    // 100 and the second page is requested.
                                    if (totalItemsCount > (pageSize + offset)) {
                                        return;
                                    }

                                    offset = offset + pageSize;
                                    loadAddedMembers();
                                }

                                @Override
                                public void onScrolled(RecyclerView rv, int dx, int dy) {
                                    super.onScrolled(rv, dx, dy);
                                }

                                @Override
                                public void onScrollStateChanged(RecyclerView rv, int newState) {
                                    super.onScrollStateChanged(rv, newState);
                                }
                            };

                            getAddedPersonsRecycler().addOnScrollListener(endlessScrollListener);
                        } else {
                            // Later pages reuse groupMemberAdapter, so a first page with members
                            // must already have created it; the signed-in user is removed from
                            // each page too.
                            GroupMemberAdapter adapterClone = groupMemberAdapter;
                            List<CommunityGroupUserModel> addedUserModel = response.getModel();
                            addedUserModel = removeCurrentUser(addedUserModel);
                            adapterClone.addMembers(addedUserModel);
                        }
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        // On failure the strip is hidden and a generic error notice is shown.
                        setLoadingVisible(addedLoading, false);
                        UiHelper.showMessage(hostActivity, hostActivity.getString(R.string.error), 1, NoticeLevel.Error);
                        getAddedPersonsRecycler().setVisibility(View.GONE);
                    }
                });
        // The spinner is switched on after the request is dispatched; both callbacks switch it
        // off.
        setLoadingVisible(addedLoading, true);
    }

    /**
     * Used by the static add helpers; null until setupView binds the view.
     */
    public static RecyclerView getAddedPersonsRecycler() {
        return addedPersonsRecycler;
    }

    /**
     * Builds both managers from the current context and needs the recyclers that setupView binds
     * first.
     */
    private void setupLayoutManagers() {
        horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        verticalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        getAddedPersonsRecycler().setLayoutManager(horizontalLayoutManager);
        searchResultsRecycler.setLayoutManager(verticalLayoutManager);
    }

    /**
     * Sends one invite listing every member in addedUsers, using each id or, when the id is empty,
     * the email address; a null or empty list sends nothing and just reports success.
     */
    private void submitMembers() {
        //List submit logic
        if (addedUsers != null && addedUsers.size() > 0) {
            // Copies and counts the members so the id array below matches the list size at this
            // moment.
            List<CommunityGroupUserModel> localAddedUsers = new ArrayList<>();
            int count = 0;

            for (int i = 0; i < addedUsers.size(); i++) {
                count++;
                localAddedUsers.add(addedUsers.get(i));
            }
            String[] ids = new String[count];

            for (int i = 0; i < count; i++) {
                // Example: a member with id u1 and one with no id but an email give ids {u1, that
                // email}.
                if (AppUtils.isNullOrEmpty(localAddedUsers.get(i).getId()))
                    ids[i] = localAddedUsers.get(i).getEmailAddress();
                else
                    ids[i] = localAddedUsers.get(i).getId();
            }

            CommunityGroupInviteModel communityGroupInviteModel = new CommunityGroupInviteModel();
            communityGroupInviteModel.setInvitedUserIds(ids);
            communityGroupInviteModel.setGroupId(communityGroup.getId());

            // The dialog stays up until one of the callbacks cancels it.
            progressDialog = UiHelper.showProgressDialog(getContext());
            new WorkplaceApi().inviteToCommunityGroup(communityGroupInviteModel,
                    new TypedResponseHandler<String, ServiceErrorModel>() {
                        @Override
                        public void onResponse(ApiResponse<String> response) {
                            // Any exception from cancelling the dialog or showing the notice is
                            // caught and printed so it does not leave the callback.
                            try {
                                progressDialog.cancel();
                                UiHelper.showMessage(hostActivity, hostActivity.getResources().getString(R.string.person_added_to_community), 1, NoticeLevel.Success);
                            } catch (Exception e) {
                                String message = e.getMessage();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ErrorModel<ServiceErrorModel> error) {
                            progressDialog.cancel();
                            UiHelper.showMessage(hostActivity, App.requireInstance().getString(R.string.error), 1, NoticeLevel.Error);
                        }
                    });
        } else {
            // Nothing to invite, so success is reported without a request.
            UiHelper.showMessage(hostActivity, App.requireInstance().getString(R.string.community_members_updated), 1, NoticeLevel.Success);
        }
    }

    private void setupClickListeners() {
        doneButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each known target stores the group in SessionData, submits and leaves this
                // screen; event detail and profile groups also call the completion listener. For
                // any other target type Done does nothing.
                if (targetFragment instanceof EventDetailFragment) {
                    SessionData.setCommunityGroup(communityGroup);
                    submitMembers();
                    // Leaves this screen right after the invite request has been started.
                    fragmentManager.popBackStackImmediate();
                    if (completionListener != null)
                        completionListener.onComplete();
                } else if (targetFragment instanceof BottomSheetDialogFragment) {
                    SessionData.setCommunityGroup(communityGroup);
                    submitMembers();

                    // A bottom sheet target gets no completion callback.
                    fragmentManager.popBackStackImmediate();
                } else if (targetFragment instanceof ProfileGroupsFragment) {
                    SessionData.setCommunityGroup(communityGroup);
                    submitMembers();
                    fragmentManager.popBackStackImmediate();
                    if (completionListener != null)
                        completionListener.onComplete();
                }
            }
        });

        clearButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Resets the result list to a new empty adapter for the current mode, wired back
                // to bind.
                clearButton.setVisibility(View.GONE);
                searchEditText.setText("");

                if (exchangeMode) {
                    searchExchangeResults = new ArrayList<>();
                    exchangeSearchAdapter = new ExchangeSearchAdapter(searchExchangeResults, hostActivity, AddPersonsFragment.this::bind);
                    searchResultsRecycler.setAdapter(exchangeSearchAdapter);
                } else {
                    searchUserResults = new ArrayList<>();
                    userSearchAdapter = new UserSearchAdapter(searchUserResults, hostActivity, AddPersonsFragment.this::bind);
                    searchResultsRecycler.setAdapter(userSearchAdapter);
                }
            }
        });
    }

    /**
     * Needs hostActivity and the views bound by setupView, and communityGroup from newInstance, to
     * be set before it runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // consume all touch events on the root view
        view.setOnTouchListener((v, event) -> true);

        // Done pops this screen through the activity's fragment manager.
        fragmentManager = hostActivity.getSupportFragmentManager();
        searchEditText.requestFocus();

        resetAndLoad();
        setupSearchWatcher();
        setupClickListeners();
        // Sets the activity title last; reloadContent needs the host to be MainActivity.
        reloadContent();
    }

    /**
     * Searches users by free text, fetching only the first 30 matches (skip 0), and replaces the
     * result list with them.
     */
    private void searchUsersByKey(String key) {
        SearchCommunityUserModel searchCommunityUserModel = new SearchCommunityUserModel();
        searchCommunityUserModel.setKey(key);
        searchCommunityUserModel.setSkipCount(0);
        searchCommunityUserModel.setMaxResultCount(30);

        new WorkplaceApi().searchCommunityUsers(searchCommunityUserModel, new TypedResponseHandler<List<CommunityGroupUserModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityGroupUserModel>> response) {
                // An empty result keeps the previous list on screen and shows a notice instead.
                if (response.getModel().size() > 0) {
                    setLoadingVisible(searchLoading, false);
                    searchUserResults = response.getModel();
                    // This fragment is the ItemBinder here, so a tapped result comes back through
                    // bind.
                    userSearchAdapter = new UserSearchAdapter(searchUserResults, getActivity(), AddPersonsFragment.this);
                    searchResultsRecycler.setLayoutManager(verticalLayoutManager);
                    searchResultsRecycler.setAdapter(userSearchAdapter);
                } else {
                    setLoadingVisible(searchLoading, false);
                    UiHelper.showMessage(hostActivity, hostActivity.getString(R.string.no_person_for_criteria), 1, NoticeLevel.Error);
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                setLoadingVisible(searchLoading, false);
                // On failure the clear button is brought back so the search can be reset.
                hostActivity.runOnUiThread(() -> clearButton.setVisibility(View.VISIBLE));
                UiHelper.showMessage(hostActivity, hostActivity.getString(R.string.error), 1, NoticeLevel.Error);
            }
        });
        // Spinner on and clear button hidden while the request is out.
        setLoadingVisible(searchLoading, true);
        hostActivity.runOnUiThread(() -> clearButton.setVisibility(View.GONE));
    }

    /**
     * Looks up contacts for the typed email and lists them below a first row made from the typed
     * text itself, so that address can be picked even when no contact matches.
     */
    private void searchExchangesByEmail(String email) {
        setLoadingVisible(searchLoading, true);
        hostActivity.runOnUiThread(() -> clearButton.setVisibility(View.GONE));

        new WorkplaceApi().searchContacts(email, true, new TypedResponseHandler<List<ExchangeModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<ExchangeModel>> response) {
                setLoadingVisible(searchLoading, false);
                hostActivity.runOnUiThread(() -> clearButton.setVisibility(View.VISIBLE));
                searchExchangeResults = new ArrayList<>();

                ExchangeModel customExchange = new ExchangeModel();
                // Example: typing ABC gives a first row whose email and display name are both abc.
                customExchange.setEmail(email.toLowerCase());
                customExchange.setDisplayName(email.toLowerCase());

                searchExchangeResults.add(customExchange);
                // Server matches follow the typed-text row; picking a second row with the same
                // email is refused by containsExchange.
                searchExchangeResults.addAll(response.getModel());
                searchResultsRecycler.setLayoutManager(verticalLayoutManager);
                exchangeSearchAdapter = new ExchangeSearchAdapter(searchExchangeResults, getActivity(), AddPersonsFragment.this::bind);
                searchResultsRecycler.setAdapter(exchangeSearchAdapter);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                setLoadingVisible(searchLoading, false);
                hostActivity.runOnUiThread(() -> clearButton.setVisibility(View.VISIBLE));
                UiHelper.showMessage(hostActivity, hostActivity.getString(R.string.error), 1, NoticeLevel.Error);
            }
        });
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * Routes a search key to the contact search in exchange mode and to the user search otherwise.
     */
    @Override
    public void saveValue(String key) {
        if (exchangeMode)
            searchExchangesByEmail(key);
        else {
            searchUsersByKey(key);
        }
    }

    /**
     * The cast needs the host activity to be MainActivity.
     */
    @Override
    public void reloadContent() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setOtherTitle(getResources().getString(R.string.search_person));
    }

    /**
     * Removes the first entry whose id equals the signed-in user's id, ignoring case, and returns
     * the same list. Every entry needs a non-null id, and an empty list comes back untouched.
     */
    private List<CommunityGroupUserModel> removeCurrentUser(List<CommunityGroupUserModel> addedUserModel) {
        int count = addedUserModel.size();
        CommunityGroupUserModel communityGroupUserModel = new CommunityGroupUserModel();

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (addedUserModel.get(i).getId().equalsIgnoreCase(SessionData.getAuthentication().getId())) {
                    communityGroupUserModel = addedUserModel.get(i);
                    break;
                }
            }
            addedUserModel.remove(communityGroupUserModel);
            return addedUserModel;
        } else {
            return addedUserModel;
        }
    }

    /**
     * Adds a picked contact to the front of the exchange list unless its email is already there,
     * then rebuilds the strip's adapter and scrolls to the start so the new entry is visible.
     */
    private static void addExchangeMember(Activity activity, ExchangeModel exchange) {
        if (addedExchanges == null)
            addedExchanges = new ArrayList<>();

        if (!containsExchange(exchange)) {
            // Builds a new list with the pick first and the older entries after it, e.g. [B, A]
            // plus C gives [C, B, A].
            List<ExchangeModel> tempModelList = addedExchanges;
            addedExchanges = new ArrayList<>();
            addedExchanges.add(exchange);
            addedExchanges.addAll(tempModelList);
            exchangeMemberAdapter = new ExchangeMemberAdapter(addedExchanges, activity);
            getAddedPersonsRecycler().setAdapter(exchangeMemberAdapter);
            horizontalLayoutManager.scrollToPosition(0);

            // Reveals the strip if an empty first load had hidden it.
            if (getAddedPersonsRecycler().getVisibility() == View.GONE) {
                hostActivity.runOnUiThread(() -> getAddedPersonsRecycler().setVisibility(View.VISIBLE));
            }
        } else {
            UiHelper.showMessage(activity, activity.getString(R.string.person_already_member), 1, NoticeLevel.Error);
        }
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Works like addExchangeMember for users, deduplicated by id instead of email, and flips the
     * picked model's pending-request flag before adding it.
     */
    private static void addGroupMember(Activity activity, CommunityGroupUserModel communityGroupUserModel) {
        if (addedUsers == null)
            addedUsers = new ArrayList<>();

        if (!containsMember(communityGroupUserModel)) {
            // A duplicate pick skips this branch, so its flag is left unchanged.
            communityGroupUserModel.setPendingRequest(!communityGroupUserModel.getPendingRequest());
            List<CommunityGroupUserModel> tempModelList = addedUsers;
            addedUsers = new ArrayList<>();
            addedUsers.add(communityGroupUserModel);
            addedUsers.addAll(tempModelList);
            // The adapter gets hostActivity rather than the activity argument.
            groupMemberAdapter = new GroupMemberAdapter(communityGroup.getId(), addedUsers, hostActivity);
            getAddedPersonsRecycler().setLayoutManager(horizontalLayoutManager);
            getAddedPersonsRecycler().setAdapter(groupMemberAdapter);
            horizontalLayoutManager.scrollToPosition(0);

            if (getAddedPersonsRecycler().getVisibility() == View.GONE) {
                hostActivity.runOnUiThread(() -> getAddedPersonsRecycler().setVisibility(View.VISIBLE));
            }
        } else {
            UiHelper.showMessage(activity, activity.getString(R.string.person_already_member), 1, NoticeLevel.Error);
        }
    }

    /**
     * Linear scan by email, ignoring case; addedExchanges must be non-null, which
     * addExchangeMember ensures, and the picked contact's email must be non-null.
     */
    private static boolean containsExchange(ExchangeModel communityGroupModel) {
        boolean success = false;
        for (ExchangeModel groupModel : addedExchanges) {
            if (communityGroupModel.getEmail().equalsIgnoreCase(groupModel.getEmail())) {
                success = true;
                break;
            }
        }
        return success;
    }

    /**
     * Linear scan by id, ignoring case; the picked user's id must be non-null, and addGroupMember
     * creates the list first.
     */
    private static boolean containsMember(CommunityGroupUserModel communityGroupUserModel) {
        boolean success = false;
        for (CommunityGroupUserModel groupModel : addedUsers) {
            if (communityGroupUserModel.getId().equalsIgnoreCase(groupModel.getId())) {
                success = true;
                break;
            }
        }
        return success;
    }

    /**
     * Stores target and group in static fields, so the latest call decides them for every
     * instance; it must run before the fragment's view is created.
     */
    public static AddPersonsFragment newInstance(Fragment fragment, CommunityGroupModel communityGroupModel) {
        AddPersonsFragment addPersonsFragment = new AddPersonsFragment();
        targetFragment = fragment;
        communityGroup = communityGroupModel;
        return addPersonsFragment;
    }

    public static void setAddedPersonsRecycler(RecyclerView addedPersonsRecycler) {
        AddPersonsFragment.addedPersonsRecycler = addedPersonsRecycler;
    }

    /**
     * Stores the host activity and binds the views, then creates the layout managers, which need
     * the recyclers bound first.
     */
    @Override
    public void setupView(View view) {
        hostActivity = getActivity();
        doneButton = view.findViewById(R.id.btnDone);
        searchEditText = view.findViewById(R.id.etSearch);
        setAddedPersonsRecycler(view.findViewById(R.id.rvAddedPersons));
        searchResultsRecycler = view.findViewById(R.id.rvSearchResults);
        addedLoading = view.findViewById(R.id.aviAddedPersons);
        searchLoading = view.findViewById(R.id.aviSearch);
        clearButton = view.findViewById(R.id.btnClearSearchText);

        setupLayoutManagers();
    }

    /**
     * Shows or hides a spinner through runOnUiThread so response callbacks can call it; does
     * nothing while hostActivity is null.
     */
    private void setLoadingVisible(AVLoadingIndicatorView avLoadingIndicatorView, Boolean visibility) {
        if (hostActivity == null) return;
        hostActivity.runOnUiThread(() -> {
            if (visibility)
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            else
                avLoadingIndicatorView.setVisibility(View.GONE);
        });
    }

    /**
     * Records the flag that the text watcher passes to the debouncer.
     */
    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Handles a tapped search result: clearing the box makes the watcher empty the result list,
     * then the item is added as a user or as a contact depending on which adapter sent it.
     */
    @Override
    public void bind(Object showingObject, RecyclerView.Adapter adapterType) {
        searchEditText.setText("");
        if (adapterType instanceof UserSearchAdapter) {
            CommunityGroupUserModel communityGroupUserModel = (CommunityGroupUserModel) showingObject;
            addGroupMember(getActivity(), communityGroupUserModel);
        } else if (adapterType instanceof ExchangeSearchAdapter) {
            ExchangeModel exchangeModel = (ExchangeModel) showingObject;
            addExchangeMember(getActivity(), exchangeModel);
        }
    }

    @Override
    public String getScreenName() {
        return "Add Person";
    }
}
