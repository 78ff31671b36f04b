/*
 * Provides a person search screen with an autocomplete box and a result list. When the view is
 * created it lists locally stored picks from ExchangeStore, newest id first. Each text change goes
 * to a debouncer together with this fragment. saveValue runs a photo-contact search and adds a
 * final "more results" row; tapping that row runs searchRemote against the contact directory with
 * the text watcher detached. Picking a person stores the pick in SessionData and opens a
 * ProfileFragment. Picks from local history or the photo search are also written back to the
 * history, with duplicates removed and the size held down.
 */
package com.landario.workplace.view.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.landario.shared.common.other.CustomAutoCompleteTextView;
import com.landario.workplace.R;
import com.landario.workplace.common.PrefsAccessor;
import com.landario.workplace.common.SearchDebouncer;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Exchange.ExchangeModel;
import com.landario.workplace.offline.dao.ExchangeStore;
import com.landario.workplace.view.MainActivity;
import com.wang.avi.AVLoadingIndicatorView;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.adapter.ExchangeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@link LayoutFragment} subclass.
 */
@Priority(R.layout.fragment_person_search)
public class PersonSearchFragment extends LayoutFragment implements PrefsAccessor {
    private CustomAutoCompleteTextView searchInput;
    private AVLoadingIndicatorView loadingIndicator;
    private ImageButton clearButton;
    private ListView resultsList;
    /**
     * Passed to the debouncer with every text change; set through the setLoading(boolean)
     * overload.
     */
    private boolean autoSearch = false;
    private String query = "";
    private final SearchDebouncer debouncer = new SearchDebouncer();
    private Activity hostActivity;
    private ExchangeModel selectedExchange;
    /**
     * The local history as last read by showLocalResults, sorted by descending numeric id;
     * saveSelection reads index 0 as the newest entry.
     */
    private List<ExchangeModel> exchanges;
    /**
     * True from the start of searchRemote until one of its callbacks runs; while true, saveValue
     * starts no photo search.
     */
    private Boolean loading = false;
    private ExchangeStore offlineStore;
    /**
     * Created in onViewCreated and detached and re-attached around the "more results" flow.
     */
    private TextWatcher textWatcher;

    /**
     * Deletes every stored history entry whose email equals the selected one, so that re-saving
     * the selection leaves a single entry for that person. An entry without an email matches none.
     */
    private void removeOfflineDuplicates() {
        for (ExchangeModel exchange : exchanges) {
            if (exchange.getEmail() != null && exchange.getEmail().equals(selectedExchange.getEmail())) {
                // Only the store is changed; the in-memory exchanges list still holds these
                // entries, so saveSelection still counts them when it picks the next id.
                this.offlineStore.deleteById(exchange.getId());
            }
        }
    }

    /**
     * Runs after saveSelection's insert. Example: 10 stored entries plus one new pick make 11, so
     * the first entry getAll returns is deleted and 10 remain. If a duplicate was removed first, 9
     * plus 1 makes 10 and nothing is deleted.
     */
    private void trimOfflineHistory() {
        if (offlineStore.getAll().size() == 11) {
            offlineStore.deleteById(offlineStore.getAll().get(0).getId());
        }
    }

    /**
     * Rebuilds the list from the store and makes it the current result set, replacing any search
     * results. With an empty store, the list view and its click listener are left as they were.
     */
    private void showLocalResults() {
        exchanges = offlineStore.getAll();
        // we make it order desc on id
        Collections.sort(exchanges, (user1, user2) -> Integer.valueOf(user2.getId()).compareTo(Integer.valueOf(user1.getId())));
        if (exchanges.size() > 0) {
            String[] values = new String[exchanges.size()];
            for (int i = 0; i < exchanges.size(); i++) {
                values[i] = exchanges.get(i).getDisplayName().toUpperCase();
                if (exchanges.get(i).getEmail() != null) {
                    values[i] = values[i] + "-" + exchanges.get(i).getEmail();
                }
            }
            // This is the only adapter built with five arguments; the two search paths use the
            // four-argument form.
            ExchangeAdapter adapter = new ExchangeAdapter(
                    getContext(),
                    R.layout.item_detailed_person_search_list,
                    exchanges,
                    false,
                    true
            );
            resultsList.setAdapter(adapter);
            // Only if top fragment is PersonSearchFragment,show dropdown
            final FragmentManager fragmentManager = ((FragmentActivity) hostActivity).getSupportFragmentManager();
            final androidx.fragment.app.Fragment contentFragment = fragmentManager.findFragmentById(R.id.content_main);
            if (contentFragment instanceof PersonSearchFragment) {
                searchInput.showDropDown();
            }
            adapter.notifyDataSetChanged();
            // Positions map straight into exchanges, which matches the adapter because the same
            // sorted list was handed to it.
            resultsList.setOnItemClickListener((parent, v, position, id) -> {
                selectedExchange = new ExchangeModel();
                selectedExchange = exchanges.get(position);
                SessionData.setExchange(selectedExchange);
                hideKeyboard();
                ProfileFragment fragment;
                // A pick with a community user id opens that user's profile. Otherwise a profile
                // is opened with a null id and false.
                if (!AppUtils.isNullOrEmpty(selectedExchange.getCommunityUserId())) {
                    fragment = (ProfileFragment) ProfileFragment.newInstanceById(selectedExchange.getCommunityUserId(), true);
                } else {
                    fragment = (ProfileFragment) ProfileFragment.newInstanceById(null, false);
                }
                setLoading(loadingIndicator, false);
                showFragment(fragment);
                // The order matters: duplicates by email are removed first, then the pick is
                // stored under a fresh id, then the history is cut back if it reached 11.
                removeOfflineDuplicates();
                saveSelection();
                trimOfflineHistory();
            });
        }
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboard(hostActivity);
    }

    private void saveSelection() {
        int exchangeId = 0;
        // Example: if the sorted history starts with id 7, the pick is stored as "8". With no
        // history loaded it is stored as "0". The pick object itself gets the new id.
        if (exchanges != null && exchanges.size() > 0) {
            //We choose last added Id
            exchangeId = Integer.valueOf(exchanges.get(0).getId()) + 1;
            selectedExchange.setId(exchangeId + "");
        } else {
            selectedExchange.setId(exchangeId + "");
        }
        offlineStore.insert(selectedExchange);
    }

    /**
     * Casts the host to MainActivity, so this fragment must be hosted there.
     */
    @Override
    public void reloadContent() {
        ((MainActivity) hostActivity).setOtherTitle(getResources().getString(R.string.persons));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs after setupView has bound the views, which the steps below use.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hostActivity = getActivity();
        // The store must exist before showLocalResults reads it.
        offlineStore = new ExchangeStore();
        showLocalResults();
        // Only the GO action is consumed, by hiding the keyboard. Other editor actions fall
        // through to default handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean  handled = false;
            if (actionId == EditorInfo.IME_ACTION_GO) {
                AppUtils.hideKeyboard(hostActivity);
                handled = true;
            }
            return handled;
        });

        // Clears the list, the box, the pick and the session's stored exchange, then shows the
        // clear button's hidden state.
        clearButton.setOnClickListener(v -> {
            resultsList.setAdapter(null);
            hideKeyboard();
            searchInput.setText("");
            selectedExchange = null;
            SessionData.setExchange(null);
            clearButton.setVisibility(View.GONE);
            // The listener reads textWatcher at click time, so it sees the watcher even though the
            // watcher is assigned after this listener is set. It is added only after the text is
            // cleared, so if the watcher was detached, clearing does not reload local results.
            searchInput.addTextChangedListener(textWatcher);
        });
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke is passed on with a 1500 delay value and this fragment as the
                // PrefsAccessor target.
                debouncer.scheduleSearch(s, 1500, autoSearch, PersonSearchFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied box shows the local history again in place of search results.
                if (editable.length() == 0) {
                    showLocalResults();
                }
            }
        };
        searchInput.addTextChangedListener(textWatcher);
        reloadContent();
    }


    /**
     * The second-stage directory search, started only from the "more results" row. Picks made here
     * open a profile but are not written to the local history.
     */
    private void searchRemote(String text) {
        // Setting this blocks saveValue from starting a photo search until a callback clears it.
        loading = true;
        setLoading(loadingIndicator, loading);
        final WorkplaceApi workplaceApi = new WorkplaceApi();

        workplaceApi.searchContactOnEws(text, new TypedResponseHandler<List<ExchangeModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<ExchangeModel>> response) {
                // Cleared before the activity check, so a fragment that is already detached does
                // not stay blocked.
                loading = false;
                // Without an activity the views and string resources cannot be used, so the
                // callback stops here.
                if (getActivity() == null || getActivity().getResources() == null) {
                    return;
                }
                setLoading(loadingIndicator, loading);
                List<ExchangeModel> users = response.getModel();
                if (users.size() > 0) {
                    String[] values = new String[users.size()];
                    for (int i = 0; i < users.size(); i++) {
                        values[i] = users.get(i).getDisplayName().toUpperCase();
                        if (users.get(i).getEmail() != null) {
                            values[i] = values[i] + "-" + users.get(i).getEmail();
                        }
                    }
                    ExchangeAdapter adapter = new ExchangeAdapter(hostActivity, R.layout.item_detailed_person_search_list, users, true);
                    resultsList.setAdapter(adapter);
                    // Each outcome, including the empty result and the error case, re-attaches the
                    // watcher that the "more results" click removed.
                    searchInput.addTextChangedListener(textWatcher);
                    // Only if top fragment is PersonSearchFragment,show dropdown
                    final FragmentManager fragmentManager = ((FragmentActivity) hostActivity).getSupportFragmentManager();
                    final androidx.fragment.app.Fragment contentFragment = fragmentManager.findFragmentById(R.id.content_main);
                    if (contentFragment instanceof PersonSearchFragment) {
                        searchInput.showDropDown();
                    }
                } else {
                    searchInput.addTextChangedListener(textWatcher);
                    UiHelper.showSnackbarWithLevel(hostActivity, getString(R.string.person_not_found), 1, NoticeLevel.Error);
                }
                // The listener is set even when no users came back; the size check inside keeps an
                // empty list from being indexed.
                resultsList.setOnItemClickListener((parent, v, position, id) -> {
                    selectedExchange = new ExchangeModel();
                    if (users != null && users.size() > 0) {
                        selectedExchange = users.get(position);
                        SessionData.setExchange(selectedExchange);
                        // Shows the picked name in the box. The watcher is attached again by now,
                        // so this also schedules a debounced search.
                        searchInput.setText(users.get(position).getDisplayName());
                        hideKeyboard();
                        searchInput.dismissDropDown();
                        ProfileFragment fragment;
                        if (!AppUtils.isNullOrEmpty(selectedExchange.getCommunityUserId())) {
                            fragment = (ProfileFragment) ProfileFragment.newInstanceById(selectedExchange.getCommunityUserId(), true);
                        } else {
                            fragment = (ProfileFragment) ProfileFragment.newInstanceById(null, false);
                        }
                        setLoading(loadingIndicator, false);
                        showFragment(fragment);
                    }
                });
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                loading = false;
                if (getActivity() == null || getActivity().getResources() == null) {
                    return;
                }
                setLoading(loadingIndicator, loading);
                searchInput.addTextChangedListener(textWatcher);
                UiHelper.showSnackbarWithLevel(hostActivity, getString(R.string.exchangelistonerror), 1, NoticeLevel.Error);
            }
        });
    }

    /**
     * The token is the query string, held only in this field.
     */
    @Override
    public void setToken(String value) {
        this.query = value;
    }

    @Override
    public String getToken() {
        return query;
    }

    /**
     * The PrefsAccessor entry point that runs the first-stage photo-contact search.
     */
    @Override
    public void saveValue(String value) {
        if (value != null) {
            // A null, empty or single-space value is ignored. Other whitespace strings still
            // search.
            if ((value.equals("")) || value.equals(" ")) {
                return;
            }
            // Skipped while a directory search is pending, so its results are not overwritten.
            if (!loading) {
                setLoading(loadingIndicator, true);
                WorkplaceApi workplaceApi = new WorkplaceApi();
                workplaceApi.searchContactPhotos(value, new TypedResponseHandler<List<ExchangeModel>, ServiceErrorModel>() {

                    @Override
                    public void onResponse(ApiResponse<List<ExchangeModel>> response) {
                        if (getActivity() == null || getActivity().getResources() == null) {
                            return;
                        }
                        setLoading(loadingIndicator, false);
                        // Copies the response so the sentinel row can be appended without changing
                        // the response model.
                        List<ExchangeModel> filteredList = new ArrayList<>();
                        filteredList.addAll(response.getModel());
                        if (filteredList.size() > 0) {
                            String[] values = new String[filteredList.size()];
                            for (int i = 0; i < filteredList.size(); i++) {
                                values[i] = filteredList.get(i).getDisplayName().toUpperCase();
                                if (filteredList.get(i).getEmail() != null) {
                                    values[i] = values[i] + "-" + filteredList.get(i).getEmail();
                                }
                            }
                            // A sentinel row holding only the "more results" label and a null
                            // company is added in both branches, so the list always offers the
                            // directory search.
                            ExchangeModel personSearchEx = new ExchangeModel();
                            personSearchEx.setDisplayName(getString(R.string.get_more_result));
                            personSearchEx.setCompany(null);
                            filteredList.add(personSearchEx);
                            ArrayAdapter<ExchangeModel> adapter = new ExchangeAdapter(getContext(), R.layout.item_detailed_person_search_list, filteredList, false);
                            resultsList.setAdapter(adapter);
                            // Only if top fragment is PersonSearchFragment
                            final FragmentManager fragmentManager = ((FragmentActivity) hostActivity).getSupportFragmentManager();
                            final androidx.fragment.app.Fragment contentFragment = fragmentManager.findFragmentById(R.id.content_main);
                            if (contentFragment instanceof PersonSearchFragment) {
                                searchInput.showDropDown();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Even with no matches the dropdown still shows, holding only the
                            // sentinel row.
                            UiHelper.showSnackbarWithLevel(hostActivity, getString(R.string.person_not_found), 1, NoticeLevel.Error);
                            ExchangeModel personSearchEx = new ExchangeModel();
                            personSearchEx.setDisplayName(getString(R.string.get_more_result));
                            personSearchEx.setCompany(null);
                            filteredList.add(personSearchEx);
                            ArrayAdapter<ExchangeModel> adapter = new ExchangeAdapter(getContext(), R.layout.item_detailed_person_search_list, filteredList, false);
                            resultsList.setAdapter(adapter);
                            // Only if top fragment is PersonSearchFragment,show dropdown
                            final FragmentManager fragmentManager = ((FragmentActivity) hostActivity).getSupportFragmentManager();
                            final androidx.fragment.app.Fragment contentFragment = fragmentManager.findFragmentById(R.id.content_main);
                            if (contentFragment instanceof PersonSearchFragment) {
                                searchInput.showDropDown();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        resultsList.setOnItemClickListener((parent, v, position, id) -> {
                            // The sentinel is recognized by its display name alone, compared
                            // ignoring case with the same string resource.
                            if (filteredList.get(position).getDisplayName().equalsIgnoreCase(getString(R.string.get_more_result))) {
                                // Removing the watcher before writing the query back stops that
                                // setText from scheduling another photo search; the searchRemote
                                // callbacks attach it again.
                                searchInput.removeTextChangedListener(textWatcher);
                                searchRemote(value);
                                searchInput.setText(value);
                            } else {
                                selectedExchange = new ExchangeModel();
                                selectedExchange = filteredList.get(position);
                                SessionData.setExchange(selectedExchange);
                                searchInput.setText(filteredList.get(position).getDisplayName());
                                hideKeyboard();
                                searchInput.dismissDropDown();
                                ProfileFragment fragment;
                                if (!AppUtils.isNullOrEmpty(selectedExchange.getCommunityUserId())) {
                                    fragment = (ProfileFragment) ProfileFragment.newInstanceById(selectedExchange.getCommunityUserId(), true);
                                } else {
                                    fragment = (ProfileFragment) ProfileFragment.newInstanceById(null, false);
                                }
                                setLoading(loadingIndicator, false);
                                showFragment(fragment);
                                // Same history update as a pick from local results: remove
                                // duplicates by email, store with the next id, then cut back to
                                // 10.
                                removeOfflineDuplicates();
                                saveSelection();
                                trimOfflineHistory();
                            }
                        });

                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        if (getActivity() == null || getActivity().getResources() == null) {
                            return;
                        }
                        setLoading(loadingIndicator, false);
                        UiHelper.showSnackbarWithLevel(hostActivity, getString(R.string.exchangelistonerror), 1, NoticeLevel.Error);

                    }
                });
            }
        }
    }

    /**
     * Despite its name, this overload only sets the autoSearch flag given to the debouncer; the
     * two-argument setLoading drives the spinner.
     */
    @Override
    public void setLoading(boolean value) {
        this.autoSearch = value;
    }

    @Override
    public void setupView(View view) {
        // Returning true consumes every touch on the root view, so touches on empty areas are not
        // delivered to views beneath this fragment.
        view.setOnTouchListener((view1, motionEvent) -> true);
        searchInput = view.findViewById(R.id.etSearchInPersons);
        loadingIndicator =  view.findViewById(R.id.pbSearch);
        clearButton = view.findViewById(R.id.btnClear);
        resultsList = view.findViewById(R.id.lstUserSearchResults);
        ImageView lensImage = view.findViewById(R.id.imageViewLens);
        // Draws the lens icon above its siblings so the search box does not cover it.
        lensImage.bringToFront();
    }

    /**
     * A visible spinner hides the clear button and a hidden spinner shows it, so exactly one of
     * the two is shown. Calls made from network callbacks are moved onto the UI thread.
     */
    private void setLoading(final AVLoadingIndicatorView loadingIndicator, final Boolean status) {
        // Before onViewCreated sets hostActivity, calls do nothing.
        if (hostActivity != null) {
            hostActivity.runOnUiThread(() -> {
                if (status) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.GONE);
                } else {
                    loadingIndicator.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * A fixed label for this screen; no input changes it.
     */
    @Override
    public String getScreenName() {
        return "Search Contact List";
    }
}
