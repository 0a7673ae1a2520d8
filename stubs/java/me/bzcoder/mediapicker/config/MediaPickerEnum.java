/*
 * Stand-in for the media picker library's modes (see b_2).
 */
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum {
    CAMERA,
    PHOTO_PICKER
}
