/*
 * Stand-in for the media picker library (me.bzcoder.mediapicker), which no registry here serves.
 * Its builder keeps the settings; the picker it starts is the system's (several images when more
 * than one may be chosen) or the camera, for request code 23 from the fragment. getResultData
 * turns that result into file paths.
 */
package me.bzcoder.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.config.MediaPickerEnum;

public class SmartMediaPicker {

    public static final int REQUEST_CODE = 23;

    private final Builder settings;

    private SmartMediaPicker(Builder settings) {
        this.settings = settings;
    }

    public static Builder builder(Fragment fragment) {
        return new Builder(fragment);
    }

    /**
     * Only the mode, and whether maxCount is above one, reach the system picker, so the count
     * limit, grid, sizes and image loader set on the builder have no effect here, unlike the
     * library's own picker, which applies them.
     */
    public void show() {
        Intent intent;
        if (settings.mode == MediaPickerEnum.CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, settings.maxCount > 1);
        }
        settings.fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The picked images' paths for a picker result, or null for any other result.
     */
    public static List<String> getResultData(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                paths.add(path(activity, data.getClipData().getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            paths.add(path(activity, data.getData()));
        } else if (data.getParcelableExtra("data") != null) {
            // The camera hands back its picture as a small bitmap.
            File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                paths.add(file.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    private static String path(Activity activity, Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static class Builder {
        private final Fragment fragment;
        private int maxCount;
        private int cameraButton;
        private boolean originalEnable;
        private int columnCount;
        private int spacing;
        private int imageWidth;
        private int imageHeight;
        private int previewSize;
        private ImageLoader loader;
        private MediaPickerEnum mode = MediaPickerEnum.PHOTO_PICKER;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The builder's setters return nothing in this stub, so calls cannot be chained, unlike
         * the library's builder, whose with methods each return the builder.
         */
        public void withMaxImageSelectable(int maxCount) {
            this.maxCount = maxCount;
        }

        public void withCameraButton(int cameraButton) {
            this.cameraButton = cameraButton;
        }

        public void withOriginalEnable(boolean originalEnable) {
            this.originalEnable = originalEnable;
        }

        public void withColumnCount(int columnCount) {
            this.columnCount = columnCount;
        }

        public void withSpacing(int spacing) {
            this.spacing = spacing;
        }

        public void withImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void withImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public void withPreviewSize(int previewSize) {
            this.previewSize = previewSize;
        }

        public void withImageEngine(ImageLoader loader) {
            this.loader = loader;
        }

        public void withMediaPickerType(MediaPickerEnum mode) {
            this.mode = mode;
        }

        public SmartMediaPicker build() {
            return new SmartMediaPicker(this);
        }
    }
}
