/*
 * Shows the web application described by an AppList inside a WebView, and answers the page's
 * file-upload requests with a camera-or-picker chooser. newInstance stores the AppList in the
 * arguments, and onViewCreated reads it back and calls loadApplication, which needs the webView
 * and progressView fields that setupView binds. loadApplication sets up the WebView and its
 * clients, then hands the URL to loadAppUrl, which for one app ID first fetches a token and
 * appends it. loadUrl does the final load, with or without headers. onShowFileChooser keeps the
 * page's callback in a field and starts a chooser with request code 1, and onActivityResult
 * answers that callback and clears it.
 */
package com.landario.workplace.view.selfservice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.landario.shared.common.other.SslErrorHelper;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.SelfServiceMain.AppList;
import com.landario.workplace.view.MainActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

@Priority(R.layout.fragment_self_service_application)
public class SelfServiceAppFragment extends LayoutFragment {
    private final static String TAG = MainActivity.class.getSimpleName();

    /**
     * Callback used only below API 21. onActivityResult answers it for request code 1 and then
     * clears it.
     */
    private android.webkit.ValueCallback<Uri> filePathCallback;
    /**
     * Pending upload callback on API 21 and later. onShowFileChooser sets it and onActivityResult
     * answers it and sets it back to null, so at most one request is open.
     */
    private android.webkit.ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * Holds the "file:"-prefixed path of the photo file made for the latest chooser.
     * onActivityResult returns it when the result carries no data URI.
     */
    private String cameraImagePath;
    /**
     * Returned on the pre-Lollipop path when the result intent is null, and stays null until
     * assigned.
     */
    private Uri cameraImageUri = null;

    private WebView webView;
    private AppList appList;
    private View progressView;
    /**
     * Set in onViewCreated. The web clients, toasts and snackbars use it as their context.
     */
    private Activity hostActivity;

    /**
     * A result of 0 is PackageManager.PERMISSION_GRANTED.
     */
    private boolean hasCameraPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this.hostActivity, Manifest.permission.CAMERA) == 0;
    }

    /**
     * The listener returns false for every key, so each key event falls through to the WebView's
     * own handling.
     */
    private void clearKeyListener() {
        this.webView.setOnKeyListener((v, keyCode, event) -> false);
    }

    @Override
    public void reloadContent() {
        // nop
    }

    /**
     * Request code 200 is how onRequestPermissionsResult recognizes this request.
     */
    private void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // LOLLIPOP is API 21, so this check and the one below never both hold and only one branch
        // runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != 1 || this.filePathCallback == null) {
                return;
            }

            Uri result = null;
            // On cancel the result stays null, but it is still delivered, so the pending upload
            // request is closed even when nothing was picked.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (intent == null) {
                        result = this.cameraImageUri;
                    } else {
                        result = intent.getData();
                    }
                } catch (Exception ex) {
                    Toast.makeText(hostActivity.getApplicationContext(), "activity :" + ex,
                            Toast.LENGTH_LONG).show();
                }
            }

            this.filePathCallback.onReceiveValue(result);
            this.filePathCallback = null;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // Results with other request codes, or with no pending callback, go to the superclass
            // unchanged.
            if (requestCode != 1 || filePathCallbackLollipop == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }

            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK) {
                // The content picker reports its pick as a data URI. Without one, the camera path
                // is used, for example "file:" plus the path ending in IMG_<millis>.jpg, parsed
                // into a one-element array.
                if (intent == null || intent.getData() == null) {
                    if (cameraImagePath != null) {
                        result = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        result = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            // The callback gets null when nothing usable came back, and it is cleared so a later
            // chooser starts fresh.
            filePathCallbackLollipop.onReceiveValue(result);
            filePathCallbackLollipop = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != 200)
            return;

        // Only CAMERA was requested, so only the first grant result is checked. An empty array
        // counts as denied.
        boolean allowed = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!allowed) {
            Toast.makeText(hostActivity, "Permission Denied", Toast.LENGTH_SHORT).show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                androidx.core.content.ContextCompat.checkSelfPermission(this.hostActivity, Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Captured before loadApplication runs, because the clients it installs read hostActivity.
        this.hostActivity = getActivity();

        // Consuming every touch on the root view keeps touches from reaching views beneath the
        // fragment.
        view.setOnTouchListener((view1, motionEvent) -> true);
        // The permission request does not block loading, and the page loads whatever the answer.
        if (!hasCameraPermission()) {
            requestCameraPermission();
        }

        // Expects the "appList" argument that newInstance stores. The key must stay the same in
        // both places.
        appList = (AppList) getArguments().getSerializable("appList");
        loadApplication(appList);
        clearKeyListener();
    }

    public static SelfServiceAppFragment newInstance(AppList appList) {
        SelfServiceAppFragment fragment = new SelfServiceAppFragment();
        // Kept in the arguments, so a fragment that the system recreates loads the same application.
        Bundle args = new Bundle();
        args.putSerializable("appList", appList);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A null AppList shows an error snackbar. A non-null one with a null or empty URL does
     * nothing, so the progress view keeps its current state.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadApplication(AppList appList) {
        if (appList != null) {
            if (!AppUtils.isNullOrEmpty(appList.getUrl())) {
                WebSettings settings = webView.getSettings();

                webView.setWebChromeClient(new MessageChromeClient());
                // Passing true clears the disk cache as well, so each opening fetches the page
                // again.
                webView.clearCache(true);

                settings.setLoadsImagesAutomatically(true);
                settings.setJavaScriptEnabled(true);
                settings.setAllowContentAccess(true);
                settings.setAllowFileAccess(true);
                settings.setAllowFileAccessFromFileURLs(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setSupportZoom(true);
                settings.setAppCacheEnabled(false);
                settings.setBlockNetworkLoads(false);
                settings.setBlockNetworkImage(false);

                settings.setGeolocationEnabled(true);
                settings.setSupportMultipleWindows(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


                // Each setter is looked up and invoked by reflection. The first one that is
                // missing or throws skips all the setters after it, and the failure is ignored.
                try {
                    WebSettings.class.getMethod("setDomStorageEnabled", Boolean.TYPE).invoke(settings, Boolean.TRUE);
                    WebSettings.class.getMethod("setDatabaseEnabled", Boolean.TYPE).invoke(settings, Boolean.TRUE);
                    WebSettings.class.getMethod("setDatabasePath", String.class).invoke(settings, "/data/data/" + getActivity().getPackageName() + "/databases/");
                    WebSettings.class.getMethod("setAppCacheMaxSize", long.class).invoke(settings, 8388608);
                    WebSettings.class.getMethod("setAppCachePath", String.class).invoke(settings, "/data/data/" + getActivity().getPackageName() + "/cache/");
                    WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(settings, Boolean.FALSE);
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignored) {
                }

                // Stays visible until onPageFinished hides it.
                this.progressView.setVisibility(View.VISIBLE);

                webView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onPermissionRequest(PermissionRequest request) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            request.grant(request.getResources());
                        }
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        SelfServiceAppFragment.this.hostActivity.getWindow().setTitle(title);
                    }

                    // Starts a chooser whose main option is any openable file, with a camera
                    // capture offered as an extra option when it could be prepared. Returning true
                    // means the callback will be answered later in onActivityResult.
                    @Override
                    public boolean onShowFileChooser(
                            WebView webView, ValueCallback<Uri[]> filePathCallback,
                            WebChromeClient.FileChooserParams fileChooserParams) {
                        // An earlier request that was never answered gets null first, so the
                        // WebView does not wait on it after it is replaced.
                        if (SelfServiceAppFragment.this.filePathCallbackLollipop != null) {
                            SelfServiceAppFragment.this.filePathCallbackLollipop.onReceiveValue(null);
                        }
                        SelfServiceAppFragment.this.filePathCallbackLollipop = filePathCallback;

                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The photo file is prepared only when some activity can handle the
                        // capture intent.
                        if (takePictureIntent.resolveActivity(SelfServiceAppFragment.this.hostActivity.getPackageManager()) != null) {
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                photoFile = createImageFile();
                                takePictureIntent.putExtra("PhotoPath", SelfServiceAppFragment.this.cameraImagePath);
                            } catch (IOException ex) {
                                // Without a file the camera option is left out below
                            }

                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // The "file:" prefix lets Uri.parse in onActivityResult rebuild a
                                // file URI. The camera instead gets a FileProvider content URI
                                // under the authority package name plus ".fileprovider", and
                                // getUriForFile throws unless a provider with that authority is
                                // configured.
                                SelfServiceAppFragment.this.cameraImagePath = "file:" + photoFile.getAbsolutePath();
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        FileProvider.getUriForFile(SelfServiceAppFragment.this.hostActivity,
                                                SelfServiceAppFragment.this.hostActivity.getPackageName() + ".fileprovider", photoFile));
                            } else {
                                // With no photo file, the chooser offers only the content picker.
                                takePictureIntent = null;
                            }
                        }

                        // Any MIME type is accepted, limited to items that can be opened as a
                        // stream.
                        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        contentSelectionIntent.setType("*/*");

                        Intent[] intentArray;
                        if (takePictureIntent != null) {
                            intentArray = new Intent[]{takePictureIntent};
                        } else {
                            intentArray = new Intent[0];
                        }

                        // The picker is the chooser's main intent, and the camera intent, if any,
                        // is listed first as an extra option. The title is empty.
                        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                        chooserIntent.putExtra(Intent.EXTRA_TITLE, "");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                        // Request code 1 is the code onActivityResult checks for both SDK paths.
                        startActivityForResult(chooserIntent, 1);
                        return true;
                    }


                    // Creates the folder under the public Pictures directory if it is missing, and
                    // names the file IMG_ plus the current milliseconds plus .jpg. Only the File
                    // object is made here, not the file on disk.
                    private File createImageFile() throws IOException {

                        // Create an image file name
                        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DirectoryNameHere");

                        if (!storageDir.exists())
                            storageDir.mkdirs();

                        long timeStamp = System.currentTimeMillis();
                        String imageFileName = "IMG_" + String.valueOf(timeStamp) + ".jpg";
                        File imageFile = new File(storageDir + File.separator + imageFileName);
                        return imageFile;
                    }
                });

                webView.setWebViewClient(new WebViewClient() {

                    // Runs after every page finishes, including later navigations, so the progress
                    // view stays hidden once the first page is done.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        SelfServiceAppFragment.this.progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // The WebView's error description is shown as a long toast, and the page
                        // is otherwise left as it is.
                        Toast.makeText(SelfServiceAppFragment.this.hostActivity, description, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                        try {
                            SslErrorHelper.checkSslError(SelfServiceAppFragment.this.hostActivity, error);
                            handler.proceed();
                        } catch (Exception ignore) {
                            super.onReceivedSslError(view, handler, error);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });

                // getHasAuthHeader is a boxed Boolean, so null counts as false.
                if (appList.getHasAuthHeader() != null && appList.getHasAuthHeader()) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    // Username and password are read from preferences, defaulting to "" when
                    // absent, and each is passed through AppUtils.buildPrefixedName with the app
                    // ID. CompanyId is sent as stored.
                    extraHeaders.put("username", AppUtils.buildPrefixedName(AppPreferences.Companion.getPreferences(getContext()).getString(AppPreferences.Companion.getUsernameKey(), ""), appList.getAppId()));
                    extraHeaders.put("password", AppUtils.buildPrefixedName(AppPreferences.Companion.getPreferences(getContext()).getString(AppPreferences.Companion.getPasswordKey(), ""), appList.getAppId()));
                    extraHeaders.put("CompanyId", AppPreferences.Companion.getPreferences(getContext()).getString(AppPreferences.Companion.getCompanyIdKey(), ""));
                    extraHeaders.put("deviceid", "2");

                    // Each custom header is added only when it is non-empty, and it is prefixed
                    // with the app ID in the same way.
                    if (!AppUtils.isNullOrEmpty(appList.getCustomHeader1()))
                        extraHeaders.put("customheader1", AppUtils.buildPrefixedName(appList.getCustomHeader1(), appList.getAppId()));

                    if (!AppUtils.isNullOrEmpty(appList.getCustomHeader2()))
                        extraHeaders.put("customheader2", AppUtils.buildPrefixedName(appList.getCustomHeader2(), appList.getAppId()));

                    if (!AppUtils.isNullOrEmpty(appList.getCustomHeader3()))
                        extraHeaders.put("customheader3", AppUtils.buildPrefixedName(appList.getCustomHeader3(), appList.getAppId()));

                    loadAppUrl(appList.getAppId(), webView, appList.getUrl(), extraHeaders);
                } else {
                    loadAppUrl(appList.getAppId(), webView, appList.getUrl(), null);
                }
            }
        } else {
            UiHelper.showSnackbar(hostActivity, getString(R.string.error), Toast.LENGTH_LONG, NoticeLevel.Error);
        }
    }

    /**
     * The app ID must be non-null, because equals is called on it. Every other ID loads the URL
     * directly.
     */
    private void loadAppUrl(String appId, WebView webView, String url, Map<String, String> headers) {
        if (appId.equals("68ea5127-8291-4d41-bc0b-57307b0fe516")) {
            final String SINGLE_DATA = "singleData";

            // The token arrives asynchronously, so the page loads only after the response. If the
            // body is not JSON or lacks "singleData", only a stack trace is printed, nothing
            // loads, and the progress view stays visible.
            new WorkplaceApi().getTokenForSelfService(new TypedResponseHandler<String, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<String> response) {
                    try {
                        JSONObject result = new JSONObject(response.getBody());
                        String singleData = result.get(SINGLE_DATA).toString();

                        // Plain concatenation with no separator: a URL ending in "?t=" and
                        // singleData "abc" gives the URL ending in "?t=abc".
                        String combined = url + singleData;
                        loadUrl(webView, combined, headers);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> error) {
                    // On failure the page never loads, and only an error snackbar is shown.
                    UiHelper.showSnackbar(getActivity(), getString(R.string.error), Toast.LENGTH_LONG, NoticeLevel.Error);
                }
            });
        } else {
            loadUrl(webView, url, headers);
        }
    }

    private void loadUrl(WebView webView, String url, Map<String, String> headers) {
        // Pdf and docx links are rewritten before loading
        if (AppUtils.getSuffixAfterDot(url).equalsIgnoreCase("pdf") || AppUtils.getSuffixAfterDot(url).equalsIgnoreCase("docx")) {
            // The suffix is compared case-insensitively, so "PDF" and "Docx" links are rewritten
            // as well.
            url = AppUtils.buildDriveViewerUrl(url);
        }

        // Set authorization headers
        if (headers == null) {
            // Without headers the plain overload is used. The map overload sends every entry as a
            // request header on this first load.
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    @Override
    public void setupView(View view) {
        // These fields must be bound before onViewCreated calls loadApplication, which uses both
        // of them.
        this.webView = view.findViewById(R.id.wvSelfServiceApp);
        this.progressView = view.findViewById(R.id.progressFirstLoad);

        // Both direction flags are passed together in one focus request on the WebView.
        this.webView.requestFocus(View.FOCUS_DOWN
                | View.FOCUS_UP);
    }

    @Override
    public String getScreenName() {
        return "Self Service Application";
    }

    /**
     * Its constructor builds a local Handler. Message 1 moves the WebView back one history step.
     * Message 2 removes this fragment and pops the back stack, which requires hostActivity to be a
     * MainActivity.
     */
    private class MessageChromeClient extends WebChromeClient {
        MessageChromeClient() {
            Handler mCloseHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            SelfServiceAppFragment.this.webView.goBack();
                            break;
                        case 2:
                            // The cast fails with a ClassCastException if the fragment is hosted
                            // by any other activity.
                            FragmentManager fm = ((MainActivity) SelfServiceAppFragment.this.hostActivity).getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.remove(SelfServiceAppFragment.this);
                            ft.commit();
                            // The removal is committed first and then the back stack is popped, so
                            // the fragment goes away even if it was not added to the back stack.
                            fm.popBackStack();
                            break;
                    }
                }
            };
        }
    }
}
