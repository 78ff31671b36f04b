/*
 * Lets the user share a file by email from a screen built on LayoutFragment. After a pause in
 * typing, text in the autocomplete field triggers a community-user search, and the results fill a
 * drop-down. Picking an entry with a valid address adds a removable chip to contactsGroup and a
 * record to selectedUsers, and these two are kept in step by email address. The share button sends
 * every selected address, the session's credentials and an expiry date to the share endpoint
 * behind a progress dialog, then closes two back-stack entries. onViewCreated relies on the views
 * that setupView finds already being bound, and handler, searchTask, selectedUsers and dialog are
 * shared between the listeners and the network callbacks.
 */
package com.landario.workplace.view.file;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.landario.shared.common.other.CustomAutoCompleteTextView;
import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.File.FileShareRequestModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;
import com.landario.workplace.model.response.communityuser.SearchCommunityUserModel;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

@Priority(R.layout.fragment_share_options_links)
public class ShareLinkFragment extends LayoutFragment {

    private TextView fileNameView;
    private TextView directLinkView;
    private CustomAutoCompleteTextView searchInput;
    private ChipGroup contactsGroup;
    private Button shareButton;
    private ImageButton clearButton;
    private ProgressBar progressBar;
    private SuggestionAdapter suggestionAdapter;
    private Dialog dialog;

    /**
     * The single pending debounced search, or null when none is queued; each keystroke cancels it
     * and may replace it.
     */
    private SearchTask searchTask;

    private String folderName;
    /**
     * Kept as the raw argument string: it is shown as-is in directLinkView and parsed with
     * Integer.valueOf when the expiry date is built.
     */
    private String expireDays;

    /**
     * Assigned at the end of onViewCreated; searchWatcher reads it on every text change.
     */
    private QueryValidator queryValidator;

    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only hides the clear button; showSuggestions makes it visible again when results
            // arrive.
            if (s.length() == 0) {
                clearButton.setVisibility(View.GONE);
            }

            // Debounce: cancel the pending search before scheduling a new one
            if (searchTask != null) {
                // removeCallbacks drops the queued run, and the cancelled flag makes any run that
                // still reaches the task do nothing.
                handler.removeCallbacks(searchTask);
                searchTask.cancel();
                searchTask = null;
            }

            String query = s.toString();
            // For example, "ab" schedules nothing. "abc" queues a search for 1500 ms later, and
            // typing "abcd" one second after that cancels it and restarts the wait, so only the
            // last query is searched.
            if (queryValidator.isLongEnough(query)) {
                searchTask = new SearchTask(ShareLinkFragment.this, query);
                handler.postDelayed(searchTask, 1500);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * fragment; both the debounced search and the delayed close run there.
     */
    private final Handler handler = new Handler();
    /**
     * Holds one entry per chip in contactsGroup, in selection order; the email address is the key
     * used for the chip tag, the duplicate check and removal.
     */
    private final List<CommunityGroupUserModel> selectedUsers = new ArrayList<>();

    /**
     * onViewCreated reads these arguments back under the same keys; expireDays must be null, empty
     * or an integer string for shareFile to parse it.
     */
    public static ShareLinkFragment newInstance(String fileName, String expireDays, String folderName) {
        Bundle bundle = new Bundle();
        bundle.putString("FILE_NAME", fileName);
        bundle.putString("FILE_FOLDER_NAME", folderName);
        bundle.putString("PARAM_EXPIRE_DAYS", expireDays);
        ShareLinkFragment fragment = new ShareLinkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null or empty is rejected; otherwise the whole string must match the platform's email
     * pattern.
     */
    private static boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    private void onShareResult(boolean succeed) {
        dismissDialog();
        // Back while sending already closed this screen: there is nothing left to notify or pop.
        if (!isAdded()) {
            return;
        }

        if (succeed) {
            showShareSucceeded();
        } else {
            showShareFailed();
        }

        // The one-second delay leaves the notice visible before both screens are popped.
        handler.postDelayed(this::closeFragments, 1000);
    }

    private void showShareSucceeded() {
        UiHelper.showNotice(activity, getString(R.string.share_succeed), 0, NoticeLevel.Success);
    }

    private void showShareFailed() {
        UiHelper.showNotice(activity, getString(R.string.share_failed), 0, NoticeLevel.Error);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Pops two entries at once: this screen and the entry beneath it.
     */
    private void closeFragments() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.popBackStackImmediate();
        fragmentManager.popBackStackImmediate();
    }

    private void showSuggestions(List<CommunityGroupUserModel> result) {
        // Results that arrive after another fragment has become the main one are dropped.
        if (isTopFragment(activity)) {
            // The adapter is built once and then reused, with its list swapped through
            // updateItems.
            if (suggestionAdapter == null) {
                this.suggestionAdapter = new SuggestionAdapter(activity, result);
            } else {
                suggestionAdapter.updateItems(result);
            }

            clearButton.setVisibility(View.VISIBLE);
            searchInput.setAdapter(suggestionAdapter);
            searchInput.showDropDown();
            // The listener is set again on each result, so position indexes the same list the
            // adapter is now showing.
            searchInput.setOnItemClickListener((parent, view, position, id) -> {
                hideKeyboard(searchInput);
                // Clearing the text fires searchWatcher with empty input, which cancels any
                // pending search and hides the clear button.
                searchInput.setText("");
                searchInput.dismissDropDown();

                CommunityGroupUserModel item = result.get(position);

                String msg = "Selected " + item.getName() + ", " + item.getEmailAddress();

                if (isValidEmail(item.getEmailAddress())) {
                    if (selectedUsers.size() > 0) {
                        if (!isAlreadySelected(item)) {
                            selectedUsers.add(item);
                            contactsGroup.addView(createChip(item));
                        } else {
                            UiHelper.showNotice(activity, getString(R.string.allready_added_this_tag), 1, NoticeLevel.Error);
                        }
                    } else {
                        selectedUsers.add(item);
                        contactsGroup.addView(createChip(item));
                    }
                } else {
                    UiHelper.showNotice(activity, getString(R.string.invalid_mail), 1, NoticeLevel.Error);
                }
            });
        }
    }

    /**
     * The label joins first, middle and last name with single spaces and skips null or empty
     * middle and last parts, so "Ana", "", "Lee" gives "Ana Lee"; the tag holds the email address
     * for removal.
     */
    private View createChip(CommunityGroupUserModel item) {
        Chip chip = (Chip) LayoutInflater.from(this.activity).inflate(R.layout.item_removable_chip, null, false);
        String text = item.getName();

        if (!AppUtils.isNullOrEmpty(item.getMiddleName())) {
            text += " " + item.getMiddleName();
        }

        if (!AppUtils.isNullOrEmpty(item.getLastName())) {
            text += " " + item.getLastName();
        }

        chip.setText(text);
        chip.setTag(item.getEmailAddress());
        chip.setCloseIcon(getResources().getDrawable(R.mipmap.carpi));
        chip.setOnCloseIconClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Drops the chip, then removes every selected user whose email exactly equals the
                // tag; this match is case-sensitive.
                contactsGroup.removeView(chip);
                Iterator<CommunityGroupUserModel> iterator = selectedUsers.iterator();
                while (iterator.hasNext()) {
                    if (chip.getTag().equals(iterator.next().getEmailAddress())) {
                        iterator.remove();
                    }
                }
            }
        });

        return chip;
    }

    /**
     * Holds the fragment only through a WeakReference, so a queued search does not keep a closed
     * screen in memory; run executes on the handler's thread.
     */
    private static class SearchTask implements Runnable {
        private final WeakReference<ShareLinkFragment> ownerRef;
        private final String query;
        private boolean cancelled;

        SearchTask(ShareLinkFragment fragment, String query) {
            this.ownerRef = new WeakReference<>(fragment);
            this.query = query;
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            final ShareLinkFragment fragment = ownerRef.get();
            if (fragment != null) {
                // A cancelled or orphaned task does nothing, so no progress is shown and no
                // request is sent.
                if (!cancelled) {
                    String msg = "1500 past, i will search " + query;
                    fragment.showProgress();
                    fragment.searchUsers(query);
                } else {
                    String msg = "Tried to search for " + query + ", but cancelled";
                }
            } else {
                String msg = "Tried to search for " + query + ", but didn't found the fragment...";
            }
        }
    }

    private static class QueryValidator {
        boolean isLongEnough(String query) {
            // Counts every character, spaces included, so "a b" passes the three-character
            // threshold.
            return query.length() >= 3;
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Requests the first page of at most 30 matches for the typed key.
     */
    private void searchUsers(String query) {
        SearchCommunityUserModel model = new SearchCommunityUserModel();
        model.setKey(query);
        model.setMaxResultCount(30);
        model.setSkipCount(0);

        WorkplaceApi api = new WorkplaceApi();
        api.searchCommunityUsers(model, new TypedResponseHandler<List<CommunityGroupUserModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<CommunityGroupUserModel>> response) {
                // With a null response or model the suggestions stay unchanged, but the progress
                // bar is still hidden below.
                if (response != null && response.getModel() != null) {
                    if (response.getModel().size() > 0) {
                        showSuggestions(response.getModel());
                    } else {
                        // No match: offer the typed text itself as an address
                        List<CommunityGroupUserModel> result = new ArrayList<>();
                        // The fallback entry uses the query as both name and address; picking it
                        // still goes through isValidEmail, so "abc" is offered but then rejected
                        // with the invalid_mail notice.
                        CommunityGroupUserModel customUser = new CommunityGroupUserModel();
                        customUser.setEmailAddress(query);
                        customUser.setName(query);
                        result.add(customUser);
                        showSuggestions(result);
                    }
                }
                hideProgress();
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                hideProgress();
            }
        });
    }

    /**
     * Keeps its own items reference and overrides getCount, getItem and getView to read it, so
     * updateItems can swap lists and notify the drop-down without touching ArrayAdapter's internal
     * storage.
     */
    private class SuggestionAdapter extends ArrayAdapter<CommunityGroupUserModel> {
        private final LayoutInflater inflater;
        private final int layoutResId;
        private List<CommunityGroupUserModel> items;

        SuggestionAdapter(Context context, List<CommunityGroupUserModel> response) {
            super(context, R.layout.item_spinner, response);
            this.inflater = LayoutInflater.from(context);
            this.items = response;
            this.layoutResId = R.layout.item_spinner;
        }

        void updateItems(List<CommunityGroupUserModel> newItems) {
            this.items = newItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The recycled view is ignored, so each row is inflated fresh from item_spinner.
            return buildView(position, parent);
        }

        @Override
        public CommunityGroupUserModel getItem(int position) {
            return items.get(position);
        }

        private View buildView(int position, ViewGroup parent) {
            View view = inflater.inflate(layoutResId, parent, false);
            TextView textViewName = view.findViewById(R.id.textViewName);
            TextView textViewEmail = view.findViewById(R.id.textViewEmail);

            CommunityGroupUserModel user = items.get(position);

            textViewName.setText(formatName(user));
            textViewEmail.setText(user.getEmailAddress());

            return view;
        }

        /**
         * Unlike the chip label, a missing first name is skipped here too, so a user with only the
         * last name "Lee" shows as " Lee".
         */
        private String formatName(CommunityGroupUserModel item) {
            String result = "";
            if (!AppUtils.isNullOrEmpty(item.getName())) {
                result += item.getName();
            }

            if (!AppUtils.isNullOrEmpty(item.getMiddleName())) {
                result += " " + item.getMiddleName();
            }

            if (!AppUtils.isNullOrEmpty(item.getLastName())) {
                result += " " + item.getLastName();
            }

            return result;
        }
    }

    private boolean isAlreadySelected(CommunityGroupUserModel item) {
        for (CommunityGroupUserModel communityGroupUserModel : selectedUsers) {
            // Stored addresses are non-null here because each entry passed isValidEmail before it
            // was added.
            if (communityGroupUserModel.getEmailAddress().equalsIgnoreCase(item.getEmailAddress())) {
                return true;
            }
        }

        return false;
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private boolean isTopFragment(FragmentActivity activity) {
        // Asks AppUtils for the current main fragment and checks its type.
        return AppUtils.getMainFragment(activity) instanceof ShareLinkFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareButton.setOnClickListener(clickedView -> {
            // An empty selection shows the no_share_targets notice and sends nothing; otherwise
            // the dialog is shown before the request starts.
            String[] sharedEmails = getSelectedEmails();

            if (sharedEmails.length != 0) {
                showProgressDialog(getString(R.string.sending));
                shareFile(sharedEmails);
            } else {
                UiHelper.showNotice(activity, getString(R.string.no_share_targets), 1, NoticeLevel.Error);
                return;
            }
        });

        // Same reset as choosing a suggestion: it closes the drop-down and keyboard, empties the
        // field and hides this button.
        clearButton.setOnClickListener(clickedView -> {
            searchInput.dismissDropDown();
            hideKeyboard(searchInput);
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);
        });

        searchInput.addTextChangedListener(searchWatcher);

        // Assumes the fragment was made through newInstance; without arguments, getArguments
        // returns null here.
        this.folderName = getArguments().getString("FILE_FOLDER_NAME");
        this.expireDays = getArguments().getString("PARAM_EXPIRE_DAYS");
        String fileName = getArguments().getString("FILE_NAME");

        fileNameView.setText(fileName);
        directLinkView.setText(expireDays);

        queryValidator = new QueryValidator();
    }

    private String[] getSelectedEmails() {
        String[] email = new String[selectedUsers.size()];
        for (int i = 0; i < selectedUsers.size(); i++) {
            email[i] = selectedUsers.get(i).getEmailAddress();
        }
        return email;
    }

    private void shareFile(String[] email) {
        String sharedUntil = "";

        // The expiry is the current day plus expireDays, formatted as yyyy-MM-dd in the default
        // time zone, so "3" gives three days from now and a negative value gives a past date. Null
        // or empty falls back to seven days, and a non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        if (!AppUtils.isNullOrEmpty(this.expireDays)) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, Integer.valueOf(this.expireDays));

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            sharedUntil = df.format(c.getTime());
        } else {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 7);

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            sharedUntil = df.format(c.getTime());
        }

        FileShareRequestModel model = new FileShareRequestModel();
        // Identity, credentials and sender name all come from the current SessionData
        // authentication; the file path is the folder-name argument.
        model.setUserName(SessionData.getAuthentication().getId());
        model.setPassword(SessionData.getAuthentication().getNuxeoPassword());
        model.setSharedUntil(sharedUntil);
        model.setSharedEmail(email);
        model.setFilePath(this.folderName);
        model.setSharingUserName(SessionData.getAuthentication().getFullName());

        WorkplaceApi api = new WorkplaceApi();
        api.shareDocument(model, new TypedResponseHandler<Boolean, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<Boolean> response) {
                // Unboxes the server's Boolean: true leads to the success notice and false to the
                // failure notice, and either way both screens close after one second.
                boolean result = response.getModel();
                onShareResult(result);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                // On error the screen stays open so the user can retry. On a response, the screens
                // close either way. A screen that Back already closed shows nothing.
                dismissDialog();
                if (isAdded()) {
                    showShareFailed();
                }
            }
        });
    }

    /**
     * A dialog is created only when none is held, and dismissDialog clears the field so the next
     * share builds a new one.
     */
    private void showProgressDialog(String message) {
        if (dialog == null) {
            dialog = UiHelper.showProgressDialog(getContext());
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    // Back while sending dismisses the dialog and pops one fragment. The request
                    // is not cancelled; its result finds this fragment detached and is dropped.
                    activity.getSupportFragmentManager().popBackStackImmediate();
                    return true;
                }

                return false;
            });
        }
    }

    @Override
    public void setupView(View view) {
        // Returning false leaves every touch to the view's own handling.
        view.setOnTouchListener((v, event) -> false);

        fileNameView = view.findViewById(R.id.textViewFileName);
        directLinkView = view.findViewById(R.id.textViewDirectShareLink);
        EditText editTextMessage = view.findViewById(R.id.editTextMessage);
        contactsGroup = view.findViewById(R.id.tagsContacts);
        shareButton = view.findViewById(R.id.buttonShare);
        clearButton = view.findViewById(R.id.buttonClearAutoComplete);
        progressBar = view.findViewById(R.id.progressBarAutoComplete);
        searchInput = view.findViewById(R.id.autoCompleteView);
    }

    @Override
    public void reloadContent() {

    }

    @Override
    public String getScreenName() {
        return "Link Share Documents";
    }
}
