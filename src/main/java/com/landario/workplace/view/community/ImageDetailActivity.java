/*
 * Shows a full-screen, horizontally paged gallery of media items and lets the user save the item
 * on screen to the public Downloads folder. The list does not travel in the intent: start stores
 * it in SessionData, and onCreate moves it into the static mediaList and clears the session copy,
 * so it must be stored before the activity is created. Tapping a page toggles the top and bottom
 * bars through updateControls. The save button either downloads at once or asks for storage
 * permission, and onRequestPermissionsResult finishes the download once permission is granted;
 * both paths use request code 1.
 */
package com.landario.workplace.view.community;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.landario.workplace.R;
import com.landario.workplace.common.DotsIndicatorDecoration;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.response.Media.MediaModel;

import app.ui.adapter.MediaGalleryAdapter;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ImageDetailActivity extends AppCompatActivity implements MediaGalleryAdapter.OnMediaClickListener {

    /**
     * Both fields are static, so they outlive this activity instance; description is replaced only
     * when the intent carries a "desc" extra.
     */
    private static String description = "";
    /**
     * Filled from SessionData in onCreate; a null session list leaves whatever list an earlier
     * launch stored here.
     */
    private static List<MediaModel> mediaList;

    private RelativeLayout bottomBar;
    private RelativeLayout topBar;

    private ImageButton backButton;
    private Button saveButton;
    private TextView descriptionText;
    private RecyclerView sliderView;

    private DownloadManager downloadManager;
    private LinearLayoutManager layoutManager;
    /**
     * A single instance is kept so that onCreate adds or removes the same decoration object.
     */
    private final DotsIndicatorDecoration spacingDecoration = new DotsIndicatorDecoration();

    /**
     * Index of the page to open first, taken from the "position" extra and defaulting to 0.
     */
    private int position;

    /**
     * Holds the state that the next updateControls call will apply, not the state now shown; it
     * starts true so the call in onCreate shows the bars.
     */
    private Boolean controlsVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);

        if (SessionData.getMediaList() != null) {
            mediaList = SessionData.getMediaList();
        }
        // Clearing the session copy means the list is handed over once; a later launch that skips
        // start finds null and keeps the static list.
        SessionData.setMediaList(null);
        position = getIntent().getIntExtra("position", 0);
        initViews();
        // start always puts "desc", even when it is null, so the save button and description are
        // hidden only for launches that bypass start.
        if (!getIntent().hasExtra("desc")) {
            saveButton.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
        } else {
            description = getIntent().getStringExtra("desc");
        }
        updateControls(controlsVisible);

        final MediaGalleryAdapter adapter = new MediaGalleryAdapter(this, mediaList, ImageDetailActivity.this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        sliderView.setLayoutManager(layoutManager);

        // Scrolling before setAdapter records a pending position that the layout manager applies
        // at its first layout, so the gallery opens on the chosen item.
        Objects.requireNonNull(sliderView.getLayoutManager()).scrollToPosition(position);
        sliderView.setAdapter(adapter);

        // Dots are drawn only for two or more items; a single item shows none.
        if (mediaList.size() > 1) {
            sliderView.addItemDecoration(spacingDecoration);
        } else {
            sliderView.removeItemDecoration(spacingDecoration);
        }

        // Moves the button last among its parent's children, so it is drawn and touched above its
        // siblings.
        backButton.bringToFront();

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                ImageDetailActivity.super.onBackPressed();
            }
        });

        saveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    if (ContextCompat.checkSelfPermission(ImageDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        downloadShownImage();
                        UiHelper.showSnackbar(ImageDetailActivity.this,
                                getString(R.string.download_processing), 1, NoticeLevel.Information);
                    } else {
                        // The download starts once the grant arrives, in
                        // onRequestPermissionsResult.
                        requestStoragePermission();
                    }
                } catch (Exception ex) {
                    UiHelper.showSnackbar(ImageDetailActivity.this,
                            getString(R.string.error), 1, NoticeLevel.Error);
                }
            }
        });

        // The description is shown after cleanDescription; when AppUtils.isNullOrEmpty reports no
        // text, the view is cleared.
        if (!AppUtils.isNullOrEmpty(description)) {
            descriptionText.setText(cleanDescription(description));
        } else {
            descriptionText.setText("");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Code 1 matches both requestPermissions calls in requestStoragePermission; other
            // codes are ignored.
            if (requestCode == 1) {
                // Only one permission is requested, so a grant yields exactly one result; an empty
                // array falls to the else branch.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadShownImage();
                    UiHelper.showSnackbar(ImageDetailActivity.this, getResources().getString(R.string.download_processing), 1, NoticeLevel.Information);
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        } catch (Exception ex) {
            UiHelper.showSnackbar(ImageDetailActivity.this, getString(R.string.error), 1, NoticeLevel.Error);
        }
    }

    private void requestStoragePermission() {
        // If the user has declined before, a dialog whose message includes the app name is shown
        // first, and only its OK button sends the request; otherwise the system prompt appears
        // directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(ImageDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Resources resources = ImageDetailActivity.this.getResources();
            String message = resources.getString(R.string.permission_storage, resources.getString(R.string.app_name));
            new AlertDialog.Builder(ImageDetailActivity.this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (x, y) -> ActivityCompat.requestPermissions(ImageDetailActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1))
                    .show();
        } else {
            ActivityCompat.requestPermissions(ImageDetailActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.buttonReplyCancel);
        saveButton = findViewById(R.id.btnSaveImage);
        descriptionText = findViewById(R.id.txtImageDesc);
        bottomBar = findViewById(R.id.rltvBottom);
        topBar = findViewById(R.id.rltvTop);
        sliderView = findViewById(R.id.slider_view);
        // The snap helper settles each fling on a single page, which downloadShownImage relies on
        // to find one fully visible item.
        new PagerSnapHelper().attachToRecyclerView(sliderView);
    }

    /**
     * The saved item is the one fully on screen; while a page is half swiped this returns
     * NO_POSITION (-1) and get throws, which the callers' catch reports. The title uses the current
     * epoch millis, e.g. the app name plus "_1700000000000", so files don't collide.
     */
    private void downloadShownImage() {
        downloadImage(mediaList.get(layoutManager.findLastCompletelyVisibleItemPosition()).getMediaLink(), ImageDetailActivity.this.getString(R.string.app_name) + "_" + new Date().getTime(), description);
    }

    /**
     * The DownloadManager is fetched now, but the request is built and enqueued one second later;
     * the argument-less Handler posts to the calling thread's looper, here the main thread.
     * Exceptions inside are only printed, so a failure at that point adds nothing to the
     * processing snackbar the callers have already shown.
     */
    private void downloadImage(final String url, String title, String desc) {
        downloadManager = (DownloadManager) getApplicationContext().getSystemService(DOWNLOAD_SERVICE);
        new Handler().postDelayed(() -> {
            try {
                Uri image_uri = Uri.parse(url);
                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // Creates the Downloads folder if it is absent, so the destination set below has a
                // directory to write into.
                directory.mkdirs();
                DownloadManager.Request request = new DownloadManager.Request(image_uri);
                String username = SessionData.getAuthentication().getId().toUpperCase().trim();
                String password = SessionData.getAuthentication().getNuxeoPassword().toUpperCase().trim();
                String authentication = username + ":" + password;
                authentication = Base64.encodeToString(authentication.getBytes(), Base64.NO_WRAP);
                // Allows mobile or Wi-Fi but not roaming, keeps the notification after completion,
                // and names the file title plus ".jpeg", e.g. "<app name>_1700000000000.jpeg".
                request.setVisibleInDownloadsUi(true);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                        .setAllowedOverRoaming(false).setTitle(title)
                        .setDescription(desc)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".jpeg");
                downloadManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000);
    }

    /**
     * Newlines are removed first because "." does not match line breaks; once the text is joined
     * the pattern can span all of it, so "Watch\nyoutube.com/v" becomes "Watchyoutube.com/v" and
     * then "". Joined lines get no space between them.
     */
    private String cleanDescription(String str) {
        str = str.replace("\n", "");
        // drop any text carrying a YouTube link
        str = str.replaceAll("\\b.*(youtube|youtu.be).*\\b", "");
        return str;
    }

    /**
     * The list goes into SessionData before startActivity because onCreate reads and clears it;
     * position and desc travel as extras.
     */
    public static void start(Context context, List<MediaModel> medias, int position, String desc) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("desc", desc);
        SessionData.setMediaList(medias);
        context.startActivity(intent);
    }

    @Override
    public void onMediaClick() {
        updateControls(controlsVisible);
    }

    /**
     * Applies bool and then inverts controlsVisible. Every call passes controlsVisible, so the
     * field holds the opposite of what is shown: onCreate shows the bars and leaves false, the
     * first tap hides them and leaves true, and the next tap shows them again.
     */
    private void updateControls(Boolean bool) {
        if (bool) {
            bottomBar.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
        controlsVisible = !controlsVisible;
    }
}
