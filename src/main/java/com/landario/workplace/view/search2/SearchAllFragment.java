/*
 * Runs one search screen that sends the same query to two backends, a content search and a file
 * search, and shows the hits in person, group, post and file sections. searchAll sets both result
 * fields to null and sends both requests. Each reply, success or error, stores its list and calls
 * updateResultsView, which shows either the empty message or showResults, so the screen is drawn
 * once per reply. The query comes from the host's InputView, either when the view is created or
 * when the keyboard's search action fires, and lastQuery stops a return to the same text from
 * sending it again. Tapping a file asks for storage permission if needed, asks the user to confirm
 * and then hands the file to the system DownloadManager; a receiver registered between onResume
 * and onPause reports finished downloads.
 */
package com.landario.workplace.view.search2;

import app.network.Hosts;
import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.DialogUtils;
import com.landario.workplace.common.state.ContentType;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Search.FileSearchRequestModel;
import com.landario.workplace.model.response.Search.FileSearchResponseModel;
import com.landario.workplace.model.response.Search.SearchElasticResponseModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.search.SearchFragment;
import com.landario.workplace.view.search.SearchTextListener;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.search.SearchFileAdapter;
import app.search.SearchGroupAdapter;
import app.search.SearchPersonAdapter;
import app.search.SearchPostAdapter;
import app.ui.listener.InputView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchTextListener so the host MainActivity can report typing; the fragment registers
 * itself as that listener only while it is resumed.
 */
public class SearchAllFragment extends Fragment implements SearchTextListener {

    /**
     * Created on the thread that constructs the fragment; handleFileClick posts its delayed
     * download through it, and downloadFile replaces it with a new Handler each time it runs.
     */
    private Handler handler = new Handler();
    private FragmentActivity activity;
    private TextView emptyText;
    private RecyclerView personList;
    private RecyclerView groupList;
    private RecyclerView fileList;
    private RecyclerView postList;
    private String query;
    /**
     * Null means no reply yet for the current search, because searchAll resets it, or a failed
     * request; an empty list means the reply had no hits or updateResultsView cleared it.
     */
    private List<SearchElasticResponseModel> searchResults = null;
    private List<FileSearchResponseModel> fileResults = null;
    private LinearLayout personContainer;
    private LinearLayout groupContainer;
    private LinearLayout fileContainer;
    private LinearLayout postContainer;
    private LinearLayout allContainer;
    private LinearLayout emptyLayout;
    private ProgressBar progressBar;
    /**
     * Starts empty so that the first onCreateView with any non-empty header text counts as a new
     * query and searches.
     */
    private String lastQuery = "";
    private InputView searchHeader;
    /**
     * Counts replies from the two requests in searchAll, successes and errors alike; onCreateView
     * sets it back to zero.
     */
    private volatile int completedRequests = 0;
    private FileSearchResponseModel selectedFile;
    private DownloadManager downloadManager;

    /**
     * Keeps the tapped file in selectedFile so onRequestPermissionsResult can retry the same file
     * once storage permission is granted.
     */
    private final SearchFileAdapter.FileClickListener fileSelectListener = new SearchFileAdapter.FileClickListener() {
        @Override
        public void onFileClick(FileSearchResponseModel item) {
            selectedFile = new FileSearchResponseModel();
            selectedFile = item;
            handleFileClick(selectedFile);
        }
    };

    /**
     * Runs on each ACTION_DOWNLOAD_COMPLETE broadcast delivered while it is registered, and shows
     * the same success notice without reading the intent's extras.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UiHelper.showSnackbar(activity, getString(R.string.download_completed), 1, NoticeLevel.Success);
        }
    };

    /**
     * Looks up every section view; the four section labels are locals, used only to attach
     * listeners that switch the parent SearchFragment to that section's tab index.
     */
    private void bindViews(View rootView) {
        personList = (RecyclerView) rootView.findViewById(R.id.searchItemPersonRv);
        groupList = (RecyclerView) rootView.findViewById(R.id.searchItemGroupRv);
        fileList = (RecyclerView) rootView.findViewById(R.id.searchItemFileRv);
        postList = (RecyclerView) rootView.findViewById(R.id.searchItemPostRv);
        personContainer = (LinearLayout) rootView.findViewById(R.id.searchItemPersonLl);
        groupContainer = (LinearLayout) rootView.findViewById(R.id.searchItemGroupLl);
        fileContainer = (LinearLayout) rootView.findViewById(R.id.searchItemFileLl);
        postContainer = (LinearLayout) rootView.findViewById(R.id.searchItemPostLl);
        allContainer = (LinearLayout) rootView.findViewById(R.id.searchAllLl);
        TextView personLable = (TextView) rootView.findViewById(R.id.searchItemPersonTv);
        TextView groupLable = (TextView) rootView.findViewById(R.id.searchItemGroupTv);
        TextView fileLable = (TextView) rootView.findViewById(R.id.searchItemFileTv);
        TextView postLable = (TextView) rootView.findViewById(R.id.searchItemPostTv);
        progressBar = (ProgressBar) rootView.findViewById(R.id.searchAllPb);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.searchEmpty);
        emptyText = (TextView) rootView.findViewById(R.id.searchEmptyTv);

        // The cast requires this fragment to sit inside a SearchFragment; any other parent throws
        // ClassCastException when a label is tapped.
        personLable.setOnClickListener(view -> ((SearchFragment) getParentFragment()).selectTab(1));
        groupLable.setOnClickListener(view -> ((SearchFragment) getParentFragment()).selectTab(2));
        postLable.setOnClickListener(view -> ((SearchFragment) getParentFragment()).selectTab(4));
        fileLable.setOnClickListener(view -> ((SearchFragment) getParentFragment()).selectTab(5));
    }

    private void showInfo(String message) {
        UiHelper.showSnackbar(activity, message, 1, NoticeLevel.Information);
    }

    private String getSearchText() {
        return searchHeader.getEditText().getText().toString();
    }

    /**
     * Must be paired with unregisterDownloadReceiver; onResume and onPause keep the two in step,
     * since unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        activity.registerReceiver(downloadReceiver, filter);
    }

    /**
     * Both requests are sent one after the other without waiting, with 0 and 10 as paging
     * arguments, so their replies may arrive in either order.
     */
    private void searchAll() {
        progressBar.setVisibility(View.VISIBLE);
        // Setting both fields to null before sending lets the later code tell a pending or failed
        // request apart from a finished one that returned nothing.
        searchResults = null;
        fileResults = null;
        new WorkplaceApi().elasticSearch(query, ContentType.All.getId().toString(), 0, 10, new TypedResponseHandler<List<SearchElasticResponseModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<SearchElasticResponseModel>> response) {
                 // Stores the list and redraws at once, so the first reply to arrive is shown
                 // while the other list is still null and its section is hidden.
                 completedRequests++;
                 searchResults = response.getModel();
                 updateResultsView();             
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                // A failed request leaves searchResults empty, as searchAll cleared it before
                // sending, so only the new file results can show.
                completedRequests++;
                updateResultsView();
                // getActivity is null when the fragment is no longer attached, and then no error
                // notice is shown.
                if (getActivity() != null)
                    UiHelper.showSnackbar(getActivity(), getString(R.string.error), 1, NoticeLevel.Error);
            }
        });

        // The file search uses a request model built from the same query and the same paging
        // arguments as the content search.
        new WorkplaceApi()
                .searchFiles(new FileSearchRequestModel(query), 0, 10, new TypedResponseHandler<List<FileSearchResponseModel>, ServiceErrorModel>() {
                    @Override
                    public void onResponse(ApiResponse<List<FileSearchResponseModel>> response) {
                        completedRequests++;
                        fileResults = response.getModel();
                        updateResultsView();    
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        completedRequests++;
                        updateResultsView();  
                        if (getActivity() != null)
                            UiHelper.showSnackbar(getActivity(), getString(R.string.error), 1, NoticeLevel.Error);
                    }
                });
    }

    private void showNoResults()
    {       
        // The query is encoded with TextUtils.htmlEncode before it is embedded, so a query such as
        // a<b shows as typed instead of being read as markup; it is shown bold and underlined,
        // followed by a fixed message. Only the text changes, and callers set the visibility of
        // emptyLayout.
        emptyText.setText(Html.fromHtml("<b><u style=color:\\'#ff0000\\'>" + TextUtils.htmlEncode(query) + "</u></b> " + "aramasında sonuç bulunamamıştır."), TextView.BufferType.SPANNABLE);
    }

    /**
     * Sorts the content hits into buckets by comparing each row's category string with the string
     * form of a ContentType id; a row that matches none of the four ids is dropped.
     */
    private void showResults() 
    {
        List<SearchElasticResponseModel> personList = new ArrayList<SearchElasticResponseModel>();
        List<SearchElasticResponseModel> groupList = new ArrayList<SearchElasticResponseModel>();
        List<SearchElasticResponseModel> postList = new ArrayList<SearchElasticResponseModel>();
        List<SearchElasticResponseModel> internalList = new ArrayList<SearchElasticResponseModel>();

        // Either request may still be pending or may have failed, so the lists can be null here
        if (searchResults != null) {
            for (SearchElasticResponseModel resultRow: searchResults) {

                if (resultRow.getSource().getCategory().equals(ContentType.User.getId().toString())) {
                    personList.add(resultRow);
                }

                if (resultRow.getSource().getCategory().equals(ContentType.Group.getId().toString())) {
                    groupList.add(resultRow);
                }

                if (resultRow.getSource().getCategory().equals(ContentType.InternalCommunicationMessage.getId().toString())) {
                    internalList.add(resultRow);
                }

                if (resultRow.getSource().getCategory().equals(ContentType.Post.getId().toString())) {
                    postList.add(resultRow);
                }
            }
        }
    
        // Each call rebuilds its section with a new adapter, so the sections follow the latest
        // pair of result fields; a null file list is replaced by an empty one so the file section
        // hides.
        showCategoryResults(personList, ContentType.User.getId());
        showCategoryResults(groupList, ContentType.Group.getId());
        showCategoryResults(internalList, ContentType.InternalCommunicationMessage.getId());
        showCategoryResults(postList, ContentType.Post.getId());
        showFileResults(fileResults != null ? fileResults : new ArrayList<FileSearchResponseModel>());

        if(searchResults == null || searchResults.size() == 0)
        {
            if(fileResults == null || fileResults.size() == 0)
            {
                showNoResults();
            }
        }
    }
    private void unregisterDownloadReceiver() {
        activity.unregisterReceiver(downloadReceiver);
    }

    /**
     * Called by the host as the user types; it hides both the results and the empty message so the
     * old query's output is not shown while new text is entered, and it starts no search.
     */
    @Override
    public void onSearchText(String text)
    {
        allContainer.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Reuses the existing view when there is one; otherwise it inflates the layout without
        // attaching it, since the fragment manager adds it.
        View rootView;
        if (getView() != null) rootView = getView();
        else rootView = inflater.inflate(R.layout.fragment_search_all, container, false);

        activity = getActivity();
        bindViews(rootView);

        // searchHeader is only set through newInstance. A fragment that the system recreates with
        // its no-argument constructor takes its host activity, which newInstance's callers pass.
        if (searchHeader == null) searchHeader = (InputView) activity;
        // Reads the header text each time the view is created, for example when the user comes
        // back to this tab.
        String text = getSearchText();

        // A changed, non-empty query searches again, and an unchanged one redraws from the stored
        // results without a request. Example: lastQuery and the header both read abc; with 3
        // stored content hits showResults runs, and with both lists stored but empty the empty
        // layout shows abc followed by a fixed message. If neither list has arrived, nothing is
        // drawn.
        if (!lastQuery.equals(text)) {
            if (text != null && (text.length() > 0)) {
                query = text;
                searchAll();
                AppUtils.hideKeyboard(getActivity());
            }
        } else {
            if (searchResults != null || fileResults != null) {
                if ((searchResults != null && searchResults.size() > 0)
                        || (fileResults != null && fileResults.size() > 0)) {
                    showResults();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                        if(searchResults == null || searchResults.size() == 0)
                        {
                            emptyLayout.setVisibility(View.VISIBLE);
                            // This branch sets plain text, so the query is not bold or underlined
                            // here as it is in showNoResults.
                            emptyText.setText(text + " aramasında sonuç bulunamamıştır.");
                        }
                }
            }
        }
        // Recorded whether or not a search ran, so empty header text also becomes the last query.
        lastQuery = text;
        completedRequests = 0;
        return rootView;
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, matching the registration in onResume; the cast below
        // assumes the host is MainActivity.
        unregisterDownloadReceiver();
        super.onPause();
        // Fragment pause edildiğinde parent in listener'ini null yapıyoruz
        ((MainActivity) activity).setSearchListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Code 1 is the request code handleFileClick uses for storage permission. An empty
        // grantResults array, as when the request is interrupted, is treated like a denial, and a
        // denial does nothing.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retries with the file that fileSelectListener saved, which now reaches the
                    // confirm dialog.
                    handleFileClick(selectedFile);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerDownloadReceiver();
        // Fragment resume edildiğinde parent in listener'ini bu şekilde set ediyoruz.
        try {
            ((MainActivity) activity).setSearchListener(this);
        } catch (ClassCastException e) {
            // Rethrows with the host's description in the message, so a host that is not
            // MainActivity fails with a readable error on the first resume.
            throw new ClassCastException(activity.toString()
                    + "implement edilemedi" + SearchTextListener.class.getSimpleName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs searchHeader to be set, which newInstance or the earlier onCreateView ensures.
        searchHeader.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                query = searchHeader.getEditText().getText().toString();

                // Searches when the text is non-empty, when no content reply is stored or when the
                // text differs from lastQuery, so even an empty query searches while searchResults
                // is null. lastQuery is updated only in onCreateView.
                if (!query.equals("") || searchResults == null || !lastQuery.equals(query)) {
                    searchAll();
                    AppUtils.hideKeyboard(getActivity());
                }
                // Returning true consumes the search action so the keyboard's default handling
                // does not run; other actions return false and pass through.
                return true;
            }
            return false;
        });

    }

    /**
     * Runs after every reply from either request, so one search redraws twice. Example: content
     * returns 4 hits and the file search fails; whichever reply comes first, the content sections
     * end up shown and the file section hidden.
     */
    public void updateResultsView()
    {
        progressBar.setVisibility(View.GONE);

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

       
        if ((searchResults == null || searchResults.size() <= 0) 
         && (fileResults == null || fileResults.size() <= 0)) 
        {
            // Emptying the lists instead of setting them to null keeps them non-null, and
            // onCreateView reads that as a finished search with no hits, showing the empty message
            // instead of sending a new request.
            if (searchResults != null) {
                searchResults.clear();  
            }

            if (fileResults != null) {
                fileResults.clear();  
            }
            
            emptyLayout.setVisibility(View.VISIBLE);
            allContainer.setVisibility(View.GONE);
            if(searchResults == null || searchResults.size() == 0) 
            {
                showNoResults();
            }
        } 
        else
        {
            // showResults runs before the containers are switched, so the sections are already
            // filled when allContainer becomes visible.
            showResults();
            emptyLayout.setVisibility(View.GONE);
            allContainer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Waits one second on a new Handler before it enqueues; with the one-second delay in
     * handleFileClick, the download starts about two seconds after the user confirms.
     */
    private void downloadFile(final String filePath, final String title) {
        downloadManager = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        handler = new Handler();
        handler.postDelayed(() -> {
            try {
                // The URI is the resolved base path, followed by the file's path and a fixed blob
                // suffix.
                Uri uri = Uri.parse(Hosts.resolve("https://files.example/nuxeo/api/v1/path") + filePath + "/@blob/file:content");
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                file.mkdirs();

                DownloadManager.Request request = new DownloadManager.Request(uri);

                String credentials = "YOUR_CLIENT_ID" + ":" + "YOUR_CLIENT_SECRET";
                // The Basic credentials are Base64-encoded with NO_WRAP so no line break ends up
                // in the header value; the same encoded string is also saved in shared preferences
                // under the encoded-credential key.
                String auth = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

                SharedPreferences pref = AppPreferences.Companion.getSharedPreferences(getActivity());
                pref.edit().putString(AppPreferences.Companion.getEncodedCredentialKey(), auth).apply();

                request.addRequestHeader("Authorization", "Basic " + auth);

                request.setVisibleInDownloadsUi(true);

                // Allows Wi-Fi or mobile data but not roaming, shows a notification while the
                // download runs and after it finishes, and saves it in the public Downloads folder
                // with the title as the file name.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle(title)
                        .setDescription(getActivity().getResources().getString(R.string.download_processing_title))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);

                downloadManager.enqueue(request);

            }
            catch (Exception e) {
                // Any failure, such as a bad URI or a storage error, is only printed, and the user
                // sees no error notice.
                e.printStackTrace();
            }

        }, 1000); // 1 second
    }

    /**
     * The header view is passed in directly rather than through arguments; a fragment that the
     * system recreates takes its host activity in onCreateView. id and IsFirstCreate are stored but are not read in
     * this class.
     */
    public static SearchAllFragment newInstance(final InputView searchHeader, final Integer id, boolean isFirstCreate) {
        Bundle args = new Bundle();
        SearchAllFragment fragment = new SearchAllFragment();
        // putInt unboxes id, so a null id throws NullPointerException here.
        args.putInt("id", id);
        args.putBoolean("IsFirstCreate", isFirstCreate);
        fragment.setArguments(args);
        fragment.searchHeader = searchHeader;
        return fragment;
    }

    /**
     * Hides the file section for an empty list and shows it otherwise; the adapter gets
     * fileSelectListener, so taps go to handleFileClick, along with the query.
     */
    private void showFileResults(List<FileSearchResponseModel> resultList) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        if (resultList.size() > 0)
            fileContainer.setVisibility(View.VISIBLE);
        else
            fileContainer.setVisibility(View.GONE);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        SearchFileAdapter adapter = new SearchFileAdapter(resultList, fileSelectListener, query);
        fileList.setAdapter(adapter);
        fileList.setLayoutManager(mLayoutManager);
        fileList.setNestedScrollingEnabled(false);
        fileList.removeItemDecoration(dividerItemDecoration);
        fileList.addItemDecoration(dividerItemDecoration);
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the person, group or post section by comparing id with each ContentType id. Each
     * branch hides its section when the list is empty, attaches a new adapter built from the list
     * and the query, and turns off nested scrolling so the outer container does the scrolling.
     */
    private void showCategoryResults(List<SearchElasticResponseModel> responseList, int id) 
    {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);

        if (id == ContentType.User.getId()) {
            if (responseList.size() > 0)
                personContainer.setVisibility(View.VISIBLE);
            else
                personContainer.setVisibility(View.GONE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            SearchPersonAdapter adapter = new SearchPersonAdapter(getActivity(), responseList, query);
            personList.setAdapter(adapter);
            personList.setLayoutManager(mLayoutManager);
            personList.setNestedScrollingEnabled(false);
            personList.removeItemDecoration(dividerItemDecoration);
            personList.addItemDecoration(dividerItemDecoration);
            adapter.notifyDataSetChanged();
        }

        if (id == ContentType.Group.getId()) {
            if (responseList.size() > 0)
                groupContainer.setVisibility(View.VISIBLE);
            else
                groupContainer.setVisibility(View.GONE);    
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            SearchGroupAdapter adapter = new SearchGroupAdapter(getActivity(), responseList, query);
            groupList.setAdapter(adapter);
            groupList.setLayoutManager(mLayoutManager);
            groupList.setNestedScrollingEnabled(false);
            groupList.removeItemDecoration(dividerItemDecoration);
            groupList.addItemDecoration(dividerItemDecoration);
            adapter.notifyDataSetChanged();
        }

        if (id == ContentType.Post.getId()) 
        {
            if (responseList.size() > 0)
                postContainer.setVisibility(View.VISIBLE);
            else
                postContainer.setVisibility(View.GONE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
            SearchPostAdapter adapter = new SearchPostAdapter(activity, responseList, query);
            postList.setAdapter(adapter);
            postList.setLayoutManager(mLayoutManager);
            postList.setNestedScrollingEnabled(false);
            postList.removeItemDecoration(dividerItemDecoration);
            postList.addItemDecoration(dividerItemDecoration);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the name first and the path second, the reverse of downloadFile, and swaps them back
     * when calling it; any exception is printed and dropped.
     */
    private void downloadFileSafe(String fileName, String filePath) {
        try {
            downloadFile(filePath, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE only when it is missing. With the permission it shows a
     * confirm dialog; without it, it first explains when Android says a rationale is due, and
     * otherwise requests at once. Both requests go through the fragment with code 1, so
     * onRequestPermissionsResult here gets the answer and calls back into this method.
     */
    private void handleFileClick(FileSearchResponseModel selectedFile) {
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                AlertDialog alert = DialogUtils.createConfirmDialog(getActivity(),
                        getString(R.string.download_question_file, selectedFile.getTitle()),
                        getString(R.string.download_lowercase), (dialogInterface, i) -> {
                            // The notice appears at once, and the download itself is posted one
                            // second later on handler.
                            showInfo(getResources().getString(R.string.download_processing));
                            handler.postDelayed(() -> {
                                try {
                                    downloadFileSafe(selectedFile.getTitle(), selectedFile.getFilePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, 1000);
                        }, getString(R.string.cancel), null);
                alert.show();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Resources resources = activity.getResources();
                    String message = resources.getString(R.string.permission_storage, resources.getString(R.string.app_name));

                    new AlertDialog.Builder(getActivity()).setMessage(message)
                            .setPositiveButton(R.string.ok, (dialog, which) ->
                                    SearchAllFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)).show();
                } else {
                    SearchAllFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
