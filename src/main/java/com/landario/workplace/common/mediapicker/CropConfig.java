package com.landario.workplace.common.mediapicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;

import androidx.core.content.ContextCompat;

import com.landario.workplace.R;
import com.landario.workplace.common.util.FileUtils;

import java.io.File;

    /**
     * Holds crop and output settings for one picker; every picker-type change also makes a new
     * output file location.
     */
    public class CropConfig {
        /**
         * The Format that cropped images are saved with. Default is PNG.
         */
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

        /**
         * Output JPEG compression quality (0-100). Default is 100.
         */
        private int compressQuality = 100; // Int (0-100) for JPEG compression quality

        private PickerType pickerType = PickerType.GROUP_AVATAR;

        /**
         * The current request code.
         */
        private int requestCode;

        /**
         * The image-cropping aspect ratio width. Default is 1.
         */
        private int aspectX = 1;

        /**
         * The image-cropping aspect ratio height. Default is 1.
         */
        private int aspectY = 1;

        /**
         * The image max-width. Default is 1024.
         */
        private int maxWidth = 1024;

        /**
         * The image max-height. Default is 1024.
         */
        private int maxHeight = 1024;

        /**
         * The location the cropped image is written to.
         */
        private Uri outputUri;

        /**
         * If true, the crop area is shown with a circular dimmed layer.
         */
        private boolean circleDimmed = false;

        /**
         * If true, does not display the bottom controls that allow rotating cropping matrix.
         */
        private boolean hideBottomControls = true;

        /**
         * If true, the crop grid is shown.
         */
        private boolean showCropGrid = true;
        private boolean showCropFrame = true;

        private int toolbarColor;
        private int statusBarColor;

        public CropConfig(Context context) {
            // Reapplies the default GROUP_AVATAR, so a fresh config is 16:9 with a 1024x576 cap
            // and already has an output Uri.
            setPickerType(getPickerType());
            setToolbarColor(ContextCompat.getColor(context,R.color.mainColor));
            setStatusBarColor(ContextCompat.getColor(context,R.color.mainColor));
        }

        public Uri createOutputUri()
        {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            // Determine Uri of camera image to  save.
            File root = FileUtils.b();
            // Only the last directory level is created; if a parent is missing, mkdir fails and
            // the write lands nowhere.
            if (!root.exists()) {
                root.mkdir();
            }
            // Millisecond timestamp names the file; two calls in the same millisecond yield the
            // same path.
            String fname = String.format("imagecrop-%d.jpg",System.currentTimeMillis());
            outputUri = Uri.fromFile(root).buildUpon().appendPath(fname).build();

            return outputUri;
        }
        int getAspectX() {
            return aspectX;
        }

        int getAspectY() {
            return aspectY;
        }


        public Bitmap.CompressFormat getCompressFormat() {
            return compressFormat;
        }

        int getMaxHeight() {
            return maxHeight;
        }

        int getMaxWidth() {
            return maxWidth;
        }

        int getCompressQuality() {
            return compressQuality;
        }

        public int getStatusBarColor() {
            return statusBarColor;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getToolbarColor() {
            return toolbarColor;
        }

        public PickerType getPickerType() {
            return pickerType;
        }

        public Uri getOutputUri() {
            return outputUri;
        }

        /** The folder the output files are written to. */
        public File getTempDirectory() {
            return FileUtils.b();
        }

        /** The current output file, or null before one is made. */
        public File getFile() {
            return outputUri == null ? null : new File(outputUri.getPath());
        }

        boolean isHideBottomControls() {
            return hideBottomControls;
        }

        public boolean isCircleDimmed() {
            return circleDimmed;
        }

        public boolean isShowCropGrid() {
            return showCropGrid;
        }

        public boolean isShowCropFrame() {
            return showCropFrame;
        }

        public void setToolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
        }

        /**
         * Settings not named by a case keep whatever an earlier type set, e.g. circleDimmed stays
         * true after PROFILE_PIC.
         */
        public void setPickerType(PickerType pickerType) {
            this.pickerType = pickerType;
            createOutputUri();
            switch (pickerType)
            {
                case GROUP_AVATAR:
                    // 1024 * 0.5625 = 576, the 16:9 height for a 1024 width.
                    maxHeight = (int) (1024 * 0.5625);
                    maxWidth = 1024;
                    aspectX = 16;
                    aspectY = 9;
                    break;
                // Max size is left unchanged, so it keeps the last value set by an earlier type.
                case EVENT_AVATAR:
                    aspectX = 2;
                    aspectY = 1;
                    break;
                case POST:
                    break;
                case AVATAR:
                    break;
                case DOCUMENT:
                    aspectX = 16;
                    aspectY = 9;
                    break;
                case PROFILE_PIC:
                    maxHeight = 1024;
                    maxWidth = 1024;
                    aspectX = 1;
                    aspectY = 1;
                    circleDimmed = true;
                    break;
            }
        }

        public void setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
        }
    }
