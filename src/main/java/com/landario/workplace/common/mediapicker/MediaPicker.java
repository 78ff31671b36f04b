/*
 * Drives image and video picking for a host fragment. It builds camera, gallery and multi-select
 * intents, asks for runtime permissions, and resumes each flow when the fragment forwards
 * onActivityResult and onRequestPermissionsResult with the request codes chosen here. Images go
 * either straight to Base64 encoding or first through a UCrop step shaped by the shared
 * CropConfig, and the results reach the MediaResultListener. Videos are measured with
 * MediaMetadataRetriever. A video longer than two minutes is offered to a trimmer before its
 * MediaVideoData reaches the VideoDataListener. The host must forward both callbacks, or no flow
 * ever finishes.
 */
package com.landario.workplace.common.mediapicker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.landario.workplace.R;
import com.landario.workplace.common.multiimagepicker.ImageSelectorActivity;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.FileUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.response.Media.MediaVideoData;
import com.landario.workplace.view.community.TrimmerActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import lombok.SneakyThrows;

public class MediaPicker {

    private final Fragment fragment;
    /**
     * Shared by the image flows. A camera result under code 6 reads back the output Uri that was
     * current when the intent was built, so no other createOutputUri call may run between
     * openCamera and that result.
     */
    private final CropConfig cropConfig;
    /**
     * Remembered from pickImages so that a permission grant arriving later reopens the same kind
     * of gallery.
     */
    private boolean multiple = false;
    private MediaResultListener resultListener;
    /**
     * Stays null when the fragment does not implement VideoDataListener; video results are passed
     * to it.
     */
    private VideoDataListener videoListener;

    /**
     * Holds the encoding subscriptions started by processImage.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * One instance reused across video picks. getVideoDuration fills in its size, resolution and
     * rotation before onVideoReady hands it over.
     */
    private MediaVideoData videoData = new MediaVideoData();

    /**
     * The fragment must implement MediaResultListener, or construction fails with a
     * RuntimeException. The crop config reads colours from the fragment's context, so the fragment
     * must already be attached.
     */
    public MediaPicker(Fragment fragment) {
        cropConfig = new CropConfig(fragment.getContext());
        this.fragment = fragment;
        if (fragment instanceof VideoDataListener) {
            videoListener = (VideoDataListener) fragment;
        }
        if (fragment instanceof MediaResultListener) {
            resultListener = (MediaResultListener) fragment;
        } else {
            throw new RuntimeException("Crop interface ekleyiniz");
        }

    }

    /**
     * Gallery video flow. With read permission it opens the picker at once; otherwise it asks
     * under code 1, which onRequestPermissionsResult resumes.
     */
    private void checkGalleryPermission() {
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // We have permission
            pickVideoFromGallery();
        } else {
            showRationaleAndRequestPermission(R.string.permission_gallery_rationale,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Video capture and gallery video share request code 1, so onActivityResult handles both
     * results the same way.
     */
    private void captureVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        fragment.startActivityForResult(intent, 1);
    }

    private void pickVideoFromGallery() {
        // The intent targets the images collection, but the type narrows the pick to video.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("video/*");
        fragment.startActivityForResult(galleryIntent, 1);

    }

    /**
     * The camera writes the full image to the config's current output Uri. The result intent
     * carries no image, which is why code 6 reads the Uri back from the config.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropConfig.getOutputUri());

        return cameraIntent;
    }

    private Intent createGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(cropConfig.getOutputUri(), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropConfig.getOutputUri());

        return intent;
    }

    private Intent createCameraMultiIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropConfig.getOutputUri());
        // Same as createCameraIntent apart from the EXTRA_ALLOW_MULTIPLE flag.
        cameraIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return cameraIntent;
    }

    /**
     * Opens the in-app selector with photoMedias and isHaveVideo as extras. Its answer comes back
     * under code 5 as the outputList extra.
     */
    private Intent createMultiSelectIntent(FragmentActivity context, ArrayList<String> photoMedias, boolean isHaveVideo) {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        intent.putExtra("photoMedias", photoMedias);
        intent.putExtra("isHaveVideo", isHaveVideo);

        return intent;
    }


    /**
     * Both read and write storage must be granted; either one alone counts as missing.
     */
    private boolean hasGalleryPermission(Activity activity) {
        int externalPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int writePermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return externalPermission == PackageManager.PERMISSION_GRANTED &&
                writePermission == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasCameraPermission(Context context) {
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return cameraPermission == PackageManager.PERMISSION_GRANTED &&
                writePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both buttons use PickerType.DEFAULT, so the results skip cropping and go straight to
     * encoding. The gallery choice here is always multi-select.
     */
    public void showImageSourceDialog(ArrayList<String> photoMedias, boolean isHaveVideo) {
        AppUtils.hideKeyboard(fragment.getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(R.string.pls_select).setMessage(R.string.image_selection)
                .setPositiveButton(R.string.gallery,
                        (dialogInterface, i) -> pickImages(PickerType.DEFAULT, true, photoMedias, isHaveVideo))
                .setNegativeButton(R.string.camera,
                        (dialogInterface, i) -> openCamera(PickerType.DEFAULT, true));
        builder.show();
    }

    public void showVideoSourceDialog() {
        AppUtils.hideKeyboard(fragment.getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.pls_select).setMessage(R.string.video_selection)
                .setPositiveButton(R.string.gallery,
                        (dialogInterface, i) -> checkGalleryPermission())
                .setNegativeButton(R.string.camera, (dialogInterface, i) -> checkCameraPermission());
        builder.show();
    }

    /**
     * The picker type is applied before the intent is built, so the crop settings and output Uri
     * match this request. Without permission on API 23 or higher, it asks for read and write
     * storage under code 3. If a rationale is due, it shows a snackbar first. Below API 23, or
     * with no activity, nothing happens.
     */
    public void pickImages(PickerType pickerType, boolean multiple, ArrayList<String> photoMedias, boolean isHaveVideo) {
        this.multiple = multiple;

        Activity activity = fragment.getActivity();
        cropConfig.setPickerType(pickerType);
        cropConfig.createOutputUri();

        if (hasGalleryPermission(activity)) {
            Intent intent;
            if(multiple)
                intent = createMultiSelectIntent(fragment.getActivity(), photoMedias, isHaveVideo);
            else
                intent = createGalleryIntent();
            // Code 5 covers both the multi-select activity and the system picker; onActivityResult
            // tells them apart by the returned data.
            fragment.startActivityForResult(intent, 5);
        } else {
            // Request permission
            if (Build.VERSION.SDK_INT >= 23 && activity != null) {
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                    UiHelper.showSnackbar(activity, activity.getString(R.string.permission_gallery_rationale), 1, NoticeLevel.Error);

                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                fragment.requestPermissions(permissions, 3);
            }

        }
    }

    /**
     * Starts capture under code 6 once camera and write permissions are held. Otherwise, on API 23
     * or higher, it requests both under code 4. The single | evaluates both rationale checks
     * before deciding on the snackbar.
     */
    public void openCamera(PickerType pickerType, boolean multiSelect) {
        cropConfig.setPickerType(pickerType);
        cropConfig.createOutputUri();

        if (hasCameraPermission(fragment.getContext())) {
            Intent intent = multiSelect ? createCameraMultiIntent() : createCameraIntent();
            fragment.startActivityForResult(intent, 6);
        } else if (Build.VERSION.SDK_INT >= 23) {
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) |
                    fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                UiHelper.showSnackbar(Objects.requireNonNull(fragment.getActivity()), fragment.getString(R.string.permission_camera_rationale), 1, NoticeLevel.Error);
            }

            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            fragment.requestPermissions(permissions, 4);
        }
    }

    /**
     * Video capture flow. It continues only if read, write and camera are all granted; otherwise
     * it requests camera and write under code 2.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // We have permission
            captureVideo();
        } else {
            showRationaleAndRequestPermission(R.string.permission_camera_rationale,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    /**
     * Yes starts the trimmer. No only closes the dialog, and the long video goes nowhere.
     */
    private void showTrimDialog(Uri uri) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
        dialog.setPositiveButton(R.string.yes,
                (dialogInterface, id) -> startTrimmer(uri))
                .setNegativeButton(R.string.no,
                        (dialogInterface, id) -> dialogInterface.cancel());
        dialog.setTitle(R.string.warning);
        dialog.setMessage(R.string.plase_trim_video);
        dialog.create().show();
    }

    // Show rationale and request permission
    private void showRationaleAndRequestPermission(int rationale, String[] permissions, int requestCode) {
        // Only the read-storage rationale decides whether the snackbar appears, whatever
        // permissions are being requested.
        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            UiHelper.showSnackbar(fragment.getActivity(), fragment.getString(rationale), 0, NoticeLevel.Information);
        }
        // Request permission
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Crops into a fresh output Uri, so the crop never overwrites its source, even when the source
     * is a camera file in the same folder. Aspect ratio, maximum size, format, quality and colours
     * come from CropConfig. Only scaling gestures are allowed on the first tab. UCrop answers the
     * fragment under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri sourceUri) {
        UCrop uCrop = UCrop.of(sourceUri, cropConfig.createOutputUri());
        uCrop.withAspectRatio(cropConfig.getAspectX(), cropConfig.getAspectY());
        uCrop.withMaxResultSize(cropConfig.getMaxWidth(), cropConfig.getMaxHeight());

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(cropConfig.getCompressFormat());
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE);
        options.setCircleDimmedLayer(cropConfig.isCircleDimmed());
        options.setShowCropGrid(cropConfig.isShowCropGrid());
        options.setHideBottomControls(cropConfig.isHideBottomControls());
        options.setShowCropFrame(cropConfig.isShowCropFrame());
        options.setToolbarColor(cropConfig.getToolbarColor());
        options.setStatusBarColor(cropConfig.getStatusBarColor());
        options.setShowCropGrid(false);
        options.setRootViewBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(fragment.getContext()), android.R.color.white));
        options.setToolbarTitle(fragment.getString(R.string.app_name));
        options.setToolbarWidgetColor(ContextCompat.getColor(Objects.requireNonNull(fragment.getContext()), android.R.color.white));
        options.setCompressionQuality(cropConfig.getCompressQuality());
        uCrop.withOptions(options);
        // With the fragment detached, no crop starts and no callback follows.
        if (fragment.getActivity() != null) {
            uCrop.start(fragment.getActivity(), fragment);
        }
    }

    /**
     * The trimmer gets a file path rather than the Uri and answers under code 4 with a "uri"
     * string extra. Code 4 also names the camera permission request, but that arrives through
     * onRequestPermissionsResult instead.
     */
    private void startTrimmer(Uri uri) {
        Intent intent = new Intent(fragment.getActivity(), TrimmerActivity.class);
        intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getFilePathFromUri(fragment.getActivity(), uri));
        fragment.startActivityForResult(intent, 4);
    }

    /**
     * Handles successful results and the UCrop error code; a cancelled result reaches no listener.
     * Code 5 is the gallery or multi-select, 6 the camera, REQUEST_CROP the cropper, 1 a picked or
     * captured video and 4 a trimmed video.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                // A single gallery pick returns a Uri, while the multi-select activity returns
                // paths in outputList. The Uri is checked first, and if neither is present the
                // listener gets onCancel.
                Uri imageUri = data.getData();
                ArrayList<String> outputList = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (imageUri != null) {
                    // DEFAULT skips cropping. Any other type crops first and is reported once the
                    // crop result comes back.
                    if (cropConfig.getPickerType() == PickerType.DEFAULT) {
                        resultListener.onImagePicked(imageUri);
                        processImage(imageUri);
                    } else {
                        startCrop(data.getData());
                    }
                } else if(outputList != null){
                    resultListener.onImagesPicked(outputList);
                } else
                {
                    resultListener.onCancel();
                }
            }
            else if (requestCode == 6) {
                // The image lives in the file passed as EXTRA_OUTPUT, so the intent data is not
                // read.
                if (cropConfig.getPickerType() == PickerType.DEFAULT) {
                    resultListener.onImagePicked(cropConfig.getOutputUri());
                    processImage(cropConfig.getOutputUri());
                } else {
                    startCrop(cropConfig.getOutputUri());
                }
            }
            else if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                resultListener.onImagePicked(resultUri);
                processImage(resultUri);
            }

            // A separate if-chain, so the video codes are tested after the image codes within the
            // same call.
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri != null) {
                    long duration = getVideoDuration(uri);
                    // 120000 ms is two minutes. A 150000 ms clip prompts to trim, while a clip of
                    // exactly 120000 ms is accepted as is.
                    if (duration > 120000L) {
                        showTrimDialog(uri);
                    } else {
                        videoData.setTrim(false);
                        videoData.setVideoPath(com.landario.workplace.common.util.UriUtils.getFilePath(fragment.getContext(), uri));
                        videoListener.onVideoReady(videoData);
                    }
                }
            } else if (requestCode == 4) {
                // The trimmer hands back a Uri string. Its path becomes the video path, and the
                // trim flag marks the video as cut.
                Uri uri = Uri.parse(data.getStringExtra("uri"));
                videoData.setTrim(true);
                videoData.setVideoPath(uri.getPath());
                videoListener.onVideoReady(videoData);
            }

        }
        // UCrop reports failures with its own result code. The data intent is forwarded so the
        // listener can read the crop error from it.
        if (resultCode == UCrop.RESULT_ERROR) {
            // Handle errors
            resultListener.onError(data, new Exception(""));
        }
    }

    /**
     * Encoding runs off the main thread. The listener is then called on the main thread, either
     * with the same Uri, the Base64 text and the config's request code, or with onError wrapping
     * the failure.
     */
    public void processImage(Uri resultUri) {
        disposables.add(encodeImageToBase64(resultUri)
                .subscribe(base64Image -> {
                    // The Base64 encoded image is passed to the success callback.
                    if (resultListener != null) {
                        resultListener.onImageCropped(resultUri, base64Image, cropConfig.getRequestCode());
                    }
                }, error -> {
                    // This block is executed if there is an error during the encoding process.
                    if (resultListener != null) {
                        resultListener.onError(null, new Exception(error));
                    }
                }));
    }

    /**
     * Codes 1 and 2 are video permissions and continue only when granted; 3 and 4 are image
     * permissions and act on grantResults.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {

        // Codes 1 and 2 are the video flows, and 3 and 4 are the image gallery and camera flows
        // opened by pickImages and openCamera.
        switch (requestCode) {
            case 1:
                if (isAllGranted(grantResults)) {
                    pickVideoFromGallery();
                }
                break;
            case 3:
                onGalleryPermissionResult(grantResults);
                break;
            case 2:
                if (isAllGranted(grantResults)) {
                    captureVideo();
                }
                break;
            case 4:
                onCameraPermissionResult(grantResults);
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty result counts as denied, which is what an interrupted permission request
     * delivers.
     */
    private static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The grants are computed first, but nothing is shown without an activity. On a grant it opens
     * the single-shot camera intent, even if multi-select was asked for. On denial it shows the
     * denied notice when either permission no longer wants a rationale, as after a permanent
     * refusal.
     */
    private void onCameraPermissionResult(int[] grantResults) {
        FragmentActivity activity = fragment.getActivity();

        boolean allGranted = isAllGranted(grantResults);
        if (activity == null) {
            return;
        }

        if (allGranted) {
            Intent intent;
            intent = createCameraIntent();
            fragment.startActivityForResult(intent, 6);
        } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) |
                !fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            UiHelper.showSnackbar(activity, fragment.getString(R.string.permission_camera_denied), 1, NoticeLevel.Information);
        }

    }

    /**
     * Only the first result, read storage, is checked. Multi-select reopens with no preselected
     * paths and no video flag, since the earlier arguments are not kept.
     */
    private void onGalleryPermissionResult(int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent;
            if(multiple)
                intent = createMultiSelectIntent(fragment.getActivity(), null, false);
            else
                intent = createGalleryIntent();
            fragment.startActivityForResult(intent, 5);
        } else {
            // Show rationale
            if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                UiHelper.showSnackbar(Objects.requireNonNull(fragment.getActivity()), fragment.getString(R.string.permission_gallery_denied), 1, NoticeLevel.Information);
            }
        }
    }

    /**
     * Returns the duration in milliseconds and also records height, width and rotation in
     * videoData. A missing duration makes Long.parseLong throw a NumberFormatException.
     */
    @SneakyThrows
    private long getVideoDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(fragment.getActivity(), uri);

        String duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String videoHeight =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        videoData.setVideoResolutionHeight(videoHeight);
        String videoWidth =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        videoData.setVideoResolutionWidth(videoWidth);
        String rotation =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        videoData.setRotation(rotation);

        // The size comes from the file at the resolved path, not from the metadata.
        File file = new File(FileUtils.getFilePathFromUri(fragment.getActivity(), uri));
        long videoSize = file.length();

        // Stored in thousands of bytes, so 2,500,000 bytes becomes 2500.
        videoData.setVideoSize(videoSize / 1000);

        long timeInMillisec = Long.parseLong(duration);
        retriever.release();


        return timeInMillisec;
    }

    /**
     * The image is always recompressed as JPEG at quality 100, whatever format CropConfig names,
     * and NO_WRAP keeps the Base64 text on one line. The work runs on the io scheduler and is
     * observed on the main thread.
     */
    public Single<String> encodeImageToBase64(Uri uri) {
        return Single.fromCallable(() -> {
            Bitmap decodedSampledBitmap = decodeSampledBitmap(fragment.getContext(), uri);

            // Compress the decoded and scaled bitmap to a byte array.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            decodedSampledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Reads the content twice. The first pass reads only the bounds, to pick a sample size for a
     * 1024 by 1024 target. The second decodes the scaled bitmap, which is then turned upright from
     * its EXIF orientation.
     */
    private Bitmap decodeSampledBitmap(Context context, Uri imageUri) throws IOException {
        // First, decode the bitmap's dimensions.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(imageUri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();

        // Decide the sample size. The goal is to decode the bitmap to a size that's likely to be displayed.
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024); // Choose appropriate dims
        options.inJustDecodeBounds = false;

        // Decode the bitmap with inSampleSize set.
        input = context.getContentResolver().openInputStream(imageUri);
        Bitmap decodedBitmap = BitmapFactory.decodeStream(input, null, options);

        // Rotate bitmap if necessary
        return rotateBitmapIfNeeded(context, decodedBitmap, imageUri);
    }

    /**
     * Starts from the smaller of the two rounded size ratios, then grows until the sampled pixel
     * count is at most twice the requested area. A 4000 by 3000 image gives ratios 4 and 3, so it
     * starts at 3; 12,000,000 / 9 is about 1,333,333, under 2,097,152, so 3 stays. An 8000 by 1000
     * panorama starts at 1, but 8,000,000 is over the limit, and at 2 it drops to 2,000,000, so
     * the result is 2.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = Math.min(halfHeight, halfWidth);

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height.
            final float totalPixels = width * height;
            final float totalReqPixels = reqWidth * reqHeight * 2;

            while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixels) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Above API 23 the EXIF tag is read from the content stream; otherwise it is read from the
     * Uri's path. Only the 90, 180 and 270 degree orientations rotate, and any other value returns
     * the bitmap unchanged.
     */
    private Bitmap rotateBitmapIfNeeded(Context context, Bitmap bitmap, Uri imageUri) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(imageUri);
        ExifInterface ei = null;
        if (Build.VERSION.SDK_INT > 23)
            ei = new ExifInterface(input);
        else
            ei = new ExifInterface(imageUri.getPath());


        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return bitmap;
        }
    }

    /**
     * The source bitmap is recycled, so callers must use only the returned one.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle(); // Recycle the original bitmap
        return rotatedBitmap;
    }
    /**
     * Callers can adjust the shared config before a pick, but pickImages and openCamera still
     * overwrite the picker type.
     */
    public CropConfig getCropConfig() {
        return cropConfig;
    }
}
