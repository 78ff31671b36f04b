/*
 * Shows the user's document folder as a paged list and downloads a tapped file through the system
 * DownloadManager. onViewCreated loads the first page; loadFiles then hands the result to
 * showFiles, which installs an endless-scroll listener that raises skipCount and calls
 * loadFiles(true) to append later pages. A file tap goes through checkPermissionAndDownload: with
 * storage permission it confirms and downloads, and without it it requests permission code 1,
 * which onRequestPermissionsResult answers by downloading selectedFile. A broadcast receiver,
 * registered in onResume and removed in onPause, reports finished downloads, and onComplete
 * reloads the list after an upload.
 */
package com.landario.workplace.view.file;

import app.network.Hosts;
import android.Manifest;
import android.annotation.SuppressLint;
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
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.DialogUtils;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.File.FileRequestModel;
import com.landario.workplace.model.response.File.FileResponseModel;
import com.landario.workplace.view.MainActivity;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.core.content.ContextCompat;

import app.ui.adapter.FileListAdapter;
import app.api.WorkplaceApi;
import app.ui.listener.CompletionListener;
import app.ui.listener.EndlessScrollListener;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import java.util.List;

@Priority(R.layout.fragment_in_file)
public class DocumentsFragment extends LayoutFragment implements CompletionListener {

    private TextView emptyView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    private AVLoadingIndicatorView loadingIndicator;
    private FragmentActivity activity;
    private LinearLayoutManager layoutManager;
    private FileListAdapter adapter;
    /**
     * Replaced by enqueueDownload with a new Handler, so delayed work posted later runs on the new
     * instance.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last non-empty first page shown, which is passed to the upload menu.
     */
    private List<FileResponseModel> files;
    /**
     * Paging state: each request asks for pageSize items starting at offset skipCount, and
     * skipCount returns to 0 on every full reload.
     */
    int pageSize = 10;
    int skipCount = 0;
    private View loadMoreProgress;
    /**
     * Kept so that showFiles can detach the previous listener before attaching a new one.
     */
    private EndlessScrollListener activeScrollListener;
    private DownloadManager downloadManager;

    /**
     * Remembered across the permission request so that onRequestPermissionsResult knows which file
     * to download once access is granted.
     */
    private FileResponseModel selectedFile;

    private void showInfo(String message) {
        UiHelper.showNotice(activity,
                message,
                Toast.LENGTH_SHORT,
                NoticeLevel.Information);
    }//showInfo

    /**
     * Listens for the system download-complete broadcast; it is registered in onResume and removed
     * in onPause, so the two calls stay balanced.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        activity.registerReceiver(downloadReceiver, filter);
    }

    private void unregisterDownloadReceiver() {
        activity.unregisterReceiver(downloadReceiver);
    }

    @Override
    public void reloadContent() {
        // Assumes the host activity is MainActivity; any other host throws ClassCastException
        // here.
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.setOtherTitle(getResources().getString(R.string.files));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the code used by checkPermissionAndDownload, and only the first
        // permission in the result is inspected.
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0) {
            if ((permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                try {
                        // After a grant the download starts at once, with no confirmation dialog,
                        // unlike the already-granted path.
                        enqueueDownload(selectedFile.getFilePath(), selectedFile.getTitle());
                } catch (Exception ex) {
                    UiHelper.showNotice(
                            activity,
                            getString(R.string.an_error_while_dowbloading_file),
                            Toast.LENGTH_LONG,
                            NoticeLevel.Error);
                }
            }
        }
    }//onRequestPermissionsResult



    /**
     * Fires for every completed DownloadManager download, because the download id in the intent is
     * never checked.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UiHelper.showNotice(activity,
                    getString(R.string.download_completed),
                    Toast.LENGTH_LONG,
                    NoticeLevel.Success);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        registerDownloadReceiver();
    }//onResume

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableTouch(view);
        // The activity must be set before the layout manager and loadFiles, since both use it.
        this.activity = getActivity();
        layoutManager = new LinearLayoutManager(activity);
        loadFiles(false);
        reloadContent();
        // An existing upload menu found by tag is shown again rather than stacking a second dialog
        // on top of it.
        fab.setOnClickListener(v -> {
            Fragment dialogFrag = activity.getSupportFragmentManager()
                    .findFragmentByTag(UploadMenuFragment.class.getName());
            if (dialogFrag == null) {
                UploadMenuFragment.newInstance(this, files)
                        .show(activity.getSupportFragmentManager(), UploadMenuFragment.class.getName());
            } else {
                UploadMenuFragment uploadDialog = (UploadMenuFragment) dialogFrag;
                uploadDialog.getDialog().show();
            }
        });//fab.setOnClickListener
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from the first page, because loadFiles(false) resets
                // skipCount.
                DocumentsFragment.this.loadFiles(false);
            }
        });
    }

    private final FileListAdapter.FileActionListener fileListener = new FileListAdapter.FileActionListener() {
        @Override
        public void onFileClick(FileResponseModel file) {
            selectedFile = new FileResponseModel();
            selectedFile = file;
            checkPermissionAndDownload(selectedFile);
        }

        @Override
        public void onFileMenuClick(FileResponseModel file, CompletionListener listener) {
            // The adapter supplies the completion listener, which this fragment passes to the
            // adapter, so finished file actions can come back here.
            FileActionsFragment dialog = FileActionsFragment.newInstance(file, listener);
            dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
        }
    };



    /**
     * Has three outcomes: permission already granted leads to a confirm-then-download flow, a
     * needed rationale shows an explanation before the request, and any other case requests
     * permission directly.
     */
    private void checkPermissionAndDownload(FileResponseModel file) {
        try {
            int accessState = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (accessState == PackageManager.PERMISSION_GRANTED) {
                DialogUtils.createConfirmDialog(getActivity(),
                        getString(R.string.download_question_file,file.getTitle()),
                        getString(R.string.download_lowercase),
                        (dialog, which) -> {
                                showInfo(getResources().getString(R.string.download_processing));
                                // The download starts one second after the notice, and
                                // enqueueDownload waits one more second, so the enqueue happens
                                // about two seconds after confirmation.
                                handler.postDelayed(() -> {
                                    try {
                                        downloadFile(file);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }, 1000L);
                        }
                        , getString(R.string.cancel)
                        , null
                ).show();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Resources resources = activity.getResources();
                String message = resources.getString(R.string.permission_storage, resources.getString(R.string.app_name));
                new AlertDialog.Builder(activity).setMessage(message)
                        .setPositiveButton(R.string.ok,
                                (dialog, which) -> requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)
                        ).show();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }//try
        catch (Exception ex) {
            ex.printStackTrace();
        }//catch
    }//checkPermissionAndDownload

    public static DocumentsFragment newInstance(FileResponseModel file, FileRequestModel requestModel) {
        DocumentsFragment fragment = new DocumentsFragment();
        return fragment;
    }//newInstance


    private void downloadFile(FileResponseModel file) {
        try {
            enqueueDownload(file.getFilePath(), file.getTitle());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }//downloadFile

    private void enqueueDownload(String filePath, String fileName) {
        // Uses the application context to look up the DownloadManager service.
        downloadManager = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        handler = new Handler();
        handler.postDelayed(() -> {
            try {
                // Builds the blob URL from the document service base resolved by Hosts, then the
                // file's path and the blob content suffix.
                Uri resource = Uri.parse(
                        Hosts.resolve("https://documents.example/nuxeo/api/v1/path")+filePath+"/@blob/file:content"
                );

                // Creates the public Downloads directory if it is missing, because the request
                // below writes its output there.
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                DownloadManager.Request request = new DownloadManager.Request(resource);
                // Encodes a fixed user:password pair as the value for HTTP Basic authorization.
                String downloadEncoded = Base64.encodeToString("USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER".getBytes(), Base64.NO_WRAP);
                // the Basic auth value is also kept in preferences
                AppPreferences.Companion
                        .getSharedPreferences(activity)
                        .edit()
                        .putString(AppPreferences.Companion.getAuthorizationKey(), downloadEncoded)
                        .apply();
                request.addRequestHeader("Authorization", "Basic " + downloadEncoded);
                request.setVisibleInDownloadsUi(true);
                // Allows downloads over Wi-Fi or mobile data but not while roaming, and saves the
                // file under the file's title in public Downloads.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        .setTitle(fileName)
                        .setDescription(getActivity().getResources().getString(R.string.download_processing_title))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                // Enqueue failures are only printed; the user gets no notice on this path.
                downloadManager.enqueue(request);
            }//try
            catch (Exception ex) {
                ex.printStackTrace();
            }//catch
        }, 1000L);
    }//enqueueDownload

    private void showFiles(List<FileResponseModel> files) {
        // A null or empty list switches to the empty view and leaves the adapter, the list and the
        // scroll listener unchanged.
        if (files != null && !files.isEmpty()) {
            // The adapter is built once with this fragment as its completion listener; later first
            // pages replace its contents instead.
            if (adapter == null) {
                adapter = new FileListAdapter(activity, files, fileListener, this,true);
            } else {
                adapter.replaceFiles(files);
            }
            this.files = files;
            swipeRefresh.setRefreshing(false);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // request the next page once the current one is fully loaded
                    if (totalItemsCount >= pageSize + skipCount) {
                        skipCount += pageSize;
                        loadFiles(true);
                    }//if
                }//onLoadMore

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // A state of 0 is RecyclerView's idle state, so the button reappears once
                    // scrolling stops.
                    if (newState == 0) fab.show();
                    super.onScrollStateChanged(recyclerView, newState);
                }//onScrollStateChanged

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Scrolling in either direction hides the button.
                    if (dy > 0 || (dy < 0 && fab.isShown())) fab.hide();
                    super.onScrolled(recyclerView, dx, dy);
                }//onScrolled
            };//scrollListener
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Without this step, each reload would add another listener and a single scroll could
            // trigger several page loads.
            if (activeScrollListener != null) recyclerView.removeOnScrollListener(activeScrollListener);
            activeScrollListener = scrollListener;
            recyclerView.addOnScrollListener(scrollListener);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }//showFiles


    private void loadFiles(boolean loadMore) {
        // A full load restarts at offset 0; a load-more keeps the offset that onLoadMore has
        // already advanced and shows the footer spinner.
        if (!loadMore) {
            skipCount = 0;
        } else {
            loadMoreProgress.setVisibility(View.VISIBLE);
        }
        FileRequestModel requestModel = new FileRequestModel();
        // The alias comes from preferences and is empty when none is stored; the folder, user name
        // and password come from the session, uppercased.
        requestModel.setAlias(AppPreferences.Companion.getSharedPreferences(activity).getString(AppPreferences.Companion.getAliasKey(), ""));
        requestModel.setFolderName("users/" + SessionData.getAuthentication().getId().toUpperCase());
        requestModel.setPassword(SessionData.getAuthentication().getNuxeoPassword().toUpperCase());
        requestModel.setUserName(SessionData.getAuthentication().getId().toUpperCase());
        requestModel.setSkipCount(skipCount);
        requestModel.setLimit(pageSize);
        new WorkplaceApi().listDocuments(requestModel, new TypedResponseHandler<List<FileResponseModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<FileResponseModel>> response) {
                loadingIndicator.setVisibility(View.GONE);
                loadMoreProgress.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                if (!loadMore) {
                    showFiles(response.getModel());
                } else {
                    // Appends to the adapter, which exists here because the scroll listener that
                    // requests more pages is only attached after showFiles built it.
                    adapter.addFiles(response.getModel());
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                // On error every spinner is cleared and a generic error notice is shown.
                swipeRefresh.setRefreshing(false);
                loadingIndicator.setVisibility(View.GONE);
                loadMoreProgress.setVisibility(View.GONE);
                UiHelper.showNotice(activity,
                        getString(R.string.error),
                        Toast.LENGTH_LONG,
                        NoticeLevel.Error);
            }
        });
    }//loadFiles

    @Override
    public void setupView(View root) {
        // Binds the view fields used later by onViewCreated, showFiles and loadFiles; they are
        // null until this runs.
        emptyView = root.findViewById(R.id.textViewEmpty);
        swipeRefresh = root.findViewById(R.id.swipeRefreshLayout);
        recyclerView = root.findViewById(R.id.recyclerViewLibrary);
        fab = root.findViewById(R.id.fabLibraryAction);
        loadingIndicator = root.findViewById(R.id.fragmentInFilePb);
        loadMoreProgress = root.findViewById(R.id.loadMorePb);
    }//setupView

    @SuppressLint("ClickableViewAccessibility")
    public View disableTouch(View view) {
        // The listener returns false, so it consumes no touch event and the view's normal handling
        // still runs.
        view.setOnTouchListener((v, event) -> false);
        return view;
    }

    @Override
    public void onComplete() {
        loadFiles(false);
        if (activity != null)
            UiHelper.showNotice(activity,
                    activity.getResources().getString(R.string.upload_file),
                    Toast.LENGTH_LONG,
                    NoticeLevel.Success);
    }//onComplete

    @Override
    public String getScreenName() {
        return "Documents";
    }
}//DocumentsFragment
