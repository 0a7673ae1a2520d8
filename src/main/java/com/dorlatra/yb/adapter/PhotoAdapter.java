/*
 * Defines only the callback that reports the position of a clicked photo.
 */
package com.dorlatra.yb.adapter;

/**
 * 相册
 */
public class PhotoAdapter
{
    public interface PhotoClickListener
    {
        void onMyPhotoClick(int position);
    }
}
