/*
 * Lets the media picker library draw its thumbnails through the app's own Glide loader, passing
 * the path and the target view on unchanged.
 */
package com.dorlatra.yb.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dorlatra.yb.utils.glide.GlideLoader;

import me.bzcoder.mediapicker.ImageLoader;

/**
 * 图片选择器的图片加载
 */
public class MediaPickerLoader implements ImageLoader {

    @Override
    public void load(Context context, String path, ImageView imageView) {
        GlideLoader.load(context, path, imageView);
    }
}
