/*
 * Stand-in for the media picker library's image loader (see SmartMediaPicker): how the picker's
 * grid would load a picture. The system picker that the stand-in starts shows its own.
 */
package me.bzcoder.mediapicker;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void load(Context context, String path, ImageView imageView);
}
