/*
 * Shows one category of search results in a scrolling list, fetching pages from the backend for
 * the query read from a host input view. onCreate turns the category id from the arguments into a
 * content type id, and fetchPage uses that id to pick one of five loaders. Each loader callback
 * writes the list for its type and the shared offset and paging flags, then updateAdapter builds a
 * new adapter or feeds the current one. The end-of-list scroll listener moves the offset forward
 * one page and calls fetchPage in append mode. A file row leads through a storage permission check
 * and a confirm dialog to a system download, and a receiver registered between onResume and
 * onPause posts a notice when a download completes.
 */
package com.landario.workplace.view.search.results;

import app.network.Hosts;
import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.shared.common.other.EndlessScrollListener;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.DialogUtils;
import com.landario.workplace.common.state.ContentType;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.SearchFilter;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Hashtag.HashTagResponseModel;
import com.landario.workplace.model.response.Hashtag.HashtagRequestModel;
import com.landario.workplace.model.response.Search.FileSearchRequestModel;
import com.landario.workplace.model.response.Search.FileSearchResponseModel;
import com.landario.workplace.model.response.Search.SearchElasticResponseModel;
import com.landario.workplace.model.response.endorsement.Skill;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.search.SearchTextListener;
import com.landario.workplace.view.skillset.SkillSetType;

import app.api.WorkplaceApi;
import app.ui.listener.InputView;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.search.HashTagAdapter;
import app.search.ListUpdatable;
import app.search.SearchAnnouncementAdapter;
import app.search.SearchFileAdapter;
import app.search.SearchGroupAdapter;
import app.search.SearchPersonAdapter;
import app.search.SearchPostAdapter;
import app.search.SkillAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchTextListener so the main activity can notify it while resumed; onResume sets it
 * as the activity's listener and onPause clears it.
 */
public class SearchCategoryFragment extends Fragment implements SearchTextListener {

    /**
     * Text of the search in flight; every loader sends it, the adapters receive it, and
     * showNoResults echoes it in the empty message.
     */
    private String query;
    /**
     * Content type id set once in onCreate; fetchPage maps it back to choose a loader, and
     * loadElastic sends it as text.
     */
    private Integer searchType;
    /**
     * Text of the last search or restore, compared in onCreateView so a rebuilt view does not
     * fetch the same text again; it starts empty, so the first non-empty text always searches.
     */
    private String lastQuery = "";

    /**
     * One list per loader. Each stays null until its loader answers; a fresh load replaces it with
     * the response list and an append adds the new page to it. onCreateView reads these lists to
     * rebuild the screen when the view is recreated.
     */
    private ArrayList<SearchElasticResponseModel> elasticResults = null;
    private ArrayList<FileSearchResponseModel> fileResults = null;
    private ArrayList<HashTagResponseModel> hashTagResults = null;
    private ArrayList<Skill> skillResults = null;
    private ArrayList<Skill> interestResults = null;

    /**
     * loadingInProgress is true from fetchPage or loadMore until a callback or error ends the
     * load; lastPageReached becomes true when a page comes back shorter than pageSize, and is
     * always true for skills and interests.
     */
    private boolean loadingInProgress;
    private boolean lastPageReached;

    /**
     * Item index of the page requested. loadMore raises it by pageSize, a fresh search sets it to
     * 0, and an append error lowers it by one page.
     */
    private int offset = 0;
    private int pageSize = 50;

    /**
     * Runs the one-second delays of the download path; startDownload replaces it with a new
     * Handler each time.
     */
    private Handler handler = new Handler();
    private DownloadManager downloadManager;

    private ProgressBar progressBar;
    private ProgressBar moreProgressBar;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private RecyclerView recyclerView;
    /**
     * Built anew by each fresh load in updateAdapter; appends keep it and pass it the grown list
     * through updateAdapterData.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Supplies the search text and the edit text whose search action starts a search; newInstance
     * sets it, and onCreateView falls back to the host activity when it is null.
     */
    private InputView inputView;

    /**
     * The file from the last click, kept so onRequestPermissionsResult can retry its download once
     * the permission is granted.
     */
    private FileSearchResponseModel selectedFile;

    /**
     * A file row click records the file and starts the permission and confirm path in
     * requestDownload.
     */
    private final SearchFileAdapter.FileClickListener fileClickListener = new SearchFileAdapter.FileClickListener() {
        @Override
        public void onFileClick(FileSearchResponseModel fileSearchResponseModelData) {
            selectedFile = new FileSearchResponseModel();
            selectedFile = fileSearchResponseModelData;
            requestDownload(selectedFile);
        }
    };

    /**
     * Shows a success notice for each completion broadcast received while registered; it does not
     * read the download id from the intent.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UiHelper.showNotice(getActivity(), getString(R.string.download_completed), 1, NoticeLevel.Success);
        }
    };

    private String getSearchText() {
        return inputView.getInputText();
    }

    /**
     * Registered in onResume and unregistered in onPause; the pairing matters because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    /**
     * Html.fromHtml turns the bold, underlined query plus the not-found text into styled spans;
     * for the query "java" the message starts with "java" underlined, followed by the not-found
     * string.
     */
    private void showNoResults() {
        emptyText.setText(Html.fromHtml("<b><u style=color:\\'#ff0000\\'>" + query + "</u></b>" + getString(R.string.search_result_not_found)), TextView.BufferType.SPANNABLE);
    }

    private void unregisterDownloadReceiver() {
        getActivity().unregisterReceiver(downloadReceiver);
    }

    /**
     * Either starts a fresh search or restores what earlier loads left. A search runs only when
     * the text differs from lastQuery, is not a lone "#" after trimming, and is non-empty; for
     * example lastQuery "" and text "java" fetch page 0. Otherwise the stored lists decide what to
     * show.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_generic, container, false);

        bindViews(view);
        // A fragment that the system recreates has no input view yet: the host activity is the one.
        if (inputView == null) inputView = (InputView) getActivity();

        String text = getSearchText();

        // A text of "#" alone, or the same text as last time, takes the restore branch below
        // instead of searching.
        if (!lastQuery.equals(text) && !text.trim().equals("#")) {
            if (text != null && text.length() > 0) {
                AppUtils.hideKeyboard(getActivity());
                query = text;
                // Offset and page size go back to the first page so the new query does not
                // continue the old paging.
                offset = 0;
                pageSize = 50;
                fetchPage(false);
            }
        } else {
            // No loader has answered yet; the empty layout shows only when there is text that
            // could have been searched.
            if (elasticResults == null && fileResults == null && hashTagResults == null && skillResults == null && interestResults == null) {
                if (!text.equals("")) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (elasticResults != null && elasticResults.size() > 0) {
                    updateAdapter(false, ContentType.Skill);
                } else if (fileResults != null && fileResults.size() > 0) {
                    updateAdapter(false, ContentType.Skill);
                } else if (hashTagResults != null && hashTagResults.size() > 0) {
                    updateAdapter(false, ContentType.Skill);
                } else if (skillResults != null && skillResults.size() > 0) {
                    updateAdapter(false, ContentType.Skill);
                } else if (interestResults != null && interestResults.size() > 0) {
                    updateAdapter(false, ContentType.Skill);
                } else {
                    // All lists are null or empty here, so the empty layout and the not-found
                    // message are shown.
                    emptyLayout.setVisibility(View.VISIBLE);
                    if (elasticResults == null || elasticResults.size() == 0) {
                        if (fileResults == null || fileResults.size() == 0) {
                            showNoResults();
                        }
                    }
                }
            }
        }

        // Stored even when no search ran, so the next recreation with the same text takes the
        // restore branch.
        lastQuery = text;
        return view;
    }

    /**
     * Unregisters the receiver and detaches the search listener so a paused fragment gets neither
     * broadcasts nor text events.
     */
    @Override
    public void onPause() {
        unregisterDownloadReceiver();
        super.onPause();
        ((MainActivity) getActivity()).setSearchListener(null);
    }

    /**
     * Request code 1 matches the code requestDownload passes to requestPermissions. On a grant the
     * download of selectedFile is retried, which now reaches the confirm dialog; on a denial or an
     * empty result array nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestDownload(selectedFile);
                }
                break;
        }
    }

    /**
     * Registers the receiver and becomes the activity's search listener; a host that is not a
     * MainActivity makes the cast fail, and the exception is rethrown with the activity's text in
     * its message.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerDownloadReceiver();
        try {
            ((MainActivity) getActivity()).setSearchListener(this);
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + "implement edilemedi" + SearchTextListener.class.getSimpleName());
        }
    }

    /**
     * The keyboard search action starts a fresh search with the current text. Empty text starts
     * nothing, but the action is still consumed by returning true; other actions return false so
     * the default handling runs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputView.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                query = getSearchText();
                if (!query.equals("")) {
                    offset = 0;
                    AppUtils.hideKeyboard(getActivity());
                    fetchPage(false);
                    // Recorded so a later onCreateView with the same text restores the results
                    // instead of fetching again.
                    lastQuery = query;
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Searches by query with the type id as text, the offset and the page size. In the callback a
     * page shorter than pageSize marks the last page: 50 items leave more to load, 30 do not.
     */
    private void loadElastic(final boolean append) {
        new WorkplaceApi().elasticSearch(query, searchType.toString(), offset, pageSize, new TypedResponseHandler<List<SearchElasticResponseModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<SearchElasticResponseModel>> apiResponse) {
                loadingInProgress = false;
                lastPageReached = apiResponse.getModel().size() < pageSize;
                hideLoadingIndicator(append);
                // A fresh load empties the old list and refreshes the adapter before the new list
                // replaces it, so rows from an earlier query do not stay on screen.
                if (!append) {
                    if (elasticResults != null) {
                        elasticResults.clear();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // An append with no earlier list, like a fresh load, takes the response list
                // itself; the cast throws ClassCastException if that list is not an ArrayList.
                if (elasticResults != null && append) {
                    elasticResults.addAll(apiResponse.getModel());
                } else {
                    elasticResults = (ArrayList<SearchElasticResponseModel>) apiResponse.getModel();
                }
                // A non-empty list builds or feeds the adapter. An empty fresh result hides the
                // list and shows the empty state, while an empty appended page leaves the rows
                // already shown.
                if (elasticResults.size() > 0) {

                    updateAdapter(append, ContentType.All);
                    showRecycler(append);

                } else {
                    if (!append) {
                        recyclerView.setVisibility(View.GONE);
                        elasticResults.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (elasticResults == null || elasticResults.size() == 0) {
                            showNoResults();
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                showLoadError(append);
            }
        });
    }

    /**
     * Example: with pageSize 50, an offset of 100 is sent as page 2; the offset field stays 100.
     * An offset of 0 is sent unchanged as page 0.
     */
    private void loadFiles(final boolean append) {
        // The file search takes a page index instead of an item offset
        new WorkplaceApi().searchFiles(new FileSearchRequestModel(query), offset != 0 ? offset / pageSize : offset, pageSize,
                new TypedResponseHandler<List<FileSearchResponseModel>, ServiceErrorModel>() {
                    // Same flow as the other loaders, except that a fresh load does not empty the
                    // old list first; the response list simply replaces it.
                    @Override
                    public void onResponse(ApiResponse<List<FileSearchResponseModel>> apiResponse) {
                        loadingInProgress = false;
                        lastPageReached = apiResponse.getModel().size() < pageSize;
                        hideLoadingIndicator(append);
                        if (fileResults != null && append) {
                            fileResults.addAll(apiResponse.getModel());
                        } else {
                            fileResults = (ArrayList<FileSearchResponseModel>) apiResponse.getModel();
                        }
                        if (fileResults.size() > 0) {
                            updateAdapter(append, ContentType.File);
                            showRecycler(append);

                        } else {
                            if (!append) {
                                recyclerView.setVisibility(View.GONE);
                                fileResults.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                emptyLayout.setVisibility(View.VISIBLE);
                                if (fileResults == null || fileResults.size() == 0) {
                                    showNoResults();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                        showLoadError(append);
                    }
                });
    }

    /**
     * Sends query, offset and page size in one request model; the response callback works like
     * loadElastic, with extra null checks on the model.
     */
    private void loadHashTags(final boolean append) {
        new WorkplaceApi().searchHashtagResults(new HashtagRequestModel(query, offset, pageSize),
                new TypedResponseHandler<List<HashTagResponseModel>, ServiceErrorModel>() {
                    @Override
                    public void onResponse(ApiResponse<List<HashTagResponseModel>> apiResponse) {
                        loadingInProgress = false;
                        // A null model, or fewer than pageSize items, marks the last page; exactly
                        // 50 with pageSize 50 keeps paging open.
                        if (apiResponse.getModel() != null && apiResponse.getModel().size() >= pageSize) {
                            lastPageReached = false;
                        } else {
                            lastPageReached = true;
                        }
                        hideLoadingIndicator(append);
                        if (!append) {
                            if (hashTagResults != null) {
                                hashTagResults.clear();
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (hashTagResults != null && append) {
                            hashTagResults.addAll(apiResponse.getModel());
                        } else {
                            // A null model on a fresh load leaves hashTagResults null, which the
                            // null checks below treat as no results.
                            hashTagResults = (ArrayList<HashTagResponseModel>) apiResponse.getModel();
                        }
                        if (hashTagResults != null && hashTagResults.size() > 0) {
                            updateAdapter(append, ContentType.Hashtag);
                            showRecycler(append);

                        } else {
                            if (!append) {
                                recyclerView.setVisibility(View.GONE);
                                if (hashTagResults != null) {
                                    hashTagResults.clear();
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                emptyLayout.setVisibility(View.VISIBLE);
                                if (hashTagResults == null || hashTagResults.size() == 0) {
                                    showNoResults();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                        showLoadError(append);
                    }
                });
    }

    /**
     * Sends only the query, without offset or page size; the callback otherwise follows the same
     * flow as loadElastic.
     */
    private void loadInterests(final boolean append) {
        new WorkplaceApi().searchInterest(query, new TypedResponseHandler<List<Skill>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<Skill>> apiResponse) {
                loadingInProgress = false;
                // This search takes no offset: its one answer holds every match.
                lastPageReached = true;
                hideLoadingIndicator(append);
                if (!append) {
                    if (interestResults != null) {
                        interestResults.clear();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (interestResults != null && append) {
                    interestResults.addAll(apiResponse.getModel());
                } else {
                    interestResults = (ArrayList<Skill>) apiResponse.getModel();
                }
                if (interestResults.size() > 0) {
                    updateAdapter(append, ContentType.Interest);
                    showRecycler(append);

                } else {
                    if (!append) {
                        recyclerView.setVisibility(View.GONE);
                        interestResults.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (interestResults == null || interestResults.size() == 0) {
                            showNoResults();
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                showLoadError(append);
            }
        });
    }

    /**
     * Sends only the query, like loadInterests, and marks the last page after the first answer;
     * the rest follows the same flow as loadElastic.
     */
    private void loadSkills(final boolean append) {
        new WorkplaceApi().searchSkill(query, new TypedResponseHandler<List<Skill>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<Skill>> apiResponse) {
                loadingInProgress = false;
                // This search takes no offset: its one answer holds every match.
                lastPageReached = true;
                hideLoadingIndicator(append);
                if (!append) {
                    if (skillResults != null) {
                        skillResults.clear();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (skillResults != null && append) {
                    skillResults.addAll(apiResponse.getModel());
                } else {
                    skillResults = (ArrayList<Skill>) apiResponse.getModel();
                }
                if (skillResults.size() > 0) {
                    updateAdapter(append, ContentType.Skill);
                    showRecycler(append);

                } else {
                    if (!append) {
                        recyclerView.setVisibility(View.GONE);
                        skillResults.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (skillResults == null || skillResults.size() == 0) {
                            showNoResults();
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                showLoadError(append);
            }
        });

    }

    /**
     * Marks loading, then shows the full-screen spinner and hides the list for a fresh load, or
     * shows only the footer spinner for an append.
     */
    private void fetchPage(boolean append) {
        loadingInProgress = true;
        if (!append) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            moreProgressBar.setVisibility(View.VISIBLE);
        }
        // File, Hashtag, Interest and Skill have their own loaders; User, Group, Post, All and any
        // other type go to the general search.
        switch (ContentType.fromId(searchType)) {
            case File:
                loadFiles(append);
                break;
            case Hashtag:
                loadHashTags(append);
                break;
            case Interest:
                loadInterests(append);
                break;
            case Skill:
                loadSkills(append);
                break;
            default:
                loadElastic(append);
                break;
        }
    }

    /**
     * Gets the system DownloadManager, then after one second builds and enqueues the request. Any
     * exception in the delayed block is printed and dropped, so a failed request shows no notice.
     * With the one-second delay in requestDownload, the request is enqueued about two seconds
     * after the user confirms.
     */
    private void startDownload(String filePath, String title) {

        downloadManager = (DownloadManager) getActivity().getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        handler = new Handler();

        handler.postDelayed(() -> {

            try {

                // The base address passes through Hosts.resolve, then the file path and the blob
                // suffix are appended to it.
                Uri downloadUri = Uri.parse(Hosts.resolve("https://dms.example/nuxeo/api/v1/path") + filePath + "/@blob/file:content");

                // Directory
                File destinationFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // The result of mkdirs is ignored; it is false when the folder already exists,
                // which is the normal case.
                destinationFolder.mkdirs();

                // Download Request
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                // Recording the encoded credentials
                String encodedSessionKey = Base64.encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(), Base64.NO_WRAP);
                // The encoded header value is written to shared preferences under the key
                // AppPreferences supplies, then sent as Basic credentials on the request.
                AppPreferences.Companion.getSharedPreferences(getActivity()).edit().putString(AppPreferences.Companion.getEncodedSessionKey(), encodedSessionKey).apply();
                request.addRequestHeader("Authorization", "Basic " + encodedSessionKey);   // Authorized request
                request.setVisibleInDownloadsUi(true);                  // Listed in the system Downloads app
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)   // Can download over Wi-Fi or cellular data
                        .setAllowedOverRoaming(false)                   // Downloading should not be allowed over roaming
                        .setTitle(title)                                // File label as notification
                        .setDescription(getActivity().getResources().getString(R.string.download_processing_title)) // Downloading file explanation as notification
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)  // Notification stays visible and reports completion
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName(title));    // Set destination

                // The id returned by enqueue is not kept, so the completion receiver cannot tell
                // which download finished.
                downloadManager.enqueue(request);

                showInfoMessage(getResources().getString(R.string.download_processing)); // Show notice for downloading...

            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 1000);

    }

    /**
     * Keeps only the last path segment of the title, so the name stays a single file name inside
     * the Downloads folder. Names that would point at a folder get an underscore prefix:
     * "reports/q1.pdf" gives "q1.pdf", ".." gives "_..", and "" gives "_".
     */
    private static String downloadFileName(String title) {
        String name = new File(title).getName();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return "_" + name;
        }
        return name;
    }

    /**
     * Ends the load. For a fresh search it shows the empty state. An error while appending keeps
     * the rows already shown, hides the footer spinner and steps the offset back, so the next
     * scroll asks for the same page again.
     */
    private void showLoadError(boolean isAppend) {
        loadingInProgress = false;
        if (!isAppend) {
            showNoResults();
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            moreProgressBar.setVisibility(View.GONE);
            // With pageSize 50, an offset of 100 drops to 50, and the next loadMore raises it back
            // to 100.
            offset -= pageSize;
        }
    }

    /**
     * Ends the spinner that fetchPage showed: a fresh load hides the full-screen spinner and shows
     * the list, and an append hides only the footer spinner.
     */
    private void hideLoadingIndicator(boolean append) {
        if (!append) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            moreProgressBar.setVisibility(View.GONE);
        }
    }

    private void showInfoMessage(String message) {
        UiHelper.showNotice(getActivity(), message, 1, NoticeLevel.Information);
    }

    /**
     * Turns a filter id into a content type id. An unknown filter becomes All, which fetchPage
     * sends to the general search along with User, Group and Post.
     */
    private void setSearchTypeFromId(int searchId) {
        switch (SearchFilter.fromId(searchId)) {
            case User: {
                searchType = ContentType.User.getId();
                break;
            }
            case Group: {
                searchType = ContentType.Group.getId();
                break;
            }
            case Post: {
                searchType = ContentType.Post.getId();
                break;
            }
            case File: {
                searchType = ContentType.File.getId();
                break;
            }
            case Hashtag: {
                searchType = ContentType.Hashtag.getId();
                break;
            }
            case Skill: {
                searchType = ContentType.Skill.getId();
                break;
            }
            case Interest: {
                searchType = ContentType.Interest.getId();
                break;
            }
            default: {
                searchType = ContentType.All.getId();
            }
        }
    }

    /**
     * Needs the arguments bundle that newInstance sets; without it getArguments returns null and
     * this call fails.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchTypeFromId(getArguments().getInt("id"));
    }

    /**
     * Typing only hides the list and the empty state; a search starts from the keyboard search
     * action or from onCreateView.
     */
    @Override
    public void onSearchText(String text) {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * The input view is kept only in a field, not in the arguments bundle; an instance that the
     * system recreates takes its host activity in onCreateView.
     */
    public static SearchCategoryFragment newInstance(InputView inputView, Integer id) {
        Bundle bundle = new Bundle();
        SearchCategoryFragment frag = new SearchCategoryFragment();
        // The id is a filter id, which onCreate maps to a content type id.
        bundle.putInt("id", id);
        frag.setArguments(bundle);
        frag.inputView = inputView;
        return frag;
    }

    /**
     * Only a fresh load changes visibility; an append leaves the list and the empty layout as they
     * are.
     */
    private void showRecycler(boolean isAppend) {
        if (!isAppend) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With storage permission, asks for confirmation; on OK it shows a notice and one second later
     * starts the download. Without permission it shows the rationale dialog first when the system
     * asks for one, then requests the permission with code 1, whose answer arrives in
     * onRequestPermissionsResult. Exceptions are printed and dropped.
     */
    private void requestDownload(FileSearchResponseModel item) {
        try {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                DialogUtils.createConfirmDialog(getActivity(), getString(R.string.download_question_file, item.getTitle()),
                        getString(R.string.download_lowercase),
                        (dialog, which) -> {
                            showInfoMessage(getResources().getString(R.string.download_processing)); // Show notice for downloading...
                            handler.postDelayed(() -> {
                                try {
                                    downloadFile(item.getTitle(), item.getFilePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, 1000);
                        }, getString(R.string.cancel), null).show();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Resources resources = getActivity().getResources();
                    String message = resources.getString(R.string.permission_storage, resources.getString(R.string.app_name));
                    new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(R.string.ok,
                            (dialog, which) -> {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }).show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the views and sets a vertical list whose scroll listener pages forward: loadMore marks
     * loading, raises the offset by one page and fetches in append mode.
     */
    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.searcGenericPb);
        moreProgressBar = view.findViewById(R.id.searcMoreGenericPb);
        emptyLayout = view.findViewById(R.id.searchEmpty);
        emptyText = view.findViewById(R.id.searchEmptyText);
        recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getVisibleThreshold() {
                // The threshold grows with the paging: 50 at offset 0, 100 after one loadMore with
                // pageSize 50.
                return offset + pageSize;
            }

            @Override
            public boolean isLoading() {
                return lastPageReached;
            }

            @Override
            public boolean isLastPage() {
                return loadingInProgress;
            }

            @Override
            protected void loadMore() {
                loadingInProgress = true;
                offset += pageSize;
                fetchPage(true);
            }
        });
    }

    /**
     * A fresh load builds an adapter for the content type and attaches it with a divider; an
     * append hands the grown list to the current adapter instead.
     */
    private void updateAdapter(boolean isAppend, ContentType contentType) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        if (!isAppend) {

            // The adapter type is picked from the category of the first result only, on the basis
            // that the whole list shares one category. If that category matches none of these
            // branches, the previous adapter (or none) is kept.
            if (AppUtils.isNotEmpty(elasticResults) && contentType.equals(ContentType.All)) {
                // The category arrives as a string and is parsed as an Integer; a non-numeric
                // value throws NumberFormatException.
                Integer resultCategory = Integer.valueOf(elasticResults.get(0).getSource().getCategory());
                if (resultCategory.equals(ContentType.User.getId())) {
                    adapter = new SearchPersonAdapter(getActivity(), elasticResults, query);
                } else if (resultCategory.equals(ContentType.Group.getId())) {
                    adapter = new SearchGroupAdapter(getActivity(), elasticResults, query);
                } else if (resultCategory.equals(ContentType.InternalCommunicationMessage.getId())) {
                    adapter = new SearchAnnouncementAdapter(getActivity(), elasticResults, query);
                } else if (resultCategory.equals(ContentType.Post.getId())) {
                    adapter = new SearchPostAdapter(getActivity(), elasticResults, query);
                }
            }
            if (AppUtils.isNotEmpty(fileResults) && contentType.equals(ContentType.File)) {
                adapter = new SearchFileAdapter(fileResults, fileClickListener, query);
            }
            if (AppUtils.isNotEmpty(hashTagResults) && contentType.equals(ContentType.Hashtag)) {
                adapter = new HashTagAdapter(getActivity(), query, hashTagResults);
            }
            if (AppUtils.isNotEmpty(skillResults) && contentType.equals(ContentType.Skill)) {
                adapter = new SkillAdapter(getActivity(), query, skillResults, SkillSetType.Skill);
            }
            if (AppUtils.isNotEmpty(interestResults) && contentType.equals(ContentType.Interest)) {
                adapter = new SkillAdapter(getActivity(), query, interestResults, SkillSetType.Interest);
            }
            // Also attaches null when no branch built an adapter and none existed before.
            recyclerView.setAdapter(adapter);
            recyclerView.removeItemDecoration(dividerItemDecoration);
            recyclerView.addItemDecoration(dividerItemDecoration);
        } else {
            updateAdapterData(contentType);
        }
        // A first result of a category that no branch above serves leaves no adapter to tell.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Passes the arguments to startDownload in its path, title order; exceptions are printed and
     * dropped.
     */
    private void downloadFile(String title, String filePath) {
        try {
            startDownload(filePath, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends only: the current adapter must be the one a fresh load of the same type built, since
     * the unchecked casts check only the ListUpdatable type, not the element type. The cases cover
     * every type the loaders pass to updateAdapter.
     */
    private void updateAdapterData(ContentType contentType){
        switch (contentType) {
            case Hashtag:
                ((ListUpdatable<HashTagResponseModel>) adapter).setItems(hashTagResults);
                break;
            case File:
                ((ListUpdatable<FileSearchResponseModel>) adapter).setItems(fileResults);
                break;
            case Skill:
                ((ListUpdatable<Skill>) adapter).setItems(skillResults);
                break;
            case Interest:
                ((ListUpdatable<Skill>) adapter).setItems(interestResults);
                break;
            case All:
                ((ListUpdatable<SearchElasticResponseModel>) adapter).setItems(elasticResults);
        }
    }

}
