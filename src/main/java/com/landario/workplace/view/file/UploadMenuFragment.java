/*
 * Offers gallery, photo and video choices in a bottom sheet and uploads the chosen media through
 * the Nuxeo file uploader into the user's folder. Each option first checks runtime permissions,
 * asking with request codes 1000 to 1002 and resuming in onRequestPermissionsResult. It then
 * starts a system picker or capture screen with codes 1003 to 1005. onActivityResult sends each
 * successful result to a handler, which checks gallery and video files against the stored upload
 * limit before calling uploadFile. uploadFile reports success or failure on the UI thread and
 * calls the completion listener on success. The MediaPicker built in setupDialog receives any
 * other result code, and its temp directory is cleared in onDestroy.
 */
package com.landario.workplace.view.file;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.mediapicker.MediaPicker;
import com.landario.workplace.common.mediapicker.MediaResultListener;
import com.landario.workplace.common.state.Environment2;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.FileUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.common.util.UriUtils;
import com.landario.workplace.model.response.File.FileResponseModel;
import com.daltenex.android.dms.nuxeo.FileUploader;
import com.daltenex.android.dms.nuxeo.NuxeoConfig;

import app.ui.listener.CompletionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UploadMenuFragment extends BottomSheetDialogFragment implements MediaResultListener {

    /**
     * Assigned in setupDialog, so the permission checks, capture screens and upload messages all
     * depend on setupDialog having run.
     */
    private FragmentActivity activity;
    private View galleryOption;
    private View takePhotoOption;
    private View takeVideoOption;
    private MediaPicker picker;
    /**
     * Set only by newInstance and never saved, so it is null after the fragment is recreated; the
     * success path checks for that.
     */
    private CompletionListener callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetAnimation;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_menu_upload, null);
        // add fragment's options and listeners
        galleryOption = contentView.findViewById(R.id.textViewUploadGallery);
        galleryOption.setOnClickListener(clickListener);
        takePhotoOption = contentView.findViewById(R.id.textViewTakePhoto);
        takePhotoOption.setOnClickListener(clickListener);
        takeVideoOption = contentView.findViewById(R.id.textViewTakeVideo);
        takeVideoOption.setOnClickListener(clickListener);
        // set the activity reference
        this.activity = getActivity();
        // dismisses the fragment once the sheet gets hidden
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        };

        dialog.setContentView(contentView);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
        // Created with this fragment as its listener, so picked images come back through
        // onImagePicked.
        picker = new MediaPicker(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1000 and 1001 are the photo and video camera requests and 1002 is the gallery request;
        // any other code is ignored.
        switch (requestCode) {
            case 1000:
            case 1001:
                onCameraPermissionResult(requestCode, grantResults);
                break;
            case 1002:
                onGalleryPermissionResult(grantResults);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (picker != null) {
            // picker is null if setupDialog never ran, and then there is no temp directory to
            // clear.
            FileUtils.clearTempDirectory(picker.getCropConfig().getTempDirectory());
        }
        super.onDestroy();
    }

    /**
     * this is the event handler for gallery, photo and video options
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == galleryOption.getId()) {
                //on gallery option button
                checkGalleryPermission();
            } else if (view.getId() == takePhotoOption.getId()) {
                //on take photo option button
                checkCameraPermission(false);
            } else if (view.getId() == takeVideoOption.getId()) {
                //on take video option button
                checkCameraPermission(true);
            }
        }
    };

    /**
     * checks if gallery permission is granted or not, shows rationale if required and sends permission request
     */
    private void checkGalleryPermission() {
        int permissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            // if required permissions are granted, go to pick a photo
            pickMedia();
        } else {
            // we need a read permission (shows a message if required)
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showMessage(getString(R.string.permission_gallery_rationale));
            }
            // send the permission request with result code to identify it in the result function
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
        }
    }

    /**
     * opens a screen for capturing a photo
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the intent, nothing happens and no message is shown.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Code 1004 brings the result to handleCameraResult.
            startActivityForResult(takePictureIntent, 1004);
        }
    }

    /**
     * opens a screen for capturing a video
     */
    private void takeVideo() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Code 1003 brings the result to handleVideoResult.
            startActivityForResult(takeVideoIntent, 1003);
        }
    }

    /**
     * opens a gallery app for picking a photo or a video
     */
    private void pickMedia() {
        Intent pickMedia = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickMedia.setType("image/* video/*");
        String[] mimeTypes = {"image/*", "video/*"};
        // EXTRA_MIME_TYPES lists both types so pickers that honor it offer images and videos; the
        // result comes back with code 1005.
        pickMedia.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(pickMedia, 1005);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the sheet stays open so the user can choose
        // again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1005) {
                handlePickResult(data, callback);
            } else if (requestCode == 1004) {
                handleCameraResult(data, callback);
            } else if (requestCode == 1003) {
                handleVideoResult(data, callback);
            } else {
                // Any other code belongs to the MediaPicker, which calls back through
                // MediaResultListener.
                picker.onActivityResult(requestCode, resultCode, data);
            }
            // Dismissal is safe for the upload callbacks because they use the stored activity, not
            // the fragment.
            dismiss();
        }
    }

    /**
     * return an instance of UploadMenuFragment with the given completion callback
     */
    public static UploadMenuFragment newInstance(CompletionListener uid, List<FileResponseModel> files) {
        UploadMenuFragment fragment = new UploadMenuFragment();
        // Only the callback is kept; the file list is not stored.
        fragment.callback = uid;
        return fragment;
    }

    @Override
    public void onImagePicked(Uri imageUri) {
        // Images returned by the MediaPicker go through the same size check as gallery images.
        uploadSelectedUri(imageUri);
    }

    @Override
    public void onImagesPicked(ArrayList<String> imagePaths) {
        // not implemented
    }

    @Override
    public void onError(Intent data, Exception e) {
    }

    @Override
    public void onImageCropped(Uri uri, String callerId, int maxWidth) {
    }

    @Override
    public void onCancel() {
    }


    private void uploadSelectedUri(Uri uri) {
        uploadImage(callback, uri);
    }

    public static boolean isImageFile(String filePath) {
        // The type is guessed from the name's extension alone: "photo.png" gives "image/png" and
        // returns true, while an unknown extension gives null and returns false.
        String mimeType = URLConnection.guessContentTypeFromName(filePath);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * uploads the given image if it does not exceed the upload limit, otherwise shows a warning
     */

    private void uploadImage(CompletionListener callback, Uri imageUri) {

        // The upload uses the path from UriUtils, while the size check reads the file at the path
        // FileUtils resolves from the same URI.
        String path = UriUtils.getFilePath(activity.getApplicationContext(), imageUri);




        File file = new File(FileUtils.getFilePathFromUri(getActivity() ,imageUri ));

        long size = file.length();

        AppPreferences pref


                = AppPreferences.Companion.getInstance(getActivity());




        // The stored limit is in kilobytes and defaults to 0, so with no stored value any file
        // longer than zero bytes is refused.
        int uploadLimit = pref.getInt(AppPreferences.Companion.getUploadLimitKey(),0);

        // For example, a limit of 10240 allows up to 10485760 bytes, and the warning shows "10".
        String s = String.valueOf(uploadLimit/1024);



        if (size > uploadLimit*1024){

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.warning);
            String errMsg = getString(R.string.document_upload_limit_error, s);
            builder.setMessage(errMsg);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.cancel();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else {
            // Every image is sent with main type "image" and subtype "png", whatever its actual
            // format.
            uploadFile(path, ".jpeg", ".jpg", ".png", "image", "png", callback);

        }
    }

    private void uploadVideo(CompletionListener callback, Uri imageUri) {

        String path = UriUtils.getFilePath(activity.getApplicationContext(), imageUri);
        File file = new File(FileUtils.getFilePathFromUri(getActivity() ,imageUri ));

        long size = file.length();

        AppPreferences pref
                = AppPreferences.Companion.getInstance(getActivity());


        int uploadLimit = pref.getInt(AppPreferences.Companion.getUploadLimitKey(),0);

        String s = String.valueOf(uploadLimit/1024);

        // The same kilobyte limit and warning as for images, here applied to videos.
        if (size > uploadLimit*1024){

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.warning);
            String errMsg = getString(R.string.document_upload_limit_error, s);
            builder.setMessage(errMsg);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.cancel();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else {
            // Videos are sent with main type "video" and subtype "mp4".
            uploadFile(path, ".mp4", ".mpeg", ".mov", "video", "mp4", callback);

        }
    }

    private void uploadFile(String srcFilePath, String fileExt1, String fileExt2, String fileExt3, String mainType, String subType, final CompletionListener callback) {
        // The started message is shown on the calling thread before the upload begins.
        showUploadStarted();

        String companyAlias;
        // When Environment2.Prod's id equals 2, the alias is prefixed; for example an alias "ABC"
        // gives the folder "/Workplace/abc/users/" followed by the user id.
        if (Environment2.Prod.getId() == 2){
            String c = AppPreferences.Companion.getInstance(getContext()).getString(AppPreferences.Companion.getCompanyAliasKey(),"");
            companyAlias = "Workplace/" +c.toLowerCase(Locale.ENGLISH);
        }
        else {
            // Otherwise the alias is only lower-cased, so "ABC" gives "/abc/users/" plus the id.
            companyAlias = AppPreferences.Companion.getInstance(getContext()).getString(AppPreferences.Companion.getCompanyAliasKey(),"");
            companyAlias = companyAlias.toLowerCase(Locale.ENGLISH);
        }

        FileUploader uploader = NuxeoConfig.getInstance()
                .createUpload("/"+companyAlias+ "/users/" + SessionData.getAuthentication().getId().toUpperCase());
        uploader.setFile(new File(srcFilePath));
        // This is the uploader's own cap of 52428800 bytes, separate from the preference-based
        // limit.
        uploader.setMaxSize(50L * 1024 * 1024);
        uploader.setType(mainType, subType);
        // onComplete and the snackbar are both posted to the UI thread. A callback lost when the
        // fragment was recreated is skipped.
        uploader.setSuccessCallback(o -> {
            // the result is shown on the UI thread
            activity.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onComplete();
                }
                showUploadSuccess();
            });
        });
        // On failure only a snackbar is shown; the completion listener is not called.
        uploader.setErrorCallback(exception -> {
            // the result is shown on the UI thread
            activity.runOnUiThread(() -> showUploadFailure());
        });
        // Returns at once; the result arrives later through the callbacks set above.
        uploader.execute();
    }

    private void handleCameraResult(Intent data, CompletionListener callback) {
        // The camera returns its photo as a bitmap in the "data" extra. The photo skips the size
        // check and is saved to the media store before upload.
        Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
        Uri imageUri;
        try {
            imageUri = saveBitmapToUri(activity.getApplicationContext(), imageBitmap);

            String path = UriUtils.getFilePath(activity.getApplicationContext(), imageUri);
            uploadFile(path, ".jpeg", ".jpg", ".png", "image", "png", callback);
        } catch (IOException exp) {
            exp.printStackTrace();
            // Any save failure ends here with a short error toast, and nothing is uploaded.
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleVideoResult(Intent data, CompletionListener callback) {

        Uri imageUri;

        // The captured video's URI goes straight to uploadVideo, which applies the size limit.
        imageUri = data.getData();
        uploadVideo(callback,imageUri);

    }

    private void handlePickResult(Intent data, CompletionListener callback) {

        Uri imageUri;
        imageUri = data.getData();
        // Anything not recognized as an image, including files with unknown types, is uploaded as
        // video.
        if (!(isImageFile(FileUtils.getFilePathFromUri(getActivity(),imageUri )))) {
            uploadVideo(callback,imageUri);
        }else{
            uploadImage(callback,imageUri);
        }
    }
    private void showMessage(String message) {

        UiHelper.showSnackbar(activity, message, 0, NoticeLevel.Information);
    }

    private void checkCameraPermission(boolean isVideo) {
        int permissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int storageWriteResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean granted = permissionResult == PackageManager.PERMISSION_GRANTED && storageWriteResult == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            if (isVideo) {
                takeVideo();
            } else {
                takePhoto();
            }
        } else {
            // The non-short-circuit | asks both permissions for a rationale, and one true answer
            // is enough to show the message.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) | shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessage(getString(R.string.permission_camera_rationale));
            }
            // video requests use their own code so the result opens the right capture screen
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, isVideo ? 1001 : 1000);
        }
    }

    private Uri saveBitmapToUri(Context context, Bitmap image) throws IOException {
        String imageUrl = null;
        ByteArrayOutputStream bytes = null;
        try {
            bytes = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage stores the bitmap in the media store under the title "Workplace" and
            // returns its content URI as a string, or null on failure.
            imageUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "Workplace", null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bytes != null) {
                bytes.close();
            }
        }
        // Exceptions above are only printed, so a null imageUrl is reported as an IOException.
        if (imageUrl == null) {
            throw new IOException("Image could not be saved");
        }
        return Uri.parse(imageUrl);
    }

    private void onGalleryPermissionResult(int[] grantResults) {
        // An empty result array, which happens when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // we have permission for the first try
            pickMedia();
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // permission denied and won't show request dialog
            showMessage(getString(R.string.permission_gallery_denied));
        }
    }

    private void onCameraPermissionResult(int requestCode, int[] grantResults) {
        // Access counts as granted only when the array is non-empty and every entry is
        // PERMISSION_GRANTED.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted = granted && (grantResult == PackageManager.PERMISSION_GRANTED);
        }
        if (granted) {
            // The request code sent by checkCameraPermission decides whether the video or the
            // photo screen opens.
            if (requestCode == 1001) {
                takeVideo();
            } else {
                takePhoto();
            }
        } else {
            // The denied message is shown when either permission will no longer show a rationale.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) | !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessage(getString(R.string.permission_camera_denied));
            }
        }
    }


    private void showUploadFailure() {
        UiHelper.showSnackbarWithLevel(activity, activity.getResources().getString(R.string.upload_fail), 0, NoticeLevel.Information);
    }

    private void showUploadSuccess() {
        UiHelper.showSnackbarWithLevel(activity, activity.getResources().getString(R.string.upload_success), 0, NoticeLevel.Information);
    }

    private void showUploadStarted() {
        UiHelper.showSnackbar(activity, getString(R.string.upload_started), 0, NoticeLevel.Information);
    }

}
