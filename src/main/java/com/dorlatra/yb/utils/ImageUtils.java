/*
 * Measures images and writes smaller copies of them. compress reads the size through
 * getBitmapOptions without decoding pixels, decodes the full picture, scales it so it fits the
 * bounds without ever enlarging it, and saves it at quality 90.
 */
package com.dorlatra.yb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * The image's size (outWidth, outHeight) without decoding its pixels.
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Writes the image at srcPath to destPath in format, scaled down (keeping its shape) to fit
     * maxWidth x maxHeight; deleteSource then removes the original.
     */
    public static void compress(Context context, String srcPath, String destPath, Bitmap.CompressFormat format,
                                int maxWidth, int maxHeight, boolean deleteSource) {
        BitmapFactory.Options options = getBitmapOptions(srcPath);
        // The scale is never above 1, so small images keep their size. For example, 2400 x 1200
        // fitted into 1920 x 1920 gives min(0.8, 1.6) = 0.8 and a result of 1920 x 960, while 100
        // x 60 gives a scale of 1.
        float scale = Math.min(1f, Math.min(maxWidth / (float) options.outWidth, maxHeight / (float) options.outHeight));
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(srcPath),
                Math.round(options.outWidth * scale), Math.round(options.outHeight * scale), true);
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            // Quality 90 matters only for lossy formats; PNG ignores it.
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            LogUtil.debug("ImageUtils", "compress " + srcPath + ": " + e);
        }
        if (deleteSource) {
            new File(srcPath).delete();
        }
    }
}
